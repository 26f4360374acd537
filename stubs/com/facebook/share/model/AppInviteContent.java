/*
 * Stand-in for the Facebook SDK's AppInviteContent (com.facebook.share.model): an invite's app
 * link and preview image addresses.
 */
package com.facebook.share.model;

public class AppInviteContent {
	private final String mApplinkUrl;
	private final String mPreviewImageUrl;

	private AppInviteContent(String applinkUrl, String previewImageUrl) {
		mApplinkUrl = applinkUrl;
		mPreviewImageUrl = previewImageUrl;
	}

	public String getApplinkUrl() {
		return mApplinkUrl;
	}

	public String getPreviewImageUrl() {
		return mPreviewImageUrl;
	}

	public static class Builder {
		private String mApplinkUrl;
		private String mPreviewImageUrl;

		public Builder setApplinkUrl(String applinkUrl) {
			mApplinkUrl = applinkUrl;
			return this;
		}

		public Builder setPreviewImageUrl(String previewImageUrl) {
			mPreviewImageUrl = previewImageUrl;
			return this;
		}

		public AppInviteContent build() {
			return new AppInviteContent(mApplinkUrl, mPreviewImageUrl);
		}
	}
}
