/*
 * Stand-in for the Facebook SDK's ProfileTracker (com.facebook): tracks from its creation until
 * stopTracking; told of each change of the current profile on the main thread.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
	private static final List<ProfileTracker> sTrackers = new ArrayList<ProfileTracker>();

	public ProfileTracker() {
		sTrackers.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		sTrackers.remove(this);
	}

	static void changed(final Profile old, final Profile current) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ProfileTracker tracker : new ArrayList<ProfileTracker>(sTrackers)) {
					tracker.onCurrentProfileChanged(old, current);
				}
			}
		});
	}
}
