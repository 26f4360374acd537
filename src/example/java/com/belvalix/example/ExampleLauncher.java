package com.belvalix.example;

import android.content.Intent;
import android.net.Uri;

import com.belvalix.facebook.GizmosActivity;
import com.belvalix.redreturnsdk.Return;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.DJDBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

	private void statisticsAndReturn(StandInServer server) throws Exception {
		Statistics.levelInfoEvent("example-player", 1, 1, Statistics.newLevelState_start, 0, 0, 0, 0, 0, "");
		Thread.sleep(1000);
		Statistics.levelInfoEvent("example-player", 1, 1, Statistics.newLevelState_finish, 12, 340, 3, 0, 0, "tap 2,3; tap 4,1");
		print("statistics", "level 1 started and finished; first version " + Statistics.getFirstVersionCode()
				+ ", max level " + Statistics.getCurMaxLevel());
		for (int i = 0; i < 100 && !server.getRequests().toString().contains("act=304"); i++) {
			Thread.sleep(50);
		}
		print("return", "player " + Return.getRandomUUID() + ", server date " + Return.getServerLoginDate()
				+ ", first version " + Return.getFirstVersionCode() + ", logins today "
				+ Return.getLoginNumForDay(System.currentTimeMillis() / 1000 / 86400));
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

		statisticsAndReturn(server);

		game.pause().stop().destroy();
		for (int i = 0; i < 100 && server.getRequests().size() < 6; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		for (String request : server.getRequests()) {
			print("server", request);
		}
		server.close();
	}
}
