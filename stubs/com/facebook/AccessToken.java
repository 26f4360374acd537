/*
 * Stand-in for the Facebook SDK's AccessToken (com.facebook): the logged-in user's token, holding
 * the user id and the friends that the login answer gave; setting it tells the trackers.
 */
package com.facebook;

public class AccessToken {
	private static AccessToken sCurrent;
	private final String mUserId;
	private final String[] mFriends;
	private final int mFriendCount;

	/**
	 * Unlike the real token, this one carries a friend list.
	 */
	public AccessToken(String userId, String[] friends, int friendCount) {
		mUserId = userId;
		mFriends = friends == null ? new String[0] : friends;
		mFriendCount = friendCount;
	}

	public static AccessToken getCurrentAccessToken() {
		return sCurrent;
	}

	public static void setCurrentAccessToken(AccessToken token) {
		AccessToken old = sCurrent;
		sCurrent = token;
		if (old != token) {
			AccessTokenTracker.changed(old, token);
		}
	}

	public String getUserId() {
		return mUserId;
	}

	String[] getFriends() {
		return mFriends;
	}

	int getFriendCount() {
		return mFriendCount;
	}
}
