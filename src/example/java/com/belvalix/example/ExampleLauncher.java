/*
 * Runs one scripted play session of GameActivity under Robolectric and prints what each SDK
 * reported. play sets up a StandInServer as proxy and fixes ANDROID_ID before any activity is
 * built. It then creates the activity that the app's link scheme resolves to, sends an
 * install-referrer broadcast, sets up GameActivity and drives Umeng and AppsFlyer, Facebook,
 * statistics and return, and the ads, in that order. Many steps idle the main looper or poll with
 * 50 ms sleeps, since SDK callbacks are posted or arrive later; each poll gives up after 100
 * tries. Last, it tears the activity down and prints every request the server recorded.
 */
package com.belvalix.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.facebook.Facebook;
import com.belvalix.facebook.FacebookListener;
import com.belvalix.redadmobsdk.R;
import com.belvalix.redappsflyersdk.AppsFlyer;
import com.belvalix.redreturnsdk.Return;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.DJDBroadcastReceiver;
import com.belvalix.redumsdk.UM;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.tapjoy.Tapjoy;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.example.UMPush;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The example: opens the stand-in game under Robolectric with the stand-in server, plays one short
 * session and prints what each part reported and every request that the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
	/**
	 * Prefixes the part in brackets so the output of the parts can be told apart, e.g.
	 * print("ads", "x") prints "[ads] x".
	 */
	private static void print(String part, Object what) {
		System.out.println("[" + part + "] " + what);
	}

	/**
	 * Reports level 1 started, sleeps one second, then reports it finished with a move record,
	 * before reading back the first version code and the highest level.
	 */
	private void statisticsAndReturn(StandInServer server) throws Exception {
		Statistics.levelInfoEvent("example-player", 1, 1, Statistics.newLevelState_start, 0, 0, 0, 0, 0, "");
		Thread.sleep(1000);
		Statistics.levelInfoEvent("example-player", 1, 1, Statistics.newLevelState_finish, 12, 340, 3, 0, 0, "tap 2,3; tap 4,1");
		print("statistics", "level 1 started and finished; first version " + Statistics.getFirstVersionCode()
				+ ", max level " + Statistics.getCurMaxLevel());
		// Polls at most 100 times at 50 ms, about 5 s, until some recorded request contains
		// act=304; it goes on either way, so the return line may print before that request
		// arrives.
		for (int i = 0; i < 100 && !server.getRequests().toString().contains("act=304"); i++) {
			Thread.sleep(50);
		}
		// The day passed to getLoginNumForDay is whole days since the epoch: milliseconds / 1000
		// gives seconds and / 86400 gives days, e.g. 172800000 ms gives day 2.
		print("return", "player " + Return.getRandomUUID() + ", server date " + Return.getServerLoginDate()
				+ ", first version " + Return.getFirstVersionCode() + ", logins today "
				+ Return.getLoginNumForDay(System.currentTimeMillis() / 1000 / 86400));
	}

	/** Texts of the views under view; clicks the button labelled click, if any. */
	private static String texts(View view, String click) {
		String all = "";
		// The click comes before the text is read, so a button that changes its label when clicked
		// is recorded with the new text.
		if (view instanceof Button && ((Button) view).getText().toString().equals(click)) {
			view.performClick();
		}
		if (view instanceof TextView) {
			all += ((TextView) view).getText() + " | ";
		}
		// Depth first in child order; the instanceof test in the condition makes a leaf view skip
		// the loop.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i), click);
		}
		return all;
	}

	/** Prints the full-screen ad that is open and closes it with its own "Close" control. */
	private static void closeAd(String what) {
		// Idles first so a dialog posted by the show call is on screen before the latest dialog is
		// read.
		ShadowLooper.idleMainLooper();
		Dialog ad = ShadowDialog.getLatestDialog();
		// getLatestDialog may still return an earlier ad that was already dismissed; isShowing
		// keeps that from being printed as a new ad.
		if (ad == null || !ad.isShowing()) {
			print("ads", what + ": nothing shown");
			return;
		}
		print("ads", what + " shown: " + texts(ad.getWindow().getDecorView(), ""));
		// The second walk clicks the "Close" button, which dismisses the dialog and runs its close
		// callback; idling afterwards lets posted callbacks run before the next ad.
		texts(ad.getWindow().getDecorView(), "Close");
		ShadowLooper.idleMainLooper();
	}

	private static void ads(GameActivity activity) {
		ShadowLooper.idleMainLooper();
		print("ads", "on screen (banner): " + texts(activity.getWindow().getDecorView(), ""));
		BananaCommonCenter.showAdmob("1", false);
		closeAd("admob");
		BananaCommonCenter.showFacebook("1", false, false);
		closeAd("facebook");
		// Chartboost is shown twice with the looper idled between, and the native ad and in-game
		// ad results are printed both before and after an idle, so the output shows each call
		// before and after pending main-thread work has run.
		BananaCommonCenter.showChartBoost("menu", false);
		ShadowLooper.idleMainLooper();
		BananaCommonCenter.showChartBoost("menu", false);
		closeAd("chartboost");
		print("ads", "native ad type (0 facebook, 1 admob): " + BananaCommonCenter.showAdNativeAd());
		ShadowLooper.idleMainLooper();
		print("ads", "native ad type (0 facebook, 1 admob): " + BananaCommonCenter.showAdNativeAd());
		BananaCommonCenter.closeAdNativeAd();
		BananaCommonCenter.initFbGameAdCfgMulView("level&example-ingame");
		print("ads", "in-game ad loaded: " + BananaCommonCenter.showFacebookGameAd("level"));
		ShadowLooper.idleMainLooper();
		print("ads", "in-game ad loaded: " + BananaCommonCenter.showFacebookGameAd("level") + ", content: "
				+ BananaCommonCenter.getFacebookGameAdContent("level") + ", package: " + BananaCommonCenter.getFbGameAdPackage("level"));
		BananaCommonCenter.ctrlFbGameAd("level", 0, 0);
		BananaCommonCenter.ctrlFbGameAd("level", 1, 1);
		print("ads", "unity ready: " + BananaCommonCenter.isUnityAdsReady());
		BananaCommonCenter.showUnityAds();
		closeAd("unity video");
	}

	@Test
	public void play() throws Exception {
		StandInServer server = new StandInServer(0);
		server.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		// Set before any activity is created, so every later read of ANDROID_ID gets this value.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example_android_id");

		// Builds a VIEW intent on the app's own link scheme with utm parameters and lets the
		// package manager pick the activity declared for it; if none matches, resolveActivity
		// returns null and the test fails here.
		Intent view = new Intent(Intent.ACTION_VIEW,
				Uri.parse(app.getString(R.string.link_scheme) + "://open?utm_source=example_link&utm_medium=link"));
		String resolved = app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
		ActivityController<? extends Activity> link = Robolectric.buildActivity(
				Class.forName(resolved).asSubclass(Activity.class), view).create();
		// isFinishing shows whether that activity finished itself during create.
		print("link", resolved + " resolved from the link, finished: " + link.get().isFinishing() + ", referrer stored: "
				+ DJDBroadcastReceiver.getReferrerChannel(app));

		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "pid=sponsorpay_int&clickId=42"));
		// Idling delivers the broadcast to its receiver before the stored referrer is read back.
		ShadowLooper.idleMainLooper();
		print("referrer", "stored: " + DJDBroadcastReceiver.getReferrerChannel(app) + ", source: "
				+ DJDBroadcastReceiver.pidOfTrack(app) + ", offer wall: " + DJDBroadcastReceiver.isOfferWallRef(app));

		// setup() runs create, start and resume, so GameActivity's SDK init has run before the
		// helpers below; they run in this order and the ads come last.
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = game.get();
		umengAndAppsFlyer(activity);
		facebook(activity);
		statisticsAndReturn(server);
		ads(activity);

		game.pause().stop().destroy();
		// After teardown, polls until at least 10 requests are recorded or about 5 s pass, idling
		// so work posted by the lifecycle hooks can run.
		for (int i = 0; i < 100 && server.getRequests().size() < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		for (String request : server.getRequests()) {
			print("server", request);
		}
		server.close();
	}

	/** Logs in (playing the login screen's answer), asks for friends and the icon, shares, invites and pays. */
	private static void facebook(GameActivity activity) throws Exception {
		// Synchronized because the listener may be called off the main thread while the polling
		// loop below reads the list.
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		Facebook.setFacebookListener(new FacebookListener() {
			public void loginSuccess() {
				calls.add("loginSuccess");
			}

			public void profileChange() {
				calls.add("profileChange");
			}

			public void userIconChange() {
				calls.add("userIconChange");
			}

			public void shareSuccess() {
				calls.add("shareSuccess");
			}

			public void userFriendNumCallback(int friendNum, int gameFrienNum) {
				calls.add("userFriendNumCallback(" + friendNum + ", " + gameFrienNum + ")");
			}
		});
		ShadowActivity shadow = Shadows.shadowOf(activity);
		Facebook.setUserIconSize(64, 64);
		// logIn starts an activity for result; receiveResult answers it with RESULT_OK and the
		// data built by LoginManager.answer, and GameActivity.onActivityResult passes it on to
		// Facebook.
		Facebook.logIn();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				LoginManager.answer("10001", "Example Player", 230, "Ann", "Bob", "Cy", "Di", "Eve", "Flo"));
		ShadowLooper.idleMainLooper();
		Facebook.sendRequestUserFriends();
		// Waits until the icon callback arrives or about 5 s pass, idling so posted callbacks run.
		for (int i = 0; i < 100 && !calls.contains("userIconChange"); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		// The share screen is answered with post id "post-1"; the invite screen gets no answer and
		// is only read for its app link.
		Facebook.share();
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post-1"));
		Facebook.inviteFriends();
		print("facebook", "invite link: " + shadow.getNextStartedActivityForResult().intent.getStringExtra(AppInviteDialog.EXTRA_APP_LINK_URL));
		Facebook.payEvent("12", 1.99);
		print("facebook", "listener: " + calls);
		print("facebook", "user " + Facebook.getUserId() + " " + Facebook.getUserName() + ", friends "
				+ Arrays.toString(Facebook.getUserFrindList()) + ", icon " + Facebook.getUserIconName());
		print("facebook", "events: " + AppEventsLogger.getLoggedEvents());
	}

	/** Umeng and AppsFlyer: one event and level, the offer-wall reports, and what the stand-ins kept. */
	private void umengAndAppsFlyer(GameActivity activity) throws Exception {
		UM.onEvent("example_event");
		UM.startLevel("1");
		UM.finishLevel("1");
		AppsFlyer.startOfferWallTrack(activity, "example_tapjoy_key", "example_fyber_app", "http://fyber.example/install",
				"example_heyzap_key", "http://heyzap.example/install", "example_umeng_track", "example_adwords#label1#label2");
		// Waits until Umeng reports init finished and AdWords holds at least one report, or about
		// 5 s pass.
		for (int i = 0; i < 100 && !(UM.getIsInitFinished() && AdWordsConversionReporter.getReports().size() > 0); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		print("umeng", "key: " + UM.getUmAppKey() + ", channel: " + UM.getUmChannel() + ", push: " + UMPush.getRegistered()
				+ ", agent told: " + UMGameAgent.getTold());
		print("appsflyer", "tracking: " + AppsFlyerLib.getInstance().getTracking() + ", tapjoy: " + Tapjoy.getConnectedKey()
				+ ", adwords: " + AdWordsConversionReporter.getReports());
	}
}
