/*
 * Tests the route from SignupActivity to DownloadActivity or GameActivity: sign-up goes to the
 * download screen unless the data file is complete, and the download screen opens the game once
 * the file is whole, including after a failure and a retry.
 */
package com.solbelor.royaldefense;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solbelor.bannerad.util.PrefsHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class ScreensTest extends GameTestBase {

	/**
	 * Short class name of the next activity started from that screen.
	 */
	private static String screen(Activity from) {
		return StartGame.nextScreen(from).getComponent().getShortClassName();
	}

	/**
	 * Sign-up shows a dialog, and pressing its positive button moves on.
	 */
	private static String signUp() {
		Activity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return screen(signup);
	}

	@Test
	public void withoutDataFileSignupDownloadsItThenOpensGame() throws Exception {
		Path served = tmp.getRoot().toPath();
		// 120000 bytes are served, and the finished download leaves the same length in the
		// external files dir.
		Files.write(served.resolve("data.mp3"), new byte[120000]);
		HttpServer server = StartGame.serve(served);
		try {
			assertEquals(".DownloadActivity", signUp());
			Activity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
			StartGame.runUntil("the download", download::isFinishing);
			assertEquals(".GameActivity", screen(download));
			assertEquals(120000, new File(download.getExternalFilesDir(null), "data.mp3").length());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void withWholeDataFileSignupGoesStraightToGame() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		File data = new File(app.getExternalFilesDir(null), "data.mp3");
		// A 999-byte file against a stored length of 1000 is incomplete, so sign-up asks for a
		// download; at 1000 bytes it goes straight to the game.
		Files.write(data.toPath(), new byte[999]);
		PrefsHelper.putInt(app, "sotreddatalength", 1000);
		assertEquals(".DownloadActivity", signUp());

		Files.write(data.toPath(), new byte[1000]);
		assertEquals(".GameActivity", signUp());
	}

	@Test
	public void failedDownloadShowsErrorAndRetryReachesGame() throws Exception {
		// The served root has no data file yet, so the download fails and shows the error and the
		// retry button.
		HttpServer server = StartGame.serve(tmp.getRoot().toPath());
		try {
			Activity download = Robolectric.buildActivity(DownloadActivity.class).setup().get();
			Button retry = download.findViewById(R.id.download_retry);
			StartGame.runUntil("the error", () -> retry.getVisibility() == View.VISIBLE);
			TextView status = download.findViewById(R.id.download_status);
			assertEquals(download.getString(R.string.download_error), status.getText().toString());

			// The file is served before retry; retry hides its button at once and starts over.
			Files.write(tmp.getRoot().toPath().resolve("data.mp3"), new byte[5000]);
			retry.performClick();
			assertEquals(View.GONE, retry.getVisibility());
			StartGame.runUntil("the download", download::isFinishing);
			assertEquals(".GameActivity", screen(download));
		} finally {
			server.stop(0);
		}
	}
}
