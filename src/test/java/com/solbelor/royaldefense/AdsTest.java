/*
 * Robolectric tests of GameActivity's ad side: the remote ad config served over TLS, which wrapper
 * gets the banner, the choice of interstitial and offer wall by weight, offer wall points, and
 * analytics events. The SDKs are observed through their log tags and through AdManager's static
 * fields, which carry over between calls within a test.
 */
package com.solbelor.royaldefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.solbelor.ads.AdManager;
import com.solbelor.bannerad.util.PrefsHelper;
import com.solbelor.logger.LoggerFactory;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TapjoyConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;

public class AdsTest extends GameTestBase {

	private ViewGroup adWrapper() {
		return game.findViewById(R.id.ad_wrapper);
	}

	private View banner() {
		// The banner is taken to be the wrapper's last child; without an applied config the
		// wrapper holds one child.
		return adWrapper().getChildAt(adWrapper().getChildCount() - 1);
	}

	/**
	 * Writes the config file felad into an ads-server folder and serves the whole temporary root
	 * over TLS; its lines feed the asserts below, such as the AdMob rate and id, the offer wall
	 * weights and the three interstitial weights.
	 */
	private HttpServer serveConfig() throws Exception {
		Path ads = tmp.newFolder("ads-server").toPath();
		Files.writeString(ads.resolve("felad"), "1;0;1\n0\n0.3:served-admob-id\n0.25;0.75\n"
				+ "2026-12-31;1;0\n0.5;0.2;0.3\n1;http://cmcc.example\n");
		return StartGame.serveTls(tmp.getRoot().toPath());
	}

	@Test
	public void servedConfigIsAppliedAndItsAdmobIdShowsABanner() throws Exception {
		HttpServer server = serveConfig();
		try {
			// Set so a fetch happens; a successful apply clears it, a failure leaves it set.
			AdManager.configPending = true;
			startGame();
			StartGame.runUntil("the served banner", () -> banner().getVisibility() == View.VISIBLE);
		} finally {
			server.stop(0);
		}
		assertFalse(AdManager.configPending);
		assertTrue(AdManager.adsEnabled);
		assertFalse(AdManager.localeEnabled);
		assertTrue(AdManager.extraEnabled);
		assertEquals(0.3f, AdManager.admobRate, 0);
		assertEquals("served-admob-id", AdManager.admobId);
		assertEquals(0.25f, AdManager.offerWallTapjoyWeight, 0);
		assertEquals(0.75f, AdManager.offerWallSponsorpayWeight, 0);
		// The served cutoff line is read back in GameManager's compact cutoff form.
		assertEquals("2026123110", GameManager.getCutOffString());
		assertEquals(0.5f, AdManager.selfAdsWeight, 0);
		assertEquals(0.2f, AdManager.chartboostWeight, 0);
		assertEquals(0.3f, AdManager.applovinWeight, 0);
		assertTrue(AdManager.forceUpgrade);
		// The served AdMob id gives an AdView banner, which logs that id.
		assertTrue(banner() instanceof AdView);
		assertTrue(logs("AdMob").contains("AdView BANNER served-admob-id"));
	}

	@Test
	public void aDestroyedGamesBannerIsLeftOutOfTheNextConfig() throws Exception {
		startGame();
		// No server runs yet, so this first game's config fails and its banner stays as created.
		StartGame.runUntil("the first config's failure", () -> logs(LoggerFactory.TAG).contains("Load Config Failed!"));
		ViewGroup destroyedWrapper = adWrapper();
		View destroyedBanner = banner();
		// Destroyed before the second game starts; the second game's served config must not add a
		// banner to this wrapper.
		controller.pause().stop().destroy();
		HttpServer server = serveConfig();
		try {
			startGame();
			StartGame.runUntil("the served banner", () -> banner().getVisibility() == View.VISIBLE);
		} finally {
			server.stop(0);
		}
		// The old wrapper still holds exactly its one original child.
		assertEquals(1, destroyedWrapper.getChildCount());
		assertSame(destroyedBanner, destroyedWrapper.getChildAt(0));
	}

	@Test
	public void failedConfigServerLeavesTheDefaults() throws Exception {
		String admobId = AdManager.admobId;
		float tapjoyWeight = AdManager.offerWallTapjoyWeight;
		float applovinWeight = AdManager.applovinWeight;
		// The root is served without a felad file, so the fetch fails.
		HttpServer server = StartGame.serveTls(tmp.getRoot().toPath());
		try {
			AdManager.configPending = true;
			startGame();
			StartGame.runUntil("the config's failure",
					() -> logs(LoggerFactory.TAG).contains("Load Config Failed!"));
		} finally {
			server.stop(0);
		}
		// Pending stays set after a failure, and the defaults and the single wrapper child are
		// unchanged.
		assertTrue(AdManager.configPending);
		assertEquals(admobId, AdManager.admobId);
		assertEquals(tapjoyWeight, AdManager.offerWallTapjoyWeight, 0);
		assertEquals(applovinWeight, AdManager.applovinWeight, 0);
		assertEquals(1, adWrapper().getChildCount());
	}

