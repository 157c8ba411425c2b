/*
 * Stand-in for the Flurry SDK (not available here): logs its sessions.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class f {
	public static void a(Context context, String apiKey) {
		Log.i("Flurry", "session started");
	}

	public static void a(Context context) {
		Log.i("Flurry", "session ended");
	}
}
