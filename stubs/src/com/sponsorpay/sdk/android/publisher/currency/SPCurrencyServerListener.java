/*
 * Stand-in for the SponsorPay SDK (not available here): the receiver of a coins request.
 */
package com.sponsorpay.sdk.android.publisher.currency;

public interface SPCurrencyServerListener {
	void onSPCurrencyDeltaReceived(int deltaOfCoins);
}
