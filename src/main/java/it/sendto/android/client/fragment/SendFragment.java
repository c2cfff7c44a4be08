/*
 * Lets the user send a text to one of their devices. onCreateView builds the page, copies the text
 * of a share intent into the field and starts loader 0. Until onLoadFinished builds the
 * DeviceListAdapter, the device picker stays disabled and a progress bar is shown. pickDevice
 * lists the adapter's devices in a dialog, and selectDevice records the chosen id and shows its
 * icon and name. send then builds a Sendlet from the logged-in user's uid, that id and the text,
 * and this fragment receives the API result.
 */
package it.sendto.android.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import app.dialog.ProgressDialog;
import app.main.DeviceListAdapter;

import it.sendto.android.client.support.Utils;

import it.sendto.android.client.network.RestClient;
import it.sendto.android.client.support.DevicesLoader;

import it.sendto.android.client.R;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.Device;
import it.sendto.android.client.model.Sendlet;

import java.util.List;

/**
 * The send page: pick one of the user's devices, type a text and send it.
 */
public class SendFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<Device>>, RestClient.ResultListener {

	/**
	 * Set in onCreate, so it holds the most recently created instance for static access.
	 */
	public static SendFragment current;

	public View view;
	public EditText txtSendlet;
	public DeviceListAdapter devicesListAdapter;
	/**
	 * Empty while no device is selected.
	 */
	public String selectedDeviceId = "";
	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.send_fragment, container, false);
		txtSendlet = view.findViewById(R.id.txtSendlet);
		// A share that started the activity: its text goes into the field.
		if (Intent.ACTION_SEND.equals(getActivity().getIntent().getAction()))
			handleSendIntent(getActivity().getIntent());
		view.findViewById(R.id.selectedDevice).setOnClickListener(v -> pickDevice());
		// Stays disabled until the loader delivers, because pickDevice needs devicesListAdapter,
		// which is null before then.
		view.findViewById(R.id.selectedDevice).setEnabled(false);
		view.findViewById(R.id.lblSend).setOnClickListener(v -> send());
		// initLoader reuses an existing loader with id 0 rather than creating another, so the
		// devices are not fetched twice for the same fragment.
		LoaderManager.getInstance(this).initLoader(0, null, this);
		return view;
	}

	@Override
	public Loader<List<Device>> onCreateLoader(int id, Bundle args) {
		return new DevicesLoader(getActivity());
	}

	@Override
	public void onLoadFinished(Loader<List<Device>> loader, List<Device> devices) {
		// A new adapter is built on each delivery; the device currently selected is kept, since it
		// lives in selectedDeviceId.
		devicesListAdapter = new DeviceListAdapter(getActivity(), devices);
		view.findViewById(R.id.selectedDevice).setEnabled(true);
		view.findViewById(R.id.progressBar).setVisibility(View.GONE);
	}

	@Override
	public void onLoaderReset(Loader<List<Device>> loader) {
	}

	public void pickDevice() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.lbl_all_devices);
		// which is the clicked row's index in the adapter, and it maps straight to a device.
		builder.setAdapter(devicesListAdapter, (dialog, which) -> selectDevice(devicesListAdapter.getDevice(which)));
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}

	public void selectDevice(Device device) {
		// A non-empty id here is what lets send go ahead.
		selectedDeviceId = device.getDevice_id();
		((ImageView) view.findViewById(R.id.imgDeviceType)).setImageResource(Utils.getDeviceIcon(getActivity(), device));
		((TextView) view.findViewById(R.id.txtDeviceName)).setText(device.getDevice_name());
		// Hides the placeholder shown while no device has been chosen.
		view.findViewById(R.id.empty).setVisibility(View.GONE);
	}

	/**
	 * Sends only with a device selected and a text typed; otherwise says what is missing.
	 */
	public void send() {
		String text = txtSendlet.getText().toString();
		// The device check comes first, so with no device and no text only the no-device message
		// shows.
		if (selectedDeviceId.length() == 0) {
			Utils.showMessage(getActivity(), R.string.msg_error_no_device_selected);
		} else if (text.length() == 0) {
			Utils.showMessage(getActivity(), R.string.msg_send_no_text);
		} else {
			// The dialog is kept in a field so that onSuccess or onError can close it.
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.show();
			Sendlet sendlet = new Sendlet();
			// Requires a stored user; getUser().getUid() is read without a null check.
			sendlet.setFrom_uid(SendToApplication.instance.getAuthManager().getUser().getUid());
			sendlet.setTo_device_id(selectedDeviceId);
			sendlet.setText(text);
			SendToApplication.instance.getApiClient().sendMessage(this, sendlet);
		}
	}

	@Override
	public void onSuccess(Object result) {
		progressDialog.dismiss();
		Utils.showMessage(getActivity(), R.string.msg_send_ok, R.drawable.success);
	}

	@Override
	public void onError(int errorCode) {
		progressDialog.dismiss();
		Utils.showMessage(getActivity(), R.string.msg_send_error, R.drawable.error);
	}

	public void handleSendIntent(Intent intent) {
		// A share with no EXTRA_TEXT passes null to the field.
		setSendletText(intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	public void setSendletText(String text) {
		txtSendlet.setText(text);
	}
}
