/*
 * Keeps a pool of loaded Facebook native ads. A main-looper tick calls request every requestDelta
 * seconds; each call starts at most one load, and only when none is in flight, the pool is below
 * iconCnt and no error pause is running. Loads go through the ids in turn. Shown icons are marked
 * used, and refreshAds or hideAdGame take them out of the pool so new ones can load. mGameIcon
 * holds the icon the game draws while this view is visible.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.belvalix.admobsdk.other.Tool;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flash icons: keeps up to iconCnt Facebook native ads loaded from the "&"-separated ids, one
 * request every requestDelta seconds, pausing errorReCheckDelta seconds after errorLastStop
 * failures in a row. An icon is shown full screen (then used) or drawn by the game over this view.
 */
public class FbFlashIconAd extends LinearLayout {
	public static final String TAG = "FbFlashIconAd";

	private final Activity mActivity;
	private final AdmobListenerForRedSdk mListener;
	private final String[] mIds;
	private final int mIconCnt;
	private final int mErrorLastStop;
	private final int mErrorReCheckDelta;
	private final int mRequestDelta;
	private final List<NativeAd> mIcons = new ArrayList<NativeAd>();
	private final Set<NativeAd> mUsedIcons = new HashSet<NativeAd>();
	private NativeAd mGameIcon = null;
	private boolean mLoading = false;
	private int mNextId = 0;
	private int mErrorCnt = 0;
	private long mStopUntilSec = 0;
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			request();
			// Reposts itself; Math.max makes a requestDelta of 0 or below tick every second.
			mHandler.postDelayed(this, Math.max(1, mRequestDelta) * 1000L);
		}
	};

	public FbFlashIconAd(Activity activity, AdmobListenerForRedSdk listener, String adIds, int iconCnt, int errorLastStop, int errorReCheckDelta, int requestDelta) {
		super(activity);
		mActivity = activity;
		mListener = listener;
		// "a&b" gives two ids; a string with no '&' gives one.
		mIds = adIds.split("&");
		mIconCnt = iconCnt;
		mErrorLastStop = errorLastStop;
		mErrorReCheckDelta = errorReCheckDelta;
		mRequestDelta = requestDelta;
		setVisibility(View.GONE);
		mHandler.post(mTick);
	}

	private static long getSec() {
		return SystemClock.elapsedRealtime() / 1000;
	}

	private void request() {
		// Each check is a reason to skip this tick: a load in flight, a full pool, or a pause
		// after errors.
		if (mLoading || mIcons.size() >= mIconCnt || getSec() < mStopUntilSec) {
			return;
		}
		mLoading = true;
		// The counter wraps through the ids, so with two ids loads use ids 0, 1, 0, 1.
		final NativeAd icon = new NativeAd(mActivity, mIds[mNextId++ % mIds.length]);
		icon.setAdListener(new AdListener() {
			@Override
			public void onError(Ad ad, AdError error) {
				mLoading = false;
				// With errorLastStop 3 and errorReCheckDelta 60, the third error in a row pauses
				// loads for 60 s and resets the count; any load in between resets it to 0.
				if (++mErrorCnt >= mErrorLastStop) {
					Tool.log_v(TAG, "stop for " + mErrorReCheckDelta);
					mErrorCnt = 0;
					mStopUntilSec = getSec() + mErrorReCheckDelta;
				}
			}

			@Override
			public void onAdLoaded(Ad ad) {
				mLoading = false;
				mErrorCnt = 0;
				mIcons.add(icon);
			}

			@Override
			public void onAdClicked(Ad ad) {
				Tool.log_v(TAG, "onAdClicked");
			}
		});
		icon.loadAd();
	}

	/**
	 * Index of the first icon not yet used, or -1 when the pool is empty or all are used.
	 */
	public int getCanDisplayedIdx() {
		for (int i = 0; i < mIcons.size(); i++) {
			if (!mUsedIcons.contains(mIcons.get(i))) {
				return i;
			}
		}
		return -1;
	}

	public void notifyGameAdUsed() {
		if (mGameIcon != null) {
			mGameIcon = null;
			setVisibility(View.GONE);
		}
	}

	public void showAd(int idx, final String position) {
		// An index out of range is ignored; the icon is marked used before it shows, and closing
		// it reports interstitialAdClose with the position.
		if (idx < 0 || idx >= mIcons.size()) {
			return;
		}
		NativeAd icon = mIcons.get(idx);
		mUsedIcons.add(icon);
		FbMultiFullAd.showNativeFull(mActivity, icon, new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.interstitialAdClose(position);
				}
			}
		});
	}

	public void refreshAds() {
		// Drops every used icon, then tries one load; the tick fills the rest of the pool.
		mIcons.removeAll(mUsedIcons);
		mUsedIcons.clear();
		request();
	}

	public void showAdGame(int idx) {
		// No range check here, so idx must be valid, e.g. from getCanDisplayedIdx.
		mGameIcon = mIcons.get(idx);
		removeAllViews();
		addView(FbMultiFullAd.createNativeView(mActivity, mGameIcon));
		setVisibility(View.VISIBLE);
		mGameIcon.registerViewForInteraction(this);
	}

	public void hideAdGame(int idx, int refresh) {
		mGameIcon = null;
		setVisibility(View.GONE);
		// Only with refresh > 0 and an index in range is the icon taken out of the pool and the
		// used set, and a load attempted.
		if (refresh > 0 && idx < mIcons.size()) {
			mUsedIcons.remove(mIcons.remove(idx));
			request();
		}
	}

	public void onClick() {
		// Clicks pass on only while a game icon is shown.
		if (mGameIcon != null) {
			performClick();
		}
	}
}
