/*
 * Stand-in for the Kontagent analytics SDK (not available here): logs the events and the revenue
 * it gets.
 */
package com.kontagent;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class a_2 {
	private static final String TAG = "Kontagent";

	public static void a(String eventName, Map<String, String> params) {
		Log.i(TAG, "event " + eventName + " " + new TreeMap<String, String>(params));
	}

	public static void a(Integer cents, Map<String, String> params) {
		Log.i(TAG, "revenue " + cents);
	}
}
