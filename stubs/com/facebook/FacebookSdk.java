/*
 * Stand-in for the Facebook SDK's FacebookSdk (com.facebook), which cannot be had here: keeps the
 * application context it is started with and the debug switch.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context sContext;
	private static boolean sDebug;

	public static void sdkInitialize(Context applicationContext) {
		sContext = applicationContext;
	}

	public static boolean isInitialized() {
		return sContext != null;
	}

	public static Context getApplicationContext() {
		return sContext;
	}

	public static void setIsDebugEnabled(boolean enabled) {
		sDebug = enabled;
	}

	public static boolean isDebugEnabled() {
		return sDebug;
	}
}
