// Stand-in for Chartboost's Chartboost: a session started with a non-empty app id caches
// interstitials per location and shows a cached one as a plain dialog ("Install": click,
// "Close": close and dismiss); onBackPressed closes an open impression and says whether it did.
package com.chartboost.sdk;

import android.app.Activity;
import android.app.Dialog;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBImpressionError;

import java.util.HashSet;
import java.util.Set;

import standin.AdScreen;

public class Chartboost {
	private static Activity host;
	private static String appId = "";
	private static ChartboostDelegate delegate = new ChartboostDelegate() {
	};
	private static final Set<String> cached = new HashSet<String>();
	private static Dialog impression;
	private static String impressionLocation;

	public static void startWithAppId(Activity activity, String id, String signature) {
		host = activity;
		appId = id;
		cached.clear();
		impression = null;
	}

	/**
	 * The level is ignored in this stub; the Chartboost SDK sets its log level from it.
	 */
	public static void setLoggingLevel(CBLogging.Level level) {
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity activity) {
		host = activity;
	}

	public static void onStart(Activity activity) {
		host = activity;
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
		if (host == activity) {
			host = null;
		}
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains(location);
	}

	public static void cacheInterstitial(final String location) {
		if (!delegate.shouldRequestInterstitial(location)) {
			return;
		}
		// Caching here succeeds at once for any non-empty app id and otherwise fails only with
		// SESSION_NOT_STARTED. The Chartboost SDK instead fetches ads from its servers.
		final boolean ok = appId != null && appId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					cached.add(location);
					delegate.didCacheInterstitial(location);
				} else {
					delegate.didFailToLoadInterstitial(location, CBImpressionError.SESSION_NOT_STARTED);
				}
			}
		});
	}

	public static void showInterstitial(final String location) {
		if (!cached.contains(location)) {
			cacheInterstitial(location);
			return;
		}
		if (host == null || impression != null || !delegate.shouldDisplayInterstitial(location)) {
			return;
		}
		cached.remove(location);
		impressionLocation = location;
		impression = AdScreen.show(host, "Chartboost " + appId + " " + location, new Runnable() {
			@Override
			public void run() {
				delegate.didClickInterstitial(location);
			}
		}, new Runnable() {
			@Override
			public void run() {
				closed();
			}
		});
		delegate.didDisplayInterstitial(location);
	}

	private static void closed() {
		impression = null;
		delegate.didCloseInterstitial(impressionLocation);
		delegate.didDismissInterstitial(impressionLocation);
	}

	public static boolean onBackPressed() {
		if (impression == null) {
			return false;
		}
		impression.dismiss();
		closed();
		return true;
	}
}
