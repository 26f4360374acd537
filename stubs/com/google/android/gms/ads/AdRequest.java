// Stand-in for Google Mobile Ads' AdRequest: an ad request, made through its Builder.
package com.google.android.gms.ads;

public class AdRequest {
	/** Error code of a load that cannot be served: no ad unit id. */
	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
