/*
 * Stand-in for the maker's random library (not available here).
 */
package com.solbelor.random;

public interface ChoiceListener {
	void onFirstChoice();

	void onSecondChoice();
}
