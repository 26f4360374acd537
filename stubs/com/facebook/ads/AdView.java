// Stand-in for Audience Network's AdView: a banner as a plain view that shows its placement id
// once loaded; a click reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import standin.AdScreen;

public class AdView extends TextView implements Ad {
	private final String placementId;
	private final AdSize size;
	private AdListener listener;
	private boolean loaded;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.placementId = placementId;
		this.size = size;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (loaded && listener != null) {
					final AdListener l = listener;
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
		listener = adListener;
	}

	public void loadAd() {
		final boolean ok = placementId != null && placementId.length() > 0;
		AdScreen.post(new Runnable() {
			@Override
			public void run() {
				loaded = ok;
				setText(ok ? placementId : "");
				if (listener != null) {
					if (ok) {
						listener.onAdLoaded(AdView.this);
					} else {
						listener.onError(AdView.this, new AdError("no placement id"));
					}
				}
			}
		});
	}

	public void destroy() {
		listener = null;
		loaded = false;
		setText("");
	}
}
