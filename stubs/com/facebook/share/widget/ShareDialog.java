/*
 * Stand-in for the Facebook SDK's ShareDialog (com.facebook.share.widget): showing a link share
 * starts the share screen for a result; a posted answer (RESULT_OK with a post id) forwarded
 * through the CallbackManager calls onSuccess, any other answer onCancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public enum Mode {
		AUTOMATIC
	}

	public static final int REQUEST_CODE = 0xFB02;
	public static final String ACTION_SHARE = "com.facebook.SHARE";
	public static final String EXTRA_LINK = "link";
	public static final String EXTRA_POST_ID = "post_id";
	private final Activity mActivity;

	public ShareDialog(Activity activity) {
		mActivity = activity;
	}

	/** Only link shares are handled. */
	public static boolean canShow(Class<?> contentType) {
		return contentType == ShareLinkContent.class;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onResult(int resultCode, Intent data) {
				if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(EXTRA_POST_ID) != null) {
					callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
				} else {
					callback.onCancel();
				}
			}
		});
	}

	public void show(ShareLinkContent content, Mode mode) {
		// The mode is ignored here; the Facebook SDK uses it to choose among its dialog kinds.
		mActivity.startActivityForResult(new Intent(ACTION_SHARE).putExtra(EXTRA_LINK, String.valueOf(content.getContentUrl())), REQUEST_CODE);
	}
}
