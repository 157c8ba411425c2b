/*
 * Stand-in for the maker's bannerad library (not available here): string checks.
 */
package com.solbelor.bannerad.util;

public class StringUtils {
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
