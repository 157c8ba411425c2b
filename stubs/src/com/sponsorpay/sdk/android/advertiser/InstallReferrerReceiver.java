/*
 * Stand-in for the SponsorPay SDK (not available here): logs the install referrer it got.
 */
package com.sponsorpay.sdk.android.advertiser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class InstallReferrerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("SponsorPay", "install referrer " + intent.getStringExtra("referrer"));
	}
}
