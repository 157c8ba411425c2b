/*
 * Fans each received broadcast out, unchanged, to three other receivers. It creates a new instance
 * of each per broadcast and calls them in a fixed order, so an exception from one stops the ones
 * after it.
 */
package com.solbelor.royaldefense;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;
import com.kontagent.KAnalyticsReceiver;
import com.sponsorpay.sdk.android.advertiser.InstallReferrerReceiver;

public class InstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		new KAnalyticsReceiver().onReceive(context, intent);
		new CampaignTrackingReceiver().onReceive(context, intent);
		new InstallReferrerReceiver().onReceive(context, intent);
	}

}
