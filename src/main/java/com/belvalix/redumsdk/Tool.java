/*
 * Static helpers shared by the SDK. They cover logging switched by a global flag, JSON getters
 * that swallow errors and return defaults, weighted random index selection, strings stored in
 * named private shared preferences, and device facts such as version code, language, country and
 * screen size. It also builds and sends the same gateway GET requests as the referrer receiver.
 * The Random instance and the log flag are static state shared by every caller in the process.
 */
package com.belvalix.redumsdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class Tool {
	
	private static Random mRandom = new Random();
	private static String mUrlAddress="http://stats.example/gateway.php";
	
	/**
	 * Defaults to false, so log_v and log_e print nothing until a caller sets it.
	 */
	public static boolean isLog=false;
	
	
	public static void log_v(String TAG,String msg)
	{
		if(isLog)
		{
			Log.v(TAG, msg);
		}
	}
	
	public static void log_e(String TAG,String msg)
	{
		if(isLog)
		{
			Log.e(TAG, msg);
		}
	}
	
	/**
	 * These JSON getters return their default (0, 0.0f, "", or a new empty object or array) when
	 * the index or key is missing or the value cannot be converted. Exceptions are caught and not
	 * passed on.
	 */
	public static int getIntForJSONArray(JSONArray array,int index)
	{
		int value=0;
		try {
			value=array.getInt(index);
		} catch (Exception e) {
			
		}
		return value;
	}
	
	public static JSONObject getObjectForJSONArray(JSONArray array,int index)
	{
		JSONObject object=new JSONObject();
		try {
			object=array.getJSONObject(index);
		} catch (Exception e) {
		}
		
		return object;
	}
	
	public static String getStringForJSONArray(JSONArray array,int index)
	{
		String value = "";
		try {
			value=array.getString(index);
		} catch (Exception e) {
		}
		return value;
	}
	
	public static String getStringForJSONObject(JSONObject object,String key)
	{
		String value="";
		try {
			value=object.getString(key);
		} catch (Exception e) {
		}
		return value;
	}
	
	public static int getIntForJSONObject(JSONObject object,String key)
	{
		int num=0;
		try {
			num=object.getInt(key);
		} catch (Exception e) {
		}
		return num;
	}
	
	/**
	 * Same as the two-argument form, but a missing or unconvertible value yields defaultNum
	 * instead of 0.
	 */
	public static int getIntForJSONObject(JSONObject object,String key,int defaultNum)
	{
		int num=defaultNum;
		try {
			num=object.getInt(key);
		} catch (Exception e) {
		}
		return num;
	}
	
	public static float getFloatForJSONObject(JSONObject object,String key)
	{
		float num=0.0f;
		try {
			num=(float) object.getDouble(key);
		} catch (Exception e) {
		}
		return num;
	}
	
	public static JSONObject getJSONObjectForJSONObject(JSONObject object,String key)
	{
		JSONObject newObject=new JSONObject();
		try {
			newObject=object.getJSONObject(key);
		} catch (Exception e) {
		}
		return newObject;
	}
	
	

	public static JSONArray getJSONArrayForJSONObject(JSONObject object,String key)
	{
		JSONArray newArray=new JSONArray();
		try {
			newArray=object.getJSONArray(key);
		} catch (Exception e) {
		}
		return newArray;
	}
	
	/**
	 * Picks an index with probability proportional to its weight. Example: weights {1,3} give a
	 * total of 4; a random value of 0 returns index 0, and values 1 to 3 return index 1.
	 */
	public static int getRandomForRateArray(int []array)
	{
		int totalNum=0;
		for(int i=0;i<array.length;i++)
		{
			totalNum+=array[i];
		}
		// nextInt needs a positive bound, so a zero or negative total becomes 1. The random value
		// is then 0, and the first index whose running sum exceeds 0 is returned, or 0 if none
		// does. An empty array also returns 0.
		if(totalNum<=0)
		{
			totalNum=1;
		}
		
		int randomNum=mRandom.nextInt(totalNum);
		
		totalNum=0;
		for(int i=0;i<array.length;i++)
		{
			totalNum+=array[i];
			if(randomNum<totalNum)
			{
				return i;
			}
		}
		
		return 0;
	}
	
	public static void putStringForKey(Activity activity,String settingName,String key,String value)
	{
		SharedPreferences settings = activity.getSharedPreferences(settingName, Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString(key, value);
	    // commit writes synchronously; values are kept separately in each settingName file.
	    editor.commit(); 
	}
	
	public static String getStringForKey(Activity activity,String settingName,String key)
	{
		SharedPreferences pfs = activity.getSharedPreferences(settingName, Context.MODE_PRIVATE);
	    // Returns "" when the key is absent.
	    return pfs.getString(key, "");  
	}
	
	/**
	 * Returns null on any failure; the caller must close a non-null stream.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
		InputStream content = null;
		try {

			URL u = new URL(url);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();

			content = c.getInputStream();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}
	
	
	public static  String getUrlFromParameter(int act,JSONObject data)
	{	
		// Builds the same query shape as the receiver's version, with the same fixed test=1
		// parameter.
		String url=mUrlAddress+"?act="+act+"&data=["+data.toString()+"]"+"&test=1";
		
		return url;
	}
	
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {

			// 创建一个PackageManager
			PackageManager pm = context.getPackageManager();
			// 得到指定包名的PackageInfo
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			// 得到当前的VersionCode
			versionCode = pinfo.versionCode;
		} catch (Exception e) {
		}

		// Stays 0 if the package lookup fails.
		return versionCode;
	}
	
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		return language;
	}
	
	/**
	 * Returns "width_height" in pixels, for example "1080_1920". On any failure, the values read
	 * so far are kept, so the result is "0_0" if nothing was read.
	 */
	public static String getDisplayScreenResolution(Activity activity) {
		int screen_w=0;
		int screen_h=0;
		
		try {
			
			int ver=Build.VERSION.SDK_INT;
			
			DisplayMetrics dm = new DisplayMetrics();
			Display display = activity.getWindowManager().getDefaultDisplay();
			display.getMetrics(dm);
			screen_w = dm.widthPixels;
			
			// Below API 13 the default metrics height is used. API 13 and APIs 14 to 16 call
			// Display methods by name through reflection. From API 17, getRealMetrics gives the
			// full display height, including system bar areas.
			if(ver<13)
			{
				screen_h = dm.heightPixels;
			}
			else if(ver==13)
			{
				Method mt = display.getClass().getMethod("getRealHeight");
				screen_h = (Integer) mt.invoke(display);
			}
			else if(ver<17)
			{
				Method mt = display.getClass().getMethod("getRawHeight");
				screen_h = (Integer) mt.invoke(display);
			}
			else
			{
				display.getRealMetrics(dm);
				screen_h = dm.heightPixels;
			}
			
		} catch (Exception e) {
		}

		return Integer.toString(screen_w) + "_" + Integer.toString(screen_h);
	}
	
	public static String getCountry()
	{
		// Returns the default locale's country code, which is "" when the locale has none.
		String country = Locale.getDefault().getCountry();
		return country;
	}
	

}
