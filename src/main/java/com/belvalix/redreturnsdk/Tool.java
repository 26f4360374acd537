/*
 * Helpers for the return SDK: logging gated by mIsLog, random UUIDs, epoch seconds, screen and
 * version data from the redumsdk Tool, and typed reads and writes of the Cocos2dxPrefsFiles
 * preferences. Every preference call goes through the static activity context, which must be set
 * first or the call throws NullPointerException.
 */
package com.belvalix.redreturnsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Return工具类
 */
public class Tool {
	private static String mSettingName = "Cocos2dxPrefsFiles";
	public static Context activity = null;
	public static boolean mIsLog = false;
	
	public static void log_v(String tag,String msg) {
		if (mIsLog) {
			Log.v(tag, msg);
		}
	}
	
	public static String createRandomUUID() {
		return UUID.randomUUID().toString();
	}
	
	public static long getCurTimeSec() {
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * An Activity is passed on to the redumsdk Tool; any other context gives width_height in
	 * pixels, such as 1080_1920.
	 */
	public static String getDisplayScreenResolution(Context context) {
		if (context instanceof Activity) {
			return com.belvalix.redumsdk.Tool.getDisplayScreenResolution((Activity) context);
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels + "_" + dm.heightPixels;
	}
	
	public static int getVersionCode(Context context) {
		return com.belvalix.redumsdk.Tool.getVersionCode(context);
	}
	
	private static SharedPreferences getSettings() {
		return activity.getSharedPreferences(mSettingName, Context.MODE_PRIVATE);
	}
	
	/**
	 * Unset keys read as 0, 0L or the empty string, the same as a stored default.
	 */
	public static int getIntForKey(String key) {
		return getSettings().getInt(key, 0);
	}
	
	public static void putIntForKey(String key,int value) {
		// commit writes on the caller's thread and returns only after the write.
		getSettings().edit().putInt(key, value).commit();
	}
	
	public static long getLongForKey(String key) {
		return getSettings().getLong(key, 0);
	}
	
	public static void putLongForKey(String key,long value) {
		getSettings().edit().putLong(key, value).commit();
	}
	
	public static String getStringForKey(String key) {
		return getSettings().getString(key, "");
	}
	
	public static void putStringForKey(String key,String value) {
		getSettings().edit().putString(key, value).commit();
	}
	
	/** Reads the whole reply as one JSON object and closes the stream, also when that fails. */
	public static JSONObject getJSONObjectForInputStream(InputStream in) throws Exception {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			// The text is decoded only after the whole stream is read, so a multi-byte UTF-8
			// character split across two 1 KB reads stays intact.
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			in.close();
		}
	}
}
