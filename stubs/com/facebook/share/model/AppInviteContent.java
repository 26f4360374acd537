/*
 * Stand-in for the Facebook SDK's AppInviteContent (com.facebook.share.model): an invite's app
 * link address.
 */
package com.facebook.share.model;

/**
 * Keeps only the app link; this stub drops the preview image, which the SDK keeps.
 */
public class AppInviteContent {
	private final String mApplinkUrl;

	private AppInviteContent(String applinkUrl) {
		mApplinkUrl = applinkUrl;
	}

	public String getApplinkUrl() {
		return mApplinkUrl;
	}

	public static class Builder {
		private String mApplinkUrl;

		public Builder setApplinkUrl(String applinkUrl) {
			mApplinkUrl = applinkUrl;
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl) {
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(mApplinkUrl);
		}
	}
}
