/*
 * Drives the static Facebook wrapper under Robolectric. The login, share and invite dialogs return
 * through onActivityResult, app events are read from AppEventsLogger's static log, and the icon
 * download goes to the StandIn rule's HTTP server. Facebook ignores logIn and onEvent until both
 * init and initData have run, so most tests begin with start(), which also idles the main looper
 * so posted work is done. Callbacks reach the test through one FacebookListener that writes into
 * calls, and static state that outlives a test is reset in setUp and tearDown.
 */
package com.belvalix.facebook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
	@Rule
	public final StandIn server = new StandIn();
	private Activity activity;
	private SharedPreferences prefs;
	/**
	 * Synchronized because the icon callback is awaited through a latch with a timeout, so it may
	 * arrive off the test thread while the test reads the list.
	 */
	private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	private final CountDownLatch iconSaved = new CountDownLatch(1);

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
		// The class keeps its start-up flags for the process; each test starts anew.
		for (String flag : new String[] { "mIsInitFinished", "mIsWaitResume" }) {
			Field field = Facebook.class.getDeclaredField(flag);
			field.setAccessible(true);
			field.set(null, false);
		}
		// An empty name string and a 0 by 0 icon size mean no friends and no icon download, as
		// profileChangeDownloadsUserIconAtSize checks before it sets a size.
		Facebook.mUserFrindNameListStr = "";
		Facebook.setUserIconSize(0, 0);
		// The logged events are a static list, so this clears the events of earlier tests.
		AppEventsLogger.getLoggedEvents().clear();
		Facebook.setFacebookListener(new FacebookListener() {
			public void loginSuccess() {
				calls.add("loginSuccess");
			}

			public void profileChange() {
				calls.add("profileChange");
			}

			public void shareSuccess() {
				calls.add("shareSuccess");
			}

			public void userIconChange() {
				calls.add("userIconChange");
				iconSaved.countDown();
			}

			public void userFriendNumCallback(int friendNum, int gameFrienNum) {
				calls.add("friends " + friendNum + " " + gameFrienNum);
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		Facebook.logOut();
		Facebook.onDestroy();
		// Clearing the deferred link keeps the next test's start from storing a referrer channel.
		AppLinkData.setDeferredAppLink(activity.getPackageName(), null);
	}

	private void start() {
		Facebook.init(activity);
		Facebook.initData();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * A null answer is sent back as RESULT_CANCELED and any other answer as RESULT_OK. The
	 * asserted action shows the login went out as an activity for result, and its request code
	 * must be handed back.
	 */
	private void logIn(Intent answer) {
		Facebook.logIn();
		IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
		Facebook.onActivityResult(login.requestCode, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startUpReloadsFriendsAndWaitsForInitData() {
		prefs.edit().putString("UserFrindNameList", "Ann&&Bob&").commit();
		Facebook.init(activity);
		// The stored "Ann&&Bob&" splits on '&' into Ann, an empty name and Bob. The empty name and
		// the two slots with no name become "???" in the five-slot list.
		assertArrayEquals(new String[] { "Ann", "???", "Bob", "???", "???" }, Facebook.getUserFrindList());

		Facebook.onResume();
		Facebook.logIn();
		Facebook.onEvent("early");
		assertFalse(Facebook.isLogin());
		assertNull(Facebook.getUserId());
		assertNull(Facebook.getUserName());
		assertNull(Facebook.getUserIconName());
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(Collections.emptyList(), AppEventsLogger.getLoggedEvents());

		// The resume seen before initData shows up only now, as one activateApp, and the second
		// initData adds no event of its own.
		Facebook.initData();
		Facebook.initData();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("activateApp"), AppEventsLogger.getLoggedEvents());
		// no deferred link: nothing stored
		assertFalse(prefs.contains("um_ReferrerChannel"));
	}

	@Test
	public void loginAnswerLogsInAndLogOutEnds() {
		start();
		logIn(null);
		assertEquals(Collections.emptyList(), calls);
		assertFalse(Facebook.isLogin());

		// answer takes the user id, the name, a friend count and then friend names. A successful
		// login calls loginSuccess before profileChange.
		logIn(LoginManager.answer("1001", "Ann", 0));
		assertEquals(Arrays.asList("loginSuccess", "profileChange"), calls);
		assertTrue(Facebook.isLogin());
		assertEquals("1001", Facebook.getUserId());
		assertEquals("Ann", Facebook.getUserName());

		Facebook.logOut();
		ShadowLooper.idleMainLooper();
		assertFalse(Facebook.isLogin());
		assertNull(Facebook.getUserId());
	}

	@Test
	public void friendsReplaceListAndAreStored() {
		start();
		// logged out: the request fails and nothing is called
		Facebook.sendRequestUserFriends();
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.emptyList(), calls);

		// Seven names with a count of 120 are reported as "friends 120 7": the count comes first,
		// then the number of names.
		logIn(LoginManager.answer("7", "Cy", 120, "A", "B", "C", "D", "E", "F", "G"));
		Facebook.sendRequestUserFriends();
		ShadowLooper.idleMainLooper();
		assertTrue(calls.contains("friends 120 7"));
		String[] five = { "A", "B", "C", "D", "E" };
		// Only the first five of the seven names are kept, and the stored string ends each name
		// with '&'.
		assertArrayEquals(five, Facebook.getUserFrindList());
		assertEquals("A&B&C&D&E&", Facebook.getUserFriendNameListStr());

		// fewer friends replace the whole list, the other slots empty
		logIn(LoginManager.answer("8", "Di", 2, "X", "Y"));
		Facebook.sendRequestUserFriends();
		ShadowLooper.idleMainLooper();
		String[] two = { "X", "Y", "???", "???", "???" };
		assertArrayEquals(two, Facebook.getUserFrindList());
		assertEquals("X&Y&???&???&???&", Facebook.getUserFriendNameListStr());

		// a new process reloads the stored names
		Facebook.mUserFrindNameList = new String[5];
		Facebook.init(activity);
		assertArrayEquals(two, Facebook.getUserFrindList());
	}

	@Test
	public void profileChangeDownloadsUserIconAtSize() throws Exception {
		start();
		logIn(LoginManager.answer("55", "Eve", 0));
		assertTrue(calls.contains("profileChange"));
		// With the size still 0 by 0, the profile change fetches no icon.
		assertNull(Facebook.getUserIconName());
		Facebook.setUserIconSize(40, 30);
		logIn(LoginManager.answer("55", "Eve", 0));
		// Once a size is set, the next profile change requests the user's picture at that width
		// and height, and the saved file is named from the user id.
		server.await("/55/picture?width=40&height=30", 1);
		assertTrue(iconSaved.await(10, TimeUnit.SECONDS));
		assertEquals("IgnoreConfusion55.jpg", Facebook.getUserIconName());
		assertTrue(new File(activity.getFilesDir(), "facebookUserIcon/IgnoreConfusion55.jpg").length() > 0);
	}

	@Test
	public void shareAndInviteOpenTheirDialogs() {
		start();
		Facebook.share();
		IntentForResult share = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
				share.intent.getStringExtra(ShareDialog.EXTRA_LINK));
		// A cancelled share calls nothing; an OK result that carries a post id calls shareSuccess.
		Facebook.onActivityResult(share.requestCode, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), calls);
		Facebook.onActivityResult(share.requestCode, Activity.RESULT_OK, new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "p1"));
		assertEquals(Arrays.asList("shareSuccess"), calls);

		Facebook.inviteFriends();
		Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(activity.getString(com.belvalix.redfacebooksdk.R.string.facebook_invite_url),
				invite.getStringExtra(AppInviteDialog.EXTRA_APP_LINK_URL));
	}

	@Test
	public void eventsPurchasesActivationAndDestroy() {
		start();
		Facebook.onResume();
		Facebook.payEvent("3", 0.99);
		Facebook.onEvent("level_up");
		Facebook.onPause();
		// activateApp and deactivateApp come from onResume and onPause. The purchase line shows
		// the amount, USD, and the level string passed as fb_level.
		assertEquals(Arrays.asList("activateApp", "purchase 0.99 USD fb_level=3", "level_up", "deactivateApp"),
				AppEventsLogger.getLoggedEvents());

		logIn(LoginManager.answer("9", "Flo", 0));
		calls.clear();
		// After onDestroy, a logout no longer reaches the listener.
		Facebook.onDestroy();
		Facebook.logOut();
		ShadowLooper.idleMainLooper();
		assertEquals(Collections.emptyList(), calls);

		// a recreated activity starts anew: the trackers run and the share dialog is its own
		Activity again = Robolectric.buildActivity(Activity.class).setup().get();
		// The listener set in setUp is still in place: after init and initData on the new
		// activity, the share dialog starts from that activity and the logout reaches the listener
		// again as profileChange.
		Facebook.init(again);
		Facebook.initData();
		Facebook.share();
		assertNotNull(shadowOf(again).getNextStartedActivityForResult());
		Facebook.logOut();
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("profileChange"), calls);
	}

	@Test
	public void deferredLinkArgumentsAreStored() {
		Bundle arguments = new Bundle();
		arguments.putString("target_url", "game://promo?c=7");
		AppLinkData.setDeferredAppLink(activity.getPackageName(), arguments);
		start();
		// The arguments bundle of the deferred link is stored under um_ReferrerChannel as its
		// toString text.
		assertEquals(arguments.toString(), prefs.getString("um_ReferrerChannel", null));
	}
}
