/*
 * Robolectric tests that drive BananaCommonCenter's static API on a real activity. Every listener
 * callback is recorded as a short string, so each test checks both what appears on screen or in
 * dialogs and the exact order of the callbacks. setUp resets private static fields by reflection
 * and public flags directly, then calls init. Work posted to the main looper runs only when a test
 * advances the looper.
 */
package com.belvalix.admobsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;
import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BananaCommonCenterTest {
	private Activity activity;
	/**
	 * Entries read like "fail admob 1 false" or "clicked 0 1"; expect compares the list and then
	 * clears it.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() throws Exception {
		// Each name must match a private static field of BananaCommonCenter, or getDeclaredField
		// throws and every test fails in setUp.
		for (String name : new String[] { "adView", "adView_facebook", "adViewLayout", "admobPriorQueueFullAd", "fbFlashAd",
				"adFbNativeViewLayout", "adAmBannerNativeViewLayout", "admobBigBanner", "fbNativeSmallAd" }) {
			field(name).set(null, null);
		}
		// The showAdmob test shows that clearing this field lets a failed default-interstitial
		// show start a reload.
		field("mLastMinute").set(null, 0L);
		field("mCurAdPosition").set(null, "");
		Arrays.fill((boolean[]) field("isAdStack").get(null), false);
		BananaCommonCenter.isInitAd = false;
		BananaCommonCenter.isInitAdView = false;
		BananaCommonCenter.isSetAdViewShow = true;
		BananaCommonCenter.mIsClickInterstitial = false;
		BananaCommonCenter.flashAdFillFacebook = false;
		BananaCommonCenter.fbGameAdMap.clear();
		BananaCommonCenter.mFbMgrQueueMap.clear();
		BananaCommonCenter.InterstitialAdMap.clear();
		// Banner loading is on by default; the banner test turns it off so it can place an
		// unloaded banner.
		BananaCommonCenter.setIsBanaerLoad(true);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void endVideo() { calls.add("endVideo"); }
			public void onInterstitialAdClose() { calls.add("adClose"); }
			public void onBannerAdClose() { calls.add("onBannerAdClose"); }
			public void clickChartboostButton(String p) { calls.add("button " + p); }
		});
		// In clicked and valid entries, the type number is 0 for admob, 1 for facebook and 2 for
		// chartboost in the tests below.
		BananaCommonCenter.setAdmobListenerForRedSdk(new AdmobListenerForRedSdk() {
			public void interstitialAdShow(String p) { calls.add("show " + p); }
			public void interstitialAdFail(String t, String p, boolean f) { calls.add("fail " + t + " " + p + " " + f); }
			public void interstitialAdClose(String p) { calls.add("close " + p); }
			public void interstitialAdCloseForClicked(int t, String p) { calls.add("clicked " + t + " " + p); }
			public void interstitialAdCloseForValidClicked(int t, String p) { calls.add("valid " + t + " " + p); }
			public void bannerAdClose() { calls.add("bannerAdClose"); }
			public void bannerAdCloseForValidClick() { calls.add("validBanner"); }
			public void setShowAdXall(boolean b) { calls.add("xall " + b); }
		});
		// After this call the stored launch count is 1, as the first test asserts.
		BananaCommonCenter.init(activity);
	}

	private static Field field(String name) throws Exception {
		Field f = BananaCommonCenter.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Runs whatever is due on the main looper within 10 ms; work posted further ahead, such as
	 * flash icon loads, needs a longer idleFor.
	 */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private void initAd() {
		BananaCommonCenter.initAd();
		idle();
	}

	/**
	 * Both order and count matter; called with no arguments, it asserts that nothing was called
	 * since the last expect.
	 */
	private void expect(String... expected) {
		assertEquals(Arrays.asList(expected), calls);
		calls.clear();
	}

	private static List<View> views(View view) {
		List<View> all = new ArrayList<View>();
		all.add(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) view).getChildAt(i)));
		}
		return all;
	}

	private static <T> List<T> find(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (View v : views(root)) {
			if (type.isInstance(v)) {
				found.add(type.cast(v));
			}
		}
		return found;
	}

	/**
	 * Button extends TextView, so labels are included: a Game fl text followed by a Close button
	 * gives "Game fl|Close|".
	 */
	private static String text(View root) {
		String all = "";
		for (TextView v : find(root, TextView.class)) {
			all += v.getText() + "|";
		}
		return all;
	}

	private View screen() {
		return activity.getWindow().getDecorView();
	}

	/** The latest dialog's views; fails when it is not showing. */
	private View dialog() {
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/**
	 * Clicks only the first button whose text equals label, then idles; if none matches, it fails
	 * and lists every text under root.
	 */
	private void press(View root, String label) {
		for (Button b : find(root, Button.class)) {
			if (label.equals(b.getText().toString())) {
				b.performClick();
				idle();
				return;
			}
		}
		fail("no " + label + " in " + text(root));
	}

	/**
	 * Writes 0 under ClickInterstitial; the tests call it between an ad click and its close, and
	 * only then expect the valid-click callback.
	 */
	private static void oldClick() {
		Tool.putIntForKey("ClickInterstitial", 0);
	}

	@Test
	public void startUpLoadsIdsStartsNetworksAndPlaysWhatWasAskedBefore() {
		assertEquals(1, Tool.getIntForKey(Constant.key_launchNum));
		// initTestMode counts as another launch and turns test mode on.
		BananaCommonCenter.initTestMode(activity);
		assertEquals(2, Tool.getIntForKey(Constant.key_launchNum));
		assertTrue(Constant.mIsTestMode);
		assertEquals(activity.getString(R.string.id_InterstitialId), Constant.id_InterstitialId);
		assertEquals("interstitial-pos1-placeholder", Constant.interstitialIdMap.get("1"));
		assertTrue(Constant.fbInterstitialIdMap.get("1").startsWith("pos1#"));
		assertEquals(Constant.BannerType.am, Constant.bannerType);

		// Requests made before initAd create no ad view; initAd then acts on them, and the stored
		// showAdmob request reports one admob fail.
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		BananaCommonCenter.showAdmob("1", false);
		BananaCommonCenter.setUnityAdsId("game1");
		assertTrue(find(screen(), AdView.class).isEmpty());
		initAd();
		expect("fail admob 1 false");
		// The banner's text holds the unit id it was given.
		assertEquals(Constant.id_adMobId, find(screen(), AdView.class).get(0).getText().toString());
		assertTrue(BananaCommonCenter.isUnityAdsReady());
		assertTrue(BananaCommonCenter.fbMgrQueue.isAdLoaded());
		assertTrue(BananaCommonCenter.fbMgrQueueInmob.isAdLoaded());
		assertTrue(BananaCommonCenter.mFbMgrQueueMap.get("1").isAdLoaded());
		assertTrue(BananaCommonCenter.interstitial.isLoaded());
		assertTrue(BananaCommonCenter.InterstitialAdMap.get("1").isLoaded());
		// what was asked before is played once, not again at the next start
		initAd();
		expect();
		assertEquals(1, find(screen(), AdView.class).size());
	}

	@Test
	public void bannerPlacesHidesLoadsAndReportsItsClose() {
		// With loading off and the banner hidden, initAd and showBananaADView place an invisible
		// top banner with no unit.
		BananaCommonCenter.setIsBanaerLoad(false);
		BananaCommonCenter.isBananaADViewShow(false);
		initAd();
		BananaCommonCenter.showBananaADView(Gravity.TOP);
		BananaCommonCenter.bannerReset();
		idle();
		List<AdView> banners = find(screen(), AdView.class);
		assertEquals(1, banners.size());
		AdView banner = banners.get(0);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(Gravity.TOP, ((LinearLayout) banner.getParent().getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals("", banner.getText().toString());
		// bannerLoad gives the banner the admob id, and the offset call moves it to the bottom
		// with a margin of 50 design units in pixels: a 480x800 design on a 960x1600 screen scales
		// by 2.0, so the margin is 100 px.
		BananaCommonCenter.bannerLoad();
		BananaCommonCenter.isBananaADViewShow(true);
		BananaCommonCenter.setBananaADViewBottomOffset(50, 480, 800);
		idle();
		assertEquals(Constant.id_adMobId, banner.getText().toString());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals((int) (50 * Tool.getScale(480, 800)), ((LinearLayout.LayoutParams) ((View) banner.getParent()).getLayoutParams()).bottomMargin);
		assertEquals(Gravity.BOTTOM, ((LinearLayout) banner.getParent().getParent()).getGravity() & Gravity.VERTICAL_GRAVITY_MASK);

		// An admob banner click is reported only once onResume follows it; with oldClick before
		// the resume, a valid-click callback is added last.
		banner.performClick();
		idle();
		BananaCommonCenter.onResume();
		idle();
		expect("onBannerAdClose", "bannerAdClose");
		banner.performClick();
		idle();
		oldClick();
		BananaCommonCenter.onResume();
		idle();
		expect("onBannerAdClose", "bannerAdClose", "validBanner");
	}

	@Test
	public void facebookBannerShowsHidesAndReportsItsClick() {
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		Constant.bannerType = Constant.BannerType.fb;
		initAd();
		// Setting the facebook bannerType before initAd gives a facebook banner holding the
		// facebook id.
		com.facebook.ads.AdView banner = find(screen(), com.facebook.ads.AdView.class).get(0);
		assertEquals(Constant.id_facebookId, banner.getText().toString());
		BananaCommonCenter.isBananaADViewShow(false);
		assertEquals(View.INVISIBLE, banner.getVisibility());
		// Unlike the admob banner, a click here reports the close without any onResume.
		banner.performClick();
		idle();
		expect("onBannerAdClose", "bannerAdClose");
	}

	@Test
	public void showAdmobTakesPositionThenDefaultThenPriorQueue() throws Exception {
		initAd();
		// Position 1 has its own id in interstitialIdMap and, with specialInterstitialType 0,
		// opens with fade_in.
		BananaCommonCenter.showAdmob("1", true);
		assertTrue(text(dialog()).contains("interstitial-pos1-placeholder"));
		assertEquals(android.R.anim.fade_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		press(dialog(), "Install");
		oldClick();
		press(dialog(), "Close");
		expect("show 1", "clicked 0 1", "valid 0 1", "close 1", "adClose");

		// Type 3 switches the opening animation to in3; position 9 has no id of its own, so the
		// default interstitial is shown.
		Constant.specialInterstitialType = 3;
		BananaCommonCenter.showAdmob("9", false);
		assertTrue(text(dialog()).contains(Constant.id_InterstitialId));
		assertEquals(R.anim.in3, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		// Showing again right away finds the default unloaded: the call reports a fail and does
		// not reload.
		BananaCommonCenter.showAdmob("9", true);
		idle();
		assertFalse(BananaCommonCenter.interstitial.isLoaded());
		// With mLastMinute cleared, the same failing call does start a reload.
		field("mLastMinute").set(null, 0L);
		BananaCommonCenter.showAdmob("9", true);
		idle();
		assertTrue(BananaCommonCenter.interstitial.isLoaded());
		press(dialog(), "Install");
		press(dialog(), "Close");
		expect("show 9", "fail admob 9 true", "fail admob 9 true", "clicked 0 9", "close 9", "adClose");

		// Once this prior queue is set, position 5, which has no id of its own, shows the queue's
		// amPrior unit.
		BananaCommonCenter.initAdmobPriorQueue("$amPrior#2");
		idle();
		BananaCommonCenter.showAdmob("5", false);
		assertTrue(text(dialog()).contains("amPrior"));
		assertEquals(R.anim.in3, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
		press(dialog(), "Close");
		expect("show 5", "close 5", "adClose");
		Constant.specialInterstitialType = 0;
	}

	@Test
	public void chartboostShowsCachedAdsRewardDialogAndClosesOnBack() {
		initAd();
		// Nothing is cached yet, so showChartBoost returns false and reports the fail; the next
		// call finds an ad ready.
		assertFalse(BananaCommonCenter.showChartBoost("p1", true));
		idle();
		// The reward dialog states the amount and the unit, cbUnitList[2] for Banknote; its
		// positive button reports the button callback and shows the ad.
		assertTrue(BananaCommonCenter.showChartBoost("p2", 5, "Banknote"));
		AlertDialog reward = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Language.cbHasPrefix + " 5 " + Language.cbUnitList[2], shadowOf(reward).getMessage().toString());
		reward.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(text(dialog()).contains("Chartboost"));
		// Back closes the showing ad and returns true; the close is reported as it is for any
		// interstitial.
		assertTrue(BananaCommonCenter.onBackPressed());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		expect("fail chartboost p1 true", "button p2", "close p2", "adClose");

		assertFalse(BananaCommonCenter.showChartBoost("p3", false));
		// Asked right after a failed show and before idling, the reward dialog adds cbNoHasSuffix,
		// and its button reports nothing; Gold maps to cbUnitList[0].
		BananaCommonCenter.showChartBoost("p4", 3, "Gold");
		assertEquals(Language.cbHasPrefix + " 3 " + Language.cbUnitList[0] + Language.cbNoHasSuffix,
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(BananaCommonCenter.showChartBoost("p3", false));
		press(dialog(), "Install");
		press(dialog(), "Close");
		expect("fail chartboost p3 false", "show p3", "clicked 2 p3", "close p3", "adClose");

		// With an empty app id, the show fails at once.
		Constant.id_chartBoostAppId = "";
		assertFalse(BananaCommonCenter.showChartBoost("p5", false));
		expect("fail chartboost p5 false");
	}

	@Test
	public void showFacebookPrefersGameAdThenPositionOrDefaultQueueInRateOrder() {
		// Position 2 gets its own queue config; DEV_HASH is the default for positions without one.
		Constant.fbInterstitialIdMap.put("2", "t#0#0#0#0&fbT1&fbT2&100&fbT3&fbT4");
		Constant.DEV_HASH = "d#0#0#0#0&fbD1&fbD2&0&fbD3&fbD4";
		initAd();
		// With the last argument true, endVideo follows the close callbacks; the later call with
		// it false gives none.
		BananaCommonCenter.showFacebook("2", false, true);
		assertTrue(text(dialog()).contains("Facebook interstitial fbT1"));
		press(dialog(), "Close");
		expect("close 2", "adClose", "endVideo");
		// Position 7 has no config, so the default queue's unit fbD2 is shown.
		BananaCommonCenter.showFacebook("7", true, false);
		assertTrue(text(dialog()).contains("Game fbD2"));
		press(dialog(), "Install");
		oldClick();
		press(dialog(), "Close");
		expect("clicked 1 7", "valid 1 7", "close 7", "adClose");
		// Once an in-game ad is loaded for position 7, the next showFacebook for it reports only
		// show 7.
		BananaCommonCenter.initFbGameAdCfgMulView("7&fbG");
		BananaCommonCenter.ctrlFbGameAd("7", 3, 0);
		idle();
		BananaCommonCenter.showFacebook("7", true, false);
		expect("show 7");
		BananaCommonCenter.showInmobi("i", false);
		press(dialog(), "Close");
		expect("close i", "adClose");
	}

	@Test
	public void queuesShowTheirLoadedUnitElseAFlashIconOrReportTheFail() {
		// Position 0 gets a config under which showFacebook finds nothing loaded, as its fail
		// callbacks show.
		Constant.fbInterstitialIdMap.put("0", "e#0#0#0#0&#&#&100&#&#");
		initAd();
		BananaCommonCenter.initFbMgrQueue2("&amQ#0&2");
		BananaCommonCenter.initFacebookJiaDui("fbJ", "amJ", 0);
		idle();
		// The queue built by initFbMgrQueue2 shows its admob unit amQ; with the last argument
		// true, the close adds endVideo.
		BananaCommonCenter.showFbMgr2(BananaCommonCenter.fbMgrQueue2, "q", false, "facebook", true);
		assertTrue(text(dialog()).contains("amQ"));
		press(dialog(), "Close");
		expect("close q", "adClose", "endVideo");
		// showFacebookJiaDui shows its facebook unit, and closing it reports no callback.
		BananaCommonCenter.showFacebookJiaDui("j");
		assertTrue(text(dialog()).contains("Game fbJ"));
		press(dialog(), "Close");
		expect();

		// With nothing loaded and flashAdFillFacebook false, the show reports a fail.
		BananaCommonCenter.showFacebook("0", true, false);
		BananaCommonCenter.fbFlashIconInit("fl#1#3#10#1");
		idle();
		// With flash icons loaded and fill on, the failed show opens a flash icon ad instead, and
		// its close is reported as close fbIconFill.
		BananaCommonCenter.flashAdFillFacebook = true;
		BananaCommonCenter.showFacebook("0", true, false);
		assertTrue(text(dialog()).contains("Game fl"));
		press(dialog(), "Close");
		// Made right after that close, this call reports a fail again.
		BananaCommonCenter.showFacebook("0", false, false);
		expect("fail facebook 0 true", "close fbIconFill", "fail facebook 0 false");
	}

	@Test
	public void nativeAdShowsFacebookWhenReadyElseAdmobRectangle() throws Exception {
		initAd();
		// The expected values below use 480x800 as the design size and 100 as the bottom offset in
		// design units.
		BananaCommonCenter.setNativeViewPos(480, 800, 300, 250, 100);
		View fb = (View) field("adFbNativeViewLayout").get(null);
		View am = (View) field("adAmBannerNativeViewLayout").get(null);
		float density = activity.getResources().getDisplayMetrics().density;
		// Views are scaled by getScale divided by density: with density 2.0 and scale 2.0, t is 1,
		// the view scale is 1 and the bottom margin is (int)(100 / 1 * 2.0) = 200 px.
		float t = density / Tool.getScale(480, 800);
		assertEquals(1 / t, am.getScaleX(), 1e-4);
		assertEquals(1 / t, fb.getScaleY(), 1e-4);
		assertEquals((int) (100 / t * density), ((LinearLayout.LayoutParams) fb.getLayoutParams()).bottomMargin);
		// Facebook is not loaded yet, so the admob rectangle shows and 1 is returned; after
		// idling, the facebook view shows and 0 is returned.
		assertEquals(1, BananaCommonCenter.showAdNativeAd());
		assertEquals(View.VISIBLE, am.getVisibility());
		assertEquals(View.INVISIBLE, fb.getVisibility());
		idle();
		assertTrue(text(am).contains(activity.getString(R.string.admobBigBannerId)));
		assertEquals(0, BananaCommonCenter.showAdNativeAd());
		assertEquals(View.VISIBLE, fb.getVisibility());
		assertTrue(text(fb).contains("Game " + activity.getString(R.string.facebookSmallAdID)));
		BananaCommonCenter.closeAdNativeAd();
		assertEquals(View.INVISIBLE, fb.getVisibility());
		assertEquals(View.INVISIBLE, am.getVisibility());
	}

	@Test
	public void inGameAdsLoadShowHideAndGiveTheirContent() throws Exception {
		initAd();
		// Two in-game ads are made from one config; the config null adds none.
		BananaCommonCenter.initFbGameAdCfgMulView("g1&fbG1#g2&fbG2");
		BananaCommonCenter.initFbGameAdCfgMulView("null");
		assertEquals(2, BananaCommonCenter.fbGameAdMap.size());
		FbAdmobStartAd g1 = BananaCommonCenter.fbGameAdMap.get("g1");
		// Not shown before its load has run on the looper.
		assertFalse(BananaCommonCenter.showFacebookGameAd("g1"));
		idle();
		assertTrue(BananaCommonCenter.showFacebookGameAd("g1"));
		// An ad with no content gives an empty string; g1's content is JSON with a title field.
		assertEquals("", BananaCommonCenter.getFacebookGameAdContent("g2"));
		assertEquals("Game fbG1", new JSONObject(BananaCommonCenter.getFacebookGameAdContent("g1")).getString("title"));
		assertEquals("com.standin.fbg1", BananaCommonCenter.getFbGameAdPackage("g1"));
		// Mode 0 makes the view VISIBLE and mode 1 makes it GONE; right after the hide,
		// showFacebookGameAd reports false.
		BananaCommonCenter.ctrlFbGameAd("g1", 0, 0);
		assertEquals(View.VISIBLE, g1.getVisibility());
		BananaCommonCenter.ctrlFbGameAd("g1", 1, 1);
		assertEquals(View.GONE, g1.getVisibility());
		assertFalse(BananaCommonCenter.showFacebookGameAd("g1"));
		// An unknown name is ignored; after idling, both ads report shown.
		BananaCommonCenter.ctrlFbGameAd("g2", 3, 0);
		BananaCommonCenter.ctrlFbGameAd("none", 0, 0);
		idle();
		assertTrue(BananaCommonCenter.showFacebookGameAd("g1"));
		assertTrue(BananaCommonCenter.showFacebookGameAd("g2"));
		// setShowAdXall is called twice over the test, first false and then true.
		expect("xall false", "xall true");
	}

	@Test
	public void flashIconsLoadShowForTheGameAndRefresh() {
		initAd();
		BananaCommonCenter.fbFlashIconInit("fl1&fl2#2#3#10#1");
		// This test idles 2 s for the flash icon loads, not the 10 ms that idle() gives.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		FbFlashIconAd icons = find(screen(), FbFlashIconAd.class).get(0);
		// Mode 0 makes the icon view VISIBLE, showing the second unit fl2; mode 1 makes it GONE.
		BananaCommonCenter.ctrlFbIconGameAd(1, 0, 0);
		assertEquals(View.VISIBLE, icons.getVisibility());
		assertTrue(text(icons).contains("Game fl2"));
		BananaCommonCenter.ctrlFbIconGameAd(1, 1, 1);
		assertEquals(View.GONE, icons.getVisibility());
		// fbFlashIconShow(i) opens the i-th unit in a dialog; its close reports close flashicon.
		BananaCommonCenter.fbFlashIconShow(0);
		assertTrue(text(dialog()).contains("Game fl1"));
		press(dialog(), "Close");
		BananaCommonCenter.fbFlashRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		BananaCommonCenter.fbFlashIconShow(1);
		assertTrue(text(dialog()).contains("Game fl2"));
		expect("xall false", "xall true", "close flashicon");
	}

	@Test
	public void unityVideoShowsWhenReadyAndItsFinishEndsTheVideo() {
		BananaCommonCenter.setUnityAdsId("game1");
		initAd();
		// Ready only after initAd; one show uses the video up, and closing it reports endVideo.
		assertTrue(BananaCommonCenter.isUnityAdsReady());
		BananaCommonCenter.showUnityAds();
		assertFalse(BananaCommonCenter.isUnityAdsReady());
		press(dialog(), "Close");
		expect("endVideo");
	}

	@Test
	public void lifecycleReachesTheBannerOnlyAfterInitAd() {
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		// Lifecycle calls made before initAd neither fail nor create views, and back is not
		// consumed.
		BananaCommonCenter.onStart();
		BananaCommonCenter.onResume();
		BananaCommonCenter.onPause();
		BananaCommonCenter.onStop();
		BananaCommonCenter.onDestroy();
		assertFalse(BananaCommonCenter.onBackPressed());
		initAd();
		AdView banner = find(screen(), AdView.class).get(0);
		BananaCommonCenter.showAdNativeAd();
		idle();
		AdView rectangle = find(screen(), AdView.class).get(1);
		// onDestroy empties the unit id of both the banner and the rectangle.
		BananaCommonCenter.onDestroy();
		assertEquals("", banner.getText().toString());
		assertEquals("", rectangle.getText().toString());

		// the next activity gets a banner and a rectangle of its own
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// initAd is not called this time: init on the new activity is enough for showBananaADView
		// and showAdNativeAd to place loaded views.
		BananaCommonCenter.init(activity);
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
		BananaCommonCenter.showAdNativeAd();
		idle();
		List<AdView> shown = find(screen(), AdView.class);
		assertEquals(2, shown.size());
		assertEquals(Constant.id_adMobId, shown.get(0).getText().toString());
		assertEquals(activity.getString(R.string.admobBigBannerId), shown.get(1).getText().toString());
	}

	@Test
	public void subTypeAndQueueOfBadConfigs() {
		assertEquals(0, BananaCommonCenter.getFbSubType("bad"));
		Constant.id_inmobiId = "bad";
		initAd();
		// A bad inmobi id leaves the inmobi queue null, and showInmobi then reports a fail.
		assertNull(BananaCommonCenter.fbMgrQueueInmob);
		BananaCommonCenter.showInmobi("i", true);
		expect("fail inmobi i true");
	}
}
