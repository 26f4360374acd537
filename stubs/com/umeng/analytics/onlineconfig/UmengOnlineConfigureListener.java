/*
 * Stand-in for Umeng's online config listener (com.umeng.analytics.onlineconfig), which cannot be
 * had here: the game implements it; UMGameAgent.updateOnlineConfig calls it with the values taken.
 */
package com.umeng.analytics.onlineconfig;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
