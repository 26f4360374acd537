/*
 * Stand-in for the Facebook SDK's GraphRequest (com.facebook): answers "/{user id}/friends" for the
 * token's user from the friends that the login gave ("data" the names, "summary.total_count" the
 * count); any other path, or no token, gets an error. The callback runs on the main thread.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {
	public interface Callback {
		void onCompleted(GraphResponse response);
	}

	private final AccessToken mToken;
	private final String mGraphPath;
	private final Callback mCallback;

	/**
	 * Parameters and method are ignored; the real request sends them to the Graph API.
	 */
	public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mToken = accessToken;
		mGraphPath = graphPath;
		mCallback = callback;
	}

	public void executeAsync() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mCallback.onCompleted(answer());
			}
		});
	}

	private GraphResponse answer() {
		if (mToken == null || !mGraphPath.equals("/" + mToken.getUserId() + "/friends")) {
			return new GraphResponse(null, "no answer for " + mGraphPath + (mToken == null ? " without a token" : ""));
		}
		try {
			JSONArray data = new JSONArray();
			for (String name : mToken.getFriends()) {
				data.put(new JSONObject().put("name", name));
			}
			return new GraphResponse(new JSONObject().put("data", data)
					.put("summary", new JSONObject().put("total_count", mToken.getFriendCount())), null);
		} catch (Exception e) {
			return new GraphResponse(null, e.toString());
		}
	}
}
