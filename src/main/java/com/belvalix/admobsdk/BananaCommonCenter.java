/*
 * Connects several ad libraries (AdMob, Facebook Audience Network, Chartboost and Unity Ads) to
 * one Android activity through static state and static methods. init or initTestMode stores the
 * activity and starts the ID setup. The public no-argument initAd then builds the network objects
 * on the UI thread, sets isInitAd, forwards the start and resume lifecycle steps, and replays show
 * requests that were queued in isAdStack before it ran. Each show method uses a loaded ad if one
 * exists; otherwise it starts a reload and reports the miss through AdmobListenerForRedSdk. Close
 * and click callbacks from every network share mIsClickInterstitial and mCurAdPosition, so only
 * one full-screen ad should be open at a time.
 */
package com.belvalix.admobsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError.CBClickError;
import com.chartboost.sdk.Model.CBError.CBImpressionError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.admobsdk.other.Constant;
import com.belvalix.admobsdk.other.Constant.BannerType;
import com.belvalix.admobsdk.other.Language;
import com.belvalix.admobsdk.other.NativeData;
import com.belvalix.admobsdk.other.Other;
import com.belvalix.admobsdk.other.Tool;
import com.belvalix.redadmobsdk.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BananaCommonCenter {
	
	private static final String TAG = "MoreApp";
	private static final String AdmobTag = "admobQueue";

	/**
	 * Must be set by init or initTestMode before any other call. Almost every method here
	 * dereferences it, usually through runOnUiThread.
	 */
	public static Activity activity = null;
	
	private static AdView adView = null;
	/**
	 * Default AdMob interstitial. It is used for position "0" and for any position that has no
	 * entry in InterstitialAdMap.
	 */
	static InterstitialAd interstitial = null;
	
	
	private static com.facebook.ads.AdView adView_facebook = null;
	/**
	 * Created in initAd only when the mobilecore ID type exists. When it is null, showFacebook's
	 * fallback reaches showFbMgrNew, which catches the resulting exception and reports a failure.
	 */
	static FbMultiFullAdSynMultiQueue fbMgrQueue = null;
	/**
	 * Created in initAd only when an inmobi ID exists. showInmobi passes it through even when it
	 * is null.
	 */
	static FbMultiFullAdSynMultiQueue fbMgrQueueInmob = null;
	private static FbFlashIconAd fbFlashAd = null;
	/**
	 * When true, showFbMgrNew and showFbMgr2 may show a flash icon from fbFlashAd in place of a
	 * missing full-screen ad, and then skip the failure callback.
	 */
	public static boolean flashAdFillFacebook = false;
	/**
	 * Filled by initFbGameAdCfgMulView and keyed by position. A later entry with the same position
	 * replaces the map value, but the earlier view stays on screen.
	 */
	public static final Map<String,FbAdmobStartAd> fbGameAdMap =  new HashMap<String,FbAdmobStartAd>();
	
	public static FbMultiFullAdQueue fbMgrQueue2 = null;
	private static FbMultiFullAd priorQueueFullAd = null;	
	private static FbMultiFullAd admobPriorQueueFullAd = null;
	
	/**
	 * Keyed by the same strings as Constant.interstitialIdMap. showAdmob and interstitialRequest
	 * fall back to the default interstitial when a position has no entry here.
	 */
	public static Map<String, InterstitialAd> InterstitialAdMap = new HashMap<String, InterstitialAd>();
	
	//根据id选择不同的 全屏广告 程序实现				
	public static Map<String,FbMultiFullAdSynMultiQueue> mFbMgrQueueMap = new HashMap<String,FbMultiFullAdSynMultiQueue>();
													
	
	
	
	static Handler button_video_handler = null;
	static Runnable button_video_runnable = null;
	static ImageButton video_button = null;
	
	private static Handler handler = null;
	
	
	
	
	private static int handlerId = -1;
	private static boolean[] isAdStack = new boolean[3];	//0是banner，1插页
	public static boolean[] isAdDeploy = new boolean[5];	//现只0是banner


	public static boolean isSetVideoShow = true;
	public static boolean isInitVideo = false;
	public static boolean isSetAdViewShow = true;
	public static boolean isInitAdView = false;
	static boolean isInitAd = false;


	/**
	 * The position of the full-screen ad shown most recently. Shared close callbacks such as
	 * adListener and chartBoostDelegate report it, so it must be set just before each show.
	 */
	private static String mCurAdPosition = "";
	
	public static int AdType_Admob = 0;
	public static int AdType_Facebook = 1;
	public static int AdType_Chartboost = 2;
	/**
	 * Passed as isLoad when the banner is first created, so a false value creates the banner
	 * without a request until bannerLoad is called.
	 */
	private static boolean mIsBanaerLoad = true;
	private static String mAdPosition = "";
	private static int mAdAwardNum = 0;
	private static String mAdAwardUnit = "";
	public static AdmobListener mAdmobListener = null;
	public static AdmobListenerForRedSdk mAdmobListenerForRedSdk = null;
	private static LinearLayout adViewLayout = null;
	/**
	 * Read when the banner container is built and when an offset changes. showBananaADView(int)
	 * and the offset setters overwrite it.
	 */
	protected static int adViewGravity = Gravity.BOTTOM;
	protected static int bananaViewTop = 0;
	protected static int bananaViewBottom = 0;

	private static LinearLayout adFbNativeViewLayout = null;
	private static LinearLayout adAmBannerNativeViewLayout = null;
	private static AdView admobBigBanner = null;
	private static FbNativeSmallAd fbNativeSmallAd = null;
	


	


	public static  boolean isFirstShowMobileCore = true;
	public static Random random = new Random();
	/**
	 * Starts at -1 so that the first call to showChartBoostForInterval raises it to 0, and 0
	 * modulo any interval is 0, so the first call shows.
	 */
	public static int showChartBoostNum = -1;
	public static int intervalNum = 5;
	
	public static boolean isFullScreenAd = false;
	
	
	
	/**
	 * Replays, once, show requests that arrived before isInitAd was set: slot 0 is the banner and
	 * slot 1 is an Admob interstitial at mAdStackPosition.
	 */
	static void showStackAd(){
		// Runs inside initAd's UI-thread runnable, after isInitAd is true, so these calls take
		// their direct path rather than queueing again.
		if(isAdStack[0]){
			showBananaADView();
		}
		if(isAdStack[1]){
			showAdmob(mAdStackPosition, false);
		}
		if(isAdStack[2]){
		}
		// Clearing the flags makes each queued request replay once only.
		Arrays.fill(isAdStack, false);
	}
	
	
	/**
	 * Unlike showStackAd, this leaves the flags set, so each call repeats the banner show. initAd
	 * calls it once, on a 1 ms delayed post.
	 */
	static void showDeployAd(){
		if(isAdDeploy[0]){
			showBananaADView();
		}
		if(isAdDeploy[1]){
		}
		if(isAdDeploy[2]){
		}
	}
	
	/**
	 * Requires activity to be set first by init or initTestMode; otherwise activity.runOnUiThread
	 * throws. Every setup step runs on the UI thread because the ad views and the Handler created
	 * at the end need a Looper thread.
	 */
	public static void initAd(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				
				// Each network is started only when BananaIDCenter reports an ID of that type, so
				// later calls must tolerate null queues and unstarted SDKs.
				if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
				{
					Chartboost.startWithAppId(activity, Constant.id_chartBoostAppId, Constant.id_chartBoostAppSignature);
					Chartboost.setLoggingLevel(CBLogging.Level.NONE);
					Chartboost.setDelegate(chartBoostDelegate);
					Chartboost.onCreate(activity);
				}
				
				if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.mobilecore))
				{
					fbMgrQueue = createFbMgrNew(Constant.DEV_HASH, "facebook-posdef");
				}
				if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi)){
					fbMgrQueueInmob = createFbMgrNew(Constant.id_inmobiId, "inmob");
				}
				//loop加载
				for (String index : Constant.fbInterstitialIdMap.keySet()){
					String sKey = Constant.fbInterstitialIdMap.get(index);
					// Each configured Facebook position gets its own queue, tagged "facebook-pos"
					// followed by the key. showFacebook looks up that queue by position.
					FbMultiFullAdSynMultiQueue tempfbMgrQueue = createFbMgrNew(sKey, "facebook-pos" + index);
					mFbMgrQueueMap.put(index, tempfbMgrQueue);
				}
				
				if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy)){
					// Resets the success flag, so showTapjoyOfferwall returns false until other
					// code marks the request as succeeded.
					BananaIDCenter.setIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy, false);
				}

				// mUnityAdsId must be set through setUnityAdsId before this runs. Only the finish
				// callback reaches the game, through mAdmobListener.endVideo.
				UnityAds.initialize(activity, mUnityAdsId, new IUnityAdsListener() {
					
					@Override
					public void onUnityAdsStart(String arg0) {
						Tool.log_v("unity_", "onUnityAdsStart:arg0:"+arg0.toString());
					
					}
					
					@Override
					public void onUnityAdsReady(String arg0) {
						Tool.log_v("unity_", "onUnityAdsReady:arg0:"+arg0.toString());
					}
					
					@Override
					public void onUnityAdsFinish(String arg0, FinishState arg1) {
						Tool.log_v("unity_", "onUnityAdsFinish:arg0:"+arg0+"arg1:"+arg1.toString());
						if(mAdmobListener != null){
							mAdmobListener.endVideo();
						}
					}
					
					@Override
					public void onUnityAdsError(UnityAdsError arg0, String arg1) {
						Tool.log_v("unity_", "onUnityAdsError:arg0:"+arg0.toString()+"arg1:"+arg1.toString());
					}
				});
				UnityAds.setDebugMode(true);
				
				interstitial = new InterstitialAd(activity);
				Tool.log_v("tao", "id_InterstitialId:"+Constant.id_InterstitialId);
				interstitial.setAdUnitId(Constant.id_InterstitialId);
				
				// A minute value of 0 always passes the throttle in interstitialRequest, so this
				// first request is sent even though it updates the shared mLastMinute.
				interstitialRequest("0", 0);
				
				// The default listener is attached after loadAd is called.
				interstitial.setAdListener(adListener);
				//loop加载
				for (String index : Constant.interstitialIdMap.keySet()) {
					// Each per-position ad captures its own key as sIndex, so its close callback
					// reports that key rather than mCurAdPosition.
					final InterstitialAd tempAd = new InterstitialAd(activity);
					final String sKey = Constant.interstitialIdMap.get(index);
					tempAd.setAdUnitId(sKey);
					final String sIndex = index;
					
					tempAd.setAdListener(new AdListener(){
						@Override
						public void onAdClosed() {		//注意，这里的广告id,记录位置.
							Tool.log_v("tao", "onAdClosed");
							Tool.log_v("tao", "请求位置:"+sIndex+"全屏广告");
							// The next ad for the same position is requested as soon as one
							// closes, with no throttle.
							interstitialRequest(sIndex, 0);
							if (mIsClickInterstitial) {
								mIsClickInterstitial = false;
								if(mAdmobListenerForRedSdk != null){
									mAdmobListenerForRedSdk.interstitialAdCloseForClicked(AdType_Admob, sIndex);
									if (isOverdueForClickAd()) {
										mAdmobListenerForRedSdk.interstitialAdCloseForValidClicked(AdType_Admob, sIndex);
									}
								}
							}
							if(mAdmobListenerForRedSdk != null){
								mAdmobListenerForRedSdk.interstitialAdClose(sIndex);
							}
							if(mAdmobListener != null){
								mAdmobListener.onInterstitialAdClose();
							}
						}

						@Override
						public void onAdOpened() {
							Tool.log_v("tao", "onAdOpened");
						}

						@Override
						public void onAdLeftApplication() {
							Tool.log_v("tao", "onAdLeftApplication");
							// Marks the open ad as clicked and stores the time. The close callback
							// reads and clears the mark.
							mIsClickInterstitial = true;
							putClickAdSec();
						}
						
						@Override
						public void onAdLoaded() {
							Tool.log_v("tao", "onAdLoaded");
						}
						
						@Override
						public void onAdFailedToLoad(int errorCode) {
							Tool.log_v("tao", "onAdFailedToLoad");
						}
					});
					
					InterstitialAdMap.put(index, tempAd);
					// Each position is requested with minute 0. The shared mLastMinute therefore
					// ends up at the current minute, which delays the next throttled request of
					// any position.
					interstitialRequest(index, 0);
				}
				
				
				// Must be set before onStart_afterInitAd and showStackAd. The lifecycle methods do
				// nothing while it is false, and the show methods would queue again instead of
				// showing.
				isInitAd = true;
				
				onStart_afterInitAd();
				showStackAd();
				
				// Posting defers showDeployAd until after the current UI message finishes, so the
				// banner views from showStackAd are attached first.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						showDeployAd();
					}
				}, 1);
			}});
	}
	
	
	
	public static void setLogMode(boolean isLog){
		Tool.isLog = isLog;
	}
	
	/**
	 * Production setup: sets the chartboost info interval to 60*60 and turns test mode off before
	 * binding the activity.
	 */
	public static void init(Activity _activity){
		Constant.intervalTime_chartboostInfo = 60*60;
		Constant.mIsTestMode = false;
		initAd(_activity);
	}
	/**
	 * Same as init, except that the interval is 0 and test mode is on.
	 */
	public static void initTestMode(Activity _activity){
		Constant.intervalTime_chartboostInfo = 0;
		Constant.mIsTestMode = true;
		initAd(_activity);
	}
	/**
	 * Binds the activity into each helper class that keeps its own copy. The public no-argument
	 * initAd can run only after this, because it reads activity.
	 */
	private static void initAd(final Activity _activity){
		_activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				button_video_handler = new Handler();
				activity = _activity;
				Other.activity = _activity;
				Tool.activity = _activity;
				BananaIDCenter.mActivity = _activity;

				
				// Counts launches in stored preferences. Each init or initTestMode call adds one.
				int num = Tool.getIntForKey(Constant.key_launchNum);
				Tool.putIntForKey(Constant.key_launchNum, ++num);
				
				Language.init(_activity);
				BananaIDCenter.init();
			}});
	}
	
	/**
	 * Each lifecycle forwarder does nothing until isInitAd is true. Calls that arrive earlier are
	 * dropped, which is why initAd replays onStart and onResume afterwards.
	 */
	public static void onStart() {
		if(isInitAd){
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onStart(activity);
			}
		}
	}
	/**
	 * Replays the start and resume steps that were skipped while isInitAd was false.
	 */
	public static void onStart_afterInitAd() {
		Tool.log_v("temp", "onStart_afterInitAd");
		onStart();
		onResume();
	}
	
	/**
	 * Only the AdMob banner is paused. The Facebook banner and the native rectangle are not
	 * touched here.
	 */
	public static void onPause() {
		if(isInitAd){

			if(adView != null){
				adView.pause();
			}
			
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onPause(activity);
			}
		}
	}
	
	public static void onResume(){
		if(isInitAd){
			
			if(adView != null){
				adView.resume();
			}
			
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onResume(activity);
			}
			
		}
	}
	
	public static void onStop() {
		if(isInitAd){
			
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onStop(activity);
			}
		}
	}
	
	/**
	 * Nulls adView and adView_facebook while keeping adViewLayout, so a later bannerReset can
	 * build a new banner inside the same container.
	 */
	public static void onDestroy() {
		if(isInitAd){
			if(adView != null){
				adView.destroy();
				adView = null;
			}
			// Clearing adAmBannerNativeViewLayout makes the next initAdNativeView build a new
			// container and a new rectangle ad.
			if(admobBigBanner != null){
				admobBigBanner.destroy();
				admobBigBanner = null;
				adAmBannerNativeViewLayout = null;
			}
			
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				Chartboost.onDestroy(activity);
			}
			if (adView_facebook != null) {
				adView_facebook.destroy();
				adView_facebook = null;
			}
			
		}
	}
	
	/**
	 * Returns Chartboost's answer only when Chartboost is configured. Otherwise false, leaving the
	 * back press to the caller.
	 */
	public static boolean onBackPressed() {
		if(isInitAd){
			if(BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost))
			{
				return Chartboost.onBackPressed();
			}
		}
		return false;
	}
	
	
	/**
	 * Listener for the default interstitial only. Per-position ads get their own listeners in
	 * initAd.
	 */
	static AdListener adListener = new AdListener() {
		@Override
		public void onAdLoaded() {
			Tool.log_v("tao", "onAdLoaded");
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			Tool.log_v("tao", "onAdFailedToLoad");
			Tool.log_v("tao", "errorCode:"+errorCode);
		}

		@Override
		public void onAdClosed() {
			Tool.log_v("tao", "onAdClosed");
			
			// Reloads the default ad with minute 0, so the request is never throttled.
			interstitialRequest("0", 0);
			// The clicked callbacks come before the plain close callback. The valid-click variant
			// is added only when isOverdueForClickAd is true for the time stored at click.
			if (mIsClickInterstitial) {
				mIsClickInterstitial = false;
				if(mAdmobListenerForRedSdk != null){
					mAdmobListenerForRedSdk.interstitialAdCloseForClicked(AdType_Admob, mCurAdPosition);
					if (isOverdueForClickAd()) {
						mAdmobListenerForRedSdk.interstitialAdCloseForValidClicked(AdType_Admob, mCurAdPosition);
					}
				}
			}
			if(mAdmobListenerForRedSdk != null){
				mAdmobListenerForRedSdk.interstitialAdClose(mCurAdPosition);
			}
			if(mAdmobListener != null){
				mAdmobListener.onInterstitialAdClose();
			}
		}

		@Override
		public void onAdOpened() {
			Tool.log_v("tao", "onAdOpened");
		}

		@Override
		public void onAdLeftApplication() {
			Tool.log_v("tao", "onAdLeftApplication");
			// The flag stays set until the next interstitial close from any network. A click on
			// one ad is therefore reported by whichever close arrives next.
			mIsClickInterstitial = true;
			putClickAdSec();
		}
	};
	/**
	 * Shared by the default, per-position and Chartboost interstitial listeners.
	 */
	public static boolean mIsClickInterstitial = false;
	public static int mClickInterstitialSec = 0;
	public static int mValidClickTimeSec = 3;

	public static void trackPurchase(String id, double dollar){
	}
	
	public static void spendTapPoints(){
	}
	
	/**
	 * True only when a tapjoy ID exists and its request has been marked as succeeded. It shows
	 * nothing itself.
	 */
	public static boolean showTapjoyOfferwall(){
		return BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.tapjoy) && BananaIDCenter.getIsRequestSucceed(BananaIDCenter.AdIdType.tapjoy);
	}
	
	public static void setIsBanaerLoad(boolean isBanaerLoad){
		mIsBanaerLoad = isBanaerLoad;
	}
	protected static String getAdPosition(){
		return mAdPosition;
	}
	public static void setAdPosition(String adPosition){
		mAdPosition = 	adPosition;	
	}
	protected static int getAdAwardNum(){
		return mAdAwardNum;
	}
	public static void setAdAwardNum(int adAwardNum){
		mAdAwardNum = adAwardNum;
	}
	protected static String getAdAwardUnit(){
		return mAdAwardUnit;
	}
	/**
	 * The stored unit is first passed through Language.getAdAwardUnit, so getAdAwardUnit may
	 * return a value different from the argument.
	 */
	public static void setAdAwardUnit(String adAwardUnit){
		mAdAwardUnit = Language.getAdAwardUnit(adAwardUnit);
	}
	/**
	 * banner事件、插页和视频广告(成功接受完毕、失败)事件监听
	 */
	public static void setAdmobListener(AdmobListener listener) {
		mAdmobListener = listener;
	}
	
	public static void setAdmobListenerForRedSdk(AdmobListenerForRedSdk listener) {
		mAdmobListenerForRedSdk = listener;
	}
	
	/**
	 * Scales a design-space offset to the device with Tool.getScale and pins the banner to the
	 * bottom. For example, offset 100 with scale 1.5 stores a bottom margin of 150, and the top
	 * margin is reset to 0.
	 */
	public static void setBananaADViewBottomOffset(int offset, int designX, int designY){
		bananaViewTop = 0;
		adViewGravity = Gravity.BOTTOM;
		float scale = Tool.getScale(designX, designY);
		bananaViewBottom = (int)(((float)offset) * scale);
		// When the banner has not been built yet, the stored values are applied later by
		// showBananaADView_admob or showBananaADView_facebook.
		if(adViewLayout != null){
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(params);
					((LinearLayout) adViewLayout.getParent()).setGravity(adViewGravity);
				}});
		}
		Tool.log_v("BananaADViewOffset", "bananaViewBottom:"+bananaViewBottom);
	}
	
	/**
	 * Mirror of the bottom setter: the bottom margin is zeroed, gravity becomes TOP and the scaled
	 * offset becomes the top margin.
	 */
	public static void setBananaADViewTopOffset(int offset, int designX, int designY){
		bananaViewBottom = 0;
		adViewGravity = Gravity.TOP;
		float scale = Tool.getScale(designX, designY);
		bananaViewTop = (int)(((float)offset) * scale);
		if(adViewLayout != null){
			activity.runOnUiThread(new Runnable(){
				@Override
				public void run() {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
					adViewLayout.setLayoutParams(params);
					((LinearLayout) adViewLayout.getParent()).setGravity(adViewGravity);
				}});
		}
	}

	/**
	 * Reloads only a banner that already exists. Before the banner is shown, after onDestroy, or
	 * for the inmobi type, nothing happens.
	 */
	public static void bannerLoad(){
		if (Constant.bannerType == BannerType.am) {
			if(adView != null){
				activity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						AdRequest adRequest = new AdRequest.Builder().build();
						adView.loadAd(adRequest);
					}});
			}
		}else if(Constant.bannerType == BannerType.fb){
			boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
			if(isExit && adView_facebook != null){
				activity.runOnUiThread(new Runnable(){
					@Override
					public void run() {
						try{
							adView_facebook.loadAd();
						}catch(Exception ex){}
					}});
			}
		}
	}
	

	
	/**
	 * Rebuilds the banner after onDestroy has nulled it. isLoad is false, so a bannerLoad call
	 * must follow for the new banner to request an ad.
	 */
	public static void bannerReset(){
		activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if (Constant.bannerType == BannerType.am) {
					bannerReset_admob(false);
				}else if (Constant.bannerType == BannerType.fb) {
					bannerReset_facebook(false);
				}else if (Constant.bannerType == BannerType.inmobi) {
					bannerReset_inmobi(false);
				}
			}});
	}
	
	private static void bannerReset_admob(boolean isLoad){
		// Needs the container from showBananaADView_admob. An existing adView is never replaced,
		// so repeated calls are harmless.
		if(adViewLayout != null && adView == null){
			adView = new AdView(activity);
			adView.setAdUnitId(Constant.id_adMobId);
			adView.setAdSize(AdSize.BANNER);
			if(isLoad){
				AdRequest adRequest = new AdRequest.Builder().build();
				adView.loadAd(adRequest);
			}
			// The banner's close counts as a valid click only when isOverdueForClickAd is true for
			// the time stored by onAdLeftApplication.
			adView.setAdListener(new AdListener(){
				// banner
				@Override
				public void onAdClosed(){
					if(mAdmobListener != null){
						mAdmobListener.onBannerAdClose();
					}
					if(mAdmobListenerForRedSdk != null){
						mAdmobListenerForRedSdk.bannerAdClose();
						if (isOverdueForClickAd()) {
							mAdmobListenerForRedSdk.bannerAdCloseForValidClick();
						}
					}
				}

				@Override
				public void onAdFailedToLoad(int errorCode) {
					Tool.log_e("tao", "errorCode:"+errorCode);
				}

				@Override
				public void onAdLeftApplication() {
					putClickAdSec();
				}
			});
			adViewLayout.addView(adView);
		}
		
	}
	
	/**
	 * Same pattern as the AdMob version, but also gated on a Facebook ID. A load exception is
	 * caught and dropped.
	 */
	private static void bannerReset_facebook(boolean isLoad){
		boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if(isExit && adViewLayout != null && adView_facebook == null){
			adView_facebook = new com.facebook.ads.AdView(activity, Constant.id_facebookId, com.facebook.ads.AdSize.BANNER_320_50);
			
			if(isLoad){
				try{
					adView_facebook.loadAd();
				}catch(Exception ex){}
			}
			adView_facebook.setAdListener(new com.facebook.ads.AdListener() {
				// banner
				@Override
				public void onError(Ad arg0, AdError arg1) {
				}

				@Override
				public void onAdLoaded(Ad arg0) {
				}

				// A banner click is reported through the banner-close callbacks, without the
				// valid-click check that the AdMob banner uses.
				@Override
				public void onAdClicked(Ad arg0) {
					if(mAdmobListener != null){
						mAdmobListener.onBannerAdClose();
					}
					if(mAdmobListenerForRedSdk != null){
						mAdmobListenerForRedSdk.bannerAdClose();
					}
				}
			});
			adViewLayout.addView(adView_facebook);
		}
	}
	
	private static void bannerReset_inmobi(boolean isLoad){
	}
	
	/**
	 * Chooses by Constant.bannerType. The inmobi branch only checks for an ID. It builds views
	 * directly, so it must run on the UI thread.
	 */
	private static void showBananaADView(){
		if(Constant.bannerType == BannerType.am){
			showBananaADView_admob();
		}else if(Constant.bannerType == BannerType.fb){
			showBananaADView_facebook();
		}else if(Constant.bannerType == BannerType.inmobi){
			showBananaADView_inmobi();
		}
	}
	/**
	 * Builds a full-screen outer layout whose gravity places the inner, centered container, then
	 * adds the banner to that container.
	 */
	private static void showBananaADView_admob(){
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(adViewGravity);
		
		adViewLayout = new LinearLayout(activity);	
		
		// Must come after adViewLayout is assigned, because bannerReset_admob does nothing while
		// the container is null.
		bannerReset_admob(mIsBanaerLoad);
		
		adViewLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
		adViewLayout.setLayoutParams(params);
		
		layout.addView(adViewLayout);
		// Each call adds another full-screen overlay to the activity. Nothing here removes earlier
		// ones.
		activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT)); 
		isInitAdView = true;
		// Applies a hide request made through isBananaADViewShow before the banner existed.
		if(isSetAdViewShow){
			adView.setVisibility(View.VISIBLE);
		}else{
			adView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Builds nothing when no Facebook ID exists, so isInitAdView stays false and later visibility
	 * changes are only stored.
	 */
	private static void showBananaADView_facebook(){
		boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if(isExit){
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(adViewGravity);
			
			adViewLayout = new LinearLayout(activity);
			
			bannerReset_facebook(mIsBanaerLoad);
			
			adViewLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, bananaViewTop, 0, bananaViewBottom);
			adViewLayout.setLayoutParams(params);
			
			layout.addView(adViewLayout);
			activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			isInitAdView = true;
			if(isSetAdViewShow){
				adView_facebook.setVisibility(View.VISIBLE);
			}else{
				adView_facebook.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	private static void showBananaADView_inmobi(){
		boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if(isExit){
		}
	}
	
	/**
	 * Expects "position&id" pairs joined by "#". An empty string or the literal "null" is skipped,
	 * and each pair gets its own centered full-screen overlay.
	 */
	public static void initFbGameAdCfgMulView(final String fbGameAdCfgMul) {
		Log.v(FbAdmobStartAd.TAG , "fbGameAdCfgMul:"+fbGameAdCfgMul);
		if(fbGameAdCfgMul == null || fbGameAdCfgMul.equals("") || fbGameAdCfgMul.equals("null"))
			return;
		String [] arr = fbGameAdCfgMul.split("#");
		Tool.log_v(FbAdmobStartAd.TAG, "arrLen:"+arr.length);
		Tool.log_v(FbAdmobStartAd.TAG, "initFbGameAdCfgMulView:"+fbGameAdCfgMul);
		for(int i=0; i<arr.length; i++){
			// Each pair must contain "&". A pair without it throws ArrayIndexOutOfBoundsException,
			// and that exception is not caught here.
			String [] pair = arr[i].split("&");
			String fbPosition = pair[0];
			String fbIdStr = pair[1];
			FbAdmobStartAd fbAd = new FbAdmobStartAd(activity , mAdmobListenerForRedSdk , fbIdStr , fbPosition);
			fbGameAdMap.put(fbPosition, fbAd);
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			layout.addView(fbAd);
			activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
	}
	/**
	 * Type 0 shows, 1 hides (and asks for a new ad when requestNew is above 0), 2 forwards a click
	 * and 3 requests if needed. Any other type does nothing.
	 */
	public static void ctrlFbGameAd(final String position , final int type , final int requestNew) {
		Tool.log_v("fbxall-ctrlFbGameAd","pos:"+position+" type:"+type+" requestNew:"+requestNew);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					switch(type){
					case 0:
						// An unknown position or a null red-SDK listener throws here. The
						// exception is caught and logged, and the ad may already have been shown
						// when the listener call fails.
						fbGameAdMap.get(position).showAd();
						mAdmobListenerForRedSdk.setShowAdXall(false);
						break;
					case 1:
						// Shown and hidden report opposite values to setShowAdXall: false while
						// the game ad is up, true once it is hidden.
						fbGameAdMap.get(position).hideAd(requestNew>0?true:false);
						mAdmobListenerForRedSdk.setShowAdXall(true);
						break;
					case 2:
						fbGameAdMap.get(position).onClick();
						break;
					case 3:
						fbGameAdMap.get(position).requestAdIfNeed();
					}
				} catch (Exception e) {
					Tool.log_v("ctrlFbGameAd","exception");
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * The position must exist in fbGameAdMap, or this throws NullPointerException.
	 */
	public static String getFbGameAdPackage(String position) {
		return fbGameAdMap.get(position).getPackage();
	}
	/**
	 * Ratio of screen density to the design scale from Tool.getScale. For example, density 2.0
	 * with design scale 1.0 gives 2.0.
	 */
	private static float getDpTo2DxScale(int designX,int designY){
		float density = activity.getResources().getDisplayMetrics().density;
		float designScale = Tool.getScale(designX,designY);
		Tool.log_v("NativeSmallAd", ""+density+"---"+designScale);
		return density/designScale;
	}
	/**
	 * 设置原生广告视图的缩放和偏移位置,居中。
	 * 注意单位是2dxpix。
	 * 按300x250的广告尺寸计算缩放。
	 * @param designX :设计分辨率
	 * @param designY
	 * @param AdWidth : 实际广告宽度
	 * @param AdHeight: 实际广告高度
	 * @param offsetY	:	以2dxpix为单位的偏差
	 */
	public static void setNativeViewPos(final int designX,final int designY,final int AdWidth , final int AdHeight ,final int offsetY) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adFbNativeViewLayout == null || adAmBannerNativeViewLayout == null){
					initAdNativeView();
				}
				// The native views are sized as a 300x250 box. With tScale 2 that box is 600x500
				// in design units, so an AdWidth of 600 gives scaleX 1.
				float tScale = getDpTo2DxScale(designX, designY);
				float viewWidthIn2dx = tScale*300.0f;
				float viewHeightIn2dx = tScale*250.0f;
				float viewScaleX = AdWidth/viewWidthIn2dx;
				float viewScaleY = AdHeight/viewHeightIn2dx;
				Tool.log_v("NativeSmallAd", "tScale is"+tScale+" viewWidthIn2dx"+viewWidthIn2dx+" viewHeightIn2dx"+viewHeightIn2dx+" viewScaleX"+viewScaleX+" viewScaleY"+viewScaleY);
				adFbNativeViewLayout.setScaleX(viewScaleX);
				adFbNativeViewLayout.setScaleY(viewScaleY);
				adAmBannerNativeViewLayout.setScaleX(viewScaleX);
				adAmBannerNativeViewLayout.setScaleY(viewScaleY);
				int top = 0;
				int bottom = 0;
				float dpToPix = activity.getResources().getDisplayMetrics().density;
				// Positive offsets become a bottom margin and the rest become a top margin. For
				// example, offsetY 40 with tScale 2 and density 2 gives a bottom margin of 40
				// pixels, and 0 leaves both margins at 0.
				if(offsetY>0)
				{
					bottom = (int)(offsetY/tScale*dpToPix);
				}else{
					top = (int)(-offsetY/tScale*dpToPix);
				}
				Tool.log_v("NativeSmallAd", "bottom is"+bottom+" top is"+top);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, top, 0, bottom);
				adFbNativeViewLayout.setLayoutParams(params);
				adAmBannerNativeViewLayout.setLayoutParams(params);
			}
			
		});
	}
	/**
	 * Creates both native containers once, each in its own full-screen overlay and hidden at
	 * first; onDestroy releases the Admob one, so it is created again for the next activity. The
	 * Admob medium rectangle starts loading here so it can serve as the fallback when the Facebook
	 * native ad is not ready.
	 */
	public static void initAdNativeView() {
		Tool.log_v("NativeSmallAd", "initAdNativeView");
		if(adFbNativeViewLayout == null){
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			adFbNativeViewLayout = new LinearLayout(activity);
			adFbNativeViewLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			adFbNativeViewLayout.setLayoutParams(params);
			layout.addView(adFbNativeViewLayout);
			activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			adFbNativeViewLayout.setVisibility(View.INVISIBLE);
			if(fbNativeSmallAd == null){
				fbNativeSmallAd = new FbNativeSmallAd(activity,activity.getString(R.string.facebookSmallAdID), adFbNativeViewLayout);
			}
		}
		if(adAmBannerNativeViewLayout == null){
			LinearLayout layout = new LinearLayout(activity);
			layout.setGravity(Gravity.CENTER);
			adAmBannerNativeViewLayout = new LinearLayout(activity);
			adAmBannerNativeViewLayout.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			adAmBannerNativeViewLayout.setLayoutParams(params);
			layout.addView(adAmBannerNativeViewLayout);
			activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			adAmBannerNativeViewLayout.setVisibility(View.INVISIBLE);
			
			if(admobBigBanner == null){
				admobBigBanner = new AdView(activity);
				admobBigBanner.setAdUnitId(activity.getString(R.string.admobBigBannerId));
				admobBigBanner.setAdSize(AdSize.MEDIUM_RECTANGLE);
				AdRequest adRequest = new AdRequest.Builder().build();
				admobBigBanner.loadAd(adRequest);
				adAmBannerNativeViewLayout.addView(admobBigBanner);
			}
		}
		
	}
	private static void showAdNativeFb() {
		Tool.log_v("NativeSmallAd", "showAdNativeFb");
		adFbNativeViewLayout.setVisibility(View.VISIBLE);
		fbNativeSmallAd.showAd();
	}
	private static void showAdNativeAm() {
		Tool.log_v("NativeSmallAd", "showAdNativeAm");
		adAmBannerNativeViewLayout.setVisibility(View.VISIBLE);
	}
	/**
	 * Returns 0 when the Facebook native ad is expected to show and 1 for the AdMob rectangle. The
	 * value is computed on the calling thread before the UI runnable runs.
	 */
	public static int showAdNativeAd(){
		int showType;
		if(fbNativeSmallAd != null && fbNativeSmallAd.adIsReady()){
			showType = 0;
		}else{
			showType = 1;
		}
		// Readiness is checked again on the UI thread, so the view actually shown can differ from
		// the returned type if readiness changes in between.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adFbNativeViewLayout == null || adAmBannerNativeViewLayout == null){
					initAdNativeView();
				}
				if(fbNativeSmallAd == null){
					Tool.log_v("NativeSmallAd", "fbNativeSmallAd == null");					
				}
				if(!fbNativeSmallAd.adIsReady()){
					Tool.log_v("NativeSmallAd", "!fbNativeSmallAd.adIsReady()");
				}
				// When Facebook is not ready, the rectangle is shown and a new native request
				// starts, so a later call may get the Facebook ad.
				if(fbNativeSmallAd != null && fbNativeSmallAd.adIsReady()){
					showAdNativeFb();
				}else{
					showAdNativeAm();
					fbNativeSmallAd.requestAd();
				}
			}
		});
		Tool.log_v("NativeSmallAd", "showType:"+showType);
		return showType;
	}
	
	/**
	 * Only hides the containers. The ads and views stay for the next showAdNativeAd.
	 */
	public static void closeAdNativeAd(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(adFbNativeViewLayout != null){
					adFbNativeViewLayout.setVisibility(View.INVISIBLE);
					
				}
				if(adAmBannerNativeViewLayout != null){
					adAmBannerNativeViewLayout.setVisibility(View.INVISIBLE);
				}
				
			}
		});
	}
	
	
	
	/**
	 * 如果isSetAdViewShow=false,则不显示，否则显示
	 */
	public static void showBananaADView(int gravity){
		adViewGravity = gravity;
		
		// Before initialization only the flag is stored, to be replayed by showStackAd. The
		// gravity is kept in adViewGravity either way.
		if(!isInitAd){
			isAdStack[0] = true;
		}else{
			showBananaADView();
		}
	}

	/**
	 * The flag is applied at once if the banner exists; otherwise showBananaADView_admob or
	 * showBananaADView_facebook applies it later.
	 */
	public static void isBananaADViewShow(boolean isShow){
		if(Constant.bannerType == BannerType.am){
			isBananaADViewShow_admob(isShow);
		}else if(Constant.bannerType == BannerType.fb){
			isBananaADViewShow_facebook(isShow);
		}else if(Constant.bannerType == BannerType.inmobi){
			isBananaADViewShow_inmobi(isShow);
		}
	}

	private static void isBananaADViewShow_inmobi(boolean isShow) {
		boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.inmobi);
		if(isExit){
		}
	}

	/**
	 * Without a Facebook ID the flag is not even stored.
	 */
	private static void isBananaADViewShow_facebook(final boolean isShow) {
		final boolean isExit = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.fackbookId);
		if(isExit){
			isSetAdViewShow = isShow;
			if(isInitAdView){
				activity.runOnUiThread(new Runnable(){
					
					@Override
					public void run() {
						if(isSetAdViewShow){
							adView_facebook.setVisibility(View.VISIBLE);
						}else{
							adView_facebook.setVisibility(View.INVISIBLE);
						}
					}});
			}
		}
	}

	/**
	 * Unlike the Facebook variant, the flag is stored for the AdMob banner whether or not it has
	 * been built.
	 */
	private static void isBananaADViewShow_admob(boolean isShow) {
		isSetAdViewShow = isShow;
		if(isInitAdView){
			activity.runOnUiThread(new Runnable(){
				
				@Override
				public void run() {
					if(isSetAdViewShow){
						adView.setVisibility(View.VISIBLE);
					}else{
						adView.setVisibility(View.INVISIBLE);
					}
				}});
		}
	}
	
	
	
	private static void playVunglePub(){
	}
	
	/**
	 * Shows nothing and reports a failure for every call, so the caller moves on to another
	 * source.
	 */
	public static void showMobileCore( final String position , final boolean isFill){
		if(mAdmobListenerForRedSdk != null){
			mAdmobListenerForRedSdk.interstitialAdFail("mobileCore", position, isFill);
		}
	}
	
	
	/**
	 * Reuses the Facebook multi-queue path with the inmobi config string as the split-ratio
	 * source. A null inmobi queue ends in the failure callback.
	 */
	public static void showInmobi(String position, boolean isFill){
		showFbMgrNew(Constant.id_inmobiId, fbMgrQueueInmob,position,isFill ,"inmobi",false);
	}

	
	/**
	 * Shows on every interval-th call, where an interval of 0 is treated as 1. With num 3, the
	 * counter goes -1 to 0 and shows, then 1 and 2 skip, then 3 shows.
	 */
	private static void showChartBoostForInterval(final int num, final float time){
		int interval = num;
		if(interval == 0){
			interval = 1;
		}
		showChartBoostNum = showChartBoostNum + 1;
		
		if(showChartBoostNum >= 0
				&& showChartBoostNum % interval == 0
				){
			// Queues the AdMob slot without touching mAdStackPosition, so the replay uses whatever
			// position was stored last, "0" by default.
			if(!isInitAd){
				isAdStack[1] = true;
			}else{
				Tool.log_v("tao", "全屏1");
				// Sleeping on a new thread keeps the UI thread free. displayInterstitial then
				// posts the show back to the UI thread.
				new Thread(new Runnable(){
					@Override
					public void run() {
						try {
							Thread.sleep((long)(time * 1000));
						}
						catch (Exception e) {
						}
						Tool.log_v("tao", "播放admob");
						displayInterstitial();
					}
				}).start();
			}
		}
	}
	/**
	 * Expects "ids#types": "&"-separated groups of "$"-separated unit IDs, then "&"-separated
	 * integer types, one per group.
	 */
	public static  void initAdmobPriorQueue(String cfg){
		Log.v(AdmobTag, "initAdmobPriorQueue:" + cfg);
		if(TextUtils.isEmpty(cfg))return ;
		String[] arr = cfg.split("#");
		String [] idsArr = arr[0].split("&");
		String [] typeArr = arr[1].split("&");
		
		String [][]unitsAll = new String[idsArr.length][];
		int [] typeIntArr = new int[typeArr.length];
		// Loops over the types, so there must be at least as many ID groups as types. Extra ID
		// groups leave null rows in unitsAll.
		for(int i=0; i<typeIntArr.length; i++){
			typeIntArr[i] = Integer.valueOf(typeArr[i]);
			// The "$" is escaped because split takes a regular expression, and a bare "$" would
			// match the end of the input.
			unitsAll[i] = idsArr[i].split("\\$");		//注意正则表达式
			Log.v( AdmobTag , "Queue:" + i + " :"+idsArr[i] + " :"+typeArr[i]);
		}
		admobPriorQueueFullAd = new FbMultiFullAdSynQueue(activity, unitsAll, mAdmobListenerForRedSdk, mAdmobListener , 0, typeIntArr,AdmobTag);
	}
	
	/**
	 * Returns false when the queue was never built or has nothing loaded. In the unloaded case a
	 * reload starts, so a later call may succeed.
	 */
	public static boolean showAdmobPriorQueue( String position ){
		boolean shown = false;
		if(admobPriorQueueFullAd != null){
			if(admobPriorQueueFullAd.isAdLoaded() ){
				admobPriorQueueFullAd.showAd(position , false);
				//开始播放插页动画.
				boolean isSpecial = BananaIDCenter.isSpecialInterstitial();
				if(isSpecial){		//适合于admob的插页广告.
					
					int inType = R.anim.in5;
					
					// Levels at or above 5 use in5, then 4, 3 and 2 in turn. Any value below 2,
					// including 0 or a negative number, falls to in1.
					if(Constant.specialInterstitialType >= 5){
						inType = R.anim.in5;
						Tool.log_v("tao", "showAdmob_Special_5");
					}else if(Constant.specialInterstitialType >= 4){
						inType = R.anim.in4;
						Tool.log_v("tao", "showAdmob_Special_4");
					}else if(Constant.specialInterstitialType >= 3){
						inType = R.anim.in3;
						Tool.log_v("tao", "showAdmob_Special_3");
					}else if(Constant.specialInterstitialType >= 2){
						inType = R.anim.in2;
						Tool.log_v("tao", "showAdmob_Special_2");
					}else{
						inType = R.anim.in1;
						Tool.log_v("tao", "showAdmob_Special_1");
					}
					// overridePendingTransition changes the transition for the activity switch
					// that the show call has just started, so it must follow showAd.
					activity.overridePendingTransition(inType, R.anim.out);
				}else{
					Tool.log_v("tao", "showAdmob_Sormal");
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				
				// Stored for the shared close callbacks, which report mCurAdPosition.
				mCurAdPosition = position;
				if(mAdmobListenerForRedSdk != null){
					mAdmobListenerForRedSdk.interstitialAdShow(position);
				}
				shown = true;
				
			} else{
				admobPriorQueueFullAd.reloadAds();
			}
		}
		return shown;
	}
	
	/**
	 * Picks index 1 or 0 from a percentage in "&" field 3. With rate 30, a random value from 0 to
	 * 29 (30 percent) gives 0 and anything from 30 up gives 1. A bad or short config gives 0.
	 */
	public static int getFbSubType(String cfg){
		int idx = 0;
		try{
			String [] arr = cfg.split("&");
			int rate = Integer.valueOf(arr[3]);
			int rnd = (int)(Math.random()*100.0);
			Tool.log_v("getFaceBookSubType", "rate:"+rate+" rnd:"+rnd);
			idx = (rnd >= rate)?1:0;
			
		}catch(Exception ex){}
		return idx;
	}
	
	/**
	 * Same config layout as createFbMgrNew. When isNativePriorQueue is true, fields are read in
	 * the order 2,1,5,4, and the native unit type moves to the first and third lists. Returns null
	 * if parsing fails.
	 */
	private static FbMultiFullAd createFbMgr( String cfg ,boolean isNativePriorQueue, String tagSuffix){
		// Returns null when any split, index or integer parse fails, and the failure is printed.
		// Callers must handle a null result.
		FbMultiFullAd ret = null;
		try{
			int [] xallFieldArr = new int[4];	//xall
			xallFieldArr[0] = 1;
			xallFieldArr[1] = 2;
			xallFieldArr[2] = 4;
			xallFieldArr[3] = 5;
			int [] xallFieldSignArr = new int[4];
			xallFieldSignArr[1] = FbMultiFullAd.TYPE_FB_NATIVE;
			xallFieldSignArr[3] = FbMultiFullAd.TYPE_FB_NATIVE;
			
			int [] nxallFieldArr = new int[4];	//nxall
			nxallFieldArr[0] = 2;
			nxallFieldArr[1] = 1;
			nxallFieldArr[2] = 5;
			nxallFieldArr[3] = 4;
			int [] nxallFieldSignArr = new int[4];
			nxallFieldSignArr[0] = FbMultiFullAd.TYPE_FB_NATIVE;
			nxallFieldSignArr[2] = FbMultiFullAd.TYPE_FB_NATIVE;
			
			// The native-first layout swaps fields 1 with 2 and 4 with 5, so the native unit lists
			// come first and third.
			int []fieldArr = isNativePriorQueue?nxallFieldArr:xallFieldArr;
			int []nFieldArr = isNativePriorQueue?nxallFieldSignArr:xallFieldSignArr;
			
			
			
			
			// The string is split two ways: the fourth "#" piece of the whole string must parse as
			// the delta, and "&" fields 1, 2, 4 and 5 each split on "#" give the unit lists.
			String [] tArr = cfg.split("#");
			String [][]unitsAll = new String[fieldArr.length][];
			
			int delta = Integer.valueOf(tArr[3]);
			String [] sarrAll = cfg.split("&");
			for(int i=0; i<unitsAll.length; i++){
				unitsAll[i] = sarrAll[fieldArr[i]].split("#");
			}

			ret = new FbMultiFullAdSynQueue(activity ,unitsAll ,mAdmobListenerForRedSdk, mAdmobListener,delta ,nFieldArr ,tagSuffix);
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return ret;
		
	}
	
	/**
	 * Does the showing on the UI thread. Both a missing ad and an exception, including a null
	 * manager, end in interstitialAdFail with failAdType.
	 */
	public static void showFbMgr( final FbMultiFullAd fbMgr , final String position , final boolean isFill , final String failAdType,final boolean reward){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if(fbMgr.isAdLoaded()){
						fbMgr.showAd(position , reward);
						mCurAdPosition = position;
					}else{
						Tool.log_v("showFacebook", "没有facebook，请求facebook");
						fbMgr.reloadAds();
						if(mAdmobListenerForRedSdk != null){
							mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
						}
					}
				} catch (Exception ex) {
					if(mAdmobListenerForRedSdk != null){
						mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
					}
				}
			}
		});
	}
	
	/**
	 * Same "&"/"#" layout as createFbMgr without the native-first option. Any parse error returns
	 * null; showFbMgrNew then catches the null use and reports a failure.
	 */
	static FbMultiFullAdSynMultiQueue createFbMgrNew( String cfg ,String tag){
		FbMultiFullAdSynMultiQueue ret =null;
		try{
			int [] xallFieldArr = new int[4];	//xall
			xallFieldArr[0] = 1;
			xallFieldArr[1] = 2;
			xallFieldArr[2] = 4;
			xallFieldArr[3] = 5;
			int [] xallFieldSignArr = new int[4];
			// Unit types run interstitial, native, interstitial, native in step with fields
			// 1,2,4,5.
			xallFieldSignArr[1] = FbMultiFullAd.TYPE_FB_NATIVE;
			xallFieldSignArr[3] = FbMultiFullAd.TYPE_FB_NATIVE;
			
			int []fieldArr = xallFieldArr;
			int []nFieldArr = xallFieldSignArr;
			
			String [][]unitsAll = new String[fieldArr.length][];
			// Rows start as two zeros. Rows 0 and 1 are replaced below, and rows 2 and 3 stay as
			// two zeros.
			int [][]queueScanIdxArr = new int[fieldArr.length][2];
			
			// Row 0 lists the four unit lists in order 0,1,2,3. Row 1 swaps each pair to 1,0,3,2,
			// so native and interstitial lists trade places.
			queueScanIdxArr[0] = new int[4];
			queueScanIdxArr[0][0] = 0;
			queueScanIdxArr[0][1] = 1;
			queueScanIdxArr[0][2] = 2;
			queueScanIdxArr[0][3] = 3;
			
			queueScanIdxArr[1] = new int[4];
			queueScanIdxArr[1][0] = 1;
			queueScanIdxArr[1][1] = 0;
			queueScanIdxArr[1][2] = 3;
			queueScanIdxArr[1][3] = 2;
			
			String [] tArr = cfg.split("#");
			
			// Fails with NumberFormatException, and the method returns null, when the fourth "#"
			// piece is not an integer or the string has fewer than four "#" pieces.
			int delta = Integer.valueOf(tArr[3]);
			String [] sarrAll = cfg.split("&");
			for(int i=0; i<unitsAll.length; i++){
				unitsAll[i] = sarrAll[fieldArr[i]].split("#");
			}
			ret = new FbMultiFullAdSynMultiQueue(activity ,unitsAll ,mAdmobListenerForRedSdk, mAdmobListener,delta ,nFieldArr ,tag,queueScanIdxArr);
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * cfg serves only to pick the sub-type index through getFbSubType. The manager, position and
	 * reward flag decide what is shown.
	 */
	public static void showFbMgrNew( final String cfg ,final FbMultiFullAdSynMultiQueue fbMgr , final String position , final boolean isFill , final String failAdType,final boolean reward){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int idx = getFbSubType(cfg);
				
				try {
					if(fbMgr.isAdLoaded()){
						fbMgr.showAd(idx,position, reward);
						mCurAdPosition = position;
					}else{
						Tool.log_v("showFacebook", "没有facebook，请求facebook");
						// The reload starts before any fallback, so the next call for this queue
						// may find an ad even when this one fails.
						fbMgr.reloadAds();
						boolean showed = false;
						// A flash icon is used only when flash fill is on and getCanDisplayedIdx
						// gives an index other than -1. When the icon shows, the failure callback
						// is skipped.
						if(fbFlashAd != null){
							if(flashAdFillFacebook){
								int dIdx = fbFlashAd.getCanDisplayedIdx();
								if(dIdx != -1){
									// show flash icon
									fbFlashAd.notifyGameAdUsed();
									fbFlashAd.showAd(dIdx, "fbIconFill");
									showed = true;
								}
							}
						}
						if(!showed && mAdmobListenerForRedSdk != null){
							mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
						}
					}
				} catch (Exception ex) {
					if(mAdmobListenerForRedSdk != null){
						mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
					}
				}
			}
		});
	}
	/**
	 * Expects "ids#types". Both parts go unsplit to createFbMultiFullAd with "&" as the separator,
	 * and the result is cast to FbMultiFullAdQueue.
	 */
	public static  void initFbMgrQueue2(String fbDefAdQueue){
		if(TextUtils.isEmpty(fbDefAdQueue))return ;
		String []arr = fbDefAdQueue.split("#");
		final String ids = arr[0];
		final String types = arr[1];
		Tool.log_v("initFbMgrQueue2", "ids"+ids);
		Tool.log_v("initFbMgrQueue2", "types:"+types);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Assigned on the UI thread after this method returns, so fbMgrQueue2 stays null
				// until that runnable has run.
				fbMgrQueue2 = (FbMultiFullAdQueue) FbMultiFullAd.createFbMultiFullAd(activity
							,ids
							,"&"
							,mAdmobListenerForRedSdk, mAdmobListener
							,0 
							,types 
							,"facebook-posdefn"
							,true
							,null);
			}
		});
	}
	/**
	 * Same miss handling as showFbMgrNew, without the sub-type index.
	 */
	public static void showFbMgr2( final FbMultiFullAdQueue fbMgr , final String position , final boolean isFill , final String failAdType ,final boolean reward) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					
					if(fbMgr.isAdLoaded()){
						fbMgr.showAd( position ,reward);
						mCurAdPosition = position;
					}else{
						Tool.log_v("showFacebook", "没有facebook，请求facebook");
						fbMgr.reloadAds();
						boolean showed = false;
						if(fbFlashAd != null){
							if(flashAdFillFacebook){
								int dIdx = fbFlashAd.getCanDisplayedIdx();
								if(dIdx != -1){
									// show flash icon
									fbFlashAd.notifyGameAdUsed();
									fbFlashAd.showAd(dIdx, "fbIconFill");
									showed = true;
								}
							}
						}
						if(!showed && mAdmobListenerForRedSdk != null){
							mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
						}
					}
				} catch (Exception ex) {
					if(mAdmobListenerForRedSdk != null){
						mAdmobListenerForRedSdk.interstitialAdFail(failAdType, position, isFill);
					}
				}
			}
		});
		
	}
	
	/**
	 * The position queued by showAdmob before initialization. Only the last one is kept, because
	 * there is a single flag slot.
	 */
	public static String mAdStackPosition = "0";
	
	/**
	 * A known position that is not loaded triggers a request on the UI thread and returns false.
	 * An unknown position returns false at once.
	 */
	private static boolean facebookGameAdCanShow(final String position , boolean notifyGame) {
		final FbAdmobStartAd fbAd = fbGameAdMap.get(position);
		if(fbAd != null ){
			if(fbAd.isAdLoaded()){
				if(notifyGame)
					fbAd.notifyGameShowAd();
				return true;
			}else{
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						fbAd.requestAdIfNeed();
					}
				});
			}
		}
		return false;
	}

	
	/**
	 * Only reports readiness for the game to act on. It neither notifies the ad nor shows it.
	 */
	public static boolean showFacebookGameAd(final String position) {
		return facebookGameAdCanShow( position , false);
	}
	/**
	 * The position must exist in fbGameAdMap, or this throws NullPointerException.
	 */
	public static String getFacebookGameAdContent(final String position) {
		final FbAdmobStartAd fbAd = fbGameAdMap.get(position);
		return fbAd.getAdContent();
	}

	
	public static void showFacebook(String position, boolean isFill , boolean reward)
	{
		// When the position's game ad is loaded, the game is notified and the full-screen queue is
		// skipped.
		if(facebookGameAdCanShow(position , true))
			return ;
		
		// Falls back to the shared default queue, and to Constant.DEV_HASH for the split ratio,
		// when the position has no entry of its own.
		FbMultiFullAdSynMultiQueue fbMultiFullAd = mFbMgrQueueMap.get(position);
		if(fbMultiFullAd == null)
			fbMultiFullAd = fbMgrQueue;
		String fbHash = Constant.fbInterstitialIdMap.get(position);
		if(fbHash == null)
			fbHash = Constant.DEV_HASH;
		showFbMgrNew(fbHash,fbMultiFullAd, position, isFill , "facebook",reward);
	}
	
	/*
	 * 家队插页
	 */
	
	public static void initFacebookJiaDui(String fbNativeId, String admobId, int delta){

		// Two single-ID lists, the Facebook native unit first and the AdMob unit second. They are
		// typed to match, and no listeners are passed.
		String [][]unitsAll = new String[2][];
		unitsAll[0] = new String[1];
		unitsAll[0][0] = fbNativeId;
		unitsAll[1] = new String[1];
		unitsAll[1][0] = admobId;
		int []queueTypeArr = new int[2];
		queueTypeArr[0] = FbMultiFullAd.TYPE_FB_NATIVE;
		queueTypeArr[1] = FbMultiFullAd.TYPE_ADMOB;
		priorQueueFullAd = new FbMultiFullAdSynQueue(activity, unitsAll, null, null,delta,queueTypeArr,"JiaDui");
		
	}
	
	/**
	 * Must follow initFacebookJiaDui; otherwise the null queue throws, and the exception is caught
	 * and logged. A miss only starts a reload and reports nothing.
	 */
	public static void showFacebookJiaDui(final String position) {
		try {
			if(priorQueueFullAd.isAdLoaded()){
				priorQueueFullAd.showAd( position,false);
			}else{
				Tool.log_v("showFacebookJiaDui", "没有facebook，请求facebook");
				priorQueueFullAd.reloadAds();
			}
		} catch (java.lang.Exception ex) {
			Tool.log_v("fb-exp", "exception");
			ex.printStackTrace();
		}
	}
	
	
	
	/**
	 * Expects five "#" fields: the ID string, then four integers for icon count, error stop, error
	 * recheck delta and request delta. A missing field or a bad number throws here.
	 */
	public static void fbFlashIconInit(String fbFlashCfg){
		Log.v(FbFlashIconAd.TAG, "fbFlashIconInit:"+fbFlashCfg);
		if(TextUtils.isEmpty(fbFlashCfg))
			return ;
		String [] arr = fbFlashCfg.split("#");
		String adidstr = arr[0];
		int iconCnt = Integer.valueOf(arr[1]);
		int errorLastStop = Integer.valueOf(arr[2]);
		int errorReCheckDelta = Integer.valueOf(arr[3]);
		int requestDelta = Integer.valueOf(arr[4]);
		fbFlashAd = new FbFlashIconAd(activity,mAdmobListenerForRedSdk,adidstr,iconCnt,errorLastStop ,errorReCheckDelta,requestDelta );
		LinearLayout layout = new LinearLayout(activity);
		layout.setGravity(Gravity.CENTER);
		layout.addView(fbFlashAd);
		// Adds a full-screen overlay, so this must run on the UI thread.
		activity.addContentView(layout, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
	}
	
	/**
	 * fbFlashIconInit must have run first, or fbFlashAd is null.
	 */
	public static void fbFlashIconShow(final int idx){
		fbFlashAd.showAd(idx, "flashicon");
	}

	public static void fbFlashRefresh() {
		fbFlashAd.refreshAds();
	}
	/*
	 * type 0/1/2
	 */
	public static void ctrlFbIconGameAd(final int idx , final int type , final int refresh) {
		// Type 0 shows icon idx, 1 hides it with the refresh value, and 2 forwards a click.
		// Exceptions, including a null fbFlashAd, are caught and logged.
		Tool.log_v("fbxall-ctrlFbIconGameAd","idx:"+idx+" type:"+type);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					switch(type){
					case 0:
						fbFlashAd.showAdGame(idx);
						mAdmobListenerForRedSdk.setShowAdXall(false);
						break;
					case 1:
						fbFlashAd.hideAdGame(idx, refresh);
						mAdmobListenerForRedSdk.setShowAdXall(true);
						break;
					case 2:
						fbFlashAd.onClick();
						break;
					}
				} catch (Exception e) {
					Tool.log_v("ctrlFbIconGameAd","exception");
				}
			}
		});
	}

	
	/**
	 * Before initialization the request is queued with its position. Afterwards the UI thread
	 * tries the priority queue first, then the position's ad or the default interstitial.
	 */
	public static void showAdmob(final String position, final boolean isFill)
	{
		if(!isInitAd){
			isAdStack[1] = true;
			mAdStackPosition = position;
		}else{
			Log.v("tao", "ad.isLoaded()");
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!showAdmobPriorQueue(position)) {
						// A position without its own unit falls back to the default interstitial,
						// which is loaded for position "0".
						InterstitialAd ad = InterstitialAdMap.get(position);
						if (ad == null) {
							ad = interstitial;
						}
						// When nothing is loaded, a throttled request (one minute) starts and the
						// failure is reported right away, so the caller can try another network.
						if(ad.isLoaded())
						{
							ad.show();
							//开始播放插页动画.
							boolean isSpecial = BananaIDCenter.isSpecialInterstitial();
							
							if(isSpecial)		//适合于admob的插页广告.
							{
								int inType = R.anim.in5;
								
								// Same level-to-animation choice as in showAdmobPriorQueue,
								// applied after show so that it affects the ad activity's entry.
								if(Constant.specialInterstitialType >= 5){
									inType = R.anim.in5;
									Tool.log_v("tao", "showAdmob_Special_5");
								}else if(Constant.specialInterstitialType >= 4){
									inType = R.anim.in4;
									Tool.log_v("tao", "showAdmob_Special_4");
								}else if(Constant.specialInterstitialType >= 3){
									inType = R.anim.in3;
									Tool.log_v("tao", "showAdmob_Special_3");
								}else if(Constant.specialInterstitialType >= 2){
									inType = R.anim.in2;
									Tool.log_v("tao", "showAdmob_Special_2");
								}else{
									inType = R.anim.in1;
									Tool.log_v("tao", "showAdmob_Special_1");
								}
								activity.overridePendingTransition(inType, R.anim.out);
								
							}
							else
							{
								Tool.log_v("tao", "showAdmob_Sormal");
								activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
							}
							
							mCurAdPosition = position;
							if(mAdmobListenerForRedSdk != null){
								mAdmobListenerForRedSdk.interstitialAdShow(position);
							}
						}
						else{
							interstitialRequest(position, 1);
							if (mAdmobListenerForRedSdk != null) {
								mAdmobListenerForRedSdk.interstitialAdFail("admob", position, isFill);
							}
						}
					}
					
				}
			});
		}
	}
	
	/**
	 * Reward variant: stores the award and asks in a dialog before showing. When no ad is cached,
	 * it starts caching and the dialog says none is available.
	 */
	public static boolean showChartBoost(String adPosition, int adAwardNum, String adAwardUnit){
		boolean shown = false;
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost);
		if(isExist){
			setAdAwardNum(adAwardNum);
			setAdAwardUnit(adAwardUnit);
			setAdPosition(adPosition);
			if (Chartboost.hasInterstitial("Leaderboard")) {
				cb_ClickDialog(true);
				shown = true;
			}
			else {
				Chartboost.cacheInterstitial("Leaderboard");
				cb_ClickDialog(false);
			}
		}
		return shown;
	}
	
	/**
	 * Plain variant: shows at once. The award number is set to -1, so an earlier reward setup does
	 * not carry over.
	 */
	public static boolean showChartBoost(String position, boolean isFill){
		boolean shown = false;
		boolean isExist = BananaIDCenter.getIsExistForAdIdType(BananaIDCenter.AdIdType.chartBoost);
		if(!isExist){
			if(mAdmobListenerForRedSdk != null){
				mAdmobListenerForRedSdk.interstitialAdFail("chartboost", position, isFill);
			}
		}else{
			setAdAwardNum(-1);
			if (Chartboost.hasInterstitial("Leaderboard")) {
				Chartboost.showInterstitial("Leaderboard");
				mCurAdPosition = position;
				if(mAdmobListenerForRedSdk != null){
					mAdmobListenerForRedSdk.interstitialAdShow(position);
				}
				shown = true;
			}
			else {
				Chartboost.cacheInterstitial("Leaderboard");
				if(mAdmobListenerForRedSdk != null){
					mAdmobListenerForRedSdk.interstitialAdFail("chartboost", position, isFill);
				}
			}
		}
		return shown;
	}
	
	/**
	 * Shared by all positions, so a request for one position can delay a throttled request for
	 * another.
	 */
	private static long mLastMinute = 0;
	
	/**
	 * Sends a request only when at least minute whole minutes have passed since the last one, or
	 * when the clock has gone back. Any exception is caught and dropped.
	 */
	static void interstitialRequest(String position, int minute) {
		try {
			Tool.log_v("BananaCommonCenter", "admob请求位置:" + position);
			Date d = new Date();
			long curTime = d.getTime() / (60 * 1000);
			// For example, with the last request at minute 1000 and curTime 1000, minute 1 skips,
			// because 0 is less than 1 and the clock has not gone back. Minute 0 always passes.
			if (!(((curTime - mLastMinute) >= minute) || (curTime < mLastMinute))) {
				Tool.log_v("BananaCommonCenter", "时间未到");
				return;
			} else {
				mLastMinute = curTime;
			}
			
			AdRequest adRequest = new AdRequest.Builder().build();
			InterstitialAd ad = InterstitialAdMap.get(position);
			if (ad == null) {
				Tool.log_v("BananaCommonCenter", "admob使用默认:" + position);
				interstitial.loadAd(adRequest);
			}
			else {
				ad.loadAd(adRequest);
				Tool.log_v("BananaCommonCenter", "admob请求位置完成:" + position);
			}
		}  catch (Exception e) {
		}
	}
	
	/**
	 * Shows only the default interstitial. When it is not loaded, a request starts with the
	 * one-minute throttle and nothing is reported.
	 */
	private static void displayInterstitial(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(interstitial.isLoaded()){
					Tool.log_v("tao", "全屏2");
					interstitial.show();
					activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
				else{
					 interstitialRequest("0", 1);
				}
			}
		});
	}
	
	/**
	 * Kept so that cb_ClickDialog opens no second dialog while one is showing.
	 */
	static AlertDialog dialog = null;

	
	
	/**
	 * The message always names the award number and unit. When no ad is cached, a suffix is added,
	 * and confirming only closes the dialog.
	 */
	private static void cb_ClickDialog(final boolean isHas) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String message = "";
				if(isHas)
				{
					message = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit();
				}
				else
				{
					message = Language.cbHasPrefix + " " + getAdAwardNum() + " " + getAdAwardUnit() + Language.cbNoHasSuffix;
				}
				
				
				// A request made while the previous dialog is still showing is dropped rather than
				// queued.
				if (dialog == null || !dialog.isShowing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
					builder.setMessage(message);
					builder.setTitle(Language.prompt);

					builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// mCurAdPosition is set before the show so that didCloseInterstitial
							// reports this position.
							if(isHas)
							{
								if(mAdmobListener != null){
									mAdmobListener.clickChartboostButton(getAdPosition());
								}
								mCurAdPosition = getAdPosition();
								Chartboost.showInterstitial("Leaderboard");
							}
						}
					});
					dialog = builder.create();
					dialog.show();
				}
				
			}
		});
	}
	
	
	/**
	 * Opens a new dialog on every call, with no check for one already showing.
	 */
	protected static void cb_AwardDialog(final String message) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage(message);
				builder.setTitle(Language.prompt);
				builder.setPositiveButton(Language.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
	}
	

	
	
