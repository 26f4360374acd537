package com.belvalix.admobsdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * Preferences go to the Cocos2dxPrefsFiles file, so the game side reads the same values.
 */
public class Tool {
	private static String mSettingName = "Cocos2dxPrefsFiles";
	public static boolean isLog = false;
	/**
	 * Must be set before any get or put, which use it without a check.
	 */
	public static Activity activity = null;

	/**
	 * Logging is off unless isLog is set.
	 */
	public static void log_v(String tag, String msg) {
		if (isLog) {
			Log.v(tag, msg);
		}
	}

	public static void log_e(String tag, String msg) {
		if (isLog) {
			Log.e(tag, msg);
		}
	}

	/**
	 * 0 when the key is unset.
	 */
	public static int getIntForKey(String key) {
		SharedPreferences settings = activity.getSharedPreferences(mSettingName, Context.MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static void putIntForKey(String key, int value) {
		SharedPreferences.Editor editor = activity.getSharedPreferences(mSettingName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		// commit writes before returning, so a read right after sees the value.
		editor.commit();
	}

	/**
	 * Screen pixels per design unit when the whole Cocos2d-x design resolution is shown: the
	 * smaller of the two axis ratios. Example: 1080x1920 px for a 540x960 design gives 2.0.
	 */
	public static float getScale(int designX, int designY) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return Math.min((float) dm.widthPixels / designX, (float) dm.heightPixels / designY);
	}
}
