// Stand-in for Google Mobile Ads' AdView: a banner as a plain view that shows its unit id once
// loaded. A click opens the ad and leaves the app; coming back (resume) closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdScreen;

public class AdView extends TextView {
	private String unitId = "";
	private AdSize size;
	private AdListener listener;
	private boolean loaded;
	private boolean opened;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loaded && listener != null) {
					opened = true;
					final AdListener l = listener;
					AdScreen.post(new Runnable() {
						@Override
						public void run() {
							l.onAdOpened();
							l.onAdLeftApplication();
						}
					});
				}
			}
		});
	}

	public void setAdUnitId(String id) {
		unitId = id;
	}

	public void setAdSize(AdSize adSize) {
		size = adSize;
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
				setText(ok ? unitId : "");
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

	public void pause() {
	}

	/** The user is back: an ad opened by a click closes. */
	public void resume() {
		if (opened && listener != null) {
			opened = false;
			final AdListener l = listener;
			AdScreen.post(new Runnable() {
				@Override
				public void run() {
					l.onAdClosed();
				}
			});
		}
	}

	public void destroy() {
		listener = null;
		loaded = false;
		setText("");
	}
}
