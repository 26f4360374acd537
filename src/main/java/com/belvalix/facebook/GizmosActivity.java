/*
 * Handles a view intent that opens the app through a link. It stores the link text as the referrer
 * channel in shared preferences, then reports the package name, language, version code and
 * URL-encoded link to a remote stats endpoint on a background thread, and finishes straight away.
 * The network reply is opened and discarded, and failures are swallowed or only printed.
 */
package com.belvalix.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

public class GizmosActivity extends Activity{
	private static String mUrlAddress = "http://stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			final Intent intent = getIntent();
			// Only view intents carrying data are recorded; any other launch just finishes.
			if(Intent.ACTION_VIEW.equals(intent.getAction())){
				final Uri data = intent.getData();
				if(data!= null) {
					putReferrerChannel(this,data.toString());
					Log.v("referrer", "GizmosActivity:"+data.toString());
					final String packname = getPackageName();
					final String language = getLanguage();
					final int versionCode = getVersionCode(this);
					
					new Thread(new Runnable() {
			            @Override 
			            public void run() {
	                		try{
	                			JSONObject info = new JSONObject();
	                			info.put("language", language);
	                			info.put("versionCode", versionCode);
	                			
	                			// getBytes uses the platform charset before decoding as UTF-8; the
	                			// link is then percent-encoded, so for example a space becomes
	                			// "+".
	                			String referrer_urlEncode = URLEncoder.encode(new String(data.toString().getBytes(), "UTF-8"),  
			                            "UTF-8");  
	                			info.put("referrer",referrer_urlEncode);
	                			// This local shadows the captured Uri from here on; the Uri was
	                			// already read above.
	                			JSONObject data = new JSONObject();
	                			data.put("packname", packname);
	                			data.put("info", info);
	                			
	                			// The action code and JSON are placed in the query without
	                			// encoding; a payload {"packname":"x"} appears as
	                			// data=[{"packname":"x"}] followed by test=1.
	                			String  urlString = getUrlFromParameter(104,data);
	                			InputStream  in = getInputStreamFromUrl(urlString);
	                			// The reply is never read; if the request failed, in is null,
	                			// close throws, and the catch only prints it.
	                			in.close();
	                		}catch(Exception ex){
	                			ex.printStackTrace();
	                		}
			            }
					}).start();
				}
			}
			// Runs whether or not a link was present, so the activity closes right after
			// recording.
			finish();
		}catch(Exception ex){
		}
	}
	public static void putReferrerChannel(Context ctx,String info){
        SharedPreferences settings = ctx.getSharedPreferences("Cocos2dxPrefsFiles",Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = settings.edit(); 
        	editor.putString("um_ReferrerChannel", info);
        editor.commit(); 
	}
	
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {

		}
		// 0 when the package lookup fails.
		return versionCode;
	}

	public static String getLanguage() {
		String language;
		Locale defaultLocale = Locale.getDefault();
		language = defaultLocale.getLanguage();

		return language;
	}
	public static String getUrlFromParameter(int act,JSONObject data){
		String url = mUrlAddress + "?act="+act +"&data=["+data.toString()+"]&test=1";
		return url;
	}
	/**
	 * Returns null on any failure, including error HTTP statuses that make getInputStream throw;
	 * the caller must close the stream.
	 */
	public static  InputStream getInputStreamFromUrl(String urlString) {
		InputStream inputStream = null;
		try {
			URL u;
			u = new URL(urlString);
			HttpURLConnection c = (HttpURLConnection) u.openConnection();
			c.setRequestMethod("GET");
			c.setDoInput(true);
			c.connect();
			inputStream = c.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inputStream;
	}
}
