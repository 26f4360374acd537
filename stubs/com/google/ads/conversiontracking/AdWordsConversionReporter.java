/*
 * Stand-in for Google's AdWords conversion reporter (com.google.ads.conversiontracking), which
 * cannot be had here: it keeps the conversions reported, for a run to read.
 */
package com.google.ads.conversiontracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdWordsConversionReporter {
	private static final List<String> sReports = new ArrayList<String>();

	public static void reportWithConversionId(Context context, String conversionId, String label, String value, boolean isRepeatable) {
		synchronized (sReports) {
			sReports.add(conversionId + " " + label + " " + value + " " + isRepeatable);
		}
	}

	/** Stand-in only: the conversions reported, in order. */
	public static List<String> getReports() {
		synchronized (sReports) {
			return new ArrayList<String>(sReports);
		}
	}
}
