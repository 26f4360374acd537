/*
 * Stand-in for the Facebook SDK's CallbackManager (com.facebook): hands an activity result that the
 * host forwards to the handler that the login or share dialog registered for its request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	/** Stand-in only: what a dialog does with the result of the activity it started. */
	public interface ResultHandler {
		void onResult(int resultCode, Intent data);
	}

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	private final Map<Integer, ResultHandler> mHandlers = new HashMap<Integer, ResultHandler>();

	public void registerCallback(int requestCode, ResultHandler handler) {
		mHandlers.put(requestCode, handler);
	}

	/** False when no dialog registered requestCode. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		ResultHandler handler = mHandlers.get(requestCode);
		if (handler == null) {
			return false;
		}
		handler.onResult(resultCode, data);
		return true;
	}
}
