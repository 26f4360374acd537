/*
 * Copies ad ids and settings from string resources into Constant's static fields and answers
 * whether a network has an id. mActivity must be set before init, since every resource read goes
 * through it. It also keeps one request-succeeded flag per AdIdType, indexed by the enum's ordinal
 * and false until set.
 */
package com.belvalix.admobsdk;

import android.app.Activity;

import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;

import java.util.Map;

/**
 * Loads the ad ids from the library's resources (a game overrides them in its own) and answers
 * which networks have one.
 */
public class BananaIDCenter {
	public static Activity mActivity = null;

	public enum AdIdType {chartBoost, mobilecore, inmobi, tapjoy, fackbookId}

	/**
	 * Sized from AdIdType.values(), so each enum constant has its own slot.
	 */
	private static boolean[] mIsRequestSucceed = new boolean[AdIdType.values().length];

	public static void init() {
		Constant.id_adMobId = mActivity.getString(R.string.id_adMobId);
		Constant.id_InterstitialId = mActivity.getString(R.string.id_InterstitialId);
		Constant.id_facebookId = mActivity.getString(R.string.id_facebookId);
		Constant.id_chartBoostAppId = mActivity.getString(R.string.id_chartBoostAppId);
		Constant.id_chartBoostAppSignature = mActivity.getString(R.string.id_chartBoostAppSignature);
		Constant.id_inmobiId = mActivity.getString(R.string.id_inmobiId);
		Constant.DEV_HASH = mActivity.getString(R.string.DEV_HASH);
		Constant.id_tapjoyId = mActivity.getString(R.string.id_tapjoyId);
		// valueOf throws IllegalArgumentException when the resource is not the name of a
		// BannerType constant, and Integer.valueOf throws NumberFormatException when the next one
		// is not a number.
		Constant.bannerType = Constant.BannerType.valueOf(mActivity.getString(R.string.bannerType));
		Constant.specialInterstitialType = Integer.valueOf(mActivity.getString(R.string.specialInterstitialType));
		loadMap(R.array.interstitialIdMap, Constant.interstitialIdMap);
		loadMap(R.array.fbInterstitialIdMap, Constant.fbInterstitialIdMap);
		Tool.log_v("BananaIDCenter", "bannerType:" + Constant.bannerType + " interstitialIdMap:" + Constant.interstitialIdMap);
	}

	//每项 "位置=值"
	private static void loadMap(int arrayId, Map<String, String> map) {
		// Cleared first, so a second init replaces the map instead of merging into it.
		map.clear();
		for (String item : mActivity.getResources().getStringArray(arrayId)) {
			// Splits at the first '=', so "a=b=c" maps "a" to "b=c"; a later item with the same
			// key overwrites an earlier one, and an item with no '=' makes substring throw.
			int i = item.indexOf('=');
			map.put(item.substring(0, i), item.substring(i + 1));
		}
	}

	public static boolean getIsExistForAdIdType(AdIdType type) {
		String id = "";
		switch (type) {
		case chartBoost:
			id = Constant.id_chartBoostAppId;
			break;
		case mobilecore:
			id = Constant.DEV_HASH;
			break;
		case inmobi:
			id = Constant.id_inmobiId;
			break;
		case tapjoy:
			id = Constant.id_tapjoyId;
			break;
		case fackbookId:
			id = Constant.id_facebookId;
			break;
		}
		// A null or empty id counts as not configured.
		return id != null && !id.equals("");
	}

	public static void setIsRequestSucceed(AdIdType type, boolean isSucceed) {
		mIsRequestSucceed[type.ordinal()] = isSucceed;
	}

	public static boolean getIsRequestSucceed(AdIdType type) {
		return mIsRequestSucceed[type.ordinal()];
	}

	public static boolean isSpecialInterstitial() {
		// Only a positive resource value turns it on; 0 or below is off.
		return Constant.specialInterstitialType > 0;
	}
}
