// Stand-in for Audience Network's NativeAd: loads for a non-empty placement id; its content
// (title, body, call to action, icon address, store link) is computed from the placement id; a
// click on a registered view reports onAdClicked.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import standin.AdScreen;

public class NativeAd extends LoadedAd {
	public NativeAd(Context context, String placementId) {
		super(placementId);
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	/**
	 * Real content comes from the server; here it is built from the id.
	 */
	private String content(String prefix) {
		return loaded ? prefix + placementId : null;
	}

	public String getAdTitle() {
		return content("Game ");
	}

	public String getAdBody() {
		return content("Play the game of ");
	}

	public String getAdCallToAction() {
		return loaded ? "Install" : null;
	}

	public String getAdIconUrl() {
		return content("http://ads.standin/icon/");
	}

	public String getAdStoreUrl() {
		return loaded ? "market://details?id=com.standin." + placementId.replaceAll("[^A-Za-z0-9]", "").toLowerCase() : null;
	}

	public void registerViewForInteraction(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					AdScreen.post(new Runnable() {
						@Override
						public void run() {
							listener.onAdClicked(NativeAd.this);
						}
					});
				}
			}
		});
	}
}
