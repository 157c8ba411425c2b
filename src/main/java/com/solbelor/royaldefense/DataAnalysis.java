/*
 * Sends analytics events to the EasyTracker tracker, using the category "user_action" unless an
 * action is passed explicitly. Integer values are widened to long.
 */
package com.solbelor.royaldefense;

import com.google.analytics.tracking.android.EasyTracker;

import java.util.HashMap;
import java.util.Map;

public class DataAnalysis {
	public static void sendEvent(String label){
		// The label goes in as the tracker's second argument, and the last two arguments are null.
		EasyTracker.getTracker().sendEvent("user_action", label, null, null);
	}
	
	public static void sendEvent(String label, String key, int value){
		Map<String, Integer> map=new HashMap<String, Integer>();
		map.put(key, value);
		EasyTracker.getTracker().sendEvent("user_action", label,
				  key, (long)value);
	}
	public static void sendEvent(String action, String label, String key, int value){
		Map<String, Integer> map=new HashMap<String, Integer>();
		map.put(key, value);
		EasyTracker.getTracker().sendEvent(action, label,
				  key, (long)value);
	}
}
