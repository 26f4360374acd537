package com.belvalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belvalix.facebook.Facebook;
import com.belvalix.redappsflyersdk.AppsFlyer;
import com.belvalix.redreturnsdk.Return;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.UM;

/** A stand-in game: does with the SDKs what a Cocos2d-x game does, from start-up to the end. */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Facebook.init(this);
		Facebook.initData();
		UM.init(this);
		UM.onResume_country();
		AppsFlyer.init(this, "");
		Statistics.init(this);
		Return.init(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facebook.onResume();
		Return.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Facebook.onPause();
		UM.onPause();
		Return.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Facebook.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Facebook.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
