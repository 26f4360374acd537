/*
 * Adds a second way to show to the inherited row queues: each row of mQueueScanIdxArr lists the
 * queue indexes to try, in order.
 */
package com.belvalix.admobsdk;

import android.app.Activity;

/**
 * An FbMultiFullAdSynQueue that can also scan its queues in the order queueScanIdxArr[idx].
 */
public class FbMultiFullAdSynMultiQueue extends FbMultiFullAdSynQueue {
	private final int[][] mQueueScanIdxArr;

	public FbMultiFullAdSynMultiQueue(Activity activity, String[][] unitsAll, AdmobListenerForRedSdk listenerForRedSdk, AdmobListener listener, int delta, int[] typeArr, String tag, int[][] queueScanIdxArr) {
		super(activity, unitsAll, listenerForRedSdk, listener, delta, typeArr, tag);
		mQueueScanIdxArr = queueScanIdxArr;
	}

	/**
	 * Example: with rows {{2,0},{1}}, showAd(0, ...) shows queue 2 if it is loaded, else queue 0,
	 * else nothing.
	 */
	public void showAd(int idx, String position, boolean reward) {
		for (int i : mQueueScanIdxArr[idx]) {
			if (mQueues[i].isAdLoaded()) {
				mQueues[i].showAd(position, reward);
				return;
			}
		}
	}
}
