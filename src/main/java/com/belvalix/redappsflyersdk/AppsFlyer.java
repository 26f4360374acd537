/*
 * Reports this app's install to several ad-tracking services. init hands the device's IMEI and
 * Android ID to AppsFlyerLib, then starts AppsFlyer tracking. startOfferWallTrack connects Tapjoy
 * on the calling thread. It then starts one background thread each for startFyber, startHeyzap,
 * startUmengAppTrack and startAdwordsTrack, and none of these threads is joined. The startFyber
 * and startHeyzap requests are plain GET requests built from getInputStreamFromUrl, and their
 * responses are discarded. getIpAddressNet and getStringForInputStream fetch the device's public
 * IP address for the startFyber request.
 */
package com.belvalix.redappsflyersdk;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.ads.conversiontracking.AdWordsConversionReporter;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.belvalix.redappsflyerrdk.R;
import com.belvalix.redumsdk.DJDBroadcastReceiver;
import com.belvalix.redumsdk.Tool;
import com.belvalix.redumsdk.umengAppTrack;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Hashtable;

import org.json.JSONObject;

public class AppsFlyer {
	public static void init(Activity activity, String appsFlyerId) {
		try {
			// set imei if have the permission
			String IMEI = null;  
			// Without the phone-state permission, getDeviceId throws; the catch then skips the
			// IMEI, and tracking still starts below.
			TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);  
			IMEI = telephonyManager.getDeviceId();
			if (IMEI != null) {
				AppsFlyerLib.getInstance().setImeiData(IMEI);
			}
		} catch (Exception e) { }

		try {
			// set android_id
			String ANDROID_ID = null;  
			// The IMEI and Android ID are set before startTracking, so the first AppsFlyer session
			// can already carry them.
			ANDROID_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (ANDROID_ID != null) {
				AppsFlyerLib.getInstance().setAndroidIdData(ANDROID_ID);
			}
		} catch (Exception e) { }

