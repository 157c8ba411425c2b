/*
 * Stand-in for the SponsorPay SDK (not available here): the offer wall's intent, and a coins
 * request that hands on the coins earned since the last request: none, unless a test's own call
 * to earn gave some.
 */
package com.sponsorpay.sdk.android.publisher;

import android.content.Context;
import android.content.Intent;

import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";
	private static int earned = 0;

	/** A test's own call: the player earned coins on the wall. */
	public static void earn(int coins) {
		earned += coins;
	}

	public static Intent getIntentForOfferWallActivity(Context context, boolean shouldStayOpen) {
		return new Intent(ACTION_OFFER_WALL).putExtra("stay_open", shouldStayOpen);
	}

	public static void requestNewCoins(Context context, SPCurrencyServerListener listener) {
		int coins = earned;
		earned = 0;
		listener.onSPCurrencyDeltaReceived(coins);
	}
}
