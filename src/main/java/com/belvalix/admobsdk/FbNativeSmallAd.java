/*
 * Loads one Facebook native ad for each requestAd call, and on showAd replaces the container's
 * content with a view built from that ad.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.widget.LinearLayout;

import com.facebook.ads.NativeAd;

/**
 * A Facebook native ad shown as a 300x250 dp view in the given container.
 */
public class FbNativeSmallAd {
	private final Activity mActivity;
	private final String mPlacementId;
	private final LinearLayout mContainer;
	private NativeAd mNativeAd = null;

	public FbNativeSmallAd(Activity activity, String placementId, LinearLayout container) {
		mActivity = activity;
		mPlacementId = placementId;
		mContainer = container;
		requestAd();
	}

	public boolean adIsReady() {
		return mNativeAd.isAdLoaded();
	}

	/**
	 * Replaces any earlier ad with a new one, so adIsReady then reflects only the new load.
	 */
	public void requestAd() {
		mNativeAd = new NativeAd(mActivity, mPlacementId);
		mNativeAd.loadAd();
	}

	public void showAd() {
		mContainer.removeAllViews();
		LinearLayout view = FbMultiFullAd.createNativeView(mActivity, mNativeAd);
		// Only the third child of the built view is registered for clicks.
		mNativeAd.registerViewForInteraction(view.getChildAt(2));
		float density = mActivity.getResources().getDisplayMetrics().density;
		// Converts 300x250 dp to px: at density 2.0 this gives 600x500.
		mContainer.addView(view, new LinearLayout.LayoutParams((int) (300 * density), (int) (250 * density)));
	}
}
