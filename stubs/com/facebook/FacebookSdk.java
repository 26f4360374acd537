/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook), which cannot be had here: keeps the
 * application context it is started with.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context sContext;

	public static void sdkInitialize(Context applicationContext) {
		sContext = applicationContext;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}

	/**
	 * Ignored here; the real SDK turns on debug logging.
	 */
	public static void setIsDebugEnabled(boolean enabled) {
	}
}