	private static long interstitials(String tag) {
		// Counts log lines with exactly this text under one SDK's tag.
		return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.equals("interstitial shown")).count();
	}

	private static void gameShows(int times) {
		for (int i = 0; i < times; i++) {
			GameManager.showGameShowDialog();
		}
		// Running the looper lets the queued SHOW_GAME_SHOW messages reach AdManager.
		idle();
	}

	/**
	 * Counting from this game's start, ads come on the 4th, 9th and 14th shows, and the weights
	 * set before each batch pick the network: AppLovin at 4, Chartboost at 9, and at 14 both
	 * weights are 0, so self ads win and nothing is shown, because GameActivity passes no self ads
	 * callback.
	 */
	@Test
	public void fourthGameShowThenEveryFifthShowsAnAdByWeight() {
		startGame();
		AdManager.applovinWeight = 1f;
		AdManager.chartboostWeight = 0f;
		gameShows(3);
		assertEquals(0, interstitials("AppLovin"));
		gameShows(1);
		assertEquals(1, interstitials("AppLovin"));

		AdManager.applovinWeight = 0f;
		AdManager.chartboostWeight = 1f;
		gameShows(4);
		assertEquals(0, interstitials("Chartboost"));
		gameShows(1);
		assertEquals(1, interstitials("Chartboost"));

		// the rest is self ads, of which the game has none
		AdManager.chartboostWeight = 0f;
		gameShows(5);
		assertEquals(1, interstitials("AppLovin"));
		assertEquals(1, interstitials("Chartboost"));
	}

	/**
	 * Tapjoy weight 1 opens its wall without starting an activity; weight 0 opens SponsorPay's
	 * wall as an activity for result with request code 1999. Each opening shows the alert toast,
	 * hence two toasts.
	 */
	@Test
	public void offerWallOpensTapjoyOrSponsorPayByWeight() {
		startGame();
		AdManager.offerWallTapjoyWeight = 1f;
		GameManager.showOfferWall();
		idle();
		assertTrue(logs("Tapjoy").contains("offer wall shown"));
		assertEquals(game.getString(R.string.offer_wall_alert_message), ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(game).getNextStartedActivityForResult());

		AdManager.offerWallTapjoyWeight = 0f;
		GameManager.showOfferWall();
		idle();
		ShadowActivity.IntentForResult wall = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1999, wall.requestCode);
		assertEquals(SponsorPayPublisher.ACTION_OFFER_WALL, wall.intent.getAction());
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void offerWallPointsAreCollectedOnResumeAndSpentOnce() {
		startGame();
		// GameActivity.onResume collects the points earned on both networks, so a pause and resume
		// adds 5 + 3 = 8.
		TapjoyConnect.getTapjoyConnectInstance().earn(5);
		SponsorPayPublisher.earn(3);
		controller.pause().resume();
		assertEquals(8, GameManager.getRestoreOfferWall());

		GameManager.setTaskID(4, 9);
		// Spending returns the whole stored total and zeroes it, so the second call gets 0; with
		// slot 4 holding task id 9, the spend also counts once toward that task, saved as progress
		// 1.
		assertEquals(8, GameManager.spendRestoreOfferWall());
		assertEquals(0, GameManager.spendRestoreOfferWall());
		// the engine saves its tasks later in the session
		GameManager.saveAllTaskData();
		assertEquals(1, PrefsHelper.getInt(game, "task4Progress", 0));
	}

	@Test
	public void eventsAndInstallReferrersReachAnalytics() {
		startGame();
		GameManager.sendEvent("Level_Win", "Game", "Level", "", "boss", 10, 3);
		// sendEvent's arguments reach Kontagent as the event name plus a map of the other fields.
		assertTrue(logs("Kontagent").contains("event Level_Win {data=boss, l=3, st1=Game, st2=Level, v=10}"));

		// One install referrer broadcast reaches all three analytics tags.
		game.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=test"));
		idle();
		for (String tag : new String[] {"Kontagent", "Analytics", "SponsorPay"}) {
			assertTrue(tag, logs(tag).contains("install referrer utm_source=test"));
		}
	}
}
