package com.belvalix.admobsdk;

import android.app.Activity;

import java.util.Arrays;

/**
 * One queue a row of unitsAll, all loading at once, each trying its units one after another;
 * typeArr[i] is the type of row i's units. Shows the first queue, in row order, with a loaded unit.
 */
public class FbMultiFullAdSynQueue extends FbMultiFullAd {
	/**
	 * One queue per unitsAll row, in row order; that order is the show priority.
	 */
	protected final FbMultiFullAdQueue[] mQueues;

	/**
	 * typeArr needs at least as many entries as unitsAll has rows.
	 */
	public FbMultiFullAdSynQueue(Activity activity, String[][] unitsAll, AdmobListenerForRedSdk listenerForRedSdk, AdmobListener listener, int delta, int[] typeArr, String tag) {
		mQueues = new FbMultiFullAdQueue[unitsAll.length];
		for (int i = 0; i < unitsAll.length; i++) {
			// Every unit in a row gets that row's single type.
			int[] types = new int[unitsAll[i].length];
			Arrays.fill(types, typeArr[i]);
			// Each queue's tag is the row index after a dash, e.g. tag "fb" gives "fb-2" for row
			// 2.
			mQueues[i] = new FbMultiFullAdQueue(activity, unitsAll[i], types, listenerForRedSdk, listener, delta, tag + "-" + i);
		}
	}

	@Override
	public boolean isAdLoaded() {
		for (FbMultiFullAdQueue queue : mQueues) {
			if (queue.isAdLoaded()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * When no queue is loaded this shows nothing and calls no listener.
	 */
	@Override
	public void showAd(String position, boolean reward) {
		for (FbMultiFullAdQueue queue : mQueues) {
			if (queue.isAdLoaded()) {
				queue.showAd(position, reward);
				return;
			}
		}
	}

	/**
	 * Reloads every queue, not just the ones that showed.
	 */
	@Override
	public void reloadAds() {
		for (FbMultiFullAdQueue queue : mQueues) {
			queue.reloadAds();
		}
	}
}