		// A null or empty appsFlyerId falls back to the R.string.appsFlyerId resource. Any other
		// value except "skip" is used as given.
		try {
			// get appsFlyerId from arguments
			if (appsFlyerId == null || appsFlyerId.equals("")) {
				// get appsFlyerId from string.xml
				appsFlyerId = activity.getResources().getString(R.string.appsFlyerId);
			} else if (appsFlyerId.equals("skip")) {
				// With "skip", the device IDs have already been set, but tracking and deep-link
				// reporting never start.
				return;
			}

			Tool.log_v("Del:", "appsFlyerId:" + appsFlyerId);

			AppsFlyerLib.getInstance().startTracking(activity.getApplication(), appsFlyerId);
			AppsFlyerLib.getInstance().sendDeepLinkData(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void startOfferWallTrack(final Activity activity,
						final String tapjoyKey,
						final String fyberKey,
						final String fyberUrl,
						final String heyzapKey,
						final String heyzapUrl,
						final String umAppTrackKey,
						final String adwordsTrack
						) {
		Tool.log_v("Del:", "startOfferWallTrack");
		Tool.log_v("Del:", "tapjoyKey:" + tapjoyKey);
		Tool.log_v("Del:", "fyberKey:" + fyberKey);
		Tool.log_v("Del:", "fyberUrl:" + fyberUrl);
		// Only whether the key is present is logged, not its value.
		Tool.log_v("Del:", "heyzapKey set:" + (heyzapKey != null));
		Tool.log_v("Del:", "heyzapUrl:" + heyzapUrl);
		Tool.log_v("Del:", "umAppTrackKey:" + umAppTrackKey);
		Tool.log_v("Del:", "adwordsTrack:" + adwordsTrack);

		// tapjoy init
		Hashtable<String, Object> connectFlags = new Hashtable<String, Object>();
		connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");
		// The literal text "null" counts as missing, like null or an empty string. Every start*
		// method below applies the same three-way check to its key.
		if (tapjoyKey != null && 
		    !tapjoyKey.equals("") &&
		     !tapjoyKey.equals("null")) {
			Tool.log_v("Del:", "tapjoy:" + tapjoyKey);
			try {
				// Both connect callbacks are empty, so a failed connection has no visible effect
				// beyond Tapjoy's own logging, which the flag above enables.
				Tapjoy.connect(activity, tapjoyKey, connectFlags, new TJConnectListener() {
					@Override
					public void onConnectSuccess() { }

					@Override
					public void onConnectFailure() { }
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// start report fyber, heyzap, umeng, adwords at thread
		new Thread(new Runnable() {
			public void run() {
				try {
					startFyber(activity, fyberKey, fyberUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		new Thread(new Runnable() {
			public void run() {
				try {
					startHeyzap(activity, heyzapKey, heyzapUrl);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		new Thread(new Runnable() {
			public void run() {
				try {
					startUmengAppTrack(activity, umAppTrackKey);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		// Passing false makes startAdwordsTrack report the second '#' segment as the conversion
		// label.
		new Thread(new Runnable() {
			public void run() {
				try {
					startAdwordsTrack(activity, adwordsTrack, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends a request only when pidOfTrack reports "heyzap" and the referrer carries a clickId.
	 */
	public static void startHeyzap(Activity activity, String heyzapKey, 
								   String heyzapUrl) {
		if (heyzapKey == null || heyzapKey.equals("") || heyzapKey.equals("null")) {
			return;
		}

		Tool.log_v("Del:", "startHeyzap");

		String packname = activity.getPackageName();

		// notify heyzap
		String clickId = "";
		if (DJDBroadcastReceiver.pidOfTrack(activity).equals("heyzap")) {
			// get heyzap ClickId
			String arg = DJDBroadcastReceiver.getReferrerChannel(activity);
			// The referrer is split into key=value pairs. For example, "a=1&clickId=xyz" sets
			// clickId to "xyz", and a later clickId overrides an earlier one.
			String[] arr = arg.split("&");
			for (int i = 0; i < arr.length; i++) {
				String[] tmpArr = arr[i].split("=");
				if (tmpArr[0].equals("clickId")) {
					clickId = tmpArr[1];
				}
			}
			if (clickId.equals("")) {
				// is heyzap user, but not receive ClickId?
				return;
			}
			// The package name becomes game_identifier, the key becomes secret_key, and the
			// clickId becomes impression_identifier. These are appended directly to heyzapUrl.
			String urlParms = "?game_identifier=%s&secret_key=%s&impression_identifier=%s";
			urlParms = String.format(urlParms, packname, heyzapKey, clickId);

			String url = heyzapUrl + "" + urlParms;
			Tool.log_v("Del:", "url:" + heyzapUrl);

			try {
				InputStream inputStream = getInputStreamFromUrl(url);
				inputStream.close();
			} catch (Exception e) { }

		}
	}

	/**
	 * Sends one GET request, only for users whose pidOfTrack is "sponsorpay". Every device value
	 * that cannot be read is sent as an empty string.
	 */
	public static void startFyber(Activity activity, String fyberKey, 
								   String fyberUrl) {
		if (fyberKey == null || fyberKey.equals("") || fyberKey.equals("null")) {
			return;
		}

		Tool.log_v("Del:", "startFyber");

		if (!DJDBroadcastReceiver.pidOfTrack(activity)
			.equals("sponsorpay")) {
			// not fyber user
			Tool.log_v("Del:", "not fyber channel user");
			return;
		}
		
		// getIpAddressNet makes its own network request first, so this method depends on running
		// off the main thread, as startOfferWallTrack arranges.
		String ip = getIpAddressNet(activity);
		Tool.log_v("Del:", ip);

		String deviceId = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) 
				activity.getSystemService(Context.TELEPHONY_SERVICE);
				// The reflective call reaches getDeviceId at runtime. A missing permission
				// surfaces as an exception and leaves deviceId empty.
				deviceId = (String) telephonyManager.getClass()
					.getMethod("getDeviceId").invoke(telephonyManager);

			if (deviceId == null) {
				deviceId = "";
			}

		} catch (Exception e) {
			Tool.log_v("Del:", "WARNING:READ_PHONE_STATE is missing");
		}

		String androidId = "";
		try {
			String tmp = Settings.Secure.getString(activity.getContentResolver(), 
														 Settings.Secure.ANDROID_ID);
			if (tmp != null && !tmp.equals("")) {
				androidId = tmp;
			}
		} catch (Exception e) { }

		String advertiserId = "";
		String limitAdTrackingEnabled = "";
		try {
			// If Google Play Services is absent, this throws before AdvertisingIdClient is
			// touched, and both ad fields stay empty.
			Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			AdvertisingIdClient.Info adInfo= AdvertisingIdClient.getAdvertisingIdInfo(activity);
			advertiserId = adInfo.getId();
			// Reports the limit flag itself, as the parameter's name says.
			limitAdTrackingEnabled = Boolean.toString(adInfo.isLimitAdTrackingEnabled());
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		// For example, key K yields
		// "?appid=K&answer_received=0&device_id=...&google_ad_id_limited_tracking_enabled=true".
		// That text is appended to fyberUrl.
		String urlParms = "?appid=%s&answer_received=0&device_id=%s&android_id=%s&ip=%s&google_ad_id=%s&google_ad_id_limited_tracking_enabled=%s";
		urlParms = String.format(urlParms, fyberKey, deviceId, androidId, ip, advertiserId, limitAdTrackingEnabled);

		String url = fyberUrl + "" + urlParms;
		
		Tool.log_v("Del:", "url:" + url);

		try {
			InputStream inputStream = getInputStreamFromUrl(url);
			inputStream.close();
		} catch (Exception e) { }
	}

	/**
	 * Creates a new umengAppTrack on every call and hands it the key.
	 */
	public static void startUmengAppTrack(Activity activity, String umAppTrackKey) {
		if (umAppTrackKey == null || umAppTrackKey.equals("") || umAppTrackKey.equals("null")) {
			return;
		}

		Tool.log_v("Del:", "startUmengAppTrack");
		umengAppTrack ua = new umengAppTrack();
		ua.sendMessage(activity, umAppTrackKey);
	}

	/**
	 * adwordsTrack has the form "conversionId#label#label". For example, "123#abc#def" reports id
	 * "123" with label "abc" when valied is false, or "def" when valied is true. Each call reports
	 * a conversion valued "1.00".
	 */
	public static void startAdwordsTrack(Activity activity, String adwordsTrack, boolean valied) {
		if (adwordsTrack == null || adwordsTrack.equals("") || adwordsTrack.equals("null")) {
			return;
		}

		String[] arr = adwordsTrack.split("#");
		String adwordsKey = arr[0];
		String conversionLabel;
		if (valied) {
			conversionLabel = arr[2];
		} else {
			conversionLabel = arr[1];
		}

		Log.v("Del:", "startAdwordsTrack key" + adwordsKey + " sec:" + conversionLabel + "valied: " + valied);
		try {
			AdWordsConversionReporter.reportWithConversionId(
			activity, adwordsKey, conversionLabel, "1.00", true);
		} catch (Exception e) {
			Log.v("Del:", "Adwords init failed!");
		}
	}

	/**
	 * Returns null if any step throws, including a malformed URL or a failed connection. Callers
	 * then hit close on null, and their own catch blocks absorb that.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try{
			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();									
			content = c.getInputStream();
		} catch (Exception e) { }
		
		return content;
	}

	/**
	 * Reads one byte at a time until end of stream, then decodes with the platform default
	 * charset. Any failure, including a null stream, returns an empty string.
	 */
	public static String getStringForInputStream(InputStream inputStream) {
		String str = "";
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int i;
			while (true) {
				i = inputStream.read();
				if (i == -1) {
					break;
				}

				baos.write(i);
			}

			str = baos.toString();
		} catch (Exception e) { }
	
		return str;
	}

	/**
	 * Returns an empty string whenever the fetch, the split or the JSON parse fails.
	 */
	public static String getIpAddressNet(Activity activity) {
		String ip = "";
		try {
			String url = "http://pv.sohu.com/cityjson?ie=utf-8";
			InputStream inputStream = getInputStreamFromUrl(url);
			String retStr = getStringForInputStream(inputStream);
			inputStream.close();

			// Takes the text between the first and the second '=' in the response. That text must
			// parse as a JSON object holding a "cip" field.
			String jsonText = retStr.split("=")[1];
            JSONObject json = new JSONObject(jsonText);
            ip = json.get("cip").toString();
		} catch (Exception e) { }

		return ip;
	}
}
