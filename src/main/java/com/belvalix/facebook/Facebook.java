/*
 * Wraps the Facebook Android SDK behind static methods that a host activity and game code call.
 * init stores the activity and restores the cached friend names, initData starts the SDK and
 * registers the login, share and tracker callbacks, and the other methods drive login, sharing,
 * invites, event logging, icon download and the Graph friends request. All state lives in static
 * fields shared by every caller, and nearly every SDK-facing method returns early until initData
 * has run. Results flow back through the one FacebookListener given to setFacebookListener, called
 * from SDK callbacks or a download thread. The host must call init before initData and forward
 * onResume, onPause, onActivityResult and onDestroy.
 */
package com.belvalix.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.ShareDialog;
import com.belvalix.redfacebooksdk.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;

public class Facebook {
    /**
     * Set by init and read by almost every method; initData dereferences it, so init must run
     * first.
     */
    public static Activity mActivity = null;
    /**
     * Created in initData and shared by the login and share callbacks; onActivityResult hands
     * activity results to it so those callbacks can fire.
     */
    public static CallbackManager mCallbackManager = null;
    public static AppEventsLogger mFacebookEventsLogger = null;
    public static ProfileTracker mProfileTracker = null;
    public static AccessTokenTracker mAccessTokenTracker = null;
    public static AccessToken mAccessToken = null;
    public static ShareDialog mShareDialog = null;
    public static FacebookListener mFacebookListener = null;
    /**
     * Requested profile picture size in pixels; while either value is zero or less, the profile
     * tracker skips downloading the icon.
     */
    public static int mUserIconWidth = 0;
    public static int  mUserIconHeight = 0;
    /**
     * Prefix of icon file names, joined with the profile id by both updateUserImage and
     * getUserIconName so the writer and reader derive the same name.
     */
    public static String mIgnoreConfusion = "IgnoreConfusion";
    
    /**
     * Always five slots; init and the friends request fill empty or missing entries with "???".
     */
    public static String[] mUserFrindNameList = new String[5];
    /**
     * Cache for getUserFriendNameListStr; empty means not yet read, and the friends request resets
     * it to empty after saving a new list.
     */
    public static String mUserFrindNameListStr = "";

    /**
     * Preferences file for the friend list; Tool's single-key helpers and putReferrerChannel use a
     * file of the same name, so all of these share one store.
     */
    static String settingName = "Cocos2dxPrefsFiles";
    static String mUserFrindNameListKey = "UserFrindNameList";
  
