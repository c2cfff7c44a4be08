/*
 * Keeps this handset's account and registration data in the default shared preferences and builds
 * the Device record that describes it. The signed-in user is stored as JSON, alongside the
 * server-side device id, a user-chosen device name, and the push registration id paired with the
 * app version it was saved under; every write commits synchronously. buildCurrentDevice reads the
 * stored user and name, derives a stable UDID from the Wi-Fi MAC address or the Android id, and
 * assembles a user agent string. clearSession drops only the user and the server device id,
 * leaving the name and push data in place.
 */
package app.prefs;

import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonNull;

import it.sendto.android.client.R;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.User;

import it.sendto.android.client.support.BooleanAdapter;
import it.sendto.android.client.support.NetworkType;

import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

public class DeviceStore {

    /**
     * Preference keys; changing any of them orphans the values already stored under the old key.
     */
    private final static String USER_PREF = "user_pref";
    private final static String DEVICE_SERVER_SIDE_ID_PREF = "server_side_device_id_pref";
    private static final String GCM_APP_VERSION_PREF = "gcm_app_version_pref";
    private final static String DEVICE_NAME_PREF = "device_name_pref";
    private static final String GCM_REG_ID_PREF = "gcm_reg_id_pref";
    private static final String GCM_DISABLED_PREF = "gcm_disabled_pref";

    public Context context;
    public SharedPreferences prefs;
    /**
     * Cached UDID, computed on the first buildCurrentDevice call and reused for the life of this
     * instance.
     */
    public String deviceUdid;

