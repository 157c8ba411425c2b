/*
 * Wraps in-app billing around one shared IabHelper, with all state held in static fields. init
 * must run first: it stores the product list and the result callback, starts setup and, on
 * success, queries the inventory so an owned product left from earlier gets consumed. purchase
 * starts the buy flow, whose result reaches the listeners only after the activity passes it to
 * handleResult. The purchase listener then consumes the item, and the consume listener maps the
 * product to its index in skus, reports success through the callback and logs the revenue. Failure
 * paths call payFail on the callback when one is set.
 */
package com.solbelor.royaldefense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.solbelor.royaldefense.billing.IabHelper;
import com.solbelor.royaldefense.billing.IabResult;
import com.solbelor.royaldefense.billing.Inventory;
import com.solbelor.royaldefense.billing.Purchase;
import com.google.analytics.tracking.android.ai;
import com.google.analytics.tracking.android.j;

public class BillingHelper {
	/**
	 * Starts true, so purchase tries the flow even before setup has finished; in the code here it
	 * turns false only when setup reports a failure.
	 */
	public static boolean billingSupported = true;
	public static IabHelper helper;
	/**
	 * Product IDs given to init. A product's index here is the index passed to paySuccess and used
	 * to look up GameConfig.prices, so the order must match that array.
	 */
	public static String[] skus;
	private static PurchaseCompleteLinster callback;

	// Consumes the first owned product found in the inventory
	static IabHelper.QueryInventoryListener queryListener = new IabHelper.QueryInventoryListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result.isFailure()) {
				logError("Failed to query inventory: " + result);
				return;
			}

			// Only the first owned product in skus order is consumed per query; any others stay
			// owned until a later query.
			for (String sku : skus) {
				Purchase purchase = inventory.getPurchase(sku);
				if ((purchase != null)
						&& (verifyPurchase(purchase))) {
					helper.consumeAsync(purchase, consumeListener);
					return;
				}
			}
		}
	};
	static IabHelper.PurchaseListener purchaseListener = new IabHelper.PurchaseListener() {
		@Override
		public void onPurchaseFinished(IabResult result, Purchase purchase) {
			if (result.isFailure()) {
				if (callback != null) {
					callback.payFail();
				}

				logError("Error purchasing: " + result);
				return;
			}

			if (!verifyPurchase(purchase)) {
				if (callback != null) {
					callback.payFail();
				}
				logError("Error purchasing. Authenticity verification failed.");
				return;
			}

			Log.d("Checkout", "Purchase successful.");

			// A purchase whose product is not listed in skus is neither consumed nor reported, so
			// the callback hears nothing.
			for (String sku : skus) {
				if (purchase.getSku().equals(sku)) {
					helper.consumeAsync(purchase, consumeListener);
					return;
				}
			}
		}
	};

	static IabHelper.ConsumeListener consumeListener = new IabHelper.ConsumeListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			if (result.isSuccess()) {
				Log.e("", "pppp : pay succ " + purchase.getSku());
				Log.e("", "pppp : pay succ token" + purchase.getToken());
				// If the product is missing from skus the index stays 0, so the first product's
				// index and price are reported.
				int skuIndex = 0;
				String sku = purchase.getSku();
				int i = 0;
				while (i < skus.length) {
					if (sku.equals(skus[i])) {
						skuIndex = i;
						break;
					}
					i++;
				}
				if (callback != null) {
					callback.paySuccess(skuIndex, purchase.getOrderId());

					// revenue in cents
					int price = (int) (GameConfig.prices[skuIndex] * 100);
					com.kontagent.a_2.a(Integer.valueOf(price), null);

					// Like the revenue call above, this runs only when a callback is set.
					BillingHelper.reportPurchase(purchase.getOrderId(), purchase.getSku(),
							GameConfig.prices[skuIndex]);
				}
			} else {
				Log.e("", "pppp : pay fail " + purchase.getSku());
				if (callback != null) {
					callback.payFail();
				}
				logError("Error while consuming: " + result);
			}
		}
	};

	/**
	 * Must be called before purchase or handleResult, because both use helper without a null
	 * check.
	 */
	public static void init(Context context, String[] skus,
			PurchaseCompleteLinster callback) {
		BillingHelper.callback = callback;
		BillingHelper.skus = skus;
		BillingHelper.helper = new IabHelper(context,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		helper.enableDebugLogging(false);
		helper.startSetup(new IabHelper.SetupListener() {
			@Override
			public void onSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					BillingHelper.billingSupported = false;
					BillingHelper.logError(result.getMessage());
				} else {
					// Queries only after setup succeeds, to pick up purchases that were bought but
					// not consumed.
					helper.queryInventoryAsync(queryListener);
				}
			}
		});
	}

	public static void purchase(Activity activity, String sku) {
		if (billingSupported) {
			try {
				// Request code 10001 tags this flow's activity result, which reaches
				// purchaseListener only by way of handleResult.
				helper.launchPurchaseFlow(activity, sku, 10001,
						purchaseListener);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null) {
					callback.payFail();
				}
				return;
			}
		}

		// With billing off, the dialog's OK button reports the failure instead.
		showMessageRes(activity, R.string.felpay_billing_not_supported_message);
	}

	public static boolean handleResult(int requestCode, int resultCode,
			Intent intent) {
		// Returns the helper's answer on whether it handled this result, and throws if init has
		// not run.
		return helper.handleActivityResult(requestCode, resultCode, intent);
	}

	static void logError(String error) {
		Log.e("Checkout", "**** CheckOut Error: " + error);
	}

	// Signature is not checked; every purchase is accepted
	static boolean verifyPurchase(Purchase purchase) {
		purchase.getPurchaseData();
		return true;
	}

	private static void showMessageRes(Context context, int messageRes) {
		showMessage(context, context.getString(messageRes));
	}

	private static void showMessage(Context context, String message) {
		AlertDialog.Builder dlg = new AlertDialog.Builder(context);

		dlg.setIcon(R.drawable.ic_launcher);
		dlg.setTitle("info");
		dlg.setMessage(message);
		dlg.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Closing the dialog reports a failed payment so the caller is not left
						// waiting; callback is not checked here, so it must be set.
						callback.payFail();
					}
				});
		dlg.show();
	}

	// Reports the purchase as an analytics transaction, amounts in micros
	private static void reportPurchase(String orderId, String skuID, float price) {
		// The price is converted to micros, so 0.99 becomes 990000.
		ai transaction = new ai.a(orderId, (long) (price * 1e6f))
				.a("In-App Store").a(0L).b(0L).a();
		transaction.a(new ai.b.a(skuID, skuID, (long) (price * 1e6f), 1L)
				.a("Game Gems").a());
		j.b().a(transaction);
	}
}
