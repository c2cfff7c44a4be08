/*
 * Collects login credentials from the e-mail form or from the Twitter web dialog, builds a
 * LoginItem and hands it to login, which blocks the screen with a progress dialog and calls the
 * API client with this fragment as the result listener. onSuccess and onError close that dialog;
 * on success the user is saved through the auth manager and listener.refresh is called. A
 * registration that returns a user triggers the same save and refresh. listener is used without a
 * null check, so setListener must run before any login or registration can finish.
 */
package it.sendto.android.client.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.dialog.ProgressDialog;
import app.dialog.TwitterLoginDialog;

import it.sendto.android.client.support.Utils;

import it.sendto.android.client.annotations.Refreshable;
import it.sendto.android.client.network.RestClient;

import it.sendto.android.client.R;
import it.sendto.android.client.RegistrationActivity;
import it.sendto.android.client.SendToApplication;
import it.sendto.android.client.model.LoginItem;
import it.sendto.android.client.model.User;

import twitter.TwitterSignIn;

/**
 * Login screen: e-mail and password, Twitter sign-in, or a new account. A logged-in user is stored
 * and the listener refreshed.
 */
public class LoginFragment extends Fragment implements RestClient.ResultListener {

	public static final int REGISTRATION_REQUEST = 100;
	/**
	 * Passed to TwitterLoginDialog both inside the authentication URL and as the redirect it
	 * watches for; the tests drive it with this URL plus oauth_token and oauth_verifier query
	 * parameters.
	 */
	public static final String TWITTER_CALLBACK_URL = "sendto-android://twitter";

	public Refreshable listener;
	public EditText txtEmail, txtPassword;
	public ProgressDialog progressDialog;

	/**
	 * Told by TwitterLoginDialog how the sign-in ended.
	 */
	public static class TwitterCallback implements TwitterLoginDialog.LoginCallback {
		public final LoginFragment fragment;

		public TwitterCallback(LoginFragment fragment) {
			this.fragment = fragment;
		}

		public void onAuthorized(Uri uri) {
			// A Twitter login carries only the token and verifier from the redirect, with e-mail
			// and password left null.
			fragment.login(new LoginItem(null, null, uri.getQueryParameter("oauth_token"),
				uri.getQueryParameter("oauth_verifier")));
		}
	}

	public void setListener(Refreshable listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login_fragment, container, false);
		txtEmail = view.findViewById(R.id.txtEmail);
		txtPassword = view.findViewById(R.id.txtPassword);
		view.findViewById(R.id.btnLogin).setOnClickListener(v -> onLoginClicked());
		view.findViewById(R.id.btnTwitter).setOnClickListener(v -> new TwitterLoginDialog(getActivity(),
			TwitterSignIn.authenticationUrl(TWITTER_CALLBACK_URL), TWITTER_CALLBACK_URL, new TwitterCallback(this)).show());
		view.findViewById(R.id.txtSignIn).setOnClickListener(v -> startActivityForResult(
			new Intent(getActivity(), RegistrationActivity.class), REGISTRATION_REQUEST));
		return view;
	}

	public void onLoginClicked() {
		// The e-mail is checked first, so with both fields empty only the e-mail message shows;
		// neither failed check sends a request.
		if (txtEmail.getText().length() == 0) {
			Utils.showMessage(getActivity(), R.string.msg_error_mandatory_email);
		} else if (txtPassword.getText().length() == 0) {
			Utils.showMessage(getActivity(), R.string.msg_error_mandatory_password);
		} else {
			login(new LoginItem(txtEmail.getText().toString(), txtPassword.getText().toString(), null, null));
		}
	}

	public void login(LoginItem item) {
		progressDialog = new ProgressDialog(getActivity());
		// Not cancelable, so the screen stays blocked until onSuccess or onError dismisses it,
		// which keeps a second login from starting meanwhile.
		progressDialog.setCancelable(false);
		progressDialog.show();
		SendToApplication.instance.getApiClient().login(this, item);
	}

	@Override
	public void onSuccess(Object result) {
		// Dismisses before saving, since progressDialog is replaced on every login call.
		progressDialog.dismiss();
		SendToApplication.instance.getAuthManager().saveUser((User) result);
		listener.refresh();
	}

	@Override
	public void onError(int status) {
		progressDialog.dismiss();
		// Only status 401 means wrong credentials; every other status, such as 500, shows the
		// generic error.
		Utils.showMessage(getActivity(), status == 401 ? R.string.msg_login_not_authorized : R.string.msg_generic_error);
	}

	public void onTwitterLoginCancelled() {
		Utils.showMessage(getActivity(), R.string.msg_twitter_login_cancelled);
	}

	public void clearInputs() {
		txtEmail.setText("");
		txtPassword.setText("");
	}

	/**
	 * A registration that ended with OK hands back the new user, who is logged in.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to its own registration request when it ended with OK and returned an
		// intent; a cancelled registration leaves the login screen as it is.
		if (requestCode == REGISTRATION_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
			SendToApplication.instance.getAuthManager().saveUser((User) data.getSerializableExtra("extra_user"));
			listener.refresh();
		}
	}
}