    public DeviceStore(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void saveUser(User user) {
        // The date format and Boolean adapter must match those in getUser, or stored users won't
        // read back.
        GsonBuilder gson_builder = new GsonBuilder();
        gson_builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
        gson_builder.registerTypeAdapter(Boolean.class, new BooleanAdapter());
        Gson gson = gson_builder.create();

        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        // A null user is written as the JSON text null, which getUser parses back to null.
        prefsPrivateEditor.putString(USER_PREF, user != null ? gson.toJson(user, User.class) : gson.toJson(JsonNull.INSTANCE));
        prefsPrivateEditor.commit();
    }

    public void setServerDeviceId(String uid) {
        // Guarded by this instance's lock, as is getServerDeviceId, so on the same store a read
        // never overlaps this write.
        synchronized (this) {
            SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
            prefsPrivateEditor.putString(DEVICE_SERVER_SIDE_ID_PREF, uid);
            prefsPrivateEditor.commit();
        }
    }

    public String getDeviceName() {
        String deviceName = "";
        try {
            // The default name is computed on each call, so without a stored name the result
            // follows the manufacturer and model.
            deviceName = prefs.getString(DEVICE_NAME_PREF, getDefaultDeviceName());
        } catch (Exception e) {
        }
        return deviceName;
    }

    public User getUser() {
        try {
            GsonBuilder gson_builder = new GsonBuilder();
            gson_builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            gson_builder.registerTypeAdapter(Boolean.class, new BooleanAdapter());
            Gson gson = gson_builder.create();

            // The default string null makes a missing entry parse to a null user; any parse
            // failure also gives null.
            User user = gson.fromJson(prefs.getString(USER_PREF, "null"), User.class);
            return user;
        } catch (Exception e) {
            return null;
        }
    }

    public final String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer != null) {
            // Capitalises only the first letter, so samsung becomes Samsung; a one-letter name is
            // upper-cased whole, and null is returned as is.
            if (manufacturer.length() > 1)
                manufacturer = Character.toUpperCase(manufacturer.charAt(0)) + manufacturer.substring(1);
            else
                manufacturer = manufacturer.toUpperCase();
        }
        return manufacturer;
    }

    public String getServerDeviceId() {
        synchronized (this) {
            return prefs.getString(DEVICE_SERVER_SIDE_ID_PREF, "");
        }
    }

    public void clearSession() {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.remove(USER_PREF);
        prefsPrivateEditor.remove(DEVICE_SERVER_SIDE_ID_PREF);
        prefsPrivateEditor.commit();
    }

    public int getAppVersionCode() {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Failing to find the running package's own info is treated as unrecoverable.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public String getDefaultDeviceName() {
        try {
            return getManufacturer() + " " + Build.MODEL;
        } catch (Exception e) {
            return "";
        }
    }

    public void setDeviceName(String name) {
        try {
            SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
            prefsPrivateEditor.putString(DEVICE_NAME_PREF, name);
            prefsPrivateEditor.commit();
        } catch (Exception e) {
        }
    }

    public void setGcmAppVersion(int appVersion) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putInt(GCM_APP_VERSION_PREF, appVersion);
        prefsPrivateEditor.commit();
    }

    public void setGcmRegId(String regId) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putString(GCM_REG_ID_PREF, regId);
        prefsPrivateEditor.commit();
    }

    public void setGcmDisabled(boolean disabled) {
        SharedPreferences.Editor prefsPrivateEditor = prefs.edit();
        prefsPrivateEditor.putBoolean(GCM_DISABLED_PREF, disabled);
        prefsPrivateEditor.commit();
    }

    public boolean isGcmDisabled() {
        return prefs.getBoolean(GCM_DISABLED_PREF, false);
    }

    /**
     * True while a push registration id is stored for the running app version.
     */
    public boolean isDeviceRegistered() {
        // The Integer.MIN_VALUE default means a missing stored version never matches. After an app
        // update the version code differs, so the device counts as unregistered until
        // saveRegistrationId runs again.
        return !getRegistrationId().isEmpty() && prefs.getInt(GCM_APP_VERSION_PREF, Integer.MIN_VALUE) == getAppVersionCode();
    }

    /**
     * Stores only the id, not the version, so isDeviceRegistered stays false until
     * saveRegistrationId also records the version.
     */
    public void setRegistrationId(String regId) {
        setGcmRegId(regId);
    }

    public String getRegistrationId() {
        return prefs.getString(GCM_REG_ID_PREF, "");
    }

    public void saveRegistrationId(String regId) {
        setGcmRegId(regId);
        setGcmAppVersion(getAppVersionCode());
    }

    public Device buildCurrentDevice() {
        Device currentDevice = new Device();
        User me = getUser();
        // Without a stored user, the device gets no uid.
        if (me != null)
            currentDevice.setUid(me.getUid());

        // Generate device id
        if (this.deviceUdid == null) {
            String macAddress = readMacAddress();
            WifiManager wman = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);

            // When no address is readable and Wi-Fi is not enabled, Wi-Fi is switched on and, if
            // that call succeeds, straight back off before a second read.
            if (macAddress == null) {
                if (wman.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
                    if (wman.setWifiEnabled(true)) {
                        wman.setWifiEnabled(false);
                    }
                }
                macAddress = readMacAddress();
            }

            // Falls back to the secure Android id when no MAC address is available.
            String deviceId = macAddress != null ? macAddress : Settings.Secure.getString(
                    this.context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // A name-based UUID is the same for the same input, so the UDID stays stable across
            // calls and runs as long as the source id does.
            UUID udid = UUID.nameUUIDFromBytes(deviceId.getBytes());
            this.deviceUdid = udid.toString();
        }
        currentDevice.setUDID(this.deviceUdid);
        // Generate device name
        currentDevice.setDevice_name(getDeviceName());
        // Generate device type
        String deviceType = this.context.getString(R.string.device_type);
        currentDevice.setDevice_type(deviceType);
        // Generate user agent
        String uiType = !DeviceType.android.name().equals(currentDevice.getDevice_type()) ? "Tablet" : "Phone";
        String version = "1.0";
        int versionCode = 1;
        PackageManager manager = this.context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.context.getPackageName(), 0);
            version = info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The version name and code stay 1.0 and 1 if the package lookup fails.
        String userAgent = "SendTo-android/" + version + "-" + versionCode + "; ";
        String systemInfo = "Android/" + Build.VERSION.RELEASE;
        String networkType = NetworkType.current().name();
        // The network type is appended only when it is not UNKNOWN, compared case-insensitively.
        if (!networkType.toLowerCase().equals(NetworkType.UNKNOWN.name().toLowerCase())) {
            systemInfo += " " + networkType;
        }
        // Resulting shape: SendTo-android/<version>-<code>; Android/<release> <network>;
        // <Manufacturer> <model> (<brand>); UI/Phone; <locale>.
        userAgent += systemInfo + "; " + getManufacturer() + " " + Build.MODEL + " (" + Build.BRAND + "); UI/" + uiType + "; " + Locale.getDefault().toString();
        currentDevice.setUser_agent(userAgent);

        Calendar calendar = Calendar.getInstance();
        int tzOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // Moves the instant back by the zone and daylight offsets. For example, with a one-hour
        // zone offset plus one hour of DST it moves back two hours, so formatting it in local time
        // shows UTC clock time.
        calendar.add(Calendar.MILLISECOND, -(tzOffset + dstOffset));
        currentDevice.setLast_access_date(calendar.getTime());

        return currentDevice;
    }

    public String readMacAddress() {
        String macAddress = null;
        try {
            // retrieving MAC address
            WifiManager wifiMan = (WifiManager) this.context.getSystemService(
                    Context.WIFI_SERVICE);
            // From Android N on, the address is read only through DevicePolicyManager, and only
            // when the component from a DeviceAdminReceiver is an active admin; otherwise null is
            // returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                DeviceAdminReceiver receiver = new DeviceAdminReceiver();
                DevicePolicyManager devicePolicyManager = receiver.getManager(context.getApplicationContext());
                ComponentName admin = receiver.getWho(context.getApplicationContext());
                if (devicePolicyManager.isAdminActive(admin)) {
                    return devicePolicyManager.getWifiMacAddress(admin);
                } else return macAddress;
            } else {
                // Before N, the address comes from the current Wi-Fi connection info.
                WifiInfo wifiInf = wifiMan.getConnectionInfo();
                macAddress = wifiInf.getMacAddress();
                try {
                    // placeholder address reported when the real one is hidden
                    if (macAddress.equals("02:00:00:00:00:00"))
                        return macAddress = null;
                } catch (Exception e) {
                }
            }
        } catch (Exception ex) {
        }
        // Any exception above returns the value read so far, or null if none was read.
        return macAddress;
    }
}
