/*
 * Reports an install with one GET request that carries the URL-encoded app key, the package name
 * and the device's ANDROID_ID.
 */
package com.belvalix.redumsdk;

import android.app.Activity;
import android.provider.Settings;

import java.io.InputStream;
import java.net.URLEncoder;

public class umengAppTrack {
	private static String mUrlAddress="http://apptrack.umeng.example/track";
	
	//
	// 向友盟应用追踪页报告本次安装（在调用者的线程上）
	//
	public void sendMessage(Activity activity,String appTrackKey)
	{
		try {
			String androidId=Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A null id becomes empty, so the URL does not carry the text null.
			if(androidId==null)
			{
				androidId="";
			}
			String url=mUrlAddress+"?appkey="+URLEncoder.encode(appTrackKey,"UTF-8")
					+"&packname="+activity.getPackageName()+"&android_id="+androidId;
			Tool.log_v("umengAppTrack","url:"+url);
			InputStream in=Tool.getInputStreamFromUrl(url);
			// The reply is never read; any exception is printed and swallowed.
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
