// Stand-in for Chartboost's CBError: why an impression or a click failed.
package com.chartboost.sdk.Model;

public class CBError {
	/**
	 * Only one value here; the real enum lists many more errors.
	 */
	public enum CBImpressionError {
		SESSION_NOT_STARTED
	}

	public enum CBClickError {
	}
}
