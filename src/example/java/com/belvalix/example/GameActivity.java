/*
 * Activity that ties the SDKs to the Android lifecycle as the game would. onCreate starts
 * Facebook, UM, AppsFlyer, Statistics and Return, registers two ad listeners that only print the
 * callback names, then starts BananaCommonCenter and its ads and shows the banner at the bottom.
 * Each later lifecycle method passes the event on to the SDKs that take it, always after the super
 * call. Activity results go to Facebook, which is how ExampleLauncher answers login and share.
 * Back presses go to BananaCommonCenter first.
 */
package com.belvalix.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import com.belvalix.admobsdk.AdmobListener;
import com.belvalix.admobsdk.AdmobListenerForRedSdk;
import com.belvalix.admobsdk.BananaCommonCenter;
import com.belvalix.facebook.Facebook;
import com.belvalix.redappsflyersdk.AppsFlyer;
import com.belvalix.redreturnsdk.Return;
import com.belvalix.redstatisticssdk.main.Statistics;
import com.belvalix.redumsdk.UM;

/** A stand-in game: does with the SDKs what a Cocos2d-x game does, from start-up to the end. */
public class GameActivity extends Activity {
	/**
	 * Same "[ads]" prefix as ExampleLauncher.print, so listener calls show up among the ads
	 * output.
	 */
	private static void ad(String what) {
		System.out.println("[ads] listener: " + what);
	}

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
		// Both listeners and the Unity ads id are set before BananaCommonCenter.init and initAd
		// are called.
		BananaCommonCenter.setAdmobListener(new AdmobListener() {
			public void endVideo() { ad("endVideo"); }
			public void onInterstitialAdClose() { ad("onInterstitialAdClose"); }
			public void onBannerAdClose() { ad("onBannerAdClose"); }
			public void clickChartboostButton(String position) { ad("clickChartboostButton " + position); }
		});
		BananaCommonCenter.setAdmobListenerForRedSdk(new AdmobListenerForRedSdk() {
			public void interstitialAdShow(String position) { ad("interstitialAdShow " + position); }
			public void interstitialAdFail(String adType, String position, boolean isFill) { ad("interstitialAdFail " + adType + " " + position + " " + isFill); }
			public void interstitialAdClose(String position) { ad("interstitialAdClose " + position); }
			public void interstitialAdCloseForClicked(int adType, String position) { ad("interstitialAdCloseForClicked " + adType + " " + position); }
			public void interstitialAdCloseForValidClicked(int adType, String position) { ad("interstitialAdCloseForValidClicked " + adType + " " + position); }
			public void bannerAdClose() { ad("bannerAdClose"); }
			public void bannerAdCloseForValidClick() { ad("bannerAdCloseForValidClick"); }
			public void setShowAdXall(boolean isShow) { ad("setShowAdXall " + isShow); }
		});
		BananaCommonCenter.setUnityAdsId("example-game");
		BananaCommonCenter.init(this);
		BananaCommonCenter.initAd();
		// Called last in onCreate, after init and initAd.
		BananaCommonCenter.showBananaADView(Gravity.BOTTOM);
	}

	@Override
	protected void onStart() {
		super.onStart();
		BananaCommonCenter.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facebook.onResume();
		Return.onResume();
		BananaCommonCenter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Facebook.onPause();
		UM.onPause();
		Return.onPause();
		BananaCommonCenter.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BananaCommonCenter.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Facebook.onDestroy();
		Return.onDestroy();
		BananaCommonCenter.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Facebook.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// True means BananaCommonCenter handled the press, so the activity stays open; otherwise
		// the default back handling runs.
		if (BananaCommonCenter.onBackPressed()) {
			return;
		}
		super.onBackPressed();
	}
}
