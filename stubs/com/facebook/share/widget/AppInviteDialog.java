/*
 * Stand-in for the Facebook SDK's AppInviteDialog (com.facebook.share.widget): showing an invite
 * starts the invite screen with its app link; it can show once the SDK is started.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.FacebookSdk;
import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
	public static final int REQUEST_CODE = 0xFB03;
	public static final String ACTION_INVITE = "com.facebook.APP_INVITE";
	public static final String EXTRA_APP_LINK_URL = "app_link_url";

	public static boolean canShow() {
		return FacebookSdk.isInitialized();
	}

	public static void show(Activity activity, AppInviteContent content) {
		activity.startActivityForResult(new Intent(ACTION_INVITE).putExtra(EXTRA_APP_LINK_URL, content.getApplinkUrl()),
				REQUEST_CODE);
	}
}
