package com.belvalix.admobsdk.other;

import java.util.HashMap;
import java.util.Map;

/**
 * Ids and settings that BananaIDCenter.init loads from the resources, and the mode flags that
 * BananaCommonCenter.init sets.
 */
public class Constant {
	public enum BannerType {am, fb, inmobi}

	/**
	 * The banner network in use until changed; am by default.
	 */
	public static BannerType bannerType = BannerType.am;

	public static String id_adMobId = "";
	public static String id_InterstitialId = "";
	public static String id_facebookId = "";
	public static String id_chartBoostAppId = "";
	public static String id_chartBoostAppSignature = "";
	public static String id_inmobiId = "";
	//facebook 队列配置
	public static String DEV_HASH = "";
	public static String id_tapjoyId = "";

	//位置 -> admob 插页id
	public static Map<String, String> interstitialIdMap = new HashMap<String, String>();
	//位置 -> facebook 队列配置
	public static Map<String, String> fbInterstitialIdMap = new HashMap<String, String>();

	/**
	 * Tests set it to 3 for a different interstitial animation, and 0 back to the default.
	 */
	public static int specialInterstitialType = 0;
	public static int intervalTime_chartboostInfo = 0;
	/**
	 * Set by BananaCommonCenter.initTestMode.
	 */
	public static boolean mIsTestMode = false;
	/**
	 * Preference key for the launch counter that each init raises by one.
	 */
	public static final String key_launchNum = "launchNum";
}
