/*
 * Stand-in for the Play Services advertising-id client (com.google.android.gms.ads.identifier),
 * which cannot be had here: one random id per device, kept, with ad tracking not limited.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
	private static final String sId = UUID.randomUUID().toString();

	public static Info getAdvertisingIdInfo(Context context) {
		return new Info(sId);
	}

	public static final class Info {
		private final String mId;

		Info(String id) {
			mId = id;
		}

		public String getId() {
			return mId;
		}

		public boolean isLimitAdTrackingEnabled() {
			// Fixed false; the device's setting decides in Play services.
			return false;
		}
	}
}
