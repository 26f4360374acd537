/*
 * Stand-in for the Play Services advertising-id client (com.google.android.gms.ads.identifier),
 * which cannot be had here: one random id per device, kept, and the user's limit-tracking choice,
 * which a run sets with setLimitAdTrackingEnabled.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final String sId = UUID.randomUUID().toString();
	private static boolean sLimitAdTracking = false;

	/** Stand-in only: the limit-ad-tracking setting of the device's user. */
	public static void setLimitAdTrackingEnabled(boolean limit) {
		sLimitAdTracking = limit;
	}

	public static Info getAdvertisingIdInfo(Context context) {
		return new Info(sId, sLimitAdTracking);
	}

	public static final class Info {
		private final String mId;
		private final boolean mLimit;

		Info(String id, boolean limit) {
			mId = id;
			mLimit = limit;
		}

		public String getId() {
			return mId;
		}

		public boolean isLimitAdTrackingEnabled() {
			return mLimit;
		}
	}
}
