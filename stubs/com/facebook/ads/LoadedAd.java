// Stand-in helper for the Audience Network stand-ins AdView, InterstitialAd and NativeAd: an ad loads
// for a non-empty placement id and tells its listener on the main thread.
package com.facebook.ads;

import standin.AdScreen;

abstract class LoadedAd implements Ad {
	protected final String placementId;
	protected AdListener listener;
	protected boolean loaded;

	LoadedAd(String placementId) {
		this.placementId = placementId;
	}

	public void loadAd() {
		// Any non-empty id loads; real ads come from the network.
		final boolean ok = placementId != null && placementId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				loaded = ok;
				onLoad();
				if (listener != null) {
					if (ok) {
						listener.onAdLoaded(ad());
					} else {
						listener.onError(ad(), new AdError());
					}
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}

	/** Runs once a load has ended, before the listener is told. */
	void onLoad() {
	}

	/** The ad that the listener is told of. */
	Ad ad() {
		return this;
	}
}
