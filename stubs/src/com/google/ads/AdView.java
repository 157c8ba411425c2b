/*
 * Stand-in for the AdMob SDK (not available here): a banner view that logs what it was asked to
 * do and answers every ad request, on the main thread, as received.
 */
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View implements a_2 {
	private static final String TAG = "AdMob";
	private final String adUnitId;
	private b_2 listener;

	public AdView(Activity activity, d size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		Log.i(TAG, "AdView " + size + " " + adUnitId);
	}

	public void a(b_2 listener) {
		this.listener = listener;
		Log.i(TAG, "listener set on " + adUnitId);
	}

	public void a(c_2 request) {
		Log.i(TAG, "ad requested on " + adUnitId);
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				listener.a(this);
			}
		});
	}

	public void a() {
		Log.i(TAG, "destroyed " + adUnitId);
	}
}
