// Stand-in for Audience Network's InterstitialAd: loads for a non-empty placement id, shows once
// as a plain dialog ("Install": onAdClicked, "Close": onInterstitialDismissed).
package com.facebook.ads;

import android.content.Context;

import standin.AdScreen;

public class InterstitialAd implements Ad {
	private final Context context;
	private final String placementId;
	private InterstitialAdListener listener;
	private boolean loaded;

	public InterstitialAd(Context context, String placementId) {
		this.context = context;
		this.placementId = placementId;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		listener = adListener;
	}

	public void loadAd() {
		final boolean ok = placementId != null && placementId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				loaded = ok;
				if (listener != null) {
					if (ok) {
						listener.onAdLoaded(InterstitialAd.this);
					} else {
						listener.onError(InterstitialAd.this, new AdError("no placement id"));
					}
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	public boolean show() {
		if (!loaded) {
			return false;
		}
		loaded = false;
		AdScreen.show(context, "Facebook interstitial " + placementId, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdClicked(InterstitialAd.this);
				}
			}
		}, new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		if (listener != null) {
			listener.onInterstitialDisplayed(this);
		}
		return true;
	}
}
