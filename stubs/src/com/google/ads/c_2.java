/*
 * Stand-in for the AdMob SDK (not available here): an ad request and its error codes.
 */
package com.google.ads;

public class c_2 {
	public enum a {
		INVALID_REQUEST, NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
	}
}
