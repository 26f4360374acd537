/*
 * Statistics helpers: logging gated by Constant.isLog, version and resolution from the redumsdk
 * Tool, epoch seconds, and int and long storage in the Cocos2dxPrefsFiles preferences through the
 * static activity, which must be set before any preference call.
 */
package com.belvalix.redstatisticssdk.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Statistics工具类
 */
public class Tool {
	private static String mSettingName = "Cocos2dxPrefsFiles";
	public static Activity activity = null;
	
	public static void log_v(String tag,String msg) {
		if (Constant.isLog) {
			Log.v(tag, msg);
		}
	}
	
	public static int getVersionCode(Activity activity) {
		return com.belvalix.redumsdk.Tool.getVersionCode(activity);
	}
	
	public static String getDisplayScreenResolution(Activity activity) {
		return com.belvalix.redumsdk.Tool.getDisplayScreenResolution(activity);
	}
	
	public static long getCurTimeSec() {
		return System.currentTimeMillis() / 1000;
	}
	
	private static SharedPreferences getSettings() {
		return activity.getSharedPreferences(mSettingName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Unset keys read as 0 or 0L, the same as a stored zero.
	 */
	public static int getIntForKey(String key) {
		return getSettings().getInt(key, 0);
	}
	
	public static void putIntForKey(String key,int value) {
		// commit writes synchronously on the caller's thread.
		getSettings().edit().putInt(key, value).commit();
	}
	
	public static long getLongForKey(String key) {
		return getSettings().getLong(key, 0);
	}
	
	public static void putLongForKey(String key,long value) {
		getSettings().edit().putLong(key, value).commit();
	}
}
