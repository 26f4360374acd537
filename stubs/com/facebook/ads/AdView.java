// Stand-in for Audience Network's AdView: a banner as a plain view that shows its placement id
// once loaded; a click reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdScreen;

public class AdView extends TextView implements Ad {
	private final LoadedAd ad;

	/**
	 * Size is ignored; the real banner renders at it.
	 */
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		ad = new LoadedAd(placementId) {
			@Override
			void onLoad() {
				setText(loaded ? placementId : "");
			}

			@Override
			Ad ad() {
				return AdView.this;
			}
		};
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (ad.loaded && ad.listener != null) {
					final AdListener l = ad.listener;
					AdScreen.post(new Runnable() {
						@Override
						public void run() {
							l.onAdClicked(AdView.this);
						}
					});
				}
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		ad.listener = adListener;
	}

	public void loadAd() {
		ad.loadAd();
	}

	public void destroy() {
		ad.listener = null;
		ad.loaded = false;
		setText("");
	}
}
