// Stand-in helper for the Google Mobile Ads stand-ins AdView and InterstitialAd: an ad loads for a
// non-empty unit id and tells its listener on the main thread.
package com.google.android.gms.ads;

import standin.AdScreen;

abstract class LoadedAd {
	protected String unitId = "";
	protected AdListener listener;
	protected boolean loaded;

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
				onLoad();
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

	/** Runs once a load has ended, before the listener is told. */
	void onLoad() {
	}
}
