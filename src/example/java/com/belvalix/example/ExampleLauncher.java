package com.belvalix.example;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.appsflyer.AppsFlyerLib;
import com.belvalix.redappsflyersdk.AppsFlyer;
import com.belvalix.redumsdk.UM;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.tapjoy.Tapjoy;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.message.example.UMPush;

import com.belvalix.facebook.GizmosActivity;
import com.belvalix.redumsdk.DJDBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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

	@Test
	public void play() throws Exception {
		StandInServer server = new StandInServer(0);
		server.useAsProxy();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "example_android_id");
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
		umengAndAppsFlyer(activity);

		game.pause().stop().destroy();
		for (int i = 0; i < 100 && server.getRequests().size() < 5; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		for (String request : server.getRequests()) {
			print("server", request);
		}
		server.close();
	}

	/** Umeng and AppsFlyer: one event and level, the offer-wall reports, and what the stand-ins kept. */
	private void umengAndAppsFlyer(GameActivity activity) throws Exception {
		UM.onEvent("example_event");
		UM.startLevel("1");
		UM.finishLevel("1");
		AppsFlyer.startOfferWallTrack(activity, "example_tapjoy_key", "example_fyber_app", "http://fyber.example/install",
				"example_heyzap_key", "http://heyzap.example/install", "example_umeng_track", "example_adwords#label1#label2");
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
