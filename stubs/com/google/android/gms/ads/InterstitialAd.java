// Stand-in for Google Mobile Ads' InterstitialAd: loads for a non-empty unit id, shows once as a
// plain dialog ("Install": leaves the app, "Close": closes).
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdScreen;

public class InterstitialAd extends LoadedAd {
	private final Context context;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdScreen.show(context, "Admob interstitial " + unitId, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdLeftApplication();
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdClosed();
				}
			}
		});
		if (listener != null) {
			listener.onAdOpened();
		}
	}
}
