/*
 * Stand-in for the Google Analytics SDK (not available here): the tracker, which logs the
 * transactions it gets.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

public class j {
	private static final j instance = new j();

	public static j b() {
		return instance;
	}

	public void a(ai transaction) {
		Log.i("Analytics", "transaction " + transaction);
	}
}
