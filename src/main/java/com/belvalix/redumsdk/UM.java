/*
 * Wraps the Umeng game analytics agent and push setup in static calls, and picks which app key and
 * secret they use. init stores the activity and resolves the key through setUmId, which reads
 * saved preferences and, if none is saved, picks one by country, weighted random choice or install
 * channel from string resources and saves it. It then starts the agent and push with that key.
 * onResume_country settles the analytics channel from a saved value, a custom value, or one polled
 * from the install tracker, falling back to a built default. All state is static, so init must run
 * before any call that uses the activity.
 */
package com.belvalix.redumsdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;
import com.umeng.message.example.UMPush;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UM {
	/**
	 * Used as preference key names when no "CurAppKey" or "CurAppSecret" is saved; setUpdateUmId
	 * appends the version code to them.
	 */
	private static String baseAppKey = "um_appKey(new)";
	private static String baseAppSecret = "um_appSecret(new)";
	/**
	 * sAppKey and sAppSecret are the preference names under which the resolved key and secret are
	 * stored, while mAppKey and mAppSecret hold the resolved values.
	 */
	private static String sAppKey = "";
	private static String sAppSecret = "";
	private static String mAppKey = "";
	private static String mAppSecret = "";
	private static String settingName = "Cocos2dxPrefsFiles";
	/**
	 * Fallback channel after polling fails; each setUmChannel call appends an underscore and one
	 * more part to it.
	 */
	private static String umDefaultChannel = "Other";
	/**
	 * When non-empty, onResume_country uses this channel at once instead of polling.
	 */
	private static String umCustomChannel = "";

	private static Activity m_activity = null;
	/**
	 * Set to true only inside onResume.
	 */
	private static boolean isInit = false;

	/**
	 * Counts polls that found no channel; this class never resets it.
	 */
	public static int mCount = 0;
	
	private static String mUmChannel = "";
	
	public static void init(Activity activity) {
		m_activity = activity;
		// Must come after m_activity is set, since it reads preferences through it, and before
		// UMPush.init, which takes the mAppKey and mAppSecret it fills in.
		setUmId();
		UMGameAgent.init(m_activity);
		UMPush.init(m_activity,mAppKey,mAppSecret);
		Tool.log_v("umeng:","init:" + mAppKey);
	}
	
	public static void setLogMode(boolean isLog) {
		Tool.isLog = isLog;
	}

	public static boolean getIsInitFinished() {
		return isInit;
	}

	/**
	 * Saves the channel so later launches take the saved-channel branch of onResume_country, then
	 * reports the resume and marks setup finished.
	 */
	public static void onResume(String appKey, String channel) {
		putUmChannel(channel);
		UMGameAgent.onResume(m_activity, appKey, channel);
		isInit = true;
		Tool.log_v("um_onResume","um初始化完成id:" + appKey + "渠道:" + channel);
	}
	
	public static void onResume_country() {
		String channel = getUmChannel();
		if (channel.equals("")) {
			if (! umCustomChannel.equals("")) {
				Tool.log_v("um_onResume","本地没有友盟渠道，使用自定义渠道");
				onResume(mAppKey,umCustomChannel);
			} else {
				Tool.log_v("um_onResume","本地没有友盟渠道，开启线程等待渠道");
				// Polls every 400 ms from the start. The ticks run at 0, 400, ... 3600 ms, so the
				// tenth failed poll, about 3.6 s in, raises mCount to 10 and switches to the
				// default channel.
				final ScheduledExecutorService scheduledThreadPool = Executors.newScheduledThreadPool(5);
				scheduledThreadPool.scheduleAtFixedRate(new Runnable() {
					@Override
					public void run() {
						Tool.log_v("um_onResume","等待um渠道");
						// This local variable shadows the outer channel and is re-read from the
						// tracker on each tick.
						String channel = DJDBroadcastReceiver.pidOfTrack(m_activity);
						if (channel.equals("")) {
							Tool.log_v("um_onResume","um渠道获取失败");
							mCount ++;
							if (mCount >= 10) {
								Tool.log_v("um_onResume","使用默认渠道 关闭线程");
								channel = umDefaultChannel;
								onResume(mAppKey, channel);
								// Shutting down the pool stops further runs of this periodic task,
								// so onResume is called once per polling run.
								scheduledThreadPool.shutdown();
							}
						} else {
							Tool.log_v("um_onResume","um渠道获取完成 关闭线程");
							onResume(mAppKey, channel);
							scheduledThreadPool.shutdown();
						}
					}
				}, 0, 400, TimeUnit.MILLISECONDS);
			}
		} else {
			Tool.log_v("um_onResume","本地有渠道，直接初始化");
			onResume(mAppKey, channel);
		}
	}

	public static void onPause() {
		UMGameAgent.onPause(m_activity);
	}

	public static void onEvent(String event_id) {
		UMGameAgent.onEvent(m_activity, event_id);
	}

	public static void onEvent(String event_id, Map<String, String> attributes,
			int du_time) {
		UMGameAgent.onEventValue(m_activity, event_id, attributes, du_time);
	}

	public static void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	public static void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	public static void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}

	public static void updateOnlineConfig() {
		UMGameAgent.updateOnlineConfig(m_activity);
	}

	public static String getConfigParams(String key) {
		return UMGameAgent.getConfigParams(m_activity, key);
	}

	public static void setOnlineConfigureListener(
			UmengOnlineConfigureListener listener) {
		UMGameAgent.setOnlineConfigureListener(listener);
	}

	/**
	 * 充值
	 * 
	 * @param rmb
	 *            现金
	 * @param coin
	 *            虚拟币
	 */
	public static void pay(double rmb, double coin) {
		// Calls the three-argument overload's agent method with pay source fixed at 2.
		UMGameAgent.pay(rmb, coin, 2);
	}

	/**
	 * 充值
	 * 
	 * @param rmb
	 *            现金
	 * @param coin
	 *            虚拟币
	 * @param pay_source
	 *            支付渠道
	 */
	public static void pay(double rmb, double coin, int pay_source) {
		UMGameAgent.pay(rmb, coin, pay_source);
	}

	/**
	 * 玩家购买道具
	 * 
	 * @param item
	 *            道具名称
	 * @param number
	 *            道具数量
	 * @param priceInVirtualCurrency
	 *            道具单价
	 */
	public static void buy(String item, int number,
			double priceInVirtualCurrency) {
		UMGameAgent.buy(item, number, priceInVirtualCurrency);
	}

	/**
	 * 玩家消耗道具
	 * 
	 * @param item
	 *            道具名称
	 * @param number
	 *            道具数量
	 * @param pricaInVirtualCurrency
	 *            道具单价
	 */
	public static void use(String item, int number,
			double pricaInVirtualCurrency) {
		UMGameAgent.use(item, number, pricaInVirtualCurrency);
	}

	/**
	 * 赠送虚拟币
	 * 
	 * @param coin
	 *            赠送的币
	 * @param source
	 *            赠送源
	 */
	public static void bonus(double coin, int source) {
		UMGameAgent.bonus(coin, source);
	}

	/**
	 * 赠送道具
	 * 
	 * @param item
	 *            道具名称
	 * @param number
	 *            道具数量
	 * @param priceInvirtualCurrency
	 *            道具单价
	 * @param source
	 *            赠送源
	 */
	public static void bonus(String item, int number,
			double priceInvirtualCurrency, int source) {
		UMGameAgent.bonus(item, number, priceInvirtualCurrency, source);
	}

	/**
	 * 玩家等级
	 * 
	 * @param level
	 *            等级
	 */
	public static void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}
	
	/**
	 * Resolution order: the saved key name (or baseAppKey), then the key saved under that name,
	 * and only if that key is empty, the strategy named by the um_type resource. Only the key is
	 * checked, not the secret. An unknown type leaves mAppKey empty, and any exception, such as a
	 * missing resource, is swallowed with the same result.
	 */
	public static void setUmId() {
		sAppKey = Tool.getStringForKey(m_activity,settingName,"CurAppKey");
		if (sAppKey.equals("")) {
			sAppKey = baseAppKey;
		}
		sAppSecret = Tool.getStringForKey(m_activity,settingName,"CurAppSecret");
		if (sAppSecret.equals("")) {
			sAppSecret = baseAppSecret;
		}
		mAppKey = Tool.getStringForKey(m_activity,settingName,sAppKey);
		mAppSecret = Tool.getStringForKey(m_activity,settingName,sAppSecret);
		boolean noAppKey = mAppKey.equals("");
		
		try {
			if (noAppKey) {
				String type = m_activity.getResources().getString(R.string.um_type);
				if (type.equals("country")) {
					setUmId_country();
				} else if (type.equals("weight")) {
					setUmId_weight();
				} else if (type.equals("channel")) {
					setUmId_channel();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Looks up the locale's country code, for example "US", as a member of the um_country_list
	 * JSON object. If that entry yields no appKey, it reads the "default" entry. A JSON parse
	 * error is printed and nothing is saved.
	 */
	public static void setUmId_country() {
		try {
			String country = Locale.getDefault().getCountry();
			String info = m_activity.getResources().getString(R.string.um_country_list);
			JSONObject infoJSON = new JSONObject(info);
			JSONObject countryJSON = Tool.getJSONObjectForJSONObject(infoJSON, country);
			mAppKey = Tool.getStringForJSONObject(countryJSON, "appKey");
			mAppSecret = Tool.getStringForJSONObject(countryJSON, "appSecret");
			if (mAppKey.equals("")) {
				countryJSON = Tool.getJSONObjectForJSONObject(infoJSON, "default");
				mAppKey = Tool.getStringForJSONObject(countryJSON, "appKey");
				mAppSecret = Tool.getStringForJSONObject(countryJSON, "appSecret");
			}
			Tool.putStringForKey(m_activity,settingName,sAppKey,mAppKey);
			Tool.putStringForKey(m_activity,settingName,sAppSecret,mAppSecret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The weight array's length sets how many entries are read, so the appKey and appSecret arrays
	 * are read by the same positions and must line up with it.
	 */
	public static void setUmId_weight() {
		try {
			String info = m_activity.getResources().getString(R.string.um_weight_list);
			JSONObject infoJSON = new JSONObject(info);
			JSONArray appKeyJSONArray = Tool.getJSONArrayForJSONObject(infoJSON,"appKey");
			JSONArray appSecretJSONArray = Tool.getJSONArrayForJSONObject(infoJSON,"appSecret");
			JSONArray rateJSONArray = Tool.getJSONArrayForJSONObject(infoJSON,"weight");
			int len = rateJSONArray.length();
			int[] rateArray = new int[len];
			String[] appKeyArray = new String[len];
			String[] appSecretArray = new String[len];
			for (int i = 0;i < len;i ++) {
				rateArray[i] = Tool.getIntForJSONArray(rateJSONArray, i);
				appKeyArray[i] = Tool.getStringForJSONArray(appKeyJSONArray, i);
				appSecretArray[i] = Tool.getStringForJSONArray(appSecretJSONArray, i);
			}
			// The chosen key and secret are saved below, so the same weighted pick is used on later
			// launches.
			int index = Tool.getRandomForRateArray(rateArray);
			mAppKey = appKeyArray[index];
			mAppSecret = appSecretArray[index];
			Tool.putStringForKey(m_activity,settingName,sAppKey,mAppKey);
			Tool.putStringForKey(m_activity,settingName,sAppSecret,mAppSecret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Works like setUmId_country but uses the install tracker's channel as the JSON member name,
	 * with the same "default" fallback and saving.
	 */
	public static void setUmId_channel() {
		try {
			String channel = DJDBroadcastReceiver.pidOfTrack(m_activity);
			Log.v("setUmId_channel", "channel:" + channel);
			String info = m_activity.getResources().getString(R.string.um_channel_list);
			JSONObject infoJSON = new JSONObject(info);
			JSONObject channelJSON = Tool.getJSONObjectForJSONObject(infoJSON, channel);
			mAppKey = Tool.getStringForJSONObject(channelJSON, "appKey");
			mAppSecret = Tool.getStringForJSONObject(channelJSON, "appSecret");
			if (mAppKey.equals("")) {
				channelJSON = Tool.getJSONObjectForJSONObject(infoJSON, "default");
				mAppKey = Tool.getStringForJSONObject(channelJSON, "appKey");
				mAppSecret = Tool.getStringForJSONObject(channelJSON, "appSecret");
			}
			Tool.putStringForKey(m_activity,settingName,sAppKey,mAppKey);
			Tool.putStringForKey(m_activity,settingName,sAppSecret,mAppSecret);
			Log.v("setUmId_channel", "mAppKey:" + mAppKey);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 按版本号设置自定义的友盟key的存储名
	 */
	public static void setUpdateUmId(Activity activity) {
		int versioncode = 0;
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo packinfo = pm.getPackageInfo(activity.getPackageName(),
					0);
			versioncode = packinfo.versionCode;
		} catch (Exception e) {
		}
		sAppKey = baseAppKey + String.valueOf(versioncode);
		sAppSecret = baseAppSecret + String.valueOf(versioncode);
		Tool.putStringForKey(activity,settingName,"CurAppKey",sAppKey);
		Tool.putStringForKey(activity,settingName,"CurAppSecret",sAppSecret);
	}

	/**
	 * Lazily reads only the saved key, never the secret, and does not run any strategy, so it
	 * returns an empty string if nothing has been saved yet.
	 */
	public static String getUmAppKey() {
		if (mAppKey.equals("")) {
			sAppKey = Tool.getStringForKey(m_activity,settingName,"CurAppKey");
			if (sAppKey.equals("")) {
				sAppKey = baseAppKey;
			}
			mAppKey = Tool.getStringForKey(m_activity,settingName,sAppKey);
		}
		return mAppKey;
	}
	
	/**
	 * 在默认友盟渠道后追加os版本号
	 */
	public static void setUmChannelAndroidVersion(Activity activity) {
		// Each append is permanent for the process, and the call order sets the order of the
		// parts, for example "Other" becomes "Other_" plus the release, then "_" plus the
		// resolution.
		umDefaultChannel += "_" + android.os.Build.VERSION.RELEASE;
	}
	
	public static void setUmChannelScreenResolution(Activity activity) {
		umDefaultChannel += "_" + Tool.getDisplayScreenResolution(activity);
	}
	
	public static void setUmChannelCountry(Activity activity) {
		umDefaultChannel += "_" + Tool.getCountry();
	}
	
	public static void setUmChannelLevelType(Activity activity,int type) {
		umDefaultChannel += "_" + String.valueOf(type);
	}
	
	public static void setUmChannelCustom(Activity activity,String value) {
		umDefaultChannel += "_" + value;
	}
	
	/**
	 * Replaces rather than appends, and is only read by onResume_country when no channel is saved.
	 */
	public static void setUmChannelNoOtherChannel(Activity activity,String value) {
		 umCustomChannel = value;
	}
	
	/**
	 * An empty cache is read from preferences again on every call, so a channel saved later by
	 * putUmChannel is picked up.
	 */
	public static String getUmChannel() {
		if (mUmChannel.equals("")) {
			mUmChannel = Tool.getStringForKey(m_activity, settingName, "um_channel");
		}
		return mUmChannel;
	}
	
	/**
	 * Updates the cache and the preferences together, so getUmChannel returns it without another
	 * read.
	 */
	private static void putUmChannel(String channel) {
		mUmChannel = channel;
		Tool.putStringForKey(m_activity, settingName, "um_channel", channel);
	}
}
