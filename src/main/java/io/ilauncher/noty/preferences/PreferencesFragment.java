/*
 * The top-level settings screen. Three rows each push a sub-screen onto the FragmentStackActivity.
 * Besides these, it carries a sign-in path: request account permissions, log in, save the returned
 * credentials, and only then open the required services screen. Login failure clears the saved
 * values.
 */
package io.ilauncher.noty.preferences;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import io.ilauncher.noty.R;

import iandroid.account.AccountLogin;
import iandroid.account.LoginListener;
import iandroid.stack.BaseStackFragment;
import iandroid.stack.FragmentStackActivity;

public class PreferencesFragment extends BaseStackFragment implements View.OnClickListener, LoginListener {
	private int pendingRequest = -1;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_preferences, container, false);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The fragment itself handles all three rows; onClick tells them apart by view id.
		view.findViewById(R.id.enabler).setOnClickListener(this);
		view.findViewById(R.id.status_bar).setOnClickListener(this);
		view.findViewById(R.id.notification).setOnClickListener(this);
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.enabler:
				if ("signIn".equals("licenseCheck")) {
					signInOrOpenServices(true);
				} else {
					((FragmentStackActivity) getActivity()).pushFragment(new RequiredServicesFragment());
				}
				break;

			case R.id.status_bar:
				((FragmentStackActivity) getActivity()).pushFragment(new StatusBarFragment());
				break;

			case R.id.notification:
				((FragmentStackActivity) getActivity()).pushFragment(new NotificationSettingsFragment());
				break;
		}
	}

	private void startSignIn() {
		// Permissions are requested first with code 1, and the answer returns in
		// onRequestPermissionsResult. Only once they are held does the login start, with this
		// fragment as listener.
		FragmentActivity activity = getActivity();
		if (activity != null) {
			if (!AccountLogin.hasPermissions(activity)) {
				requestPermissions(AccountLogin.PERMISSIONS, 1);
			} else {
				AccountLogin.login(activity, "inoty", this);
			}
		}
	}

	@Override
	public void onLoginSuccess(String userId, String key, String token) {
		AppPreferences preferences = AppPreferences.getInstance();
		// Stores the three login values, then moves on to the services screen.
		preferences.setSavedValues(userId, key, token);
		signInOrOpenServices(false);
	}

	@Override
	public void onLoginFailure(Throwable throwable) {
		// Failure clears any saved values; the toast appears only while the fragment is attached.
		AppPreferences.getInstance().setSavedValues(null, null, null);
		FragmentActivity activity = getActivity();
		if (activity != null) {
			Toast.makeText(activity, "Login failed", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 1: {
				FragmentActivity activity = getActivity();
				if (activity != null) {
					// Rechecks the permissions rather than reading grantResults. If they are held,
					// sign-in restarts and now goes straight to login. If not, the attempt is
					// treated as a login failure.
					if (!AccountLogin.hasPermissions(activity)) {
						onLoginFailure(null);
					} else {
						signInOrOpenServices(true);
					}
				}
				break;
			}

			default: super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	/**
	 * true (re)starts the sign-in: permissions first, whose result comes back here, then the login.
	 * false: signed in, so go on to the required services screen as the plain path does.
	 */
	private void signInOrOpenServices(boolean startSignIn) {
		if (startSignIn) {
			startSignIn();
		} else {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				((FragmentStackActivity) activity).pushFragment(new RequiredServicesFragment());
			}
		}
	}
}
