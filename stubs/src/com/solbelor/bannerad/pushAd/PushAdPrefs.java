/*
 * Stand-in for the maker's bannerad library (not available here): the push notifications'
 * switch, on by default.
 */
package com.solbelor.bannerad.pushAd;

import android.content.Context;

import com.solbelor.bannerad.util.PrefsHelper;

public class PushAdPrefs {
	private static final String ENABLED = "pushad_enabled";

	public static void setEnabled(Context context, boolean enabled) {
		PrefsHelper.putBoolean(context, ENABLED, enabled);
	}

	public static boolean isEnabled(Context context) {
		return PrefsHelper.getBoolean(context, ENABLED, true);
	}
}
