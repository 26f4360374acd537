package com.belvalix.example;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvalix.admobsdk.BananaCommonCenter;

import com.belvalix.facebook.GizmosActivity;
import com.belvalix.redumsdk.DJDBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * The example: opens the stand-in game under Robolectric with the stand-in server, plays one short
 * session and prints what each part reported and every request that the server received.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {
	private static void print(String part, Object what) {
		System.out.println("[" + part + "] " + what);
	}

	/** Texts of the views under view; clicks the button labelled click, if any. */
	private static String texts(View view, String click) {
		String all = "";
		if (view instanceof Button && ((Button) view).getText().toString().equals(click)) {
			view.performClick();
		}
		if (view instanceof TextView) {
			all += ((TextView) view).getText() + " | ";
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all += texts(((ViewGroup) view).getChildAt(i), click);
		}
		return all;
	}

	/** Prints the full-screen ad that is open and closes it with its own "Close" control. */
	private static void closeAd(String what) {
		ShadowLooper.idleMainLooper();
		Dialog ad = ShadowDialog.getLatestDialog();
		if (ad == null || !ad.isShowing()) {
			print("ads", what + ": nothing shown");
			return;
		}
		print("ads", what + " shown: " + texts(ad.getWindow().getDecorView(), ""));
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
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivity activity = game.get();

		ActivityController<GizmosActivity> link = Robolectric.buildActivity(GizmosActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?utm_source=example_link"))).create();
		print("link", "GizmosActivity finished: " + link.get().isFinishing() + ", referrer stored: "
				+ DJDBroadcastReceiver.getReferrerChannel(activity));

		activity.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "pid=sponsorpay_int&clickId=42"));
		ShadowLooper.idleMainLooper();
		print("referrer", "stored: " + DJDBroadcastReceiver.getReferrerChannel(activity) + ", source: "
				+ DJDBroadcastReceiver.pidOfTrack(activity) + ", offer wall: " + DJDBroadcastReceiver.isOfferWallRef(activity));

		ads(activity);

		game.pause().stop().destroy();
		for (int i = 0; i < 100 && server.getRequests().size() < 2; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		for (String request : server.getRequests()) {
			print("server", request);
		}
		server.close();
	}
}
