/*
 * Bridges the native game and the Android side through static methods that share the activity
 * stored by setContext, which most calls need. Dialog requests go out as empty messages through
 * GameConfig.messageHandler, and purchases go to the activity. Calls into the native game go
 * through the native methods declared here. Sign-in streaks, gift data and four daily task slots
 * are kept in preferences through PrefsHelper. initDailyTask must run first to load the slots into
 * memory; the accessors work on that copy, and saveAllTaskData writes it back.
 */
package com.solbelor.royaldefense;

import android.annotation.SuppressLint;
import android.util.Log;

import com.solbelor.ads.AdManager;
import com.solbelor.bannerad.pushAd.PushAdPrefs;
import com.solbelor.bannerad.util.PrefsHelper;
import com.solbelor.bannerad.util.StringUtils;
import com.solbelor.util.ChannelConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GameManager {

	/**
	 * Set by setContext. Methods that check it do nothing while it is null, but the preference
	 * helpers and specialGift use it unchecked.
	 */
	private static GameActivity _ctx;

	public static int CHECK_OUT_INDEX = 0;

	/**
	 * Counts calls to showGameShowDialog modulo 5.
	 */
	private static int showGameShowTime = 0;

	public static int IAP_ID = 0;

	/**
	 * touchGift state: the touches so far and the time, in milliseconds, of the first touch in the
	 * current window.
	 */
	public static int touchGiftCount = 0;
	public static long touchGiftStartTime = 0;

	/**
	 * Sign-in streak in days, loaded and saved under the continousnumber preference by
	 * initDailyTask.
	 */
	private static int continousNumber = 0;

	private static boolean isClaimSign = false;

	private static boolean isFirstOpenToday = false;

	/**
	 * Four task slots, numbered 1 to 4 by the index accessors. Each slot has an ID, a progress
	 * count and a claim state, mirrored in preferences by initDailyTask and saveAllTaskData.
	 */
	private static int task1ID = 0;
	private static int task2ID = 0;
	private static int task3ID = 0;
	private static int task4ID = 0;

	private static int task1Progress = 0;
	private static int task2Progress = 0;
	private static int task3Progress = 0;
	private static int task4Progress = 0;

	private static int task1Claim = 0;
	private static int task2Claim = 0;
	private static int task3Claim = 0;
	private static int task4Claim = 0;

	public static void setContext(GameActivity context) {
		_ctx = context;
	}

	public static GameActivity getContext() {
		return _ctx;
	}

	public static void toMore() {

	}

	public static void showAd() {
	}

	public static void hideAd() {

	}

	public static void quit() {
		// Exits the process only when no activity is set; otherwise this call does nothing.
		if (_ctx == null) {
			System.exit(0);
		}
	}

	// Online config "yyyy-MM-dd;a;b" flattened to "yyyyMMddab"
	public static String getCutOffString() {
		// Example: the fallback 0000-00-00;0;0 gives 0000000000. Input with fewer than three
		// parts, or a date without two dashes, throws inside the try and leaves this default;
		// parts after the third are ignored.
		String s = "0000000000";
		try {
			String onlineStr = AdManager.extraConfig;
			if (StringUtils.isEmpty(onlineStr)) {
				onlineStr = "0000-00-00;0;0";
			}
			String[] splits = onlineStr.split(";");
			String[] dateSplits = splits[0].split("-");
			splits[0] = dateSplits[0] + dateSplits[1] + dateSplits[2];
			s = splits[0] + splits[1] + splits[2];
		} catch (Exception e) {

		}

		return s;
	}

	public static String getPackageName() {
		String s = "";
		if (_ctx != null) {
			s = _ctx.getPackageName();
		}
		return s;
	}

	public static void showGameShowDialog() {
		// The counter runs 1, 2, 3, 4, 0, and so on, so the message is sent on the 4th call and
		// then on every 5th (the 9th, the 14th).
		showGameShowTime++;
		showGameShowTime %= 5;

		if (showGameShowTime == 4) {
			if (_ctx != null) {
				// Checks the activity but not the handler, so messageHandler must already be set.
				GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_GAME_SHOW);
			}

		}
	}

	public static void showUserEnableDialog() {
		if (_ctx != null) {
			GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_ENABLE_DIALOG);
		}
	}

	public static void showOfferWall() {
		if (_ctx != null) {
			GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_OFFERWALL);
		}
	}

	public static void showOfferWallGems() {

	}

	public static void lai(String keyword) {
		int itemID = -1;
		// Matches by substring and takes the first hit: unlock_episode_2 matches index 0 before
		// the content key at index 6. With no match, no purchase starts.
		for (int i = 0; i < GameConfig.giftKeys.length; i++) {
			if (GameConfig.giftKeys[i].contains(keyword)) {
				itemID = i;
				break;
			}
		}
		if (itemID >= 0) {

			if (_ctx != null) {

				_ctx.startPurchase(itemID);
			}
		}
	}

	public static void actionComplete() {

	}

	public static boolean isAmazonVersion() {
		return ChannelConfig.isTapjoyEnabled();
	}

	public static void showGift() {
		if (_ctx != null) {
			GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_GIFT);
		}
	}

	public static void showRate() {
		if (_ctx != null) {
			GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_RATE);
		}
	}

	public static void showRateDirectly() {
		if (_ctx != null) {
			GameConfig.messageHandler.sendEmptyMessage(Constants.SHOW_RATE_DIRECTLY);
		}
	}

	public static void setNoti(int onoff) {
		// Any positive value turns notifications on; zero or less turns them off.
		PushAdPrefs.setEnabled(_ctx, onoff > 0);
	}

	public static int isNotiOn() {
		boolean result = PushAdPrefs.isEnabled(_ctx);
		if (result) {
			return 1;
		} else {
			return 0;
		}
	}

	public static void jniQuit() {

		if (_ctx != null) {
			_ctx.finish();
		}
	}

	public static native void init();

	public static native void rewardGift(int giftID, int gemCount);

	public static native void checkoutFailed();

	public static native void qu(String string);

	public static native void addVirtialCash(int money);

	public static native void savePre();

	public static native void dealGiftUnlock(String itemid);

	public static native void dealGiftAddGems(int gemcount);

	public static int getRestoreOfferWall() {
		return PrefsHelper.getInt(_ctx, "restoreofferwall", 0);
	}

	public static void setRestoreOfferWall(int points) {
		PrefsHelper.putInt(_ctx, "restoreofferwall", points);
	}
	public static int spendRestoreOfferWall() {
		// Reads and zeroes the stored points together, so they are spent only once. A nonzero
		// amount also counts one step of task 4, both in preferences and in memory.
		int points = PrefsHelper.getInt(_ctx, "restoreofferwall", 0);
		PrefsHelper.putInt(_ctx, "restoreofferwall", 0);
		if (points > 0) {
			PrefsHelper.putInt(_ctx, "task4Progress", PrefsHelper.getInt(_ctx, "task4Progress", 0) + 1);
			task4Progress++;
		}
		return points;
	}
	
	// Nine touches within three seconds open the gift dialog
	public static void touchGift() {
		// The first touch opens a three-second window.
		if (touchGiftCount == 0) {
			touchGiftStartTime = System.currentTimeMillis();
			touchGiftCount++;
		} else if (System.currentTimeMillis() - touchGiftStartTime > 3000) {
			touchGiftCount = 0;
			touchGiftStartTime = 0;
		} else {
			touchGiftCount++;
		}

		// Example: nine touches 0.3 s apart end at 2.4 s, still within the window, and open the
		// gift dialog.
		if (touchGiftCount == 9) {

			touchGiftCount = 0;
			touchGiftStartTime = 0;
			showGift();
		}
	}

	public static boolean isClaimSign() {
		// Refreshes the cached flag from preferences on each call.
		isClaimSign = PrefsHelper.getBoolean(_ctx, "isclaimsigh", false);
		return isClaimSign;
	}

	public static void setClaimSign(boolean isClaimSignparas) {
		if (isClaimSignparas) {
			// Claiming logs an event tagged with the current streak day, so day 3 sends
			// Day_Claim_3.
			sendEvent("Day_Claim_" + continousNumber, "Game", "EverydaySignIn", "Day_Claim", "",
					continousNumber, 0);
		}

		PrefsHelper.putBoolean(_ctx, "isclaimsigh", isClaimSignparas);
		isClaimSign = isClaimSignparas;
	}

	public static boolean isFirstPurchased() {
		return PrefsHelper.getBoolean(_ctx, "isfirstpurchased", false);
	}

	public static void setFirstPurchased(boolean isFirst) {
		PrefsHelper.putBoolean(_ctx, "isfirstpurchased", isFirst);
	}

	/**
	 * Indices 1 to 4 select a slot; any other index returns 0. The progress and claim getters use
	 * the same mapping.
	 */
	public static int getTaskID(int index) {
		int taskId = 0;
		switch (index) {
		case 1:
			taskId = task1ID;
			break;
		case 2:
			taskId = task2ID;
			break;
		case 3:
			taskId = task3ID;
			break;
		case 4:
			taskId = task4ID;
			break;

		default:
			break;
		}
		return taskId;
	}

	/**
	 * An index outside 1 to 4 is ignored, here and in the other setters.
	 */
	public static void setTaskID(int index, int taskId) {
		switch (index) {
		case 1:
			task1ID = taskId;
			break;
		case 2:
			task2ID = taskId;
			break;
		case 3:
			task3ID = taskId;
			break;
		case 4:
			task4ID = taskId;
			break;
		default:
			break;
		}
	}

	public static int getTaskProgress(int index) {
		int taskProg = 0;
		switch (index) {
		case 1:
			taskProg = task1Progress;
			break;
		case 2:
			taskProg = task2Progress;
			break;
		case 3:
			taskProg = task3Progress;
			break;
		case 4:
			taskProg = task4Progress;
			break;
		default:
			break;
		}
		return taskProg;
	}

	public static void setTaskProgress(int index, int taskProg) {
		switch (index) {
		case 1:
			task1Progress = taskProg;
			break;
		case 2:
			task2Progress = taskProg;
			break;
		case 3:
			task3Progress = taskProg;
			break;
		case 4:
			task4Progress = taskProg;
			break;
		default:
			break;
		}
	}

	public static int getTaskClaim(int index) {
		int claimStatus = 0;
		switch (index) {
		case 1:
			claimStatus = task1Claim;
			break;
		case 2:
			claimStatus = task2Claim;
			break;
		case 3:
			claimStatus = task3Claim;
			break;
		case 4:
			claimStatus = task4Claim;
			break;

		default:
			break;
		}

		return claimStatus;
	}

	public static void setTaskClaim(int index, int taskClaim) {
		switch (index) {
		case 1:
			task1Claim = taskClaim;
			break;
		case 2:
			task2Claim = taskClaim;
			break;
		case 3:
			task3Claim = taskClaim;
			break;
		case 4:
			task4Claim = taskClaim;
			break;
		default:
			break;
		}
	}

	public static void setTaskData(int index, int taskID, int taskProgress,
			int taskClaim) {
		setTaskID(index, taskID);
		setTaskProgress(index, taskProgress);
		setTaskClaim(index, taskClaim);
	}

	public static void saveAllTaskData() {
		// When no slot has an ID, nothing is written and the stored task data stays as it was.
		if (task1ID == 0 && task2ID == 0 && task3ID == 0 && task4ID == 0) {
			Log.e("pppppp", "pppppp taskXXX");
			return;
		}
		PrefsHelper.putInt(_ctx, "task1id", task1ID);
		PrefsHelper.putInt(_ctx, "task2id", task2ID);
		PrefsHelper.putInt(_ctx, "task3id", task3ID);
		PrefsHelper.putInt(_ctx, "task4id", task4ID);

		PrefsHelper.putInt(_ctx, "task1Progress", task1Progress);
		PrefsHelper.putInt(_ctx, "task2Progress", task2Progress);
		PrefsHelper.putInt(_ctx, "task3Progress", task3Progress);
		PrefsHelper.putInt(_ctx, "task4Progress", task4Progress);

		PrefsHelper.putInt(_ctx, "task1Claim", task1Claim);
		PrefsHelper.putInt(_ctx, "task2Claim", task2Claim);
		PrefsHelper.putInt(_ctx, "task3Claim", task3Claim);
		PrefsHelper.putInt(_ctx, "task4Claim", task4Claim);
	}

	public static void initDailyTask() {
		int today = getToday();

		int lastDate = getLastOpenDate();

		// Dates are yyyyMMdd integers, so a plain comparison orders them. On the very first run
		// lastopendate is 0 and this is true.
		isFirstOpenToday = lastDate < today ? true : false;

		continousNumber = PrefsHelper.getInt(_ctx, "continousnumber", 0);

		// opening on the next day or the same day keeps the sign-in streak
		if (totalDays(getToday()) - totalDays(getLastOpenDate()) == 1
				|| getToday() - getLastOpenDate() == 0) {
			// Only the first open of a day advances the streak and clears the claim flag; later
			// opens on the same day keep both.
			if (isFirstOpenToday) {
				continousNumber++;
				setClaimSign(false);
				sendEvent("Day_" + continousNumber, "Game", "EverydaySignIn",
						"Days", "", continousNumber, 0);
			}
		} else {
			// Reached after a gap of more than one day, or on the first run, where totalDays(0) is
			// 0. The streak restarts at 1.
			continousNumber = 1;
			setClaimSign(false);
			resetDiscount();
		}

		// If today is earlier than the latest day recorded, the streak also restarts, overriding
		// the branch above.
		if (!isSupportDailyTask()) {
			continousNumber = 1;
			setClaimSign(false);
			resetDiscount();
		}

		// maxopenday only moves forward, so it holds the latest day ever seen.
		if (PrefsHelper.getInt(_ctx, "maxopenday", 0) < getToday()) {
			PrefsHelper.putInt(_ctx, "maxopenday", getToday());
		}
		PrefsHelper.putInt(_ctx, "continousnumber", continousNumber);

		// Clearing the stored data first means the loads below give a new day all-zero slots.
		if (isFirstOpenToday) {
			// every new day resets task data to 0
			PrefsHelper.putInt(_ctx, "task1id", 0);
			PrefsHelper.putInt(_ctx, "task2id", 0);
			PrefsHelper.putInt(_ctx, "task3id", 0);
			PrefsHelper.putInt(_ctx, "task4id", 0);

			PrefsHelper.putInt(_ctx, "task1Progress", 0);
			PrefsHelper.putInt(_ctx, "task2Progress", 0);
			PrefsHelper.putInt(_ctx, "task3Progress", 0);
			PrefsHelper.putInt(_ctx, "task4Progress", 0);

			PrefsHelper.putInt(_ctx, "task1Claim", 0);
			PrefsHelper.putInt(_ctx, "task2Claim", 0);
			PrefsHelper.putInt(_ctx, "task3Claim", 0);
			PrefsHelper.putInt(_ctx, "task4Claim", 0);

		}

		task1ID = PrefsHelper.getInt(_ctx, "task1id", 0);
		task2ID = PrefsHelper.getInt(_ctx, "task2id", 0);
		task3ID = PrefsHelper.getInt(_ctx, "task3id", 0);
		task4ID = PrefsHelper.getInt(_ctx, "task4id", 0);

		task1Progress = PrefsHelper.getInt(_ctx, "task1Progress", 0);
		task2Progress = PrefsHelper.getInt(_ctx, "task2Progress", 0);
		task3Progress = PrefsHelper.getInt(_ctx, "task3Progress", 0);
		task4Progress = PrefsHelper.getInt(_ctx, "task4Progress", 0);

		task1Claim = PrefsHelper.getInt(_ctx, "task1Claim", 0);
		task2Claim = PrefsHelper.getInt(_ctx, "task2Claim", 0);
		task3Claim = PrefsHelper.getInt(_ctx, "task3Claim", 0);
		task4Claim = PrefsHelper.getInt(_ctx, "task4Claim", 0);

		// Written last so that the checks above still see the previous open day.
		PrefsHelper.putInt(_ctx, "lastopendate", today);

	}

	@SuppressLint("SimpleDateFormat")
	public static int getToday() {
		Date date = new Date();
		// Produces eight digits (year, month, day); if the parse fails, 0 is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		int today = 0;
		try {
			today = Integer.valueOf(format.format(date));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return today;
	}

	public static int getLastOpenDate() {
		return PrefsHelper.getInt(_ctx, "lastopendate", 0);
	}

	public static int getContinousNumber() {
		return PrefsHelper.getInt(_ctx, "continousnumber", 0);
	}

	public static int getMaxOpenDate() {
		return PrefsHelper.getInt(_ctx, "maxopenday", 0);
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isFirstOpenToday() {
		return isFirstOpenToday;
	}

	@SuppressLint("SimpleDateFormat")
	public static boolean isSupportDailyTask() {
		int today = getToday();
		int maxOpenDate = getMaxOpenDate();

		// False only when the latest day recorded is after today, as when the device date has gone
		// backwards.
		return maxOpenDate <= today ? true : false;
	}

	public static int everydaySign() {
		return continousNumber;

	}
	
	// Day count since 2001-01-01 for a yyyyMMdd date
	public static int totalDays(int date) {
		int result = 0;
		// Splits yyyyMMdd by arithmetic; a year before 2001 adds no whole years.
		int year = date / 10000;
		int month = date / 100 % 100;
		int day = date % 100;
		for (int i = 2001; i < date / 10000; i++) {
			if ((i % 4 == 0 && i % 100 != 0) || (i % 400 == 0)) {
				result += 366;
			} else {
				result += 365;
			}
		}

		// Adds the days of each full month before this one: month 3 in a non-leap year adds 31 +
		// 28 = 59 before the day of the month. Consecutive days therefore differ by 1 even across
		// month and year ends, which initDailyTask relies on.
		for (int y = 1; y < month; y++) {
			switch (y) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				result += 31;
				break;
			case 2:
				if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)) {
					result += 29;
				} else {
					result += 28;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				result += 30;
				break;
			}

		}

		result = result + day;
		return result;
	}

	public static int getDiscount() {
		return PrefsHelper.getInt(_ctx, "gamediscount", 0);
	}

	public static void resetDiscount() {
		PrefsHelper.putInt(_ctx, "gamediscount", 0);
	}

	public static void setDisCount(int gemCount) {
		PrefsHelper.putInt(_ctx, "gamediscount", gemCount);
	}

	public static void setGiftCard(int itemid, int gemcount) {
		// Items 0 to 10 and 17 to 19 unlock content named by their giftKeys entry without the
		// prefix (17 gives energy_refill), then add gems. Any other non-negative item, even one
		// past the array end, only adds gems, and negative items do nothing.
		if (itemid >= 0) {
			if ((itemid >= 0 && itemid <= 10) || (itemid >= 17 && itemid <= 19)) {
				String unlockItem = GameConfig.giftKeys[itemid].replace(
						"ft_royaldefense_", "");
				dealGiftUnlock(unlockItem);
				dealGiftAddGems(gemcount);
			} else {
				dealGiftAddGems(gemcount);
			}
		}
	}

	public static int getGiftType() {

		// Read once: the stored type is reset to -1, so the same gift type is not returned twice.
		int giftType = PrefsHelper.getInt(_ctx, "gifttype", -1);
		PrefsHelper.putInt(_ctx, "gifttype", -1);
		return giftType;
	}

	public static int getGiftCount() {

		// Also read once; the count is reset to 0.
		int giftCount = PrefsHelper.getInt(_ctx, "giftcount", 0);
		PrefsHelper.putInt(_ctx, "giftcount", 0);
		return giftCount;
	}

	public static void sendEvent(String eventID, String lable, String param1, String param2, String param3, int gems, int level) {
		// The shared map is cleared on each call. st1, v and l are always set, empty parameters
		// are left out, and null parameters throw.
		GameConfig.eventParams.clear();
		GameConfig.eventParams.put("st1", lable);
		if (!param1.isEmpty()) {
			GameConfig.eventParams.put("st2", param1);
		}
		if (!param2.isEmpty()) {
			GameConfig.eventParams.put("st3", param2);
		}
		GameConfig.eventParams.put("v", "" + gems);
		GameConfig.eventParams.put("l", "" + level);
		if (!param3.isEmpty()) {
			GameConfig.eventParams.put("data", param3);
		}
		com.kontagent.a_2.a(eventID, GameConfig.eventParams);
	}

	public static boolean isFirstOpen() {
		// True only until the first call, which stores false.
		boolean result = PrefsHelper.getBoolean(_ctx, "isFirstOpen", true);
		PrefsHelper.putBoolean(_ctx, "isFirstOpen", false);
		return result;
	}

	public static void specialGift() {
		// Uses the activity without a null check.
		_ctx.closeActivity();

	}
}
