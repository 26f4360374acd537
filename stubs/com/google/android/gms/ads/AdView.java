// Stand-in for Google Mobile Ads' AdView: a banner as a plain view that shows its unit id once
// loaded. A click opens the ad and leaves the app; coming back (resume) closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdScreen;

public class AdView extends TextView {
	private final LoadedAd ad = new LoadedAd() {
		@Override
		void onLoad() {
			setText(loaded ? unitId : "");
		}
	};
	private boolean opened;

	public AdView(Context context) {
		super(context);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.loaded && ad.listener != null) {
					opened = true;
					final AdListener l = ad.listener;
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
		ad.setAdUnitId(id);
	}

	/**
	 * The size is ignored here; the SDK's banner takes its dimensions from it.
	 */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		ad.loadAd(request);
	}

	public void pause() {
	}

	/** The user is back: an ad opened by a click closes. */
	public void resume() {
		if (opened && ad.listener != null) {
			opened = false;
			final AdListener l = ad.listener;
			AdScreen.post(new Runnable() {
				@Override
				public void run() {
					l.onAdClosed();
				}
			});
		}
	}

	public void destroy() {
		ad.listener = null;
		ad.loaded = false;
		setText("");
	}
}
