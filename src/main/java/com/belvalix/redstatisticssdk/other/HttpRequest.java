/*
 * Builds GET URLs for the statistics and Lua-error gateways, choosing the production or test host
 * by one static flag, and leaves the request itself to the redumsdk Tool.
 */
package com.belvalix.redstatisticssdk.other;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Statistics请求地址
 */
public class HttpRequest {
	private static String mUrlAddress = "http://stats.example/appfloor/statistics/gateway.php";
	private static String mLuaErrorUrlAddress = "http://stats.example/appfloor/luaerror/gateway.php";
	private static String mTestUrlAddress = "http://test.stats.example/appfloor/statistics/gateway.php";
	private static String mTestLuaErrorUrlAddress = "http://test.stats.example/appfloor/luaerror/gateway.php";
	/**
	 * Shared by both URL builders; a change affects every URL built afterwards.
	 */
	private static boolean mIsTestUrl = false; //是否使用测试地址
	
	public static void setIsTestUrl(boolean isTestUrl) {
		mIsTestUrl = isTestUrl;
	}
	
	/** The [ ]-wrapped JSON is URL-encoded, so '#', '&' and '+' in its strings reach the server. */
	public static String getUrlFromParameter(int act,JSONObject data) throws UnsupportedEncodingException {
		String urlAddress = mIsTestUrl ? mTestUrlAddress : mUrlAddress;
		// Example: act 3 with data {"a":1} gives act=3&data=%5B%7B%22a%22%3A1%7D%5D&test=1 after
		// the address.
		return urlAddress+"?act="+act+"&data="+URLEncoder.encode("["+data.toString()+"]", "UTF-8")+"&test=1";
	}
	
	public static String getLuaErrorUrlFromParameter(int act,JSONObject data) throws UnsupportedEncodingException {
		String urlAddress = mIsTestUrl ? mTestLuaErrorUrlAddress : mLuaErrorUrlAddress;
		// Same layout as getUrlFromParameter; only the address differs.
		return urlAddress+"?act="+act+"&data="+URLEncoder.encode("["+data.toString()+"]", "UTF-8")+"&test=1";
	}
	
	public static InputStream getInputStreamFromUrl(String url) {
		return com.belvalix.redumsdk.Tool.getInputStreamFromUrl(url);
	}
}
