/*
 * Engine requests arrive as message codes on a Handler created with this activity, so each action
 * runs on the main thread. onCreate wires GameManager, billing, the ad SDKs and a banner, and the
 * lifecycle methods forward to AdManager, the engine and the offer walls. Purchase results and
 * offer wall points come back through the implemented listener interfaces and are passed on to
 * GameManager.
 */
package com.solbelor.royaldefense;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.solbelor.ads.AdBanner;
import com.solbelor.ads.AdManager;
import com.solbelor.royaldefense.offerwall.OfferWallManager;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;
import com.tapjoy.TapjoyNotifier;

/**
 * The game screen: it hosts the native engine, which reaches Java through GameManager, and runs
 * what the engine asks for (purchases, dialogs, ads, offer walls) on the main thread.
 */
public class GameActivity extends Activity implements PurchaseCompleteLinster, TapjoyNotifier,
		SPCurrencyServerListener {

	static {
		// Runs once when the class is initialized, so the native library is loaded before onCreate
		// calls into the engine.
		System.loadLibrary("game");
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Constants.CHECK_OUT:
				// Reads the index that startPurchase stored just before sending CHECK_OUT; the
				// gift key at that index is the product bought.
				BillingHelper.purchase(GameActivity.this,
						GameConfig.giftKeys[GameManager.CHECK_OUT_INDEX]);
				break;
			case Constants.SHOW_OFFERWALL:
				OfferWallManager.start(GameActivity.this, GameConfig.channelId);
				break;
			case Constants.SHOW_RATE:
				showRateDialog();
				break;
			case Constants.SHOW_RATE_DIRECTLY:
				openMarket();
				break;
			case Constants.SHOW_ENABLE_DIALOG:
				showEnableDialog();
				break;
			case Constants.SHOW_GAME_SHOW:
				// the game has no self ads
				AdManager.showRandomAd(GameActivity.this, null);
				break;
			case Constants.SHOW_GIFT:
				showGiftDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);

		// The context and the message handler are handed to GameManager before the engine calls
		// below.
		GameManager.setContext(this);
		GameConfig.messageHandler = handler;
		GameManager.init();
		GameManager.initDailyTask();

		// This activity is the purchase listener, so paySuccess and payFail receive the outcome.
		BillingHelper.init(this, GameConfig.giftKeys, this);

		AdManager.initSdk(this, getString(R.string.chartboost_app_id),
				getString(R.string.chartboost_app_signature));
		AdManager.initTapjoy(this, getString(R.string.tapjoy_app_id),
				getString(R.string.tapjoy_secret), getString(R.string.flurry_key));
		AdManager.init(this, getString(R.string.admob_id), getPackageName(), null,
				GameManager.isAmazonVersion());
		AdManager.addBanner(new AdBanner(this, R.id.ad_wrapper));
		// AdsTest shows a served config later replacing the ad weights and the banner's AdMob id,
		// while a failed fetch keeps the defaults.
		AdManager.fetchConfig();
	}

	@Override
	protected void onStart() {
		super.onStart();
		AdManager.onStart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// collects the points earned on the offer walls
		OfferWallManager.getOfferWallPoints(this, GameConfig.channelId, "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The engine is asked to save each time the game leaves the foreground.
		GameManager.savePre();
	}

	@Override
	protected void onStop() {
		super.onStop();
		AdManager.onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AdManager.onDestroy(this);
		// Cleared only while it still points here, so a newer game activity's reference survives
		// this one's destruction.
		if (OfferWallManager.activity == this) {
			OfferWallManager.activity = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Billing gets the first look; results it does not claim go to the default handling.
		if (!BillingHelper.handleResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * The index travels through a shared GameManager field because the message sent carries no
	 * argument.
	 */
	public void startPurchase(int i) {
		GameManager.CHECK_OUT_INDEX = i;
		handler.sendEmptyMessage(Constants.CHECK_OUT);
	}

	public void closeActivity() {
		finish();
	}

	@Override
	public void paySuccess(int type, String productId) {
		// type indexes GameConfig.giftKeys and that key, not productId, goes to the engine, e.g.
		// ft_royaldefense_buy_60_cr for a paid buy_60.
		GameManager.qu(GameConfig.giftKeys[type]);
	}

	@Override
	public void payFail() {
		GameManager.checkoutFailed();
	}

	@Override
	public void getUpdatePoints(String currencyName, int points) {
		addOfferWallPoints(points);
	}

	@Override
	public void onSPCurrencyDeltaReceived(int deltaOfCoins) {
		addOfferWallPoints(deltaOfCoins);
	}

	/**
	 * Both offer wall callbacks add to one stored total, so Tapjoy and SponsorPay points
	 * accumulate: earning 5 and then 3 leaves 8.
	 */
	private void addOfferWallPoints(int points) {
		GameManager.setRestoreOfferWall(GameManager.getRestoreOfferWall() + points);
	}

	private void openMarket() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
				+ getPackageName())));
	}

	private void showRateDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openMarket();
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	private void showEnableDialog() {
		// Only the positive button stores a choice (1); the negative button leaves the setting as
		// it was.
		new AlertDialog.Builder(this).setMessage(R.string.noti_message)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GameManager.setNoti(1);
					}
				}).setNegativeButton(R.string.no, null).show();
	}

	private void showGiftDialog() {
		// One label per gift key, so picking row i buys giftKeys[i]; the label drops the key
		// prefix and adds the price with two decimals, e.g. buy_health  $0.99, which needs prices
		// to have at least as many entries as giftKeys.
		String[] items = new String[GameConfig.giftKeys.length];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.format("%s  $%.2f",
					GameConfig.giftKeys[i].replace("ft_royaldefense_", ""), GameConfig.prices[i]);
		}
		new AlertDialog.Builder(this).setTitle(R.string.gift_title)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startPurchase(which);
					}
				}).show();
	}
}
