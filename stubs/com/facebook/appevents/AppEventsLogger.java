/*
 * Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.appevents): keeps, in order, the
 * events, purchases and app activations it logs, for a run to read.
 */
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public class AppEventsLogger {
	private static final List<String> sEvents = Collections.synchronizedList(new ArrayList<String>());

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public static void activateApp(Context context) {
		sEvents.add("activateApp");
	}

	public static void deactivateApp(Context context) {
		sEvents.add("deactivateApp");
	}

	public void logEvent(String eventName) {
		// Only records the name here; the Facebook SDK sends logged events to Facebook.
		sEvents.add(eventName);
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
		StringBuilder event = new StringBuilder("purchase " + purchaseAmount + " " + currency.getCurrencyCode());
		for (String key : parameters.keySet()) {
			event.append(' ').append(key).append('=').append(parameters.get(key));
		}
		sEvents.add(event.toString());
	}

	/** Stand-in only: the logged events, in order (a run may clear it). */
	public static List<String> getLoggedEvents() {
		return sEvents;
	}
}
