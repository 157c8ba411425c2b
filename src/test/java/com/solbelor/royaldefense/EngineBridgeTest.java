/*
 * Tests GameManager's Java side as the engine uses it: daily sign-in streaks and discounts, daily
 * tasks and the day count behind them, the gift touch sequence, the rate and notification dialogs,
 * gift cards, and the one-time first open. A day change is simulated by rewriting the stored last
 * open date and rerunning initDailyTask.
 */
package com.solbelor.royaldefense;

import static com.solbelor.royaldefense.GameManager.totalDays;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;

import com.solbelor.bannerad.util.PrefsHelper;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class EngineBridgeTest extends GameTestBase {

	private void openDaysAfterLastOpen(int days) {
		LocalDate lastOpen = LocalDate.now().minusDays(days);
		// Stored as an eight-digit year-month-day number, the form BASIC_ISO_DATE yields; days=1
		// makes today the day after the last open.
		PrefsHelper.putInt(game, "lastopendate", Integer.parseInt(lastOpen.format(DateTimeFormatter.BASIC_ISO_DATE)));
		GameManager.initDailyTask();
	}

	/**
	 * State carries through all three reloads: the same day keeps the streak, claim and discount;
	 * the next day adds one to the streak and clears the claim but keeps the discount; a two-day
	 * gap restarts the streak at 1 and zeroes the discount.
	 */
	@Test
	public void dailySignInKeepsRestartsOrLeavesTheStreak() {
		startGame();
		PrefsHelper.putInt(game, "continousnumber", 3);
		GameManager.setClaimSign(true);
		GameManager.setDisCount(40);

		openDaysAfterLastOpen(0);
		assertEquals(3, GameManager.everydaySign());
		assertTrue(GameManager.isClaimSign());
		assertFalse(GameManager.isFirstOpenToday());

		openDaysAfterLastOpen(1);
		assertEquals(4, GameManager.everydaySign());
		assertFalse(GameManager.isClaimSign());
		assertEquals(40, GameManager.getDiscount());

		openDaysAfterLastOpen(2);
		assertEquals(1, GameManager.getContinousNumber());
		assertEquals(0, GameManager.getDiscount());
	}

	@Test
	public void tasksKeepWhatTheEngineSetAndANewDayZeroesThem() {
		startGame();
		// Arguments are slot, id, progress and claim, as the reads of slot 2 below show.
		GameManager.setTaskData(1, 0, 5, 1);
		GameManager.saveAllTaskData();
		assertEquals(0, PrefsHelper.getInt(game, "task1Progress", 0));

		GameManager.setTaskData(2, 7, 3, 1);
		GameManager.saveAllTaskData();
		// A same-day reload keeps what the engine set; the next-day reload below clears id,
		// progress and claim in all four slots.
		openDaysAfterLastOpen(0);
		assertEquals(5, GameManager.getTaskProgress(1));
		assertEquals(7, GameManager.getTaskID(2));
		assertEquals(3, GameManager.getTaskProgress(2));
		assertEquals(1, GameManager.getTaskClaim(2));

		openDaysAfterLastOpen(1);
		for (int i = 1; i <= 4; i++) {
			// Expects the three values of each slot to add up to 0.
			assertEquals(0, GameManager.getTaskID(i) + GameManager.getTaskProgress(i) + GameManager.getTaskClaim(i));
		}
	}

	/**
	 * totalDays turns a year-month-day number into a day count with the first day of 2001 as day
	 * 1, so differences count days: a whole leap year gives 366, a leap February has a 29th, and
	 * 2100, a century year not divisible by 400, has none.
	 */
	@Test
	public void totalDaysCountsLeapYears() {
		assertEquals(1, totalDays(20010101));
		assertEquals(1, totalDays(20250101) - totalDays(20241231));
		assertEquals(366, totalDays(20250101) - totalDays(20240101));
		assertEquals(2, totalDays(20240301) - totalDays(20240228));
		assertEquals(1, totalDays(21000301) - totalDays(21000228));
	}

	private static void touchGift(int times) {
		for (int i = 0; i < times; i++) {
			GameManager.touchGift();
		}
		idle();
	}

	@Test
	public void nineQuickTouchesOpenTheGiftDialog() {
		startGame();
		// The count is static, so it is zeroed in case earlier calls left touches in it.
		GameManager.touchGiftCount = 0;
		touchGift(8);
		// Moves the first touch more than 3000 ms into the past, so the ninth touch comes too late
		// and no dialog opens; nine touches in a row then open the gift list, one row per gift
		// key.
		GameManager.touchGiftStartTime -= 3001;
		touchGift(1);
		assertNull(dialog());

		touchGift(9);
		assertEquals(GameConfig.giftKeys.length, dialog().getListView().getAdapter().getCount());
	}

	/**
	 * The rate dialog opens nothing by itself; only its positive button opens the store page,
	 * while showRateDirectly opens it at once.
	 */
	@Test
	public void rateOpensTheStorePage() {
		startGame();
		Uri page = Uri.parse("market://details?id=com.solbelor.royaldefense");
		GameManager.showRate();
		idle();
		assertNull(shadowOf(game).getNextStartedActivity());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(page, shadowOf(game).getNextStartedActivity().getData());

		GameManager.showRateDirectly();
		idle();
		assertEquals(page, shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void notificationChoiceIsKept() {
		startGame();
		// Starting from off (0) makes the positive button's switch to 1 visible.
		GameManager.setNoti(0);
		assertEquals(0, GameManager.isNotiOn());
		GameManager.showUserEnableDialog();
		idle();
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(1, GameManager.isNotiOn());
	}

	@Test
	public void giftCardUnlocksItemsAndAddsGems() {
		startGame();
		ShadowGameManager.calls.clear();
		// Gift ids 10 and 17 unlock an item before adding gems; ids 11 and 20 only add gems, and
		// the engine calls follow the order of the calls.
		GameManager.setGiftCard(10, 50);
		GameManager.setGiftCard(11, 30);
		GameManager.setGiftCard(17, 20);
		GameManager.setGiftCard(20, 5);
		assertEquals(List.of("dealGiftUnlock unlock_episode_6_content", "dealGiftAddGems 50", "dealGiftAddGems 30",
				"dealGiftUnlock energy_refill", "dealGiftAddGems 20", "dealGiftAddGems 5"), ShadowGameManager.calls);

		PrefsHelper.putInt(game, "gifttype", 3);
		PrefsHelper.putInt(game, "giftcount", 100);
		// Gift type and count are read once: a second read gives -1 and 0.
		assertEquals(3, GameManager.getGiftType());
		assertEquals(-1, GameManager.getGiftType());
		assertEquals(100, GameManager.getGiftCount());
		assertEquals(0, GameManager.getGiftCount());
	}

	@Test
	public void firstOpenIsOnceAndTheEngineClosesTheGame() {
		startGame();
		// isFirstOpen is true only on its first call.
		assertTrue(GameManager.isFirstOpen());
		assertFalse(GameManager.isFirstOpen());
		// Both specialGift and jniQuit end the activity.
		GameManager.specialGift();
		assertTrue(game.isFinishing());

		startGame();
		GameManager.jniQuit();
		assertTrue(game.isFinishing());
	}
}
