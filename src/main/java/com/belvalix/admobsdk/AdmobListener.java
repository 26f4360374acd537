package com.belvalix.admobsdk;

/**
 * Set by the game; all callbacks are no-ops by default, override only the ones needed.
 */
public abstract class AdmobListener {
	/**
	 * Called after onInterstitialAdClose, only when the ad was shown with reward set.
	 */
	public void endVideo() {
		
	}
	public void onInterstitialAdClose() {
		
	}
	public void onBannerAdClose() {
		
	}
	public void clickChartboostButton(String position) {
		
	}
}
