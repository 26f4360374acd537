/*
 * Stand-in for the Umeng push helper (com.umeng.message.example.UMPush), which cannot be had here:
 * init registers the app key and secret, which a run reads back.
 */
package com.umeng.message.example;

import android.content.Context;

public class UMPush {
	private static String sAppKey = "";
	private static String sAppSecret = "";

	public static void init(Context context, String appKey, String appSecret) {
		sAppKey = appKey;
		sAppSecret = appSecret;
	}

	/** Stand-in only: the key and secret registered last. */
	public static String getRegistered() {
		return sAppKey + " " + sAppSecret;
	}
}
