/*
 * Stand-in for the AdMob SDK (not available here): an ad.
 */
package com.google.ads;

public interface a_2 {
}
