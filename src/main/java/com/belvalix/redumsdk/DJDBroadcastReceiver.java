/*
 * Handles the Play Store install-referrer broadcast. The referrer string is stored in an
 * app-private shared preferences file, then reported in a GET request on a background thread,
 * together with the package name, language and version code. Later callers read the stored
 * referrer back through getReferrerChannel. pidOfTrack parses it into a source identifier, and
 * isOfferWallRef compares that identifier with a fixed list. The static test flag is shared by
 * every caller in the process and overrides that comparison. Until putReferrerChannel has stored a
 * value, the parsing methods work on an empty string and return an empty or false result.
 */
package com.belvalix.redumsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class DJDBroadcastReceiver  extends BroadcastReceiver{ 
	
	/**
	 * When true, isOfferWallRef returns true without reading the stored referrer; it is set
	 * through setOfferWallTest.
	 */
	public static boolean mIsOfferWallTest = false;
	private static String mUrlAddress="http://stats.example/gateway.php";

	@Override  
    public void onReceive(Context context, Intent intent) {
		
		// Any broadcast with another action is ignored.
		if(intent.getAction().equals("com.android.vending.INSTALL_REFERRER"))
		{
			final String referrer =intent.getStringExtra("referrer");
			
			Log.d("referrer", "DJDBroadcastReceiver--referrer:"+referrer+"packname:"+context.getPackageName());
			
			// 保存当前referrer值
			putReferrerChannel(context, referrer);
			
			// These values are read on the receiver's thread and captured as finals so the worker
			// thread can use them.
			final String packname=context.getPackageName();
			final String language=getLanguage();
			final int versionCode=getVersionCode(context);
			
			// Network I/O runs off the receiver's thread, and onReceive returns without waiting
			// for it; any failure inside is only printed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					try {
						
						JSONObject info = new JSONObject();
						info.put("language", language);
						info.put("versionCode", versionCode);
						// The referrer is URL-encoded so that its own & and = characters cannot
						// split the outer query string; for example "pid=abc&c=1" becomes
						// "pid%3Dabc%26c%3D1".
						String referrer_urlEncode=URLEncoder.encode(new String(referrer.getBytes(),"UTF-8"),"UTF-8");
						info.put("referrer", referrer_urlEncode);
						
						JSONObject data = new JSONObject();
						data.put("packname", packname);
						data.put("info", info);
						// The whole report travels in the query string. The response stream is
						// opened only to complete the request and is closed unread.
						String url=getUrlFromParameter(104, data);
						InputStream in=getInputStreamFromUrl(url);
						
						in.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
    }
	
	public static void setOfferWallTest(boolean isTest)
	{
		mIsOfferWallTest=isTest;
	}
	
	public static void putReferrerChannel(Context context,String value)
	{
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = settings.edit();
	    editor.putString("um_ReferrerChannel", value);
	    // commit writes synchronously, so the value is stored before onReceive starts the report
	    // thread.
	    editor.commit(); 
	}
	
	public static String getReferrerChannel(Context context)
	{
		SharedPreferences settings = context.getSharedPreferences("Cocos2dxPrefsFiles", Context.MODE_PRIVATE);
	    // Returns an empty string when no referrer has been stored yet.
	    return settings.getString("um_ReferrerChannel", "");
	}
	
	/**
	 * Returns the text after the first startStr, up to the next endStr. If endStr is empty or not
	 * found, it runs to the end of the string. It returns "" when startStr is absent. Example:
	 * ("a=1&utm_source=x&b=2", "utm_source=", "&") gives "x".
	 */
	public static String subStringFromRge(String str,String startStr,String endStr)
	{
		String ret="";
		int sIdx=str.indexOf(startStr);
		if(sIdx!=-1)
		{
			int fStart=sIdx+startStr.length();
			if(!endStr.equals(""))
			{
				int eIdx=str.indexOf(endStr, fStart);
		
				if(eIdx!=-1)
				{
					ret=str.substring(fStart, eIdx);
				}
				else
				{
					ret=str.substring(fStart);
				}
			}
			else
			{
				ret=str.substring(fStart);
			}
		}
		
		return ret;
	}
	
	/**
	 * Works as a presence test: returns resultStr itself when findStr occurs anywhere in str,
	 * otherwise "".
	 */
	public static String subStringFromFind(String str,String findStr,String resultStr)
	{
		String ret="";
		if(str.indexOf(findStr)!=-1)
		{
			ret=resultStr;
		}
		
		return ret;
	}
	
	//
	// 获取referrer 里的 pid
	//
	public static String pidOfTrack(Context context)
	{
		String ret="";
		
		String referrerChannel=DJDBroadcastReceiver.getReferrerChannel(context);	
		
		String spStr;
		// The split is on both ? and & when a ? is present, so any text before the ? becomes its
		// own segment and is not read as a key.
		if(referrerChannel.contains("?"))
		{
			spStr="[?&]";
		}
		else
		{
			spStr="&";
		}
		
		String []arr=referrerChannel.split(spStr);
		
		for(int i=0;i<arr.length;i++)
		{
			String []tmpArr=arr[i].split("=");
			// A segment without = yields a one-element array, and the length check keeps tmpArr[1]
			// in range. For "pid=net_1", only "net" is kept, the part before the first underscore.
			if(tmpArr[0].equals("pid") && tmpArr.length > 1)
			{
				ret=tmpArr[1].split("_")[0];
				break;
			}
			
		}
		
		// The fallbacks run in order until one gives a non-empty result. For example,
		// "utm_source=google&utm_medium=cpc" has no pid, so this step yields "google".
		if(ret.equals(""))
		{
			ret=subStringFromRge(referrerChannel, "utm_source=", "&");
		}
		
		if(ret.equals(""))
		{
			ret=subStringFromFind(referrerChannel, "mat_click_id", "mat_click_id");
		}
		
		if(ret.equals(""))
		{
			ret=subStringFromFind(referrerChannel, "adsplayload=CAE", "adsplayload");
		}
		
		if(ret.equals(""))
		{
			ret=subStringFromFind(referrerChannel, "campaigntype=a&network=", "campaigntype=a");
		}
		
		Log.v("Del:", "reference:"+referrerChannel);
		Log.v("Del:", "pid:"+ret);
		
		return ret;
	}
	
	
	//
	// 解析referrer，判断是否是 OfferWall
	//
	
	public static Boolean isOfferWallRef(Context context)
	{
		// The match is exact and case-sensitive against the three names.
		if(!mIsOfferWallTest)
		{
			String pid=pidOfTrack(context);
			
			String[]  owArr={"supersonicads","tapjoy","sponsorpay"};
			
			for(int i=0;i<owArr.length;i++)
			{
				if(pid.equals(owArr[i]))
				{
					return true;
				}
			}
		
			return false;
		}
		else
		{
			
			return true;
		}
		
	}
	
	public static int getVersionCode(Context context){
		int versionCode=0;
		try {

			// 创建一个PackageManager
			PackageManager pm = context.getPackageManager();
			// 得到指定包名的PackageInfo
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			// 得到当前的VersionCode
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		// Stays 0 when the package info cannot be found.
		return versionCode;
	}
	
	public static String getLanguage()
	{
		String language = Locale.getDefault().getLanguage();
		return language;
	}
	
	public static  String getUrlFromParameter(int act,JSONObject data)
	{	
		// The JSON text is wrapped in square brackets as the data parameter, and test=1 is added
		// to every request. Act 104 gives a query such as
		// act=104&data=[{"packname":...,"info":{...}}]&test=1.
		String url=mUrlAddress+"?act="+act+"&data=["+data.toString()+"]"+"&test=1";
		
		
		return url;
	}
	
	/**
	 * Returns the response stream, or null when the URL is malformed or the connection or request
	 * fails. The caller must close a non-null result.
	 */
	public static InputStream getInputStreamFromUrl(String url) {
        InputStream content = null;
        try {

        	URL u = new URL(url);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            c.setRequestMethod("GET");
            c.setDoInput(true);
            c.connect();

            content=c.getInputStream();
         
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return content;
    }  
}
