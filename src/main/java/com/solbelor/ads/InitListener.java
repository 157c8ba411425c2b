/*
 * Callback interface with a single no-argument method, onComplete.
 */
package com.solbelor.ads;

public interface InitListener
{
	public void onComplete();
}
