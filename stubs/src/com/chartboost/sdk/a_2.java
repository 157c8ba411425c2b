/*
 * Stand-in for the Chartboost SDK (not available here): the session, which logs what it was asked
 * to do and shows an interstitial when its delegate lets it.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class a_2 {
	private static final String TAG = "Chartboost";
	private static final a_2 instance = new a_2();
	private b_2 delegate;

	public static a_2 a() {
		return instance;
	}

	public void a(Activity activity, String appId, String appSignature, b_2 delegate) {
		this.delegate = delegate;
		Log.i(TAG, "created for " + appId);
	}

	public void b() {
		Log.i(TAG, "session started");
	}

	public void a(Activity activity) {
		Log.i(TAG, "started");
	}

	public void c(Activity activity) {
		Log.i(TAG, "stopped");
	}

	public void e(Activity activity) {
		Log.i(TAG, "destroyed");
	}

	public void h() {
		if (delegate.b("Default")) {
			Log.i(TAG, "interstitial shown");
		}
	}
}
