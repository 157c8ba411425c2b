/*
 * Same shape as InitListener, one no-argument onComplete method, as a separate type.
 */
package com.solbelor.ads;

public interface SecondaryInitListener
{
	public void onComplete();
}
