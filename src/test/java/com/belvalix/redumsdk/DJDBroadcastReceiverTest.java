/*
 * Checks the install-referrer receiver under Robolectric. A broadcast must store the referrer and
 * send an act=104 report through the StandIn proxy. pidOfTrack must pull a source out of several
 * referrer shapes, and isOfferWallRef must follow the stored referrer or a static test flag.
 */
package com.belvalix.redumsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DJDBroadcastReceiverTest {
	private final Context context = RuntimeEnvironment.getApplication();
	@Rule
	public final StandIn server = new StandIn();

	@After
	public void stopServer() throws Exception {
		// The test-mode flag is static, and offerWallReferrersAndTestMode leaves it true, which
		// would make later isOfferWallRef checks true.
		DJDBroadcastReceiver.setOfferWallTest(false);
	}

	@Test
	public void installReferrerBroadcastSavesAndReports() throws Exception {
		String referrer = "utm_source=tapjoy&utm_medium=cpi";
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
		ShadowLooper.idleMainLooper();

		assertEquals(referrer, DJDBroadcastReceiver.getReferrerChannel(context));
		// Waits up to 10 s for one request containing act=104; the referrer must appear
		// URL-encoded inside a JSON string.
		String request = server.await("act=104", 1).get(0);
		assertTrue(request, request.contains("\"referrer\":\"" + URLEncoder.encode(referrer, "UTF-8") + "\""));
		assertTrue(request, request.contains("\"packname\":\"com.belvalix.redadmobsdk\""));
	}

	/**
	 * Each call overwrites the single stored referrer, so the cases below run in order on shared
	 * state.
	 */
	private String pidOf(String referrer) {
		DJDBroadcastReceiver.putReferrerChannel(context, referrer);
		return DJDBroadcastReceiver.pidOfTrack(context);
	}

	@Test
	public void pidOfTrackFindsEachKindOfSource() {
		// Expected sources: sponsorpay_int gives sponsorpay, a pid inside a URL query is found,
		// and utm_source is found in either position. mat_click_id and adsplayload give their own
		// key name, and campaigntype gives the whole pair.
		assertEquals("sponsorpay", pidOf("af_tranid=1&pid=sponsorpay_int&c=x"));
		assertEquals("tapjoy", pidOf("game://open?pid=tapjoy&c=5"));
		assertEquals("supersonicads", pidOf("utm_source=supersonicads&utm_medium=cpi"));
		assertEquals("fyber", pidOf("utm_medium=cpc&utm_source=fyber"));
		assertEquals("mat_click_id", pidOf("mat_click_id=abc"));
		assertEquals("adsplayload", pidOf("gclid=1&adsplayload=CAE123"));
		assertEquals("campaigntype=a", pidOf("campaigntype=a&network=g"));
		// No known key, or an empty referrer, gives an empty string; an empty pid is passed over
		// for utm_source.
		assertEquals("", pidOf("utm_medium=organic"));
		assertEquals("", pidOf(""));
		assertEquals("supersonicads", pidOf("pid=&utm_source=supersonicads"));
	}

	@Test
	public void offerWallReferrersAndTestMode() {
		DJDBroadcastReceiver.putReferrerChannel(context, "pid=tapjoy");
		assertTrue(DJDBroadcastReceiver.isOfferWallRef(context));
		DJDBroadcastReceiver.putReferrerChannel(context, "pid=heyzap");
		assertFalse(DJDBroadcastReceiver.isOfferWallRef(context));
		// With test mode on, even the heyzap referrer counts.
		DJDBroadcastReceiver.setOfferWallTest(true);
		assertTrue(DJDBroadcastReceiver.isOfferWallRef(context));
	}
}
