/*
 * Chain of full-screen ad units tried in order. The constructor starts loadFrom(0); when a unit
 * fails, loading goes on with the units after it, and a unit still inside its delta wait is passed
 * over. showAd shows the first loaded unit in list order. A unit that closes reports to both
 * listeners and then calls its own load again. reloadAds starts again from the first unit only
 * when no unit is loaded or loading.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.os.SystemClock;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.admobsdk.other.Tool;

import java.util.ArrayList;
import java.util.List;

/**
 * Units tried one after another from the first: the next loads only when the one before failed.
 * A failed unit tries again only after delta seconds (0: at once). Shows the first loaded unit.
 */
public class FbMultiFullAdQueue extends FbMultiFullAd {
	private final Activity mActivity;
	private final AdmobListenerForRedSdk mListenerForRedSdk;
	private final AdmobListener mListener;
	private final int mDelta;
	private final String mTag;
	private final List<Unit> mUnits = new ArrayList<Unit>();

	public FbMultiFullAdQueue(Activity activity, String[] ids, int[] types, AdmobListenerForRedSdk listenerForRedSdk, AdmobListener listener, int delta, String tag) {
		mActivity = activity;
		mListenerForRedSdk = listenerForRedSdk;
		mListener = listener;
		mDelta = delta;
		mTag = tag;
		for (int i = 0; i < ids.length; i++) {
			mUnits.add(new Unit(ids[i], types[i]));
		}
		loadFrom(0);
	}

	/**
	 * Stops at the first unit whose load returns true. With units A, B and C, A failing calls
	 * loadFrom(1) and B starts; if B fails, C starts. If every later unit is still in its wait,
	 * nothing loads until a close or reloadAds.
	 */
	private void loadFrom(int idx) {
		for (int i = idx; i < mUnits.size(); i++) {
			if (mUnits.get(i).load()) {
				return;
			}
		}
	}

	@Override
	public boolean isAdLoaded() {
		for (Unit unit : mUnits) {
			if (unit.mLoaded) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void showAd(String position, boolean reward) {
		// List order sets priority: an earlier loaded unit always wins.
		for (Unit unit : mUnits) {
			if (unit.mLoaded) {
				unit.show(position, reward);
				return;
			}
		}
	}

	/**
	 * Starts the queue again from the first unit unless a unit is loaded or loading.
	 */
	@Override
	public void reloadAds() {
		for (Unit unit : mUnits) {
			if (unit.mLoaded || unit.mLoading) {
				return;
			}
		}
		loadFrom(0);
	}

	private class Unit {
		final String mId;
		final int mType;
		boolean mLoaded = false;
		boolean mLoading = false;
		boolean mClicked = false;
		boolean mReward = false;
		/**
		 * -1 means never failed, so load skips the wait check.
		 */
		long mFailSec = -1;
		String mPosition = "";
		com.facebook.ads.InterstitialAd mFbAd = null;
		NativeAd mNativeAd = null;
		InterstitialAd mAmAd = null;

		Unit(String id, int type) {
			mId = id;
			mType = type;
			// one listener serves both Facebook types: a native ad only calls its first three methods
			InterstitialAdListener fbListener = new InterstitialAdListener() {
				@Override
				public void onError(Ad ad, AdError error) {
					failed();
				}

				@Override
				public void onAdLoaded(Ad ad) {
					loaded();
				}

				@Override
				public void onAdClicked(Ad ad) {
					clicked();
				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {
				}

				@Override
				public void onInterstitialDismissed(Ad ad) {
					closed();
				}
			};
			if (type == TYPE_FB_INTERSTITIAL) {
				mFbAd = new com.facebook.ads.InterstitialAd(mActivity, id);
				mFbAd.setAdListener(fbListener);
			} else if (type == TYPE_FB_NATIVE) {
				mNativeAd = new NativeAd(mActivity, id);
				mNativeAd.setAdListener(fbListener);
			} else {
				mAmAd = new InterstitialAd(mActivity);
				mAmAd.setAdUnitId(id);
				mAmAd.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						loaded();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						failed();
					}

					@Override
					public void onAdLeftApplication() {
						clicked();
					}

					@Override
					public void onAdClosed() {
						closed();
					}
				});
			}
		}

		/**
		 * False when this unit may not try yet, so the queue goes on to the next one.
		 */
		boolean load() {
			if (mLoaded || mLoading) {
				// True also for a unit already loaded or loading, so loadFrom stops there and does
				// not start a second unit.
				return true;
			}
			// With delta 30, a failure at 100 s and now 115 s, 15 < 30, so the unit waits; with
			// delta 0 it never waits.
			if (mFailSec >= 0 && SystemClock.elapsedRealtime() / 1000 - mFailSec < mDelta) {
				return false;
			}
			Tool.log_v(mTag, "load type:" + mType + " id:" + mId);
			mLoading = true;
			if (mFbAd != null) {
				mFbAd.loadAd();
			} else if (mNativeAd != null) {
				mNativeAd.loadAd();
			} else {
				mAmAd.loadAd(new AdRequest.Builder().build());
			}
			return true;
		}

		void loaded() {
			mLoading = false;
			mLoaded = true;
		}

		void failed() {
			Tool.log_v(mTag, "failed type:" + mType + " id:" + mId);
			mLoading = false;
			mFailSec = SystemClock.elapsedRealtime() / 1000;
			// Carries on down the queue only from the units after this one; earlier units are left
			// as they are.
			loadFrom(mUnits.indexOf(this) + 1);
		}

		void clicked() {
			// The valid-click report at close depends on BananaCommonCenter.isOverdueForClickAd
			// after this click time is recorded.
			BananaCommonCenter.putClickAdSec();
			mClicked = true;
		}

		void show(String position, boolean reward) {
			// Cleared before showing, so isAdLoaded and showAd don't pick this unit again while it
			// is on screen.
			mLoaded = false;
			mPosition = position;
			mReward = reward;
			if (mFbAd != null) {
				mFbAd.show();
			} else if (mNativeAd != null) {
				showNativeFull(mActivity, mNativeAd, new Runnable() {
					@Override
					public void run() {
						closed();
					}
				});
			} else {
				mAmAd.show();
			}
		}

		void closed() {
			// Admob units report AdType_Admob; both Facebook types report AdType_Facebook.
			int adType = mType == TYPE_ADMOB ? BananaCommonCenter.AdType_Admob : BananaCommonCenter.AdType_Facebook;
			if (mClicked) {
				mClicked = false;
				if (mListenerForRedSdk != null) {
					mListenerForRedSdk.interstitialAdCloseForClicked(adType, mPosition);
					if (BananaCommonCenter.isOverdueForClickAd()) {
						mListenerForRedSdk.interstitialAdCloseForValidClicked(adType, mPosition);
					}
				}
			}
			if (mListenerForRedSdk != null) {
				mListenerForRedSdk.interstitialAdClose(mPosition);
			}
			if (mListener != null) {
				mListener.onInterstitialAdClose();
				// endVideo goes only to a show made with reward true.
				if (mReward) {
					mListener.endVideo();
				}
			}
			// Reloads only this unit, or does nothing if it is still in its wait; it does not go
			// on down the queue.
			load();
		}
	}
}
