/*
 * Checks UM's calls under Robolectric by what they leave behind: keys and secrets in
 * Cocos2dxPrefsFiles, registrations read back from UMPush, and entries in the log that
 * UMGameAgent.getTold returns. The checks cover key choice by locale, weight and referrer, session
 * channels, game events and online config. UM keeps static state across tests, which setUp resets.
 */
package com.belvalix.redumsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.message.example.UMPush;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UMTest {
	private Activity activity;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The tests read the chosen key and secret back from these preferences.
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", 0);
		UM.init(activity);
		UM.setUmChannelNoOtherChannel(activity, "");
		UM.mCount = 0;
	}

	@After
	public void tearDown() {
		// One test switches the default locale to France; restoring US keeps later init calls
		// expecting umeng_us_key.
		Locale.setDefault(Locale.US);
	}

	/**
	 * The tail of the getTold list, oldest first; last must not exceed the list's size.
	 */
	private static List<String> told(int last) {
		List<String> told = UMGameAgent.getTold();
		return told.subList(told.size() - last, told.size());
	}

	/**
	 * Polls 150 times at 50 ms, up to 7.5 s, for a latest entry ending in the channel. On timeout
	 * it still returns the latest entry, so the assertion shows what did arrive.
	 */
	private static String awaitSession(String channel) throws Exception {
		for (int i = 0; i < 150; i++) {
			String last = told(1).get(0);
			if (last.endsWith(" " + channel)) {
				return last;
			}
			Thread.sleep(50);
		}
		return told(1).get(0);
	}

	@Test
	public void initResolvesTheCountryKeyAndHandsItOn() {
		assertEquals("umeng_us_key", prefs.getString("um_appKey(new)", ""));
		assertEquals("umeng_us_secret", prefs.getString("um_appSecret(new)", ""));
		assertEquals("umeng_us_key umeng_us_secret", UMPush.getRegistered());
		assertEquals("init", told(1).get(0));
		assertEquals("umeng_us_key", UM.getUmAppKey());
	}

	@Test
	public void storedKeyIsReusedUntilTheVersionRenamesItsStorage() {
		prefs.edit().putString("um_appKey(new)", "stored_key").putString("um_appSecret(new)", "stored_secret").commit();
		UM.init(activity);
		assertEquals("stored_key stored_secret", UMPush.getRegistered());
		assertEquals("stored_key", UM.getUmAppKey());

		Locale.setDefault(Locale.FRANCE);
		UM.setUpdateUmId(activity);
		UM.init(activity);
		// After setUpdateUmId the key is expected under a new name, um_appKey(new) with 1
		// appended, and under the France locale the default key and secret are expected instead of
		// the stored ones.
		assertEquals("um_appKey(new)1", prefs.getString("CurAppKey", ""));
		assertEquals("umeng_default_key", prefs.getString("um_appKey(new)1", ""));
		assertEquals("umeng_default_key umeng_default_secret", UMPush.getRegistered());
	}

	@Test
	public void weightAndChannelListsPickTheirEntries() {
		// Each of twenty weighted draws must give key a or b, with the secret matching the key
		// drawn.
		for (int i = 0; i < 20; i++) {
			UM.setUmId_weight();
			String key = prefs.getString("um_appKey(new)", "");
			assertTrue(key, key.equals("umeng_key_a") || key.equals("umeng_key_b"));
			assertEquals(key.replace("key", "secret"), prefs.getString("um_appSecret(new)", ""));
		}
		// pid=tapjoy_int is expected to pick the tapjoy entry; an unknown pid falls back to the
		// default one.
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=tapjoy_int");
		UM.setUmId_channel();
		assertEquals("umeng_tapjoy_secret", prefs.getString("um_appSecret(new)", ""));
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=unknown");
		UM.setUmId_channel();
		assertEquals("umeng_default_secret", prefs.getString("um_appSecret(new)", ""));
	}

	@Test
	public void onResumeCountryTakesStoredThenCustomChannel() {
		UM.onResume("k1", "");
		UM.setUmChannelNoOtherChannel(activity, "custom");
		UM.onResume_country();
		assertEquals("session umeng_us_key custom", told(1).get(0));
		// The second call must keep the first session's channel, so custom2 is not taken.
		UM.setUmChannelNoOtherChannel(activity, "custom2");
		UM.onResume_country();
		assertEquals("session umeng_us_key custom", told(1).get(0));
	}

	@Test
	public void onResumeCountryWaitsForTheReferrerElseFallsBackToOther() throws Exception {
		UM.onResume("k1", "");
		UM.onResume_country();
		// The referrer arrives only after onResume_country; the session must still come with
		// heyzap_x shortened to heyzap.
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=heyzap_x");
		assertEquals("session umeng_us_key heyzap", awaitSession("heyzap"));

		UM.onResume("k1", "");
		DJDBroadcastReceiver.putReferrerChannel(activity, "");
		UM.mCount = 0;
		// With no referrer and no custom channel, after at least 3.5 s the channel falls back to
		// Other joined by underscores with resolution 320x470, country US and level type 2.
		UM.setUmChannelScreenResolution(activity);
		UM.setUmChannelCountry(activity);
		UM.setUmChannelLevelType(activity, 2);
		long start = System.currentTimeMillis();
		UM.onResume_country();
		assertEquals("session umeng_us_key Other_320_470_US_2", awaitSession("Other_320_470_US_2"));
		assertTrue(System.currentTimeMillis() - start >= 3500);
	}

	@Test
	public void eventsReachUmeng() {
		Map<String, String> attributes = new HashMap<String, String>();
		attributes.put("a", "1");
		UM.onEvent("e1");
		UM.onEvent("e2", attributes, 5);
		UM.startLevel("L1");
		UM.failLevel("L1");
		UM.finishLevel("L1");
		UM.pay(6, 60);
		UM.pay(1, 10, 3);
		UM.buy("sword", 2, 5);
		UM.use("sword", 1, 5);
		UM.bonus(7, 1);
		UM.bonus("gem", 3, 2, 4);
		UM.setPlayerLevel(9);
		UM.onPause();
		// Each of the 13 calls adds one entry in call order; the two-argument pay logs 2 as its
		// third value.
		assertEquals(Arrays.asList("event e1", "event e2 {a=1} 5", "startLevel L1", "failLevel L1", "finishLevel L1",
				"pay 6.0 60.0 2", "pay 1.0 10.0 3", "buy sword 2 5.0", "use sword 1 5.0", "bonus 7.0 1",
				"bonus gem 3 2.0 4", "playerLevel 9", "pause"), told(13));
	}

	@Test
	public void onlineConfigGivesUmengsValues() {
		final JSONObject[] received = new JSONObject[1];
		UM.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject data) {
				received[0] = data;
			}
		});
		UMGameAgent.setServerConfig(java.util.Collections.singletonMap("gift", "100"));
		UM.updateOnlineConfig();
		// The listener is called on the main looper, so the looper must be idled before received
		// is read.
		ShadowLooper.idleMainLooper();
		assertEquals("{\"gift\":\"100\"}", received[0].toString());
		assertEquals("100", UM.getConfigParams("gift"));
		// An unknown parameter gives an empty string, not null.
		assertEquals("", UM.getConfigParams("unknown"));
	}
}
