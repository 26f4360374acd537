package com.belvalix.admobsdk.other;

/**
 * Times kept in the Cocos2dxPrefsFiles preferences through Tool, in epoch seconds.
 */
public class NativeData {
	/**
	 * Epoch seconds narrowed to int, matching the int preferences they are stored in.
	 */
	private static int getCurTimeSec() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	public static void putTimeForString(String key) {
		Tool.putIntForKey(key, getCurTimeSec());
	}

	/**
	 * True once more than sec seconds have passed since putTimeForString(key); an unset key is
	 * long overdue.
	 */
	public static boolean isOverdueForString(String key, int sec) {
		// Example: stored 1000, sec 60: 1061 is overdue, 1060 is not.
		return getCurTimeSec() - Tool.getIntForKey(key) > sec;
	}
}
