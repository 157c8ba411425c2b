/*
 * Stand-in for the store's in-app billing service (not available here). It answers unpaid: a
 * purchase fails unless a test's own call to markPaid paid for that product. A paid purchase is
 * owned until it is consumed.
 */
package com.solbelor.royaldefense.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IabHelper {
	public interface SetupListener {
		void onSetupFinished(IabResult result);
	}

	public interface QueryInventoryListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface PurchaseListener {
		void onPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface ConsumeListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	static final String TAG = "Billing";
	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int RESULT_BILLING_UNAVAILABLE = 3;
	public static final int RESULT_ITEM_NOT_OWNED = 8;

	/** False when a test takes the billing service away from the device. */
	public static boolean serviceAvailable = true;
	private static final Set<String> paid = new HashSet<String>();
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static int orders = 0;

	public IabHelper(Context context, String base64PublicKey) {
	}

	/** A test's own call: the next purchase of sku is paid. */
	public static void markPaid(String sku) {
		paid.add(sku);
	}

	public void enableDebugLogging(boolean enable) {
		Log.d(TAG, "debug logging " + enable);
	}

	public void startSetup(SetupListener listener) {
		listener.onSetupFinished(serviceAvailable ? new IabResult(RESULT_OK, "Setup successful.")
				: new IabResult(RESULT_BILLING_UNAVAILABLE, "Billing service unavailable on device."));
	}

	public void queryInventoryAsync(QueryInventoryListener listener) {
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful."),
				new Inventory());
	}

	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
		if (!paid.remove(sku)) {
			Log.i(TAG, "not paid " + sku);
			listener.onPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "Purchase not paid: " + sku), null);
			return;
		}
		orders++;
		Purchase purchase = new Purchase(sku, "order." + orders, "token." + orders);
		owned.put(purchase.getToken(), purchase);
		Log.i(TAG, "paid " + sku);
		listener.onPurchaseFinished(new IabResult(RESULT_OK, "Success"), purchase);
	}

	public void consumeAsync(Purchase purchase, ConsumeListener listener) {
		if (owned.remove(purchase.getToken()) == null) {
			listener.onConsumeFinished(purchase, new IabResult(RESULT_ITEM_NOT_OWNED, "Item not owned"));
			return;
		}
		Log.i(TAG, "consumed " + purchase.getSku());
		listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Successful consume"));
	}

	/** Purchases answer at once here, so no activity result is ever pending. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
