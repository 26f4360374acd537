// Stand-in for Unity Ads' UnityAds: initialized with a non-empty game id, its video placement
// becomes ready; a shown video is a plain dialog whose "Close" finishes it (completed), after
// which the placement is ready again.
package com.unity3d.ads;

import android.app.Activity;

import standin.AdScreen;

public class UnityAds {
	public enum FinishState {
		COMPLETED
	}

	public enum UnityAdsError {
		INITIALIZE_FAILED
	}

	private static final String PLACEMENT = "video";
	private static String gameId = "";
	private static IUnityAdsListener listener;
	private static boolean ready;

	public static void initialize(Activity activity, String id, IUnityAdsListener unityAdsListener) {
		gameId = id;
		listener = unityAdsListener;
		ready = false;
		final boolean ok = id != null && id.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				if (ok) {
					ready = true;
					listener.onUnityAdsReady(PLACEMENT);
				} else {
					listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "no game id");
				}
			}
		});
	}

	/**
	 * Ignored here; Unity Ads turns its debug logging on or off with it.
	 */
	public static void setDebugMode(boolean debugMode) {
	}

	public static boolean isReady() {
		return ready;
	}

	public static void show(Activity activity) {
		if (!ready) {
			return;
		}
		ready = false;
		AdScreen.show(activity, "Unity Ads video " + gameId, new Runnable() {
			@Override
			public void run() {
			}
		}, new Runnable() {
			@Override
			public void run() {
				listener.onUnityAdsFinish(PLACEMENT, FinishState.COMPLETED);
				ready = true;
				listener.onUnityAdsReady(PLACEMENT);
			}
		});
		listener.onUnityAdsStart(PLACEMENT);
	}
}
