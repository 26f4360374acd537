/* Stand-in for the Facebook SDK's ShareLinkContent (com.facebook.share.model): a link to share. */
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
	private final Uri mContentUrl;

	private ShareLinkContent(Uri contentUrl) {
		mContentUrl = contentUrl;
	}

	public Uri getContentUrl() {
		return mContentUrl;
	}

	public static class Builder {
		private Uri mContentUrl;

		public Builder setContentUrl(Uri contentUrl) {
			mContentUrl = contentUrl;
			return this;
		}

		public ShareLinkContent build() {
			return new ShareLinkContent(mContentUrl);
		}
	}
}
