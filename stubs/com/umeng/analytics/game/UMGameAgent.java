/*
 * Stand-in for Umeng's game analytics agent (com.umeng.analytics.game.UMGameAgent), which cannot be
 * had here: it keeps the sessions, events, levels and payments it is told, in order, for a run to
 * read, and the online config values that Umeng's server side holds (set by a run with
 * setServerConfig), which updateOnlineConfig takes and hands to the listener.
 */
package com.umeng.analytics.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UMGameAgent {
	private static final List<String> sTold = new ArrayList<String>();
	private static Map<String, String> sServerConfig = new HashMap<String, String>();
	private static Map<String, String> sConfig = new HashMap<String, String>();
	private static UmengOnlineConfigureListener sListener = null;

	private static void tell(String what) {
		synchronized (sTold) {
			sTold.add(what);
		}
	}

	/** Stand-in only: everything the agent was told, in order. */
	public static List<String> getTold() {
		synchronized (sTold) {
			return new ArrayList<String>(sTold);
		}
	}

	/** Stand-in only: the values that Umeng's server side holds for this app. */
	public static void setServerConfig(Map<String, String> values) {
		sServerConfig = new HashMap<String, String>(values);
	}

	public static void init(Context context) {
		tell("init");
	}

	public static void onResume(Context context, String appKey, String channel) {
		tell("session " + appKey + " " + channel);
	}

	public static void onPause(Context context) {
		tell("pause");
	}

	public static void onEvent(Context context, String eventId) {
		tell("event " + eventId);
	}

	public static void onEventValue(Context context, String eventId, Map<String, String> attributes, int value) {
		tell("event " + eventId + " " + attributes + " " + value);
	}

	public static void startLevel(String level) {
		tell("startLevel " + level);
	}

	public static void failLevel(String level) {
		tell("failLevel " + level);
	}

	public static void finishLevel(String level) {
		tell("finishLevel " + level);
	}

	public static void pay(double money, double coin, int source) {
		tell("pay " + money + " " + coin + " " + source);
	}

	public static void buy(String item, int number, double price) {
		tell("buy " + item + " " + number + " " + price);
	}

	public static void use(String item, int number, double price) {
		tell("use " + item + " " + number + " " + price);
	}

	public static void bonus(double coin, int source) {
		tell("bonus " + coin + " " + source);
	}

	public static void bonus(String item, int number, double price, int source) {
		tell("bonus " + item + " " + number + " " + price + " " + source);
	}

	public static void setPlayerLevel(int level) {
		tell("playerLevel " + level);
	}

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener listener) {
		sListener = listener;
	}

	public static void updateOnlineConfig(Context context) {
		sConfig = new HashMap<String, String>(sServerConfig);
		final UmengOnlineConfigureListener listener = sListener;
		final JSONObject data = new JSONObject(sConfig);
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onDataReceived(data);
				}
			});
		}
	}

	public static String getConfigParams(Context context, String key) {
		String value = sConfig.get(key);
		return value == null ? "" : value;
	}
}
