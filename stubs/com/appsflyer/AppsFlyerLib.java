/*
 * Stand-in for the AppsFlyer SDK (com.appsflyer.AppsFlyerLib), which cannot be had here: it keeps
 * the device ids it is given and the tracking that is started, for a run to read.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class AppsFlyerLib {
	private static final AppsFlyerLib sInstance = new AppsFlyerLib();
	private String mImei = null;
	private String mAndroidId = null;
	private final List<String> mTracking = new ArrayList<String>();

	public static AppsFlyerLib getInstance() {
		return sInstance;
	}

	public void setImeiData(String imei) {
		mImei = imei;
	}

	public void setAndroidIdData(String androidId) {
		mAndroidId = androidId;
	}

	/**
	 * Only recorded here; the real SDK reports to its servers.
	 */
	public void startTracking(Application application, String devKey) {
		mTracking.add(devKey + " " + application.getPackageName() + " imei=" + mImei + " android_id=" + mAndroidId);
	}

	public void sendDeepLinkData(Activity activity) {
		mTracking.add("deep link " + activity.getClass().getSimpleName());
	}

	/** Stand-in only: each tracking start (key, package and the ids set then) and deep link send. */
	public List<String> getTracking() {
		return new ArrayList<String>(mTracking);
	}
}
