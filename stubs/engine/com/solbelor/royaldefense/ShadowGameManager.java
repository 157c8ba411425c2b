/*
 * Stand-in for the game engine (the native library "game", not rebuilt here): a Robolectric
 * shadow of GameManager's native methods. It records each call, name and arguments, in order,
 * and logs it under the tag "Engine".
 */
package com.solbelor.royaldefense;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(GameManager.class)
public class ShadowGameManager {
	public static final List<String> calls = new ArrayList<String>();

	private static void record(String call) {
		calls.add(call);
		Log.i("Engine", call);
	}

	@Implementation
	protected static void init() {
		record("init");
	}

	@Implementation
	protected static void rewardGift(int giftID, int gemCount) {
		record("rewardGift " + giftID + " " + gemCount);
	}

	@Implementation
	protected static void checkoutFailed() {
		record("checkoutFailed");
	}

	@Implementation
	protected static void qu(String string) {
		record("qu " + string);
	}

	@Implementation
	protected static void addVirtialCash(int money) {
		record("addVirtialCash " + money);
	}

	@Implementation
	protected static void savePre() {
		record("savePre");
	}

	@Implementation
	protected static void dealGiftUnlock(String itemid) {
		record("dealGiftUnlock " + itemid);
	}

	@Implementation
	protected static void dealGiftAddGems(int gemcount) {
		record("dealGiftAddGems " + gemcount);
	}
}
