/*
 * Tests the Statistics reports. levelInfoEvent posts act=203 with arrays f and g and the optional
 * h and r, onEvent posts act=103, and luaErrorEvent posts act=200, all seen through the StandIn
 * server. Statistics keeps counters in static fields backed by stored preferences, so newProcess
 * resets the fields and a new init shows what is reloaded. send counts the act=203 reports, so
 * each call reads only the newest one.
 */
package com.belvalix.redstatisticssdk.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvalix.redstatisticssdk.other.HttpRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
	@Rule
	public final StandIn server = new StandIn();
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Number of act=203 reports sent through send in this test.
	 */
	private int sent;

	/** Puts the SDK's in-memory state back to a fresh process's; the stored values stay. */
	private static void newProcess() {
		for (String name : new String[] { "mLevelStartTimeSec", "mFirstRunTimeSec" }) {
			ReflectionHelpers.setStaticField(Statistics.class, name, -1L);
		}
		for (String name : new String[] { "mIsSendDeviceInfoFinished", "mAdShowNum", "mBannerAdClickNum",
				"mInterstitialAdValidClickNum", "mInterstitialAdClickNum", "mCurMaxLevel", "mCurLevel" }) {
			ReflectionHelpers.setStaticField(Statistics.class, name, -1);
		}
		ReflectionHelpers.setStaticField(Statistics.class, "levelStartTimeSec", 0L);
		Statistics.mFirstVersionCode = 0;
		Statistics.mAdValidClickNum = new int[] { -1, -1, -1, -1 };
		Statistics.mAdClickNumTypeArray = new int[] { -1, -1, -1, -1 };
		Statistics.mLevelGameSpareList = new int[10];
		Statistics.mPlayerGameSpareList = new int[7];
	}

	@Before
	public void setUp() throws Exception {
		newProcess();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		Statistics.init(activity);
	}

	@After
	public void tearDown() throws Exception {
		// The test-URL switch is static, so it is turned off after each test to stop
		// setTestUrlMode from redirecting later tests.
		HttpRequest.setIsTestUrl(false);
	}

	private JSONObject send(int level, int state, String screen) throws Exception {
		Statistics.levelInfoEvent("player1", 1, level, state, 10, 200, 3, 2, 1, screen);
		sent++;
		// await returns every act=203 request so far, so the size check also proves that no extra
		// report went out.
		List<String> found = server.await("act=203", sent);
		assertEquals(sent, found.size());
		return StandIn.data(found.get(sent - 1));
	}

	@Test
	public void initStoresFirstLaunchTimeAndVersionOnce() {
		// The first run time is stored within a second of now and the first version as 1. The
		// second init keeps the stored 1000 and 7.
		assertTrue(Math.abs(prefs.getLong("firstRunTimeSec", 0) - System.currentTimeMillis() / 1000) <= 1);
		assertEquals(1, prefs.getInt("StatisticsFirstVersionCode", 0));
		prefs.edit().putLong("firstRunTimeSec", 1000).putInt("StatisticsFirstVersionCode", 7).commit();
		newProcess();
		Statistics.initTestMode(activity);
		assertEquals(1000, prefs.getLong("firstRunTimeSec", 0));
		assertEquals(7, Statistics.getFirstVersionCode());
	}

	@Test
	public void levelStartAndFinishAreReported() throws Exception {
		JSONObject start = send(3, Statistics.newLevelState_start, "tap");
		assertEquals("com.belvalix.redadmobsdk", start.getString("p"));
		JSONArray f = start.getJSONArray("f");
		JSONArray g = start.getJSONArray("g");
		// A start report carries 30 f fields, 24 g fields and 5 h fields. f0 is the level and g0
		// the player, and no screen record r is added.
		assertEquals(30, f.length());
		assertEquals(24, g.length());
		assertEquals(5, start.getJSONArray("h").length());
		assertEquals(3, f.getInt(0));
		assertEquals(1, f.getInt(4));
		assertEquals("player1", g.getString(0));
		assertFalse(start.has("r"));
		// The wait gives the finish a run time of at least one second in f5.
		Thread.sleep(1100);
		JSONObject finish = send(3, Statistics.newLevelState_finish, "tap");
		f = finish.getJSONArray("f");
		assertEquals(Statistics.newLevelState_finish, f.getInt(3));
		assertTrue(f.toString(), f.getLong(5) >= 1 && f.getLong(5) <= 3);
		assertFalse(finish.has("h"));
	}

	@Test
	public void levelRulesFlagsAndAdClicks() throws Exception {
		// A quit with no started level sends no report; otherwise send's count check below would
		// fail.
		Statistics.levelInfoEvent("player1", 1, 4, Statistics.newLevelState_quit, 0, 0, 0, 0, 0, "");
		send(4, Statistics.newLevelState_start, "");
		JSONObject fail = send(4, Statistics.newLevelState_fail, "x");
		// The first fail of level 4 sets f4 to 1 and adds the screen record r. The second fail
		// sets f4 to 0 and has no r.
		assertEquals(1, fail.getJSONArray("f").getInt(4));
		assertTrue(fail.has("r"));
		send(4, Statistics.newLevelState_start, "");
		fail = send(4, Statistics.newLevelState_fail, "x");
		assertEquals(0, fail.getJSONArray("f").getInt(4));
		assertFalse(fail.has("r"));
		send(4, Statistics.newLevelState_start, "");
		send(4, Statistics.newLevelState_quit, "");
		// These two clicks, and the later one, belong to level 4 and are reported with the next
		// level's report.
		Statistics.addLevelAdClick(4);
		Statistics.addLevelAdClick(4);

		JSONArray f = send(5, Statistics.newLevelState_start, "").getJSONArray("f");
		assertEquals(1, f.getInt(12));
		assertEquals(1, f.getInt(16));
		// Starting level 5 sends the two clicks in f13 and clears them, so getLevelAdClick(4) is
		// 0. The click after that shows up as 1 when level 5 finishes.
		assertEquals(2, f.getInt(13));
		assertEquals(1, f.getInt(14));
		assertEquals(0, Statistics.getLevelAdClick(4));
		Statistics.addLevelAdClick(4);
		f = send(5, Statistics.newLevelState_finish, "").getJSONArray("f");
		assertEquals(1, f.getInt(13));
		assertEquals(0, f.getInt(14));
		f = send(7, Statistics.newLevelState_start, "").getJSONArray("f");
		assertEquals(0, f.getInt(12));
		assertEquals(0, f.getInt(16));
		// Fails and quits are stored per level under keys that begin with the level number: both
		// fails count, but only one of the two quits does.
		assertEquals(2, prefs.getInt("4levelFailNum", 0));
		assertEquals(1, prefs.getInt("4levelQuitNum", 0));
	}

	@Test
	public void stringLevelEventsAndLuaErrors() throws Exception {
		Statistics.onEvent("player1", "1", "7", Statistics.levelState_start, 0, 0);
		server.await("act=103", 1);
		Thread.sleep(1100);
		Statistics.onEvent("player1", "1", "7", Statistics.levelState_finish, 12, 300);
		String request = server.await("act=103", 2).get(1);
		// The string level events go to the normal base URL. After the 1.1 s wait, the finish
		// shows a run time of 1 to 3 seconds and the first-state flag set.
		assertTrue(request, request.startsWith("http://stats.example/"));
		JSONObject info = StandIn.data(request).getJSONObject("info");
		assertEquals("7", info.getString("level"));
		assertEquals("finish", info.getString("levelState"));
		assertTrue(info.getBoolean("isFirstLevelState"));
		assertTrue(info.toString(), info.getLong("levelRunTime") >= 1 && info.getLong("levelRunTime") <= 3);
		assertEquals(300, info.getInt("score"));

		Statistics.luaErrorEvent("main.lua", "12", "bad argument #1 to 'ipairs'", "trace");
		request = server.await("act=200", 1).get(0);
		assertTrue(request, request.contains("luaerror") && request.startsWith("http://stats.example/"));
		assertEquals("bad argument #1 to 'ipairs'", StandIn.data(request).getString("errorMsg"));

		// After setTestUrlMode, both act=103 and act=200 go to the test base URL.
		Statistics.setTestUrlMode();
		Statistics.onEvent("player1", "1", "7", Statistics.levelState_finish, 12, 300);
		Statistics.luaErrorEvent("main.lua", "12", "boom", "trace");
		assertTrue(server.await("act=103", 3).get(2).startsWith("http://test.stats.example/"));
		assertTrue(server.await("act=200", 2).get(1).startsWith("http://test.stats.example/"));
	}

	@Test
	public void countersPersistAcrossNewProcess() throws Exception {
		Statistics.addAdShowNum();
		Statistics.addAdShowNum();
		Statistics.addBannerAdClickNum();
		Statistics.addInterstitialAdClickNum();
		Statistics.addInterstitialAdValidClickNum();
		// Types 4 and -1 fall outside the four-slot type arrays, and
		// getInterstitialAdValidClickNumForType(4) gives 0.
		for (int type : new int[] { 0, 1, 1, 4, -1 }) {
			Statistics.addInterstitialAdValidClickNumForType(type);
			Statistics.addInterstitialAdClickNumForType(type);
		}
		Statistics.addLevelAdClick(1);
		// Setting the max level to 8 and then 3 keeps 8, as g1 shows.
		Statistics.setCurMaxLevel(8);
		Statistics.setCurMaxLevel(3);
		Statistics.setCurLevel(5);
		newProcess();
		Statistics.init(activity);
		Statistics.setLevelGameSpareForIndex(9, 11);
		Statistics.setLevelGameSpareForIndex(10, 99);
		Statistics.setPlayerGameSpareForIndex(6, 22);
		Statistics.setPlayerGameSpareForIndex(-1, 5);

		// Counters written before newProcess come back through init, as the g values show, for
		// example the two ad shows in g2 and the player spare 22 in g19.
		assertEquals(5, Statistics.getCurLevel());
		assertEquals(0, Statistics.getInterstitialAdValidClickNumForType(4));
		JSONObject report = send(2, Statistics.newLevelState_start, "");
		JSONArray g = report.getJSONArray("g");
		int[] at = { 1, 2, 3, 8, 9, 10, 11, 12, 19, 22 };
		int[] expected = { 8, 2, 1, 1, 1, 1, 2, 1, 22, 2 };
		for (int i = 0; i < at.length; i++) {
			assertEquals(g.toString(), expected[i], g.getInt(at[i]));
		}
		// The level 1 click is reported as f13 in the next level's report, and level spare index 9
		// appears as f29.
		assertEquals(1, report.getJSONArray("f").getInt(13));
		assertEquals(11, report.getJSONArray("f").getInt(29));
	}

	@Test
	public void screenRecordRoundTripsAndBadInputGivesEmpty() throws Exception {
		send(6, Statistics.newLevelState_start, "");
		String text = "Zug 3 \u2192 \u5173\u5361 \u00fc";
		String record = send(6, Statistics.newLevelState_fail, text).getString("r");
		// Mixed-script text round-trips through the r record, while a string that is not a valid
		// record gives an empty string.
		assertEquals(text, Statistics.getStringForScreenRecord(record));
		assertEquals("", Statistics.getStringForScreenRecord("not base64!"));
	}
}
