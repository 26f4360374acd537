package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.NativeAd;

/**
 * A full-screen ad made of units, one ad each: type 0 Facebook interstitial, 1 Facebook native
 * ad shown full screen, 2 Admob interstitial.
 */
public abstract class FbMultiFullAd {
	public static final int TYPE_FB_INTERSTITIAL = 0;
	public static final int TYPE_FB_NATIVE = 1;
	public static final int TYPE_ADMOB = 2;

	public abstract boolean isAdLoaded();

	public abstract void showAd(String position, boolean reward);

	public abstract void reloadAds();

	/**
	 * ids and types are split on sep, one unit per id with the type at the same index. isQueue
	 * gives one queue of all units, otherwise one queue a unit, loading at once and scanned by
	 * queueScanIdxArr.
	 */
	public static FbMultiFullAd createFbMultiFullAd(Activity activity, String ids, String sep, AdmobListenerForRedSdk listenerForRedSdk, AdmobListener listener, int delta, String types, String tag, boolean isQueue, int[][] queueScanIdxArr) {
		String[] idArr = ids.split(sep);
		String[] typeArr = types.split(sep);
		// types needs at least as many entries as ids, and each entry must parse as an int.
		int[] typeIntArr = new int[idArr.length];
		String[][] unitsAll = new String[idArr.length][];
		for (int i = 0; i < idArr.length; i++) {
			typeIntArr[i] = Integer.valueOf(typeArr[i]);
			unitsAll[i] = new String[] { idArr[i] };
		}
		if (isQueue) {
			return new FbMultiFullAdQueue(activity, idArr, typeIntArr, listenerForRedSdk, listener, delta, tag);
		}
		return new FbMultiFullAdSynMultiQueue(activity, unitsAll, listenerForRedSdk, listener, delta, typeIntArr, tag, queueScanIdxArr);
	}

	/**
	 * Title, body and call-to-action button (child 2) of a loaded native ad.
	 */
	static LinearLayout createNativeView(Activity activity, NativeAd ad) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(activity);
		title.setText(ad.getAdTitle());
		layout.addView(title);
		TextView body = new TextView(activity);
		body.setText(ad.getAdBody());
		layout.addView(body);
		Button action = new Button(activity);
		action.setText(ad.getAdCallToAction());
		layout.addView(action);
		return layout;
	}

	/**
	 * Shows a native ad full screen with a close control; onClose runs when it closes.
	 */
	static void showNativeFull(Activity activity, NativeAd ad, final Runnable onClose) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		LinearLayout layout = createNativeView(activity, ad);
		// Only the call-to-action button takes the ad's clicks, so the Close button added after it
		// does not.
		ad.registerViewForInteraction(layout.getChildAt(2));
		Button close = new Button(activity);
		close.setText("Close");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				onClose.run();
			}
		});
		layout.addView(close);
		dialog.setContentView(layout);
		// Back does not dismiss the dialog, so onClose runs only through the Close button.
		dialog.setCancelable(false);
		dialog.show();
	}
}
