/*
 * Stand-in for the Analytics SDK (not available here): logs the install referrer it got.
 */
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class CampaignTrackingReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Analytics", "install referrer " + intent.getStringExtra("referrer"));
	}
}
