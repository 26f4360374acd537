// Stand-in for Audience Network's InterstitialAd: loads for a non-empty placement id, shows once
// as a plain dialog ("Install": onAdClicked, "Close": onInterstitialDismissed).
package com.facebook.ads;

import android.content.Context;

import standin.AdScreen;

public class InterstitialAd extends LoadedAd {
	private final Context context;

	public InterstitialAd(Context context, String placementId) {
		super(placementId);
		this.context = context;
	}

	public void setAdListener(InterstitialAdListener adListener) {
		listener = adListener;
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
					((InterstitialAdListener) listener).onInterstitialDismissed(InterstitialAd.this);
				}
			}
		});
		if (listener != null) {
			((InterstitialAdListener) listener).onInterstitialDisplayed(this);
		}
		return true;
	}
}
