/*
 * Stand-in for the Facebook SDK's LoginManager (com.facebook.login): logging in starts the login
 * screen for a result; the answer that the host forwards through the CallbackManager sets the
 * current token and profile (user id, name and friends from its extras) and calls the callback.
 * Logging out clears both.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.Collection;

public class LoginManager {
	public static final int REQUEST_CODE = 0xFB01;
	public static final String ACTION_LOGIN = "com.facebook.LOGIN";
	public static final String EXTRA_USER_ID = "user_id";
	public static final String EXTRA_USER_NAME = "user_name";
	public static final String EXTRA_FRIENDS = "friends";
	public static final String EXTRA_FRIEND_COUNT = "friend_count";
	private static final LoginManager sInstance = new LoginManager();

	public static LoginManager getInstance() {
		return sInstance;
	}

	public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
			@Override
			public void onResult(int resultCode, Intent data) {
				if (resultCode != Activity.RESULT_OK) {
					callback.onCancel();
				} else if (data == null || data.getStringExtra(EXTRA_USER_ID) == null) {
					callback.onError(new FacebookException("login answer without a user"));
				} else {
					String id = data.getStringExtra(EXTRA_USER_ID);
					AccessToken token = new AccessToken(id, data.getStringArrayExtra(EXTRA_FRIENDS), data.getIntExtra(EXTRA_FRIEND_COUNT, 0));
					AccessToken.setCurrentAccessToken(token);
					Profile.setCurrentProfile(new Profile(id, data.getStringExtra(EXTRA_USER_NAME)));
					callback.onSuccess(new LoginResult(token));
				}
			}
		});
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		// The permissions are ignored here; the Facebook SDK asks the user to grant them.
		activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	/** Stand-in only: the login screen's answer for a user, which tests and the example play. */
	public static Intent answer(String userId, String name, int friendCount, String... friends) {
		return new Intent().putExtra(EXTRA_USER_ID, userId).putExtra(EXTRA_USER_NAME, name)
				.putExtra(EXTRA_FRIEND_COUNT, friendCount).putExtra(EXTRA_FRIENDS, friends);
	}
}
