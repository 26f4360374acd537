/*
 * Stand-in for the Tapjoy SDK (com.tapjoy.Tapjoy), which cannot be had here: connect succeeds for
 * a non-empty SDK key, keeps the key and tells the listener on the main thread.
 */
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
	private static String sSdkKey = null;

	public static void connect(Context context, String sdkKey, Hashtable<String, Object> flags, final TJConnectListener listener) {
		final boolean success = sdkKey != null && !sdkKey.equals("");
		sSdkKey = success ? sdkKey : null;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					listener.onConnectSuccess();
				} else {
					listener.onConnectFailure();
				}
			}
		});
	}

	/** Stand-in only: the key of the last successful connect, else null. */
	public static String getConnectedKey() {
		return sSdkKey;
	}
}
