/*
 * Stand-in for the AppLovin SDK (not available here): logs what it was asked to do.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		Log.i("AppLovin", "initialized");
	}
}
