/*
 * Callback base with empty defaults, so subclasses override only the events they need.
 */
package com.belvalix.facebook;

public abstract class FacebookListener {
	public void userIconChange() {
		
	}
	public void loginSuccess() {
		
	}
	public void profileChange() {
		
	}
	public void shareSuccess() {
		
	}
	public void userFriendNumCallback(int friendNum,int gameFrienNum){
		
	}
}
