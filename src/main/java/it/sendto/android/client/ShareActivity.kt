/*
 * Lets the user send shared text to one of their registered devices. onCreate shows a spinner and,
 * when a user is stored, reads the share intent and starts the devices loader; otherwise it offers
 * login, whose result comes back through onActivityResult and resumes the same steps.
 * onLoadFinished builds the picker adapter and restores any preselected device from the local
 * database. pickDevice and selectDevice change the choice, and the send menu item posts the text
 * to selectedDeviceId through the API client. An empty selectedDeviceId means no device is chosen.
 */
package it.sendto.android.client

import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import app.share.send.ShareSendCallback
import app.share.send.ViewIds
import app.main.DeviceListAdapter
import app.prefs.DeviceStore
import app.dialog.ProgressDialog
import it.sendto.android.client.support.DevicesLoader
import it.sendto.android.client.support.Utils
import it.sendto.android.client.model.Device
import it.sendto.android.client.model.Sendlet
import it.sendto.android.client.model.User

/**
 * The Share Activity lets the user send shared text to one of the registered devices
 */
class ShareActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<List<Device>> {

    /**
     * option 0 closes the share screen (No) and 1 opens LoginActivity for a result under
     * loginRequestCode (Yes); any other value does nothing.
     */
    private class ShareDialogClickListener(private val option: Int, private val activity: ShareActivity) : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            when (option) {
                0 -> activity.finish()
                1 -> {
                    val loginActivityIntent: Intent = Intent(activity.applicationContext, LoginActivity::class.java)
                    activity.startActivityForResult(loginActivityIntent, activity.loginRequestCode)
                }
            }
        }
    }

    /**
     * Created anew on each send; dismissed here only when building or sending the message throws.
     */
    lateinit var mSimpleProgress: ProgressDialog
    private var selectedDeviceId: String = ""
    /**
     * Assigned only in onLoadFinished, which is also where the selected-device row gets enabled.
     */
    private lateinit var devicesListAdapter: DeviceListAdapter
    private var devices: List<Device>? = ArrayList()
    /**
     * Ties LoginActivity's result back to onActivityResult.
     */
    private val loginRequestCode: Int = 101
    override fun onLoadFinished(
        loader: Loader<List<Device>>,
        devices: List<Device>?
    ) {
        this.devices = devices
        this.devicesListAdapter = DeviceListAdapter(this, this.devices)
        // Loading is done: re-enable the picker row, hide the spinner and show the empty hint,
        // which selectDevice hides again once a device is chosen.
        this.findViewById<LinearLayout>(ViewIds.selectedDevice).isEnabled = true
        this.findViewById<TextView>(ViewIds.empty).visibility = View.VISIBLE
        this.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
        // A device id from the intent extras is looked up in the local devices table to show its
        // icon and name. If no row matches, selectDevice gets null and changes nothing, so the id
        // stays set and can still be used for sending.
        if (this.selectedDeviceId.length != 0) {
            val app: SendToApplication = this.application as SendToApplication
            val helper = app.storage
            val deviceId: String = this.selectedDeviceId
            val readableDatabase = helper.readableDatabase
            val cursor = readableDatabase.query(
                "devices",
                arrayOf("device_id", "UDID", "device_type", "device_name", "user_agent", "uid", "last_access_date"),
                "device_id = ?",
                arrayOf(deviceId),
                null,
                null,
                null
            )
            // Only the first matching row is used.
            val selectedDevice: Device? = if (cursor.moveToNext()) Device(cursor) else null
            cursor.close()
            readableDatabase.close()
            this.selectDevice(selectedDevice)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_share)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.cab_selector))
        this.setSupportActionBar(toolbar)
        var supportActionBar: ActionBar? = this.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        // Tints the standard back arrow with the same color as the title.
        val upDrawable: Drawable? = ContextCompat.getDrawable(this, R.drawable.abc_ic_ab_back_material)
        if (upDrawable != null) {
            DrawableCompat.setTint(upDrawable, ContextCompat.getColor(this, R.color.cab_selector))
            supportActionBar = this.supportActionBar
            if (supportActionBar != null) {
                supportActionBar.setHomeAsUpIndicator(upDrawable)
            }
        }
        // Until the loader finishes, the picker row is disabled and a spinner is shown.
        this.findViewById<LinearLayout>(ViewIds.selectedDevice).isEnabled = false
        this.findViewById<TextView>(ViewIds.empty).visibility = View.GONE
        this.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
        val app: SendToApplication = SendToApplication.instance
        val authStore: DeviceStore = app.authManager
        // Without a stored user nothing is loaded; login is offered instead, and onActivityResult
        // resumes from here.
        if (authStore.user != null) {
            this.readIntentExtras()
            supportLoaderManager.initLoader(0, null, this)
        } else {
            this.showNotLoggedIn()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        this.menuInflater.inflate(R.menu.menu_share, menu)
        return true
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int? = item?.itemId
        if (id != null && id == R.id.action_send) {
            // Send needs a chosen device and non-empty text; if either is missing, a message is
            // shown and the click is still consumed.
            if (this.selectedDeviceId.length == 0) {
                Utils.showMessage(this, R.string.msg_error_no_device_selected)
            } else {
                val sendText: EditText = this.findViewById(ViewIds.txtSendlet)
                val text: String = sendText.text.toString()
                if (text.length == 0) {
                    Utils.showMessage(this, R.string.msg_send_no_text)
                } else {
                    try {
                        this.mSimpleProgress = ProgressDialog(this)
                        this.mSimpleProgress.show()
                        val sendlet: Sendlet = Sendlet()
                        val app: SendToApplication = SendToApplication.instance
                        val authStore: DeviceStore = app.authManager
                        val user: User? = authStore.user
                        // A missing user throws so that the catch dismisses the progress dialog;
                        // on success the dialog is still showing when sendMessage returns, and
                        // this activity is handed to ShareSendCallback.
                        if (user == null) {
                            throw NullPointerException()
                        } else {
                            sendlet.from_uid = user.uid
                            sendlet.to_device_id = this.selectedDeviceId
                            sendlet.text = text
                            app.apiClient.sendMessage(ShareSendCallback(this), sendlet)
                        }
                    } catch (e: Exception) {
                        this.mSimpleProgress.dismiss()
                    }
                }
            }
            return true
        }
        // Other items go to the superclass; the up arrow acts as Back.
        if (id == null || id != android.R.id.home) {
            return super.onOptionsItemSelected(item)
        }
        this.onBackPressed()
        return true
    }

    /**
     * Lists the loaded devices in a dialog. Tapping row which selects
     * devicesListAdapter.devices[which], so row order must match that list; Cancel just closes the
     * dialog.
     */
    fun pickDevice(view: View): Unit {
        val dialog: AlertDialog.Builder = AlertDialog.Builder(this)
        dialog.setTitle(R.string.lbl_all_devices)
        dialog.setAdapter(
                this.devicesListAdapter,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        val selectedDevice: Device? = devicesListAdapter.devices[which]
                        this@ShareActivity.selectDevice(selectedDevice)
                    }
                })
        dialog.setNegativeButton(android.R.string.cancel, null)
        val alert: AlertDialog = dialog.create()
        alert.show()
    }

    fun showNotLoggedIn(): Unit {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setMessage(R.string.msg_error_not_logged_in)
        builder.setNegativeButton(android.R.string.no, ShareDialogClickListener(0, this))
        builder.setPositiveButton(android.R.string.yes, ShareDialogClickListener(1, this))
        // Not cancelable, so Back or an outside tap cannot dismiss it; the user must answer No
        // (finish) or Yes (log in).
        builder.setCancelable(false)
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    override fun onLoaderReset(loader: Loader<List<Device>>) {
        // Only the field is reset; devicesListAdapter still holds the list from the last load.
        devices = ArrayList()
    }

    /**
     * Ignores the id and bundle and always returns a DevicesLoader; the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<Device>> {
        return DevicesLoader(this) as Loader<List<Device>>
    }

    fun selectDevice(selectedDevice: Device?): Unit {
        // A null device leaves the current selection and views untouched.
        if (selectedDevice == null) {
            return
        } else {
            this.selectedDeviceId = selectedDevice.device_id
            val deviceIcon: Int = Utils.getDeviceIcon(this, selectedDevice)
            this.findViewById<ImageView>(ViewIds.imgDeviceType).setImageResource(
                    deviceIcon
            )
            var textView: TextView = this.findViewById(ViewIds.txtDeviceName)
            textView.text = selectedDevice.device_name
            textView = this.findViewById(ViewIds.empty)
            textView.visibility = View.GONE
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Unit {
        if (requestCode == this.loginRequestCode) {
            // Any result but RESULT_OK, including Back, shows the dialog again, so the user stays
            // here until logging in or choosing No.
            if (resultCode != RESULT_OK) {
                this.showNotLoggedIn()
            } else {
                // Login succeeded: run the same startup steps that onCreate skips when no user is
                // stored.
                this.readIntentExtras()
                supportLoaderManager.initLoader(0, null, this)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Accepts an intent with no action, or ACTION_SEND carrying EXTRA_TEXT, and calls finish()
     * otherwise. Example: ACTION_SEND with EXTRA_TEXT "hello" and device_id_extra "d1" puts hello
     * in the text box and sets selectedDeviceId to d1, which onLoadFinished then looks up; a null
     * device_id_extra becomes an empty string.
     */
    fun readIntentExtras(): Unit {
        val intent: Intent = getIntent()
        val action: String? = intent.action
        if (action != null && action != Intent.ACTION_SEND) {
            this.finish()
        } else {
            val extras: Bundle? = intent.extras
            if (extras == null) {
                this.finish()
            } else if (!extras.containsKey(Intent.EXTRA_TEXT)) {
                this.finish()
            } else {
                val msg: String? = extras.getString(Intent.EXTRA_TEXT)
                val sendText = this.findViewById<EditText>(ViewIds.txtSendlet)
                sendText.setText(msg)
                if (extras.containsKey("device_id_extra")) {
                    this.selectedDeviceId = extras.getString("device_id_extra") ?: ""
                }
            }
        }
    }
}
