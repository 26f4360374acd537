// Stand-in helper for the Audience Network stand-ins InterstitialAd and NativeAd: an ad loads for a
// non-empty placement id and tells its listener on the main thread.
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
		final boolean ok = placementId != null && placementId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				loaded = ok;
				if (listener != null) {
					if (ok) {
						listener.onAdLoaded(LoadedAd.this);
					} else {
						listener.onError(LoadedAd.this, new AdError("no placement id"));
					}
				}
			}
		});
	}

	public boolean isAdLoaded() {
		return loaded;
	}
}
