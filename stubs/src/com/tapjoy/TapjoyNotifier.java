/*
 * Stand-in for the Tapjoy SDK (not available here): the receiver of a points request.
 */
package com.tapjoy;

public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int points);
}
