/*
 * Stand-in for the Tapjoy SDK (not available here). Its offer wall is not shown, only logged; a
 * points request hands on the points earned since the last request: none, unless a test's own
 * call to earn gave some.
 */
package com.tapjoy;

import android.content.Context;
import android.util.Log;

public class TapjoyConnect {
	private static final String TAG = "Tapjoy";
	private static TapjoyConnect instance;
	private int earned = 0;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
		Log.i(TAG, "connected " + appId);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	/** A test's own call: the player earned points on the wall. */
	public void earn(int points) {
		earned += points;
	}

	public void showOffers() {
		Log.i(TAG, "offer wall shown");
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		int points = earned;
		earned = 0;
		notifier.getUpdatePoints("gems", points);
	}
}
