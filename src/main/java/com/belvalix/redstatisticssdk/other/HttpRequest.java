package com.belvalix.redstatisticssdk.other;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * Statistics请求地址
 */
public class HttpRequest {
	private static String mUrlAddress = "http://stats.example/appfloor/statistics/gateway.php";
	private static String mLuaErrorUrlAddress = "http://stats.example/appfloor/luaerror/gateway.php";
	private static String mTestUrlAddress = "http://test.stats.example/appfloor/statistics/gateway.php";
	private static String mTestLuaErrorUrlAddress = "http://test.stats.example/appfloor/luaerror/gateway.php";
	private static boolean mIsTestUrl = false; //是否使用测试地址
	
	public static void setIsTestUrl(boolean isTestUrl) {
		mIsTestUrl = isTestUrl;
	}
	
	public static String getUrlFromParameter(int act,JSONObject data) {
		String urlAddress = mIsTestUrl ? mTestUrlAddress : mUrlAddress;
		return urlAddress+"?act="+act+"&data=["+data.toString()+"]"+"&test=1";
	}
	
	public static String getLuaErrorUrlFromParameter(int act,JSONObject data) {
		String urlAddress = mIsTestUrl ? mTestLuaErrorUrlAddress : mLuaErrorUrlAddress;
		return urlAddress+"?act="+act+"&data=["+data.toString()+"]"+"&test=1";
	}
	
	public static InputStream getInputStreamFromUrl(String url) {
		return com.belvalix.redumsdk.Tool.getInputStreamFromUrl(url);
	}
}
