/*
 * Stand-in for the maker's sign-up service (bannerad library, not available here). It asks once
 * in a dialog; "Sign up" is recorded in preferences, and a player who signed up goes straight on.
 */
package com.solbelor.bannerad.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.solbelor.bannerad.util.PrefsHelper;

public abstract class SignUpActivity extends Activity {
	private static final String SIGNED_UP = "signedup";

	protected boolean forceSignUp = true;
	protected String appName = "";
	protected int appIcon = 0;

	public abstract void setupSignUp();

	public abstract void onSignUpDone();

	public abstract void startNextActivity();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupSignUp();
		if (PrefsHelper.getBoolean(this, SIGNED_UP, false)) {
			startNextActivity();
			return;
		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(this).setIcon(appIcon).setTitle(appName)
				.setMessage("Sign up to keep your progress.").setCancelable(false)
				.setPositiveButton("Sign up", (d, which) -> {
					PrefsHelper.putBoolean(this, SIGNED_UP, true);
					onSignUpDone();
					startNextActivity();
				});
		if (!forceSignUp) {
			dialog.setNegativeButton("Later", (d, which) -> startNextActivity());
		}
		dialog.show();
	}
}
