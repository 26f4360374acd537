/*
 * Wraps one Facebook native ad for one placement and position, drawn by the game over this view.
 * requestAdIfNeed starts a load only when none is in flight and none is loaded; the listener
 * clears mLoading on load or error. showAd fills this view with the ad's native view and registers
 * it for clicks; hideAd hides it and can start a new load at once. getAdContent and getPackage
 * read from the loaded ad and return "" when nothing is loaded.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.belvalix.admobsdk.other.Tool;

import org.json.JSONObject;

/**
 * An in-game ad: a Facebook native ad that the game draws itself (getAdContent) over this view,
 * which takes the ad's clicks. Hidden until showAd.
 */
public class FbAdmobStartAd extends LinearLayout {
	public static final String TAG = "FbAdmobStartAd";

	private final Activity mActivity;
	private final AdmobListenerForRedSdk mListener;
	private final String mPlacementId;
	private final String mPosition;
	private NativeAd mNativeAd = null;
	private boolean mLoading = false;

	private final AdListener mAdListener = new AdListener() {
		@Override
		public void onError(Ad ad, AdError error) {
			Tool.log_v(TAG, "onError:" + mPosition);
			// After an error mNativeAd is not loaded and mLoading is false, so the next
			// requestAdIfNeed tries again.
			mLoading = false;
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Tool.log_v(TAG, "onAdLoaded:" + mPosition);
			mLoading = false;
		}

		@Override
		public void onAdClicked(Ad ad) {
			Tool.log_v(TAG, "onAdClicked:" + mPosition);
		}
	};

	public FbAdmobStartAd(Activity activity, AdmobListenerForRedSdk listener, String placementId, String position) {
		super(activity);
		mActivity = activity;
		mListener = listener;
		mPlacementId = placementId;
		mPosition = position;
		setVisibility(View.GONE);
	}

	private void requestAd() {
		mLoading = true;
		// Each request makes a new NativeAd that replaces the previous one.
		mNativeAd = new NativeAd(mActivity, mPlacementId);
		mNativeAd.setAdListener(mAdListener);
		mNativeAd.loadAd();
	}

	public void requestAdIfNeed() {
		// Keeps a second load from starting while one is in flight or an ad is already loaded.
		if (!mLoading && !isAdLoaded()) {
			requestAd();
		}
	}

	public boolean isAdLoaded() {
		return mNativeAd != null && mNativeAd.isAdLoaded();
	}

	public void notifyGameShowAd() {
		if (mListener != null) {
			mListener.interstitialAdShow(mPosition);
		}
	}

	public void showAd() {
		// Needs a NativeAd to exist, so call it only once isAdLoaded is true; old children are
		// removed first so views don't pile up.
		removeAllViews();
		addView(FbMultiFullAd.createNativeView(mActivity, mNativeAd));
		setVisibility(View.VISIBLE);
		mNativeAd.registerViewForInteraction(this);
	}

	public void hideAd(boolean requestNew) {
		setVisibility(View.GONE);
		if (requestNew) {
			// Starts a load even if one is in flight.
			requestAd();
		}
	}

	public void onClick() {
		// Clicks reach the ad because showAd registered this view for interaction.
		performClick();
	}

	/**
	 * {"title","body","callToAction","icon"} of the loaded ad, "" when none.
	 */
	public String getAdContent() {
		if (!isAdLoaded()) {
			return "";
		}
		try {
			JSONObject content = new JSONObject();
			content.put("title", mNativeAd.getAdTitle());
			content.put("body", mNativeAd.getAdBody());
			content.put("callToAction", mNativeAd.getAdCallToAction());
			content.put("icon", mNativeAd.getAdIconUrl());
			return content.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * The package that the ad's store link opens, "" when none.
	 */
	public String getPackage() {
		if (!isAdLoaded()) {
			return "";
		}
		// Reads the id query parameter of the store URL, so a URL ending in ?id=a.b gives "a.b"; a
		// URL without one gives "".
		String pkg = Uri.parse(mNativeAd.getAdStoreUrl()).getQueryParameter("id");
		return pkg == null ? "" : pkg;
	}
}
