/*
 * Stand-in for the AdMob SDK (not available here): an ad size.
 */
package com.google.ads;

public class d {
	public static final d b = new d("BANNER");

	private final String name;

	private d(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
