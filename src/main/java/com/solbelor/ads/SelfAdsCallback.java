/*
 * Callback interface whose single method, showSelfAds, takes and returns nothing.
 */
package com.solbelor.ads;

public interface SelfAdsCallback
{
	public void showSelfAds();
}
