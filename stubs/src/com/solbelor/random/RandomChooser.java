/*
 * Stand-in for the maker's random library (not available here): a weighted choice of two.
 */
package com.solbelor.random;

public class RandomChooser {
	/** The first choice with probability firstWeight (0 to 1), else the second. */
	public static void choose(float firstWeight, ChoiceListener listener) {
		if (Math.random() < firstWeight) {
			listener.onFirstChoice();
		} else {
			listener.onSecondChoice();
		}
	}
}
