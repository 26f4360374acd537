// Stand-in for Chartboost's CBLogging: the SDK's log levels.
package com.chartboost.sdk.Libraries;

public class CBLogging {
	public enum Level {
		/**
		 * Only NONE here; the real enum has more levels.
		 */
		NONE
	}
}
