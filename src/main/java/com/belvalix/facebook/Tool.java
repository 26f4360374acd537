/*
 * Shared helpers for the Facebook wrapper: logging gated by one static flag, blocking HTTP fetches
 * with bitmap decoding, and reads and writes of shared preferences, including a string list stored
 * as one "&"-joined string. The network helpers block the calling thread and return null instead
 * of throwing.
 */
package com.belvalix.facebook;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tool {
	private static String mSettingName = "Cocos2dxPrefsFiles";
	/**
	 * Set through Facebook.setLogMode; while false, both log helpers print nothing.
	 */
	public static boolean isLog = false;
	public static void log_v(String tag,String msg ){
	  	if(isLog==true){
	  		Log.v(tag, msg);
	  	}
    }
    public static void log_e(String tag,String msg ){
	  	if(isLog==true){
	  		Log.e(tag, msg);
	  	}
    }
    
    
    /**
     * Blocks on the network; returns null when the fetch fails or the data is not an image, since
     * decodeStream then yields null.
     */
    public static Bitmap getBitmapForUri(Activity activity,Uri uri) {
		 try {
			 InputStream inputStream = getInputStreamFromUrl(uri.toString());
			 if(inputStream != null){
				 Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				 inputStream.close();
				 return bitmap;
			 }
		 } catch (Exception e) {

		 }
		 return null;
	}
	 
	 public static InputStream getInputStreamFromUrl(String urlString) {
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

			}
			return inputStream;
	 }
	 
	 /**
	  * commit writes synchronously and blocks the calling thread.
	  */
	 public static void putStringForKey(Activity activity,String key,String value) {
        SharedPreferences settings = activity.getSharedPreferences(mSettingName,Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.commit(); //提交修改    	
	 }
	 
	 public static String getStringForKey(Activity activity,String key){
	 	SharedPreferences settings = activity.getSharedPreferences(mSettingName,Context.MODE_PRIVATE); 
	 	String result = settings.getString(key, "");
	 	return result;
	 }

	 @SuppressLint("NewApi") 
	 public static long getBitmapSize(Bitmap bitmap){
	   if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { 
	       return bitmap.getByteCount();
	   } 
	   // Fallback before API 12 computes row bytes times height; a 100 by 100 ARGB_8888 bitmap
	   // gives 400 * 100 = 40000 bytes.
	   return bitmap.getRowBytes() * bitmap.getHeight();
	 }
	 public static String[] getStringArrayForKey(Activity activity, String settingName, String key){
		 SharedPreferences settings = activity.getSharedPreferences(settingName,Context.MODE_PRIVATE); 
		 // An unset or empty value returns a one-element array holding an empty string, not an
		 // empty array.
		 String[] result = {""};
		 String value = settings.getString(key, "");
		 if(value.equals("")){

		 }else{
		   // split drops trailing empty strings, so the trailing "&" that putStringArrayForKey
		   // writes adds no element; "A&B&" gives [A, B].
		   result = value.split("&");
		 }
		 	
		 return result;
	 }
	 public static void putStringArrayForKey(Activity activity, String settingName,String key,String[] values){
		 SharedPreferences settings = activity.getSharedPreferences(settingName,Context.MODE_PRIVATE); 
	     SharedPreferences.Editor editor = settings.edit();
	     String value = "";
	     if(values != null) {
	    	 // Every value is followed by "&", the last included, so [A, B] becomes "A&B&"; a null
	    	 // array stores an empty string.
	    	 for(int i = 0;i < values.length;i++){
	    		 value = value+values[i];
	    		 value = value + "&";
	    	 }
	     }
	     editor.putString(key, value);
	     editor.commit(); //提交修改  
	 }
}
