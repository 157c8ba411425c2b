/*
 * Callback interface with two no-argument methods, onSuccess and onFailure.
 */
package com.solbelor.ads;

public interface AdLoadCallback
{
	public void onSuccess();

	public void onFailure();
}
