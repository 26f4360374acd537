package com.belvalix.admobsdk;

/**
 * Set by the mediation layer; all callbacks are no-ops by default. The int adType of the
 * CloseFor*Clicked callbacks is one of BananaCommonCenter's AdType_* values; interstitialAdFail's
 * adType names the network.
 */
public abstract class AdmobListenerForRedSdk {
	public void interstitialAdShow(String position) {
		
	}
	public void interstitialAdFail(String adType, String position, boolean isFill) {
		
	}
	public void interstitialAdClose(String position) {
		
	}
	/**
	 * Called before interstitialAdClose when the closed ad was clicked.
	 */
	public void interstitialAdCloseForClicked(int adType, String position) {
		
	}
	/**
	 * Follows interstitialAdCloseForClicked only when BananaCommonCenter.isOverdueForClickAd() is
	 * true.
	 */
	public void interstitialAdCloseForValidClicked(int adType, String position) {
		
	}
	public void bannerAdClose() {
		
	}
	public void bannerAdCloseForValidClick() {
		
	}
	public void setShowAdXall(boolean isShow) {
		
	}
}
