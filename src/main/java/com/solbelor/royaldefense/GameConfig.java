/*
 * Holds global settings shared by the game's static helpers, plus two parallel product tables.
 * giftKeys and prices match by index. GameManager uses positions in giftKeys when starting a
 * purchase or granting a gift, while BillingHelper looks up prices by a product's index in its own
 * list.
 */
package com.solbelor.royaldefense;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public class GameConfig {

	public static int counter = 0;

	public static boolean sdkReady = false;

	public static boolean billingReady = false;

	public static String channelId = "";

	public static String channelName = "";

	public static boolean isDebug = false;

	public static boolean soundOn = true;

	/**
	 * Must be set before GameManager's show methods run, since they check only the activity before
	 * sending through it.
	 */
	public static Handler messageHandler = null;

	/**
	 * Shared and reused: GameManager.sendEvent clears and refills it on every call, so its
	 * contents last only until the next event.
	 */
	public static Map<String, String> eventParams = new HashMap<String, String>();

	/**
	 * Order matters: setGiftCard treats indices 0 to 10 and 17 to 19 as unlocks, and lai passes
	 * the matched index on as the item number.
	 */
	public static final String[] giftKeys = {
			"ft_royaldefense_unlock_episode_2",
			"ft_royaldefense_unlock_episode_3",
			"ft_royaldefense_unlock_episode_4",
			"ft_royaldefense_unlock_episode_5",
			"ft_royaldefense_unlock_episode_6",
			"ft_royaldefense_unlock_episode_1_content",
			"ft_royaldefense_unlock_episode_2_content",
			"ft_royaldefense_unlock_episode_3_content",
			"ft_royaldefense_unlock_episode_4_content",
			"ft_royaldefense_unlock_episode_5_content",
			"ft_royaldefense_unlock_episode_6_content",
			"ft_royaldefense_buy_60_cr",
			"ft_royaldefense_buy_120_cr",
			"ft_royaldefense_buy_240_cr",
			"ft_royaldefense_buy_500_cr",
			"ft_royaldefense_buy_1500_cr",
			"ft_royaldefense_buy_health",
			"ft_royaldefense_energy_refill",
			"ft_royaldefense_energy_speed",
			"ft_royaldefense_extra_energy",
			"ft_royaldefense_unlock_next_level"
	};
	/**
	 * Same length and order as giftKeys; for example, index 15, the 1500 credit pack, costs 49.99.
	 */
	public static final float[] prices = {
			2.99f,
			3.99f,
			4.99f,
			7.99f,
			9.99f,
			0.99f,
			0.99f,
			0.99f,
			0.99f,
			0.99f,
			0.99f,
			2.99f,
			5.99f,
			9.99f,
			19.99f,
			49.99f,
			0.99f,
			0.99f,
			9.99f,
			2.99f,
			0.99f
	};
}
