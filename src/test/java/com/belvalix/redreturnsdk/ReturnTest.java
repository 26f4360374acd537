/*
 * Exercises Return's login statistics. init stores the first version, the login day and a random
 * UUID. onResume asks the server for its date (act=303), sends a daily report (act=304) whose
 * array i is read by position, and sends a day-before report (act=305) when the last login day is
 * earlier. Return keeps its state in static fields, so newProcess resets them to a fresh process's
 * values while the stored preferences stay, and a second init shows what is reloaded.
 */
package com.belvalix.redreturnsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ReturnTest {
	@Rule
	public final StandIn server = new StandIn();
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Whole days since the epoch in UTC, the unit that the stored login and send days use.
	 */
	private final long today = System.currentTimeMillis() / 1000 / 86400;

	/** Puts the SDK's in-memory state back to a fresh process's; the stored values stay. */
	private static void newProcess() {
		ReflectionHelpers.setStaticField(Return.class, "mRandomUUID", "");
		ReflectionHelpers.setStaticField(Return.class, "mReturnIntervalLoginDay", -1);
		ReflectionHelpers.setStaticField(Return.class, "mIsSendDeviceInfoFinished", -1);
		ReflectionHelpers.setStaticField(Return.class, "mSendDay", -1L);
		// Forty-nine int spares, all -1, as a fresh process holds them.
		int[] intSpares = new int[49];
		java.util.Arrays.fill(intSpares, -1);
		ReflectionHelpers.setStaticField(Return.class, "mIntSpareList", intSpares);
		Return.mStringSpareList = new String[] { "null", "null", "null", "null", "null", "null" };
		Return.mReturnArray = new int[10];
		Return.mServerLoginDate = Return.mClientLoginDay = Return.mLastLoginDay = 0;
		Return.enterGameSec = Return.exitGameSec = 0;
		Return.mFirstVersionCode = Return.mLevelType = 0;
		Return.mEverydayGroup = 1;
		Return.mChannel = "";
	}

	/**
	 * Polls every 50 ms for about 10 seconds, then asserts once more so a timeout fails on the
	 * condition's last value.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		assertTrue(condition.call());
	}

	/** The i array of the count-th request with act (counted from 1), after checking that no more were sent. */
	private JSONArray sent(String act, int count) throws Exception {
		List<String> found = server.await("act=" + act, count);
		assertEquals(count, found.size());
		return StandIn.data(found.get(count - 1)).getJSONArray("i");
	}

	private void waitForSentToday() throws Exception {
		// ReturnIntervalSendDay2 becomes today once the daily report is done, which tells the
		// tests that a report has finished.
		waitFor(() -> prefs.getLong("ReturnIntervalSendDay2", 0) == today);
	}

	@Before
	public void setUp() throws Exception {
		newProcess();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		Return.init(activity);
	}

	@Test
	public void initStoresVersionLoginDayAndUuidOnce() {
		String uuid = prefs.getString("RandomUUID", "");
		assertEquals(uuid, UUID.fromString(uuid).toString());
		assertEquals(1, prefs.getInt("ReturnFirstVersionCode", 0));
		assertEquals(today, prefs.getLong("ReturnClientLoginDay2", 0));
		// Changed stored values survive a new process: init reads them instead of writing fresh
		// ones.
		prefs.edit().putInt("ReturnFirstVersionCode", 7).putLong("ReturnClientLoginDay2", today - 5).commit();
		newProcess();
		Return.init(activity);
		assertEquals(uuid, Return.getRandomUUID());
		assertEquals(7, Return.getFirstVersionCode());
		assertEquals(today - 5, Return.getClientLoginDay());
	}

	@Test
	public void resumeFetchesServerDateAndSendsDailyReport() throws Exception {
		Return.onResume();
		server.await("act=303", 1);
		JSONArray i = sent("304", 1);
		// The daily report has 76 fields. Field 1 is the server date, which is within 2 seconds of
		// now and is stored as ReturnServerLoginDate2.
		assertEquals(76, i.length());
		assertEquals(Return.getRandomUUID(), i.getString(0));
		assertTrue(Math.abs(i.getLong(1) - System.currentTimeMillis() / 1000) <= 2);
		assertEquals(i.getLong(1), prefs.getLong("ReturnServerLoginDate2", 0));
		assertEquals(1, i.getInt(12));
		assertEquals(1, i.getInt(13));
		for (int k = 14; k <= 18; k++) {
			assertFalse(i.getString(k).isEmpty());
		}
		waitForSentToday();
		Return.onPause();
		Return.onResume();
		// Once today's report is done, a pause and a resume send nothing, so only the 303 and 304
		// requests exist.
		Thread.sleep(300);
		assertEquals(2, server.getRequests().size());
	}

	@Test
	public void changedValuesAndNetworkResend() throws Exception {
		prefs.edit().putLong("ReturnClientLoginDay2", today - 3).putLong("ReturnServerLoginDate2", 1000).commit();
		newProcess();
		Return.init(activity);
		Return.onResume();
		JSONArray i = sent("304", 1);
		// The stored server date 1000 is sent, and a login day 3 days back gives 3 + 1 = 4 in
		// field 2.
		assertEquals(1000, i.getLong(1));
		assertEquals(4, i.getInt(2));
		waitForSentToday();
		Return.onResume();
		// After today's report, a resume and a network change send nothing. The new channel gp
		// then leads to the second report, with gp in field 19 and field 14 empty.
		Return.onNetworkReceiver(activity);
		Return.setChannel("gp");
		Return.onResume();
		i = sent("304", 2);
		assertEquals("gp", i.getString(19));
		assertEquals("", i.getString(14));
		waitForSentToday();
		Return.setChannel("gp");
		Return.setIntSpareListForIndex(49, 1);
		Return.onResume();
		Return.setStringSpareListForIndex(2, "a+b c&d");
		Return.onNetworkReceiver(activity);
		// The string spare at index 2 goes out unchanged in field 22, with its plus, space and
		// ampersand kept as they are.
		assertEquals("a+b c&d", sent("304", 3).getString(22));
		// Without waiting for the send day here, a further network change gives a fourth report.
		Return.onNetworkReceiver(activity);
		sent("304", 4);
		Return.setIntSpareListForIndex(48, 9);
		Return.onResume();
		// Int spare index 48 appears in field 74.
		assertEquals(9, sent("304", 5).getInt(74));
		waitForSentToday();
	}

	@Test
	public void useTimeLoginsAndDayBeforeReport() throws Exception {
		Return.putServerLoginDate(1000000);
		Return.onResume();
		waitForSentToday();
		assertEquals(1, Return.getLoginNumForDay(today));
		long now = System.currentTimeMillis() / 1000;
		Return.setEnterGameSec(now - 50);
		Return.onPause();
		Return.onResume();
		Return.setEnterGameSec(now - 30);
		Return.onPause();
		// Use time adds up at each pause: 50 and 30 seconds since each enter give about 80, and
		// the quick resume between them adds no login.
		assertTrue(Math.abs(Return.getUseSecForDay(today) - 80) <= 2);
		assertEquals(1, Return.getLoginNumForDay(today));
		Return.setExitGameSec(now - 130);
		// An exit 130 seconds back makes this resume count as a second login for today.
		Return.onResume();
		assertEquals(2, Return.getLoginNumForDay(today));

		Return.setLastLoginDay(today - 1);
		Return.addUseSceForDay(today - 1, 70);
		Return.addLoginNumForDay(today - 1);
		Return.setGroup1_10(4);
		Return.onResume();
		// With yesterday as the last login day, the day-before report carries the UUID, the server
		// date minus one day, yesterday's 70 seconds, its one login and group 4. The last login
		// day then moves to today.
		JSONArray i = sent("305", 1);
		assertEquals(Return.getRandomUUID(), i.getString(0));
		assertEquals(1000000 - 86400, i.getLong(1));
		assertEquals(70, i.getInt(2));
		assertEquals(1, i.getInt(3));
		assertEquals(4, i.getInt(4));
		waitFor(() -> prefs.getLong("ReturnLastLoginDay", 0) == today);
	}
}
