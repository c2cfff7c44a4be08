/*
 * Hosts the login fragment and listens for the result of device registration. refresh() asks the
 * API client to register this device. onSuccess stores the server-assigned device id and finishes
 * with RESULT_OK. onError shows a dialog whose only button logs the user out.
 */
package it.sendto.android.client

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.share.send.ViewIds
import it.sendto.android.client.annotations.Refreshable
import app.prefs.DeviceStore
import it.sendto.android.client.network.RestClient
import it.sendto.android.client.fragment.LoginFragment
import it.sendto.android.client.model.Device

class LoginActivity : AppCompatActivity(), Refreshable, RestClient.ResultListener {

    /**
     * Stateless singleton, so one instance serves every error dialog; pressing it logs out but
     * leaves this activity open.
     */
    object ExitClickListener : DialogInterface.OnClickListener {

        override fun onClick(dialog: DialogInterface?, which: Int) {
            SendToApplication.instance.logout()
        }
    }

    override fun onSuccess(device: Any?) {
        // Throws ClassCastException if the result is not a Device.
        val deviceId = (device as Device).device_id
        val app: SendToApplication = SendToApplication.instance
        val authStore: DeviceStore = app.authManager
        authStore.setServerDeviceId(deviceId)
        this.setResult(RESULT_OK)
        this.finish()
    }

    override fun onError(status: Int) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.app_name)
        builder.setMessage(R.string.msg_register_device_error)
        builder.setNeutralButton(android.R.string.ok, ExitClickListener)
        builder.show()
    }

    override fun refresh() {
        val app: SendToApplication = SendToApplication.instance
        app.apiClient.registerDevice(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this.setResult(RESULT_CANCELED)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_login)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        this.setSupportActionBar(toolbar)
        var actionBar: ActionBar? = this.supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        actionBar = this.supportActionBar
        if (actionBar != null) {
            actionBar.setTitle("")
        }
        // Makes this activity the fragment's listener; the fragment under loginFragment in the
        // layout must be a LoginFragment or the cast throws.
        val loginFragment: LoginFragment = supportFragmentManager.findFragmentById(ViewIds.loginFragment) as LoginFragment
        loginFragment.setListener(this)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.itemId
        // The toolbar's up arrow behaves like Back, and the item still goes on to the superclass.
        if (id == android.R.id.home) {
            this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
