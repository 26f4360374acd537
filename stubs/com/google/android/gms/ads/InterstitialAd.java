// Stand-in for Google Mobile Ads' InterstitialAd: loads for a non-empty unit id, shows once as a
// plain dialog ("Install": leaves the app, "Close": closes).
package com.google.android.gms.ads;

import android.content.Context;

import standin.AdScreen;

public class InterstitialAd {
	private final Context context;
	private String unitId = "";
	private AdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String id) {
		unitId = id;
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		final boolean ok = unitId != null && unitId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				loaded = ok;
				if (listener != null) {
					if (ok) {
						listener.onAdLoaded();
					} else {
						listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
					}
				}
			}
		});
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
