/*
 * Tests buying through GameManager.lai and the gift dialog, against a billing service whose paid
 * products and availability are static switches. Outcomes are read from the engine call list and
 * from the Billing, Kontagent and Analytics logs.
 */
package com.solbelor.royaldefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListAdapter;

import com.solbelor.royaldefense.billing.IabHelper;

import org.junit.After;
import org.junit.Test;

import java.util.List;

public class PurchaseTest extends GameTestBase {

	/**
	 * Both switches are static, so they are restored after each test.
	 */
	@After
	public void restoreBillingService() {
		IabHelper.serviceAvailable = true;
		BillingHelper.billingSupported = true;
	}

	private void buy(String keyword) {
		// lai takes a keyword such as buy_60 and buys the matching gift key; idle lets the queued
		// CHECK_OUT message run.
		GameManager.lai(keyword);
		idle();
	}

	@Test
	public void unpaidPurchaseFails() {
		startGame();
		buy("buy_60");
		// Without markPaid the purchase fails and the engine hears checkoutFailed.
		assertEquals(List.of("init", "checkoutFailed"), ShadowGameManager.calls);
	}

	@Test
	public void paidPurchaseIsConsumedDeliveredAndReported() {
		IabHelper.markPaid("ft_royaldefense_buy_60_cr");
		startGame();
		buy("buy_60");
		// A paid product is consumed, delivered to the engine through qu, and reported to both
		// analytics tags.
		assertEquals(List.of("init", "qu ft_royaldefense_buy_60_cr"), ShadowGameManager.calls);
		assertTrue(logs("Billing").contains("consumed ft_royaldefense_buy_60_cr"));
		assertTrue(logs("Kontagent").contains("revenue 299\n"));
		assertTrue(logs("Analytics").contains("transaction order."));
		assertTrue(logs("Analytics").contains("1 x ft_royaldefense_buy_60_cr"));
	}

	@Test
	public void keywordMatchingNoGiftKeyStartsNoPurchase() {
		startGame();
		// No gift key matches, so no purchase starts and the engine hears only init.
		buy("buy_70");
		assertEquals(List.of("init"), ShadowGameManager.calls);
		assertFalse(logs("Billing").contains("paid"));
	}

	@Test
	public void giftDialogListsTheItemsAndAPickBuysIt() {
		IabHelper.markPaid("ft_royaldefense_buy_health");
		startGame();
		GameManager.showGift();
		idle();
		ListAdapter items = dialog().getListView().getAdapter();
		// 21 gift keys; row 16 is buy_health at 0.99, and clicking it buys that key.
		assertEquals(21, items.getCount());
		assertEquals("unlock_episode_2  $2.99", items.getItem(0));
		assertEquals("buy_health  $0.99", items.getItem(16));

		shadowOf(dialog()).clickOnItem(16);
		idle();
		assertEquals(List.of("init", "qu ft_royaldefense_buy_health"), ShadowGameManager.calls);
	}

	@Test
	public void failedBillingSetupShowsNotSupported() {
		// When billing cannot be set up, a purchase shows the not-supported message and reports
		// checkoutFailed only after its button is pressed.
		IabHelper.serviceAvailable = false;
		startGame();
		buy("buy_60");
		AlertDialog message = dialog();
		assertEquals(game.getString(R.string.felpay_billing_not_supported_message),
				shadowOf(message).getMessage().toString());
		assertEquals(List.of("init"), ShadowGameManager.calls);

		message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(List.of("init", "checkoutFailed"), ShadowGameManager.calls);
	}
}
