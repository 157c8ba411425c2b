/*
 * Stand-in for the Kontagent SDK (not available here): logs the install referrer it got.
 */
package com.kontagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class KAnalyticsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Kontagent", "install referrer " + intent.getStringExtra("referrer"));
	}
}
