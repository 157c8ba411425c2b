/*
 * Sets up the inherited sign-up screen as optional, showing the app name and icon. Afterwards it
 * sends the user to the game or to the downloader, depending on the cached data file, and closes
 * itself.
 */
package com.solbelor.royaldefense;

import android.content.Intent;

import com.solbelor.bannerad.signup.SignUpActivity;
import com.solbelor.royaldefense.download.ResourceDownloader;

import java.io.File;

public class SignupActivity extends SignUpActivity {

	@Override
	public void setupSignUp() {
		forceSignUp = false;
		appName = getString(R.string.app_name);
		appIcon = R.drawable.ic_launcher;
	}

	@Override
	public void onSignUpDone() {
	}

	// Start the game when the data file is fully downloaded, otherwise download it first
	@Override
	public void startNextActivity() {
		String base = ResourceDownloader.getCacheDirPath(this);
		String fileName = base + "/data.mp3";
		File resource = new File(fileName);
		// An empty file never counts as complete, even if the saved length is also 0.
		if (resource.exists() && resource.length() != 0
				&& resource.length() == ResourceDownloader.getSavedLength(this)) {
			startActivity(new Intent(this, GameActivity.class));
		} else {
			startActivity(new Intent(this, DownloadActivity.class));
		}
		// Finishing removes this screen, so going back does not return here.
		finish();
	}

}
