/*
 * Stand-in for the AppLovin SDK (not available here): logs the interstitial it was asked to show.
 */
package com.applovin.adview;

import android.app.Activity;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Activity activity) {
		Log.i("AppLovin", "interstitial shown");
	}
}
