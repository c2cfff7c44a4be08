/*
 * Collects name, email, password and terms acceptance, checks them locally, and sends a
 * registration request through the shared RestClient with this activity as the result listener.
 * showProgress and dismissProgress keep one non-cancelable dialog up while the request runs.
 * onSuccess shows a confirmation whose OK button returns the created User to the caller as
 * extra_user with RESULT_OK. onError maps the HTTP status to a message. ButterKnife binds the view
 * fields in onCreate, so they are null before then.
 */
package it.sendto.android.client;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import app.dialog.ProgressDialog;
import it.sendto.android.client.network.RestClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import it.sendto.android.client.support.Utils;

import it.sendto.android.client.model.RegistrationItem;
import it.sendto.android.client.model.User;

public class RegistrationActivity extends AppCompatActivity
	implements RestClient.ResultListener {
	@BindView(R.id.txtFirstName)
	public AppCompatEditText txtFirstName;
	@BindView(R.id.txtLastName)
	public AppCompatEditText txtLastName;
	@BindView(R.id.txtEmail)
	public AppCompatEditText txtEmail;
	@BindView(R.id.txtPassword)
	public AppCompatEditText txtPassword;
	@BindView(R.id.txtPasswordConfirm)
	public AppCompatEditText txtPasswordConfirm;
	@BindView(R.id.toolbar)
	public Toolbar toolbar;
	@BindView(R.id.chkTerms)
	public AppCompatCheckBox chkTerms;
	/**
	 * Created lazily by showProgress and set back to null only when dismissProgress closes a
	 * dialog that is showing.
	 */
	public ProgressDialog progressDialog;

	@Override
	public void onError(int status) {
		// A 409 shows only the duplicate-email message and keeps the session. Every other status,
		// 401 included, logs out and shows an alert, and 401 gets the not-authorized text.
		// Example: status 500 logs out and shows the generic error.
		try {
			String message = getString(R.string.msg_generic_error);
			dismissProgress();
			if (status == 401) {
				message = getString(R.string.msg_login_not_authorized);
			} else if (status == 409) {
				Utils.showMessage(this, R.string.msg_error_registration_duplicate_email);
				return;
			}
			SendToApplication.instance.logout();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(message);
			builder.setNeutralButton(android.R.string.ok, null);
			builder.show();
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		// bind must follow setContentView so the bound fields exist before the toolbar is set as
		// the action bar.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(R.string.button_register);
	}

	@OnClick(R.id.btnRegister)
	public void onRegisterClicked() {
		// Only the first failing check is reported. The email must be non-empty and pass isValidEmail,
		// and the two passwords must match exactly.
		boolean valid = false;
		if (txtFirstName.getText().length() == 0) {
			Utils.showMessage(this, R.string.msg_error_mandatory_first_name);
		} else if (txtLastName.getText().length() == 0) {
			Utils.showMessage(this, R.string.msg_error_mandatory_last_name);
		} else if (txtEmail.getText().length() == 0
			|| !Utils.isValidEmail(txtEmail.getText().toString())) {
			Utils.showMessage(this, R.string.msg_error_mandatory_email);
		} else if (txtPassword.getText().length() == 0) {
			Utils.showMessage(this, R.string.msg_error_mandatory_password);
		} else if (txtPasswordConfirm.getText().length() == 0) {
			Utils.showMessage(this, R.string.msg_error_mandatory_confirm_password);
		} else if (!txtPasswordConfirm.getText().toString().equals(txtPassword.getText().toString())) {
			Utils.showMessage(this, R.string.msg_error_confirm_password_missmatch);
		} else if (!chkTerms.isChecked()) {
			Utils.showMessage(this, R.string.msg_error_must_accept_terms);
		} else {
			valid = true;
		}
		if (!valid)
			return;
		// Connectivity is checked only after the form passes, so offline users still see field
		// errors first.
		if (!Utils.isConnected(this)) {
			Utils.showMessage(this, R.string.msg_error_no_connection);
			return;
		}
		// The dialog shows before the request is built; if building or enqueuing throws, it is
		// dismissed at once.
		showProgress();
		try {
			RegistrationItem item = new RegistrationItem(txtFirstName.getText().toString(),
				txtLastName.getText().toString(), txtEmail.getText().toString(),
				txtPassword.getText().toString());
			RestClient client = SendToApplication.instance.getApiClient();
			client.service().registerUser(item).enqueue(client.new
				ResponseCallback<>(this));
		} catch (Exception e) {
			dismissProgress();
		}
	}

	@Override
	public void onSuccess(final Object result) {
		// A null result closes the dialog with no message and leaves the user on the form.
		if (result == null) {
			dismissProgress();
			return;
		}
		try {
			// The cast expects the register call to yield a User; a mismatch is swallowed and only
			// the progress dialog closes.
			final User user = (User) result;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_name);
			builder.setMessage(R.string.msg_registration_successful);
			builder.setNeutralButton(android.R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					// The created user goes back to the starting activity, which reads it under
					// extra_user once the result is RESULT_OK.
					Intent data = new Intent();
					data.putExtra("extra_user", user);
					setResult(RESULT_OK, data);
					finish();
				}
			});
			builder.show();
		} catch (Exception ignored) {
		} finally {
			// Runs after builder.show(), so progress is dismissed after the success dialog is
			// requested.
			dismissProgress();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		// The toolbar's up arrow acts like the back button.
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@OnClick(R.id.txtTerms)
	public void onTxtTermsClicked() {
		// Opens the terms page in whichever app handles the link.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appvendor.example/privacy")));
	}

	public void dismissProgress() {
		try {
			// Does nothing when no dialog exists or it is not showing; the field is reset only
			// after a real dismiss, so the next showProgress reuses an unshown dialog.
			if (progressDialog != null) {
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		} catch (Exception ignored) {
		}
	}

	public void showProgress() {
		try {
			// One dialog is reused; setCancelable(false) stops the user from closing it while a
			// request runs.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setCancelable(false);
			}
			if (!progressDialog.isShowing())
				progressDialog.show();
		} catch (Exception ignored) {
		}
	}
}
