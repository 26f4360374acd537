/*
 * Sends an ACTION_VIEW intent with the app's link_scheme to GizmosActivity. It checks that the
 * intent resolves there, that the whole link is stored as the referrer channel and reported to the
 * server, and that the activity finishes during onCreate.
 */
package com.belvalix.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belvalix.redadmobsdk.R;

import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandIn;

@RunWith(RobolectricTestRunner.class)
public class GizmosActivityTest {
	@Rule
	public final StandIn server = new StandIn();

	@Test
	public void viewIntentSavesReportsAndFinishes() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String address = context.getString(R.string.link_scheme) + "://open?pid=heyzap_x&clickId=7";
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		// The manifest must route a VIEW link with this scheme to GizmosActivity for the intent to
		// resolve here.
		assertEquals(GizmosActivity.class.getName(),
				context.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		ActivityController<GizmosActivity> controller = Robolectric.buildActivity(GizmosActivity.class, link).create();

		// Only create() has run, so the activity finishes inside onCreate.
		assertTrue(controller.get().isFinishing());
		assertEquals(address, controller.get().getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE)
				.getString("um_ReferrerChannel", ""));
		// The act=104 report carries the package, the device language and the link URL-encoded
		// with UTF-8.
		String request = server.await("act=104", 1).get(0);
		assertTrue(request, request.contains("\"packname\":\"com.belvalix.redadmobsdk\""));
		assertTrue(request, request.contains("\"language\":\"en\""));
		assertTrue(request, request.contains("\"referrer\":\"" + URLEncoder.encode(address, "UTF-8") + "\""));
	}
}
