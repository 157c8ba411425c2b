/*
 * Stand-in for the AdMob SDK (not available here): a banner view that shows no ad and logs what
 * it was asked to do.
 */
package com.google.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AdView extends View implements a_2 {
	private static final String TAG = "AdMob";
	private final String adUnitId;

	public AdView(Activity activity, d size, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
		Log.i(TAG, "AdView " + size + " " + adUnitId);
	}

	public void a(b_2 listener) {
		Log.i(TAG, "listener set on " + adUnitId);
	}

	public void a() {
		Log.i(TAG, "destroyed " + adUnitId);
	}
}
