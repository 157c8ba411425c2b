/*
 * Each test builds a fresh GameActivity through Robolectric and drains the main looper, so the
 * messages GameActivity's handler received have run. Helpers give the newest alert dialog and one
 * log tag's messages as text.
 */
package com.solbelor.royaldefense;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Starts GameActivity as the game does, and reads what the engine and the stand-ins were handed. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected ActivityController<GameActivity> controller;
	protected GameActivity game;

	@Before
	public void clearEngineCalls() {
		// calls is static, so it is emptied before each test; PurchaseTest expects it to begin
		// with init from onCreate.
		ShadowGameManager.calls.clear();
	}

	protected void startGame() {
		// setup runs create, start and resume, and idle then runs what those posted.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	protected static String logs(String tag) {
		StringBuilder all = new StringBuilder();
		// Each message ends with a newline, so contains can match up to a line's end, e.g. revenue
		// 299 followed by a newline.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}
}