    /**
     * Guard for the SDK-dependent methods; set by initData and cleared by onDestroy.
     */
    private static boolean mIsInitFinished = false;
    /**
     * Records an onResume that arrived before initData, so initData can replay it once the SDK is
     * up.
     */
    private static boolean mIsWaitResume = false;
    public static void init(Activity activity){
    	Tool.log_v("facebook", "init");
    	mActivity = activity;
    	
    	
    	// The stored value is the names joined and ended with "&"; an unset key yields a single
    	// empty entry, which becomes "???" below.
    	String[] temp = Tool.getStringArrayForKey(mActivity, settingName, mUserFrindNameListKey);
    	// Fills exactly five slots, and entries past temp's length or empty become "???"; for
    	// example "Ann&&Bob&" splits into Ann, empty, Bob and gives Ann, ???, Bob, ???, ???.
    	for(int i=0; i<5; i++) {
    		if(i < temp.length && !temp[i].equals("")) {
    			mUserFrindNameList[i] = temp[i];
    		}else{
    			mUserFrindNameList[i] = "???";
    		}
    		Tool.log_v("temo", "mUserFrindNameListKey:"+mUserFrindNameList[i]);
    	}
    }
    /**
     * Runs once per activity; later calls are no-ops because mIsInitFinished is set right after
     * sdkInitialize, until onDestroy clears it.
     */
    public static void initData(){
      if(!mIsInitFinished) {
    	Tool.log_v("temp", "Facebook:initData");
    	//init FacebookSdk
        FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
        // Set before the rest of setup so fetchFacebookLinkData and the onResume replay below pass
        // their own init guards.
        mIsInitFinished = true;
      	//Facebook Events Logger
      	mFacebookEventsLogger = AppEventsLogger.newLogger(mActivity);
      	//CallbackManager
      	mCallbackManager = CallbackManager.Factory.create();
      	//Login CallBack
      	 LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult result) {
                	AccessToken at = result.getAccessToken();
                    Tool.log_v("facebook", "onSuccess:"+result.toString());
                    // Only success reaches the listener; cancel and error are just logged.
                    if(mFacebookListener != null) {
                    	mFacebookListener.loginSuccess();
                    }
                }

                @Override
                public void onCancel() {
                	Tool.log_v("facebook", "onCancel");
                }

                @Override
                public void onError(FacebookException exception) {
                	Log.e("facebook",""+exception.getMessage() );
                }
        });
      	
      	//AccessTokenTracker
        mAccessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            	Tool.log_v("facebook", "onCurrentAccessTokenChanged");
            }
        };
        // Snapshot taken once here; isLogin queries the SDK's current token rather than this
        // field.
        mAccessToken = AccessToken.getCurrentAccessToken();
      	
        //Profile Changed Listener
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
            	Tool.log_v("facebook", "onCurrentProfileChanged");
            	if(mFacebookListener != null) {
            		mFacebookListener.profileChange();
            	}
            	// Downloads a new icon only when a profile exists and setUserIconSize has given a
            	// positive size; a null profile leaves any earlier icon file in place.
            	if(currentProfile != null && mUserIconWidth > 0 && mUserIconHeight > 0) {
            		updateUserImage();
            	}
            }
     
        };
        //Share Dialog
        mShareDialog = new ShareDialog(mActivity);
        // Share results come through the same callback manager as login, so shareSuccess depends
        // on onActivityResult forwarding to it.
        mShareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                	if(mFacebookListener != null){
                		mFacebookListener.shareSuccess();
                	};
                	Tool.log_v("facebook", "ShareSuccess:"+result.toString());
                }
     
                @Override
                public void onCancel() {
                	Tool.log_v("facebook", "ShareCancel");
                }
     
                @Override
                public void onError(FacebookException error) {
                	Tool.log_v("facebook", "ShareError");
                }
            });
        
        // Deferred app-link data is fetched at each initData.
        fetchFacebookLinkData();
        // Replays an onResume that came before the SDK was ready, so activateApp still runs for
        // that resume.
        if(mIsWaitResume) {
        	onResume();
        }
      }
    }
    /**
     * Switches both Tool's logging and the SDK's debug output; it needs no activity and has no
     * init guard.
     */
    public static void setLogMode(boolean isLog) {
    	Tool.isLog = isLog;
    	FacebookSdk.setIsDebugEnabled(isLog);
    }
    //LoginManager logIn
    public static void logIn() {
    	// The SDK-facing entry points return early before initData, so calls made too soon are
    	// silently dropped.
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "logIn");
    	// Posts the login to the UI thread so callers on any thread can use it; the result returns
    	// through onActivityResult and the login callback.
    	mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	LoginManager.getInstance().logInWithReadPermissions(mActivity,Arrays.asList("public_profile", "user_friends"));
            }
        });
    }
    //LoginManager logOut
    public static void logOut() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "logOut");
    	LoginManager.getInstance().logOut();
    }
    /**
     * Reads the SDK's current token rather than mAccessToken, so logins and logouts after initData
     * are reflected.
     */
    public static boolean isLogin() {
    	if(!mIsInitFinished) {
    		return false;
    	}
    	AccessToken accessToken = AccessToken.getCurrentAccessToken();
    	return accessToken != null;
    }
    public static void setFacebookListener(FacebookListener callback){
    	mFacebookListener = callback;
    }
    /**
     * Logs a purchase in US dollars with the level under "fb_level"; for example payEvent("3",
     * 0.99) records 0.99 USD. Any exception from the logger is swallowed.
     */
    public static void payEvent(String level, double dollar) {
    	if(!mIsInitFinished) {
    		return;
    	}
    	try{
    		if(mFacebookEventsLogger != null){
        		Bundle params = new Bundle();
    			params.putString("fb_level", level);
    			mFacebookEventsLogger.logPurchase(BigDecimal.valueOf(dollar),Currency.getInstance("USD"),params);
        	}
    	}catch(Exception ex){
    		
    	}
    }
    /**
     * Logs a named app event with no parameters; exceptions are caught and dropped so a logging
     * failure does not reach the caller.
     */
    public static void onEvent(String name) {
    	if(!mIsInitFinished) {
    		return;
    	}
    	try{
    		if(mFacebookEventsLogger != null){
        	  mFacebookEventsLogger.logEvent(name);
        	}
    	}catch (Exception ex){
    		
   		}
    }

    /**
     * Returns the shared array itself, not a copy, so callers see later updates and their writes
     * change the list the next save would store.
     */
    public static String[] getUserFrindList(){
        return mUserFrindNameList;        
    }
    /**
     * Reads the stored friend list as its raw "&"-joined text; a non-empty result is cached until
     * the friends request saves the list again.
     */
    public static String getUserFriendNameListStr(){
    	// Tool.getStringForKey reads the same file name settingName writes to, so this returns the
    	// saved text with its trailing "&".
    	if(mUserFrindNameListStr.equals("")){
    		mUserFrindNameListStr = Tool.getStringForKey(mActivity, mUserFrindNameListKey);
    	}
    	return mUserFrindNameListStr;
    }
    public static String getUserIconPath(){
    	// The directory is created on first download, so it may not exist yet.
    	return mActivity.getFilesDir()+"/facebookUserIcon";
    }
    public static String getUserIconName(){
    	if(!mIsInitFinished) {
    		return null;
    	}
    	String imageName = null;
    	String id = getUserId();
    	// Name is prefix, profile id and ".jpg"; with no profile the id is null and Java string
    	// joining gives "null" in its place.
    	imageName = mIgnoreConfusion+id+".jpg";  

    	String imagePath = mActivity.getFilesDir()+"/facebookUserIcon/" + imageName;

    	File file = new File(imagePath);
    	// Returns only the bare file name, and null until a download has created the file.
    	if (file != null && file.exists()) {
    		return imageName;
    	}
    	else{
    		return null;
	    }
    }
    public static String getUserId(){
    	if(!mIsInitFinished){
    		return null;
    	}
    	String id = null;
    	Profile profile = Profile.getCurrentProfile();
    	// Null before initData or while the SDK has no current profile; getUserName behaves the
    	// same.
    	if(profile != null) {
    		id = profile.getId();
    	}
    	return id;
    }
    
    public static String getUserName(){
    	if(!mIsInitFinished){
    		return null;
    	}
        String userName = null;
        Profile p = Profile.getCurrentProfile();
        if(p != null) {
        	userName = p.getName();
        }
        return userName;
    }
    /**
     * Values are not checked here; the automatic download on profile change needs both to be
     * positive, while updateUserImage passes them as they are.
     */
    public static void setUserIconSize(int width,int height){
    	mUserIconWidth = width;
	    mUserIconHeight = height;
    }
    
    //SendRequest UserFrindsList
    public static void sendRequestUserFriends() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "sendRequestUserFriends");
    	Profile profile = Profile.getCurrentProfile();
    	String sId = "";
    	if(profile != null) {
    		sId = profile.getId();
    	}
    	// Copied into a final local so the anonymous Runnable can capture it.
    	final String id = sId;
    	mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// Graph request for the user's friends, executed asynchronously; onCompleted
            	// receives the response.
            	GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(),  
                        "/"+id+"/friends",  
                        null,  
                        HttpMethod.GET,  
                        new GraphRequest.Callback() {  
                            public void onCompleted(GraphResponse response) {    	   
                         	   try{
	                         	    if(response != null)   {
		                         	    Tool.log_v("facebook", "friends:"+response.toString());
		                         	    JSONObject graphObject = response.getJSONObject();
		                         	    // total_count counts all of the user's friends, while data
		                         	    // lists only the entries returned here; for example
		                         	    // total_count 120 with 3 entries passes (120, 3) to the
		                         	    // listener and fills slots 0 to 2.
		                         	    int friendNum = graphObject.getJSONObject("summary").getInt("total_count");
		                         	    JSONArray dataArray = graphObject.getJSONArray("data");
		                         	    int gameFriendNum = dataArray.length();
		                         	    int count = gameFriendNum;
		                         	    // Only the first five names fit the fixed list; the
		                         	    // remaining slots are reset to "???" below so names from
		                         	    // an earlier, longer result do not linger.
		                         	    if(count > 5){
		                         	        count = 5;
		                         	    }
		                         	    for(int i=0; i < count; i++) {
		                         	    	String name = dataArray.getJSONObject(i).getString("name");
		                        			mUserFrindNameList[i] = name;
		                        		}
		                         	    for(int i=count; i < 5; i++) {
		                         	    	mUserFrindNameList[i] = "???";
		                         	    }
                                        // Saves the five names joined with "&", then clears the
                                        // string cache so getUserFriendNameListStr rereads the new
                                        // value.
                                        Tool.putStringArrayForKey(mActivity, settingName, mUserFrindNameListKey, mUserFrindNameList);
                                        mUserFrindNameListStr = "";
		                
		                         	    if(mFacebookListener != null) {
		                         		   mFacebookListener.userFriendNumCallback(friendNum, gameFriendNum);
		                         	    }
	                         	    }
                         	   }catch(Exception ex){
                         		  // A response lacking summary or data throws above and lands
                         		  // here; it is only logged and the listener is not called.
                         		  Tool.log_v("facebook", "friends:error");
                         	   }
                            }  
                        });  
            	request.executeAsync();             
            }
        });
    }
    //InviteFriends
    public static void inviteFriends() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	// Invites with the app link from the string resource and no preview image.
    	String strAppLinkUrl = mActivity.getString(R.string.facebook_invite_url);
    	String strImagUrl = null;
    	inviteFriends(strAppLinkUrl,strImagUrl);
    	
    }
    private static void inviteFriends(final String strAppLinkUrl,final String strImagUrl) {
    	// canShow is checked on the calling thread; when it is false nothing happens and no
    	// callback fires.
    	if (AppInviteDialog.canShow()) {
    		mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppInviteContent content = new AppInviteContent.Builder()
                        .setApplinkUrl(strAppLinkUrl)
                        .setPreviewImageUrl(strImagUrl)
                        .build();
                AppInviteDialog.show(mActivity, content);
            }
            });
    	}    	
    }
    
    //Share Dialog
    public static void share() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	// Shares a store link built from this app's package name; skipped entirely when the link
    	// share dialog is unavailable.
    	if (ShareDialog.canShow(ShareLinkContent.class)) {
    		mActivity.runOnUiThread(new Runnable() {
             @Override
             public void run() {
            	ShareLinkContent content = new ShareLinkContent.Builder()
					    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+mActivity.getPackageName()))
					    .build();
            	// AUTOMATIC lets the SDK pick the dialog form; the outcome reaches the share
            	// callback registered in initData.
            	mShareDialog.show(content,ShareDialog.Mode.AUTOMATIC);
            }
    	    });
    	}  
    }
    
    public static void onPause() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "onPause");
    	// Pairs with activateApp in onResume for the SDK's app activity logging.
    	AppEventsLogger.deactivateApp(mActivity);
    }

    public static void onResume() {
    	if(!mIsInitFinished) {
    		// Remembered so initData can call onResume again once the SDK has started.
    		mIsWaitResume = true;
    		return;
    	}
    	Tool.log_v("facebook", "onPause");
    	AppEventsLogger.activateApp(mActivity);
    }

    public static void onDestroy() {
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "onDestroy");
    	// Trackers exist only after initData, which the guard above ensures. The next activity's
    	// init and initData set everything up again.
    	mAccessTokenTracker.stopTracking();
        mProfileTracker.stopTracking();
        mIsInitFinished = false;
        // A resume left pending from this activity must not be replayed for the next one.
        mIsWaitResume = false;
    }
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(!mIsInitFinished) {
    		return;
    	}
    	Tool.log_v("facebook", "onActivityResult");
		// Routes login and share dialog results to the callbacks registered in initData; without
		// this call neither callback fires.
		mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
    
    public static void updateUserImage(){
    	if(!mIsInitFinished) {
    		return;
    	}
    	Profile p = Profile.getCurrentProfile();
    	if(p != null) {
	    	String id = p.getId();
	        
	    	// The picture is fetched at the size from setUserIconSize and saved under prefix plus
	    	// id, overwriting any earlier icon for that id.
	    	Uri profilePictureUri = p.getProfilePictureUri(mUserIconWidth, mUserIconHeight);
	    	String iconName = mIgnoreConfusion+id; 
	    	downloadUserImage(mActivity,profilePictureUri,iconName);
    	}
    }
    //Thread download user img
    private static void  downloadUserImage(final Activity activity, final Uri uri, final String name) {
    	if(!mIsInitFinished) {
    		return;
    	}
	   // Download and file write run on a new thread to keep network I/O off the caller's thread,
	   // so userIconChange is called from that background thread.
	   new Thread(new Runnable() {
        @Override 
        public void run() {
      	  try{
      		  Bitmap bitmap = Tool.getBitmapForUri(activity, uri);
      		  if(bitmap != null) {
      			  // Only a non-null bitmap with a positive byte size is written; otherwise the
      			  // existing icon file stays untouched and no callback fires.
      			  if(Tool.getBitmapSize(bitmap) > 0) {
      				  File appDir = new File(activity.getFilesDir(), "facebookUserIcon");
      				  if (!appDir.exists()) {
      					appDir.mkdir();
      				  }
      				  String fileName = name+".jpg";
      				  File iconFile = new File(appDir, fileName);
      					  FileOutputStream fos = new FileOutputStream(iconFile);
	    				  try {
	    					  // Quality 100 keeps full JPEG quality; finally closes the stream
	    					  // even if compress or flush throws, and the outer catch then skips
	    					  // the listener.
	    					  bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	    					  fos.flush();
	    				  } finally {
	    					  fos.close();
	    				  }
	    				  if(mFacebookListener != null) {
	    					  mFacebookListener.userIconChange();
	    				  }
      			  }
      			  
            	  
      		  }
          } catch (Exception e) {
              e.printStackTrace();
          }
        }
       }).start();

    }
    private static void fetchFacebookLinkData(){
    	if(!mIsInitFinished) {
    		return;
    	}
    	try{
	    	AppLinkData.fetchDeferredAppLinkData(mActivity,
	             new AppLinkData.CompletionHandler() {
	                 @Override
	                 public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
	                	 // The handler may receive null when there is no deferred link; only
	                	 // non-null data is stored.
	                	 if(appLinkData!=null) {
	                    	 try{
		                         Bundle bundle = appLinkData.getArgumentBundle();
		                         String info = bundle.toString();
		                         // The argument bundle's text is stored as is under the referrer
		                         // key, the same key GizmosActivity writes when the app is opened
		                         // by a link, so the later write wins.
		                         Facebook.putReferrerChannel(mActivity, info);
	                    	 } catch (Exception e) {
	                             e.printStackTrace();
	                         }
	                	 }
	                    
	                 }
	             });
    	} catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public static void putReferrerChannel(Context ctx,String info){
        SharedPreferences settings = ctx.getSharedPreferences("Cocos2dxPrefsFiles",Context.MODE_PRIVATE); 
        SharedPreferences.Editor editor = settings.edit(); 
        	editor.putString("um_ReferrerChannel", info);
        // commit writes synchronously, blocking the calling thread until the value is saved.
        editor.commit(); 
    }
}
