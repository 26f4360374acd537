/*
 * Holds one activity in a static field, null until code assigns it.
 */
package com.belvalix.admobsdk.other;

import android.app.Activity;

public class Other {
	public static Activity activity = null;
}
