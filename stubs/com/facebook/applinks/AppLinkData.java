/*
 * Stand-in for the Facebook SDK's AppLinkData (com.facebook.applinks): answers a deferred link
 * fetch, on the main thread, with the link set for the app's package, or null.
 */
package com.facebook.applinks;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLinkData {
	public interface CompletionHandler {
		void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
	}

	private static final Map<String, Bundle> sDeferredLinks = new HashMap<String, Bundle>();
	private final Bundle mArguments;

	private AppLinkData(Bundle arguments) {
		mArguments = arguments;
	}

	public Bundle getArgumentBundle() {
		return mArguments;
	}

	public static void fetchDeferredAppLinkData(Context context, final CompletionHandler completionHandler) {
		final Bundle arguments = sDeferredLinks.get(context.getPackageName());
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				completionHandler.onDeferredAppLinkDataFetched(arguments == null ? null : new AppLinkData(arguments));
			}
		});
	}

	/** Stand-in only (what the server decides): the deferred link's arguments for a package; null clears. */
	public static void setDeferredAppLink(String packageName, Bundle arguments) {
		if (arguments == null) {
			sDeferredLinks.remove(packageName);
		} else {
			sDeferredLinks.put(packageName, arguments);
		}
	}
}