public static View BananaVideoIconView()
{
	return video_button;
}
	
	public static void setIsVideoButton(boolean isShow){
	}

	
	

	public static String mUnityAdsId = "";
	/**
	 * Must be called before initAd, which passes this ID to UnityAds.initialize.
	 */
	public static void setUnityAdsId(String id){
		mUnityAdsId = id;
	}
	/**
	 * Both methods check only UnityAds.isReady, so showUnityAds does nothing silently when no ad
	 * is ready.
	 */
	public static boolean isUnityAdsReady(){
		return UnityAds.isReady();
	}
	public static void showUnityAds(){
		if(UnityAds.isReady()){
			UnityAds.show(activity); 
		}
	}
	public static void playAdColonyAwardVideoAd(){
	}





	
	
	
	

	private static LinearLayout layoutVideo = null;
	public static int videoButtonGravity = Gravity.RIGHT;





	/**
	 * Checks the time stored under "ClickInterstitial" by putClickAdSec against 5, using
	 * NativeData.isOverdueForString.
	 */
	public static boolean isOverdueForClickAd() {
		return NativeData.isOverdueForString("ClickInterstitial", 5);
	}
	
	/**
	 * Called on every banner or interstitial click, so the latest click's time is the one compared
	 * on close.
	 */
	public static void putClickAdSec() {
		NativeData.putTimeForString("ClickInterstitial");
	}
	
	
	/**
	 * Only interstitial close and click reach the game. Every should callback returns true, so
	 * Chartboost may request and display at any time.
	 */
	static ChartboostDelegate chartBoostDelegate = new ChartboostDelegate() {
		
		@Override
		public boolean shouldRequestInterstitial(String location) {
			Log.v("tao_cb", "shouldRequestInterstitial");
			return true;
		}
		
		@Override
		public boolean shouldDisplayInterstitial(String location) {
			Log.v("tao_cb", "shouldDisplayInterstitial");
			return true;
		}
		
		@Override
		public void didCacheInterstitial(String location) {
			Log.v("tao_cb", "didCacheInterstitial");
		}
		
		@Override
		public void didFailToLoadInterstitial(String location, CBImpressionError error) {
			Log.v("tao_cb", "didFailToLoadInterstitial:" + error.toString());
		}
		
		@Override
		public void didDismissInterstitial(String location) {
			Log.v("tao_cb", "didDismissInterstitial");
			
		}
		
		@Override
		public void didCloseInterstitial(String location) {
			Log.v("tao_cb", "didCloseInterstitial");
			// Same click and close sequence as the AdMob listener, reported with AdType_Chartboost
			// and the position stored before the show.
			if (mIsClickInterstitial) {
				mIsClickInterstitial = false;
				if(mAdmobListenerForRedSdk != null){
					mAdmobListenerForRedSdk.interstitialAdCloseForClicked(AdType_Chartboost, mCurAdPosition);
					if (isOverdueForClickAd()) {
						mAdmobListenerForRedSdk.interstitialAdCloseForValidClicked(AdType_Chartboost, mCurAdPosition);
					}
				}
			}
			
			if(mAdmobListenerForRedSdk != null){
				mAdmobListenerForRedSdk.interstitialAdClose(mCurAdPosition);
			}
			if(mAdmobListener != null){
				mAdmobListener.onInterstitialAdClose();
			}
		}
		
		@Override
		public void didClickInterstitial(String location) {
			Log.v("tao_cb", "didClickInterstitial");
			mIsClickInterstitial = true;
			putClickAdSec();
		}
		
		@Override
		public boolean shouldDisplayRewardedVideo(String location) {
			return true;
		}
		
		@Override
		public void didCacheRewardedVideo(String location) {
		}
		
		@Override
		public void didFailToLoadRewardedVideo(String location,
				CBImpressionError error) {
		}
		
		@Override
		public void didDismissRewardedVideo(String location) {
		}
		
		@Override
		public void didCloseRewardedVideo(String location) {
		}
		
		@Override
		public void didClickRewardedVideo(String location) {
		}

		@Override
		public void didCompleteRewardedVideo(String location, int reward) {
		}
		
		@Override
		public void willDisplayVideo(String location){
		}
		
		@Override
		public void didDisplayInterstitial(String location) {
			Log.v("tao_cb", "didDisplayInterstitial");
		}
		
		@Override
		public boolean shouldRequestMoreApps(String location) {
			Log.i(TAG, "SHOULD REQUEST MORE APPS: " + (location != null ? location : "null"));
			return true;
		}
		
		@Override
		public boolean shouldDisplayMoreApps(String location) {
			Log.i(TAG, "SHOULD DISPLAY MORE APPS: " + (location != null ? location : "null"));
			return true;
		}
		
		@Override
		public void didFailToLoadMoreApps(String location, CBImpressionError error) {
			Log.i(TAG, "DID FAIL TO LOAD MOREAPPS " + (location != null ? location : "null") + " Error: " + error.name());
			// A failed More Apps load is shown to the user as a short toast as well as being
			// logged.
			Toast.makeText(activity.getApplicationContext(), "MORE APPS REQUEST FAILED - " + error.name(), Toast.LENGTH_SHORT).show();
		}
		
		@Override
		public void didCacheMoreApps(String location) {
			Log.i(TAG, "DID CACHE MORE APPS: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didDismissMoreApps(String location) {
			Log.i(TAG, "DID DISMISS MORE APPS " + (location != null ? location : "null"));
		}
		
		@Override
		public void didCloseMoreApps(String location) {
			Log.i(TAG, "DID CLOSE MORE APPS: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didClickMoreApps(String location) {
			Log.i(TAG, "DID CLICK MORE APPS: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didDisplayMoreApps(String location) {
			Log.i(TAG, "DID DISPLAY MORE APPS: " + (location != null ? location : "null"));
		}
		
		@Override
		public void didFailToRecordClick(String uri, CBClickError error) {
		}
	};
}
