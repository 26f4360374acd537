/*
 * Stand-in for Tapjoy's connect listener (com.tapjoy.TJConnectListener), which cannot be had here.
 */
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();

	void onConnectFailure();
}
