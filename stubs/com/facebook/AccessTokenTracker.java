/*
 * Stand-in for the Facebook SDK's AccessTokenTracker (com.facebook): tracks from its creation until
 * stopTracking; told of each change of the current token on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class AccessTokenTracker {
	private static final List<AccessTokenTracker> sTrackers = new ArrayList<AccessTokenTracker>();

	public AccessTokenTracker() {
		sTrackers.add(this);
	}

	protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

	public void stopTracking() {
		sTrackers.remove(this);
	}

	static void changed(final AccessToken old, final AccessToken current) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(sTrackers)) {
					tracker.onCurrentAccessTokenChanged(old, current);
				}
			}
		});
	}
}
