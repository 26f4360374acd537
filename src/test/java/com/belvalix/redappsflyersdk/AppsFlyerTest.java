/*
 * Checks what AppsFlyer hands to the tracking libraries and which offer-wall install reports it
 * sends. It reads AppsFlyerLib's tracking log, Tapjoy's connected key, the AdWords report list and
 * the requests seen by the StandIn server. Whether a Fyber or Heyzap report is sent depends on the
 * referrer channel stored through DJDBroadcastReceiver and on the key given.
 */
package com.belvalix.redappsflyersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.belvalix.redumsdk.DJDBroadcastReceiver;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.tapjoy.Tapjoy;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerTest {
	private static final String PACKAGE = "com.belvalix.redadmobsdk";
	private Activity activity;
	private ShadowTelephonyManager phone;
	@Rule
	public final StandIn server = new StandIn();

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each test starts with ANDROID_ID aid1; the second test overwrites it.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid1");
		phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
	}

	/**
	 * Returns the last entries of the tracking log, which keeps growing across tests, so
	 * tracking(2).get(0) is the next-to-last entry.
	 */
	private static List<String> tracking(int last) {
		List<String> tracking = AppsFlyerLib.getInstance().getTracking();
		return tracking.subList(tracking.size() - last, tracking.size());
	}

	@Test
	public void initHandsOnTheIdsAndStartsTracking() {
		phone.setDeviceId("imei1");
		AppsFlyer.init(activity, "dev1");
		// The start entry lists the dev key, the package, the IMEI and the Android id, and the
		// deep link entry follows it.
		assertEquals("dev1 " + PACKAGE + " imei=imei1 android_id=aid1", tracking(2).get(0));
		assertEquals("deep link Activity", tracking(1).get(0));
	}

	@Test
	public void initWithoutPermissionKeyOrWithSkip() {
		phone.setDeviceId("imei2");
		phone.setReadPhoneStatePermission(false);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "aid2");
		// Without the phone-state permission the IMEI is left out, and an empty key is replaced by
		// appsflyer_dev_key.
		AppsFlyer.init(activity, "");
		String started = tracking(2).get(0);
		assertTrue(started, started.startsWith("appsflyer_dev_key ") && started.endsWith(" android_id=aid2"));
		assertFalse(started, started.contains("imei2"));

		int count = AppsFlyerLib.getInstance().getTracking().size();
		// A key of "skip" adds no entry to the log.
		AppsFlyer.init(activity, "skip");
		assertEquals(count, AppsFlyerLib.getInstance().getTracking().size());
	}

	@Test
	public void offerWallTrackReportsAFyberInstall() throws Exception {
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=sponsorpay_int&clickId=5");
		// The stored pid sponsorpay_int leads to the Fyber report and not the Heyzap one. The
		// AdWords value aw1#label1#label2 yields a report for id aw1 with label label1 and value
		// 1.00.
		AppsFlyer.startOfferWallTrack(activity, "tj1", "fy1", "http://fyber.example/install", "hz1",
				"http://heyzap.example/install", "um1", "aw1#label1#label2");
		assertEquals("tj1", Tapjoy.getConnectedKey());
		String fyber = server.await("fyber.example", 1).get(0);
		assertEquals("http://fyber.example/install?appid=fy1&answer_received=0&device_id=&android_id=aid1&ip=127.0.0.1"
				+ "&google_ad_id=" + AdvertisingIdClient.getAdvertisingIdInfo(activity).getId()
				+ "&google_ad_id_limited_tracking_enabled=false", fyber);
		assertEquals("http://apptrack.umeng.example/track?appkey=um1&packname=" + PACKAGE + "&android_id=aid1",
				server.await("apptrack.umeng", 1).get(0));
		// The AdWords report arrives off the test thread, so the test polls up to 100 times at 50
		// ms intervals.
		for (int i = 0; i < 100 && !AdWordsConversionReporter.getReports().contains("aw1 label1 1.00 true"); i++) {
			Thread.sleep(50);
		}
		assertTrue(AdWordsConversionReporter.getReports().contains("aw1 label1 1.00 true"));
		assertFalse(server.getRequests().toString(), server.getRequests().toString().contains("heyzap"));
	}

	@Test
	public void offerWallPartsNeedTheirSourceAndKey() throws Exception {
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=heyzap_x&clickId=7");
		// With pid heyzap_x, startFyber sends nothing and startHeyzap sends clickId 7 as
		// impression_identifier. Without a clickId, the second startHeyzap sends nothing.
		AppsFlyer.startFyber(activity, "fy1", "http://fyber.example/install");
		AppsFlyer.startHeyzap(activity, "hz1", "http://heyzap.example/install");
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=heyzap_x");
		AppsFlyer.startHeyzap(activity, "hz1", "http://heyzap.example/install");
		DJDBroadcastReceiver.putReferrerChannel(activity, "pid=sponsorpay");
		int reports = AdWordsConversionReporter.getReports().size();
		// A null Fyber app id, a "null" Umeng key and an empty AdWords id each send nothing, so
		// the Heyzap request stays the only one.
		AppsFlyer.startFyber(activity, null, "http://fyber.example/install");
		AppsFlyer.startUmengAppTrack(activity, "null");
		AppsFlyer.startAdwordsTrack(activity, "", false);
		assertEquals(reports, AdWordsConversionReporter.getReports().size());
		assertEquals("[http://heyzap.example/install?game_identifier=" + PACKAGE + "&secret_key=hz1&impression_identifier=7]",
				server.getRequests().toString());

		AppsFlyer.startOfferWallTrack(activity, "tj2", "", "", "", "", "", "");
		// A "null" Tapjoy key leaves the connection made with tj2 in place.
		AppsFlyer.startOfferWallTrack(activity, "null", "", "", "", "", "", "");
		assertEquals("tj2", Tapjoy.getConnectedKey());
	}
}
