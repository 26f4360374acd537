/*
 * Stand-in for the Facebook SDK's Profile (com.facebook): the logged-in user's id and name;
 * setting the current one tells the trackers. The picture address is answered by the stand-in
 * server.
 */
package com.facebook;

import android.net.Uri;

public class Profile {
	private static Profile sCurrent;
	private final String mId;
	private final String mName;

	/**
	 * Real constructor also takes name parts and link.
	 */
	public Profile(String id, String name) {
		mId = id;
		mName = name;
	}

	public static Profile getCurrentProfile() {
		return sCurrent;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile old = sCurrent;
		sCurrent = profile;
		if (old != profile) {
			ProfileTracker.changed(old, profile);
		}
	}

	public String getId() {
		return mId;
	}

	public String getName() {
		return mName;
	}

	public Uri getProfilePictureUri(int width, int height) {
		return Uri.parse("http://graph.facebook.com/" + mId + "/picture?width=" + width + "&height=" + height);
	}
}
