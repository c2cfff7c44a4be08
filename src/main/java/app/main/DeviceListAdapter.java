/*
 * Backs a device list. It keeps its own copy of the devices, drops the entry for this device and
 * moves the web device to the front, then binds each row's name and icon. Web devices show a
 * localized name rather than their stored one, and lookups by id return -1 when nothing matches.
 */
package app.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import it.sendto.android.client.support.Utils;

import app.prefs.DeviceType;
import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends BaseAdapter {

    public Context context;
    public List<Device> devices;

    public DeviceListAdapter(Context context, List<Device> devices) {
        this.context = context;
        // Copying into a new list means reordering here never changes the caller's list; a null
        // input gives an empty list.
        this.devices = new ArrayList<Device>();
        try {
            if (devices != null)
                this.devices.addAll(devices);
            prioritizeDevices();
        } catch (Exception e) {
        }
    }

    // Removes the current device and moves the web device to the top of the list
    public final void prioritizeDevices() {
        List<Device> bestDevices = new ArrayList<Device>();
        Device theWeb = null;
        try {
            boolean find = false;
            // The loop stops once the current device and a web device have both been seen. Until
            // then every web device it meets is collected, and after removeAll only the last of
            // them is put back at index 0. Example: [A, web, me, B] collects web and me, leaves
            // [A, B], then gives [web, A, B].
            for (Device device : this.devices) {
                if (device.getDevice_id().equals(SendToApplication.instance.getAuthManager().getServerDeviceId())) {
                    bestDevices.add(device);
                    if (theWeb == null)
                        find = true;
                    else
                        break;
                } else if (device.getDevice_type().equals(DeviceType.web.name())) {
                    bestDevices.add(device);
                    theWeb = device;
                    if (find)
                        break;
                }
            }

            // Any exception thrown in the loop skips this step, so the list keeps its earlier
            // order.
            this.devices.removeAll(bestDevices);
            if (theWeb != null) {
                this.devices.add(0, theWeb);
            }
        } catch (Exception e) {
        }

    }

    public int indexOfDeviceId(String uId) {
        try {
            for (int i = 0; i < this.devices.size(); i++) {
                if (this.devices.get(i).getDevice_id().equals(uId))
                    return i;
            }
            // -1 also comes back when a lookup throws, for example on a device with a null id.
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int getCount() {
        return this.devices.size();
    }

    @Override
    public Object getItem(int i) {
        return this.devices.get(i);
    }

    public Device getDevice(int i) {
        return this.devices.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they change whenever the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(this.context)
                    .inflate(R.layout.devices_list_item, parent, false);
        }

        View contentView = view.findViewById(R.id.deviceView);
        AdView mAdView = (AdView) view.findViewById(R.id.adView);

        Device device = this.devices.get(position);
        TextView textView = view.findViewById(R.id.text1);
        ImageView imgView = view.findViewById(R.id.imgType);
        if (device.getDevice_type().equals(DeviceType.web.name())) {
            textView.setText(context.getString(R.string.web_device_name));
        } else {
            textView.setText(device.getDevice_name());
        }
        int deviceResId = Utils.getDeviceIcon(this.context, device);
        // A zero result clears the icon a recycled row may still show.
        if (deviceResId != 0) {
            imgView.setImageResource(deviceResId);
        } else {
            imgView.setImageDrawable(null);
        }

        return view;
    }
}
