/*
 * Tracks installs, daily returns and time spent in the app, and reports them to a stats server.
 * All state sits in static fields that cache values saved through Tool's key-value store. init
 * records the first version code, the first-login day and a random UUID. onResume and onPause then
 * drive two reporting paths. The retention path fetches a server date once, then builds a
 * fixed-position JSON array and sends it on a background thread until a send marking today
 * succeeds. The daily path reports the previous login day's use seconds and login count once the
 * calendar day changes. Most getters reload from storage while their cached field still holds its
 * sentinel.
 */
package com.belvalix.redreturnsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method is static and shares the fields below, so state is process-wide rather than per
 * instance.
 */
public class Return 
{
    /**
     * android 上下文(init 时设置, onDestroy 时释放)
     */
	public static Context mActivity = null; 
	/**
     *==================================================================
     * mLevelType:关卡类型
     *==================================================================
     */
	 public static int mLevelType = 0;
	
	//==================================================================
     /*
      * mStringSpareList:6个字符串备用索引(0-5)
      */	
	 public static String[] mStringSpareList = new String[] { "null","null","null","null","null","null",};
	 
	 //==================================================================
	 /**
	  *mIntSpareList:49个整形备用索引(0-48)
	  */	
	 private static int[] mIntSpareList = new int[] {-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
			                                         ,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
			                                         ,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
			                                         ,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1
			                                         ,-1,-1,-1, -1,-1,-1,-1,-1,-1,
	 };
	 
	  //============================================================================================================
	  //============================================================================================================
	  //============================================================================================================
	  /**
	   *mRandomUUID:唯一ID
	   */		
	 private static String mRandomUUID = "";
	 
	 /**
	  * 服务器登录日期
	  */
	 public static long mServerLoginDate = 0;
	 /**
	  * 客户端首次登录日期(单位:天)
	  */
	 public static long mClientLoginDay = 0;
	 
	 /**
	  * 上次记录的登录间隔天数(相对首次登录)
	  */ 
	 private static int mReturnIntervalLoginDay = -1;
	 /**
	  * 32天存储单位 , 支持320天 
	  */
	 public static int[] mReturnArray = new int[10];
	 
	 /**
	  *mFirstVersionCode:首先安装软件的版本号
	  */	
	 public static int mFirstVersionCode = 0;
	 /**
	  *mChannel:渠道
	  */	
	 public static String mChannel = "";

	 /**
	  * 是否发送设备信息完成 -1:未读取 0:未完成 1:完成
	  */
	 private static int mIsSendDeviceInfoFinished = -1;
	 
	 /**
	  * 发送成功时记录的日期(单位:天)
	  */
	 private static long mSendDay = -1;
	 
	
	 
	  //============================================================================================================
	  //============================================================================================================
	  //============================================================================================================
	 /**
	  * 打开游戏的时间(单位:秒)
	  */
	  public static long enterGameSec = 0;
	 /**
	  * 退出的时间(单位:秒)
	  */
	  public static long exitGameSec = 0;
	 /**
	  *  上次登录的日期(单位:天)
	  */
	  public static long mLastLoginDay = 0;
	  /**
	   * Sent at position 4 of the daily array; setGroup1_10 changes it only in memory, so it is 1
	   * again in a new process.
	   */
	  public static int  mEverydayGroup = 1;
	  
	  /**
	   * Instance field; daily login counts are kept in storage under per-day keys by
	   * addLoginNumForDay instead.
	   */
	  Map<Long,Integer> loginNumForDayMap  = new HashMap<Long, Integer>();  
	   
	 
	 
	 public Return(){}
	
	
	 /**
      * 初始化
      * @param act
      * (1)初始化(init)
      */
	 public static void init(Activity act) 
	 {		
		 // Set before the checks below, because putFirstVersionCode reads the version code through
		 // mActivity.
		 mActivity = act;
		 Tool.activity = act;		
		 /*
		  * 初始化
		  */
		 if (getFirstVersionCode() == 0){
			 // Written only while the stored value is 0, so later upgrades keep the version of the
			 // first install.
			 putFirstVersionCode();
		 }
		 
		/*
		 * 记录第一次登录时间 
		 */
		 if (getClientLoginDay() == 0){
			 // Recorded once; getCurIntervalLoginDay measures every later day from it.
			 putClientLoginDay();
		 }
		 
		 /**
		  * 随机生成数
		  */
		 if(getRandomUUID().equals("")){			
			 // Generated once and persisted, so the same ID is sent across restarts.
			 String uuid = Tool.createRandomUUID();
			 setRandomUUID(uuid);
		 }
			 

	 }
	 
	 //==========================================================================
	 //==========================================================================
	 //==========================================================================
	/**
	 * 释放
	 */
	 public static void onDestroy()
	 {
		// A background send that runs after this fails on getPackageName and only prints the
		// exception; onNetworkReceiver can restore a context.
		mActivity = null;
		Tool.activity = null;		
	 }

	 /**
	  * 是否打印log
	  */
     public static void setLogMode(boolean state){
		 // Controls whether Tool.log_v output is written.
		 Tool.mIsLog = state;
	 }	 
     //==========================================================================
     //==========================================================================
     //==========================================================================

     
     /**
      * 网络连接回调( 进行重新发送)
      */
     public static void onNetworkReceiver(Context c){
    	 // Fills the context only when none is set, so an activity from init is not replaced by
    	 // the receiver's context.
    	 if(mActivity == null){
    		 mActivity = c;  
    		 Tool.activity = c;
    	 }
    	 
    	 // Resend on connectivity only while today's successful send has not happened.
    	 // markToday=false rebuilds the login array from storage without marking today.
    	 if(isIntervalSendDayFinished()){
    		 sendRequest(false);
    	 }
     }
     
	 /**
	  * The retention send is checked first; session timing in enterGame runs on every resume
	  * either way.
	  */
	 public static void onResume(){
		 if(isIntervalSendDayFinished()){
			 // With no server date yet, saveTimeForServer fetches one and sends on its own thread.
			 if(getServerLoginDate() == 0){						 
				 saveTimeForServer();									 
			 }else{
				 // markToday=true marks today's bit in the login array before sending.
				 sendRequest(true);
				 
			 }
		 }
		 
		 
		 enterGame();

	 }
	 
	 
	 /**
	  * Stores the exit time and adds the session length to today's total.
	  */
	 public static void onPause(){
		 
		 exitGame();		 
	 }

	 
	 //======================================================================
	 //======================================================================
	 //======================================================================
	 
	 
	/**
	 * 请求服务器时间接口,保存到本地
	 */
	private static void saveTimeForServer() {
		
		 // Runs on a new thread because the request does blocking network I/O.
		 new Thread(new Runnable() {

    		 @Override
    		 public void run() {
    		 try{
    			String url = getUrlServerTime();
				Tool.log_v("Return", "展示请求地址(303)：:"+url);
				InputStream in = getInputStreamFromUrl(url);
				JSONObject json = Tool.getJSONObjectForInputStream(in);
				Tool.log_v("Return", "Result:"+json.toString());
				// The server date is read with getInt, so a value outside int range is cut to its
				// low 32 bits before it is stored.
				long serverLoginDate = json.getInt("data");
				putServerLoginDate(serverLoginDate);	
				// Sends right after storing the date, so the first launch reports without waiting
				// for another resume.
				sendRequest(true);
    			
    		 }catch (Exception e){
    		 // Failures are only printed; the date stays 0, so the next onResume fetches it again.
    		 e.printStackTrace();
    		 }
		   }
	}).start();
		
		
	}

	//======================================================================
	//======================================================================
	//======================================================================
    /* ********************************************************************
     * 参数定义
     * ********************************************************************
     */
	private static void sendRequest(final boolean markToday)  {
		 // Any exception while building the array is swallowed and nothing is sent, so the send
		 // day stays unset and a later call retries.
		 try{
			 	 // Entries are placed by fixed index, which the server reads by position.
			 	 final JSONArray dataInfoArray = new JSONArray();
				/*(1)唯一ID
				*/
				String uuid = getRandomUUID();
				dataInfoArray.put(0, uuid);
				Tool.log_v("Return", "uuid:"+uuid);
				
				/*(2)服务器登录日期
				 * 1392789876
				 */			
				 long  date = getServerLoginDate();
				 if(date == 0){
					 Tool.log_v("return", "服务器时间不存在");
					 // Returning here leaves the send day unset, so a later resume or connectivity
					 // change tries again.
					 return;
				 }
				
				 dataInfoArray.put(1, date);
				 Tool.log_v("Return", "date:"+date);
				/*
				 * (3)10个单位的登录状态(每个单位32天,每一位能表示当天是否登录)
				 */
				  if(markToday) {
					  // createReturnArray sets and persists today's bit; the other branch only
					  // loads the stored bits.
					  mReturnArray = createReturnArray(); 
				  }
				
				 else{				
					 int intervalDay = getCurIntervalLoginDay();
					 // getReturnArray reads storage only when the in-memory units it covers are
					 // all zero.
					 mReturnArray = getReturnArray(intervalDay);
				
				 }
				
				  for(int i = 0; i < 10; i++){
					 // Units 0 to 9 go to positions 2 to 11.
					 dataInfoArray.put(i+2,mReturnArray[i]);
					 Tool.log_v("Return", "mReturnArray["+i+"]:"+mReturnArray[i]);
				  }
				
					/*(4)首次安装游戏的版本号
					 *
					 */
				  int code = getFirstVersionCode();
				 dataInfoArray.put(12,code);
				 Tool.log_v("Return", "code:"+code);
				
					/*（5）当前安装游戏的版本号
					 *
					 */
				int curCode = Tool.getVersionCode(mActivity);
				dataInfoArray.put(13,curCode);
				Tool.log_v("Return", "curCode:"+curCode);
				
				/*(6)设备类型(AES加密)
				*/
				 /*
				  * 设备类型：deviceName
				  * 屏幕分辨率：deviceScreen
				  * 手机的语言：language
				  * 手机的国家：country
				  * 系统版本号：deviceVersion
				  */

				String deviceName = "";
				String deviceScreen = "";
				String language = "";
				String country = "";
				String deviceVersion = "";
				// Device fields are encrypted and sent only until the first successful send; after
				// that positions 14 to 18 carry empty strings.
				if(!isSendDeviceInfoFinished()){
					AES aes = new AES();
					deviceName = Build.MODEL;
					Tool.log_v("Return","deviceName:"+ deviceName);
					// An encoding or encryption exception here jumps to the outer catch, and
					// nothing is sent.
					deviceName = aes.encrypt(deviceName.getBytes("UTF8"));
					
					/*(7)屏幕分辨率
					 * 例如：480_640
					 */
					deviceScreen = Tool.getDisplayScreenResolution(mActivity);
					Tool.log_v("Return", "deciceScreen:"+ deviceScreen);
					deviceScreen = aes.encrypt(deviceScreen.getBytes("UTF8"));
					
					/*（8）手机的语言(AES加密）
					 * 例如：zh
					 */
					language = Locale.getDefault().getLanguage();
					Tool.log_v("Return", "language:"+language);
					language = aes.encrypt(language.getBytes("UTF8"));
					
					/*(9)手机的国家(AES加密）
					 * 例如：CN*/
					country = Locale.getDefault().getCountry();
					Tool.log_v("Return", "country:"+country);
					country = aes.encrypt(country.getBytes("UTF8"));
					
					/*(10)系统版本号(AES加密）
					 * 例如:（sdk）4.0.4*/
					deviceVersion = android.os.Build.VERSION.RELEASE;
					Tool.log_v("Return", "deviceVersion:"+deviceVersion);
					deviceVersion = aes.encrypt(deviceVersion.getBytes("UTF8"));
				}
				
				
				// Always filled, with empty strings when device info was already sent.
				dataInfoArray.put(14,deviceName);
				dataInfoArray.put(15,deviceScreen);
				dataInfoArray.put(16,language);
				dataInfoArray.put(17,country);
				dataInfoArray.put(18,deviceVersion);
				
				/*(11)渠道
				 * 例如：googleplay
				 */
				String channel = getChannel();
				dataInfoArray.put(19, channel);		
				Tool.log_v("Return", "channel:"+ channel);
			
				/*
				 * 6个字符串备用列表 索引(0-5)
				 */
				 String[] stringSpareList = getStringSpareList();
				 for(int i = 0; i < stringSpareList.length; i++){
					 // Six string slots fill positions 20 to 25.
					 dataInfoArray.put(20+i, stringSpareList[i]);
				 }
				 
				 /*
				  * 49个整形备用列表 索引(0-48)
				  */
				 int[] intSpareList = getIntSpareList();
				 for(int i = 0; i < intSpareList.length; i++){
					 // 49 int slots fill positions 26 to 74.
					 dataInfoArray.put(26+i, intSpareList[i]);
				 }
				
				 /*
				  * 关卡类型(位置75)
				  */
				 int levelType = getLevelType();
				 // Comes right after the last int slot, 26 + 48 = 74.
				 dataInfoArray.put(75,levelType);	
							 
				 // The array is final so this Runnable can capture it; the request runs off the
				 // calling thread.
				 new Thread(new Runnable() {
					 
		    		 @Override
		    		 public void run() {
		    		 try{ 
		    			 JSONObject data = new JSONObject();
		    			 // mActivity is read when the thread runs, not when the array was built.
		    			 data.put("p", mActivity.getPackageName());
		    			 data.put("i", dataInfoArray);
		     			String url = getUrlFromParameter(304,data);
		     			Tool.log_v("Return", "展示请求地址(304):"+url);		     				
			     		InputStream in = getInputStreamFromUrl(url);			     		
			     		JSONObject json = Tool.getJSONObjectForInputStream(in);
		     			Tool.log_v("Return", "Result:"+json.toString());
		     			
		     			// Only a status of 1 marks device info sent and, for markToday=true, today's
		     			// send day. Any other reply leaves the send to be retried.
		     			if(json.getInt("status") == 1){
		     	
							if(!isSendDeviceInfoFinished()){
								setSendDeviceInfoFinished(); 
								
							}
							
							if(markToday){
								setSendDay();
								
							}
		     				
		     			}		
			     		
		    		 }catch (Exception e){
		    		 e.printStackTrace();
		    		 }
			   }
		}).start();				

				
				

	   }catch (Exception e){}
		 
		 
	}
	
//==========================================================================
     //====================开放的API 用户设置相关的参数=============================
     //==========================================================================
	
	/**
	 * 获取LevelTypeID的索引
	 */
	 public static int getLevelType(){
		 // Returns the in-memory value only; nothing is loaded from storage.
		 return mLevelType;
	 }
	 
	/**
	 * 设置LevelTypeID的索引
	 */
	 public static void setLevelType(int leveltype){
		// Not persisted and does not reset the send day, unlike the spare-slot and channel
		// setters.
		mLevelType = leveltype;
	 }
	 
	//=================================================================================
	//=================================================================================
	//=================================================================================

	
	 /**
	  * 获取6个字符串备用索引列表
	  */	
	 public static String[] getStringSpareList(){					
		 // Loads every slot through the lazy getter and returns the shared array itself, not a
		 // copy.
		 for(int i = 0 ; i < mStringSpareList.length; i++){
			 mStringSpareList[i] =  getStringSpareForIndex(i);
		 }
		 
		 return mStringSpareList;
	 }
	 
	 /**
	  * 获取字符串备用索引 
	  */
	 public static String getStringSpareForIndex(int index){
		// A slot still holding "null" is replaced from storage under a per-index key.
		if(mStringSpareList[index].equals("null")){
			mStringSpareList[index] = Tool.getStringForKey("Return_StringSpareList_"+index);
		 }
		return mStringSpareList[index];
	 }
	 
	 /**
	  * 设置字符串备用索引(0-5)
	  * 条件:若索引值变了,则重置发送日期
	  */
	 public static void setStringSpareListForIndex(int index,String value){
		 // Out-of-range indexes are logged and ignored.
		 if(index < 0 ||  index >= mStringSpareList.length){
			 Tool.log_v("Return", "字符串备用列表支持索引:(0-"+(mStringSpareList.length-1)+")");
			 return;
		 }
		 
		 //设置mStringSpareList
		 mStringSpareList[index] = getStringSpareForIndex(index);
		 if(!mStringSpareList[index].equals(value)){			
			 Tool.log_v("return", "StringSpareIndex_"+index+"_update:"+mStringSpareList[index]+"=>"+value);
			 mStringSpareList[index] = value;					
			 Tool.putStringForKey("Return_StringSpareList_"+index, mStringSpareList[index]);
			 // A changed value clears the send day, so the next resume sends again even if today's
			 // send already succeeded.
			 resetSendDay();
		 }
	 }
	 
	//================================================================================	
	 /**
	  * 获取整数输入备用索引 
	  */
	 private static int[] getIntSpareList(){
		 // Loads each of the 49 slots and returns the shared array.
		 for(int i = 0; i < mIntSpareList.length; i++){		
			 mIntSpareList[i] = getIntSpareForIndex(i);
		 }
		 
		 return mIntSpareList;
	 }
	 
	 private static int getIntSpareForIndex(int index){
		 // A stored value of -1 cannot stay cached and is read again on every call.
		 if(mIntSpareList[index] == -1){
			 mIntSpareList[index] = Tool.getIntForKey("Return_IntSpareList_"+index);
			 
		 }
		return mIntSpareList[index];
	 }
	
	/**
	 * 设置整数输入备用索引(0-48)
	 */
	 public static void setIntSpareListForIndex(int index,int value){
		 if(index < 0 ||  index >= mIntSpareList.length){
			 Tool.log_v("Return", "整形备用列表支持索引:(0-"+(mIntSpareList.length-1)+")");
			 return;
		 }
		 
		 // Loads the current value first, so an unchanged value leaves storage and the send day
		 // alone.
		 mIntSpareList[index] = getIntSpareForIndex(index);
		 if(mIntSpareList[index] != value){
			 Tool.log_v("return", "IntSpareIndex_"+index+"_update:"+mIntSpareList[index]+"=>"+value);
			 mIntSpareList[index] = value;
			 Tool.putIntForKey("Return_IntSpareList_"+index, value);
			 // Clears the send day so the changed value is reported at the next resume.
			 resetSendDay();

		 }
	 }
	 
//======================================================================
	 
	 /**
	  *mRandomUUID(唯一ID) 
	  */
	 public static String getRandomUUID(){
		 // Loaded from storage once, then cached in the field.
		 if(mRandomUUID.equals("")){
			 mRandomUUID = Tool.getStringForKey("RandomUUID");
		 }
		 
		 return mRandomUUID;
	 }
	 
	 public static void setRandomUUID(String uuid)
	 {
		mRandomUUID = uuid;
		Tool.putStringForKey("RandomUUID", uuid);
	 }
	 
//======================================================================	 
	 /**
	  *mServerLoginDate(服务器登录日期) 
	  */
	 public static long getServerLoginDate(){
		 // Reloaded from storage while the cached value is 0.
		 if(mServerLoginDate == 0){
			 mServerLoginDate = Tool.getLongForKey("ReturnServerLoginDate2"); 
		 }
		 
		 return mServerLoginDate;
	 }
	 
	 public static void putServerLoginDate(long date)
	 {
		mServerLoginDate = date;
		Tool.putLongForKey("ReturnServerLoginDate2", date);
	 }
	 
//======================================================================	 
	 /**
	  *mClientLoginDay(客户端登录日期) 
	  */
	 public static long getClientLoginDay(){
		 if(mClientLoginDay == 0){
			 mClientLoginDay = Tool.getLongForKey("ReturnClientLoginDay2");
		 }
		 
		 return mClientLoginDay;
	 }
	 
	 public static void putClientLoginDay()
	 {
		Date d = new Date();
	    // Integer division to whole days, e.g. 1,700,000,000,000 ms / 86,400,000 = 19675.
	    long longtime = (d.getTime() / 1000/60/60/24);
	    mClientLoginDay = longtime;
	    Tool.putLongForKey("ReturnClientLoginDay2", longtime);
		
	 }
	
	//=======================================================================
	 
	 /**
	  * 获取间隔登录的天数 (和首次登陆时间差)
	  */
	 public static int getCurIntervalLoginDay(){
		 
		Date d = new Date();
	    long newtime = (d.getTime() / 1000/60/60/24);
	    long oldtime = getClientLoginDay();
	    // Days since first launch, e.g. today 19680 minus first day 19675 gives 5.
	    int day = (int)(newtime - oldtime);
	    // A clock moved back or a missing first day yields 0, which createReturnArray treats as
	    // the first day.
	    if(day <= 0 || oldtime == 0) day = 0; 
		return day;
		
	 }
	 
	 //=======================================================================	 
		 
	 /**
	  *mReturnIntervalLoginDay 
	  */
	 public static void putIntervalLoginDay(int day)
	 {
		 // Keeps the cache and storage in step; createReturnArray calls this after marking a day.
		 mReturnIntervalLoginDay = day;
		 Tool.putIntForKey("ReturnIntervalLoginDay2",day);
	 }
	 
	 /**
	  * 获取上次记录的登录间隔天数
	  */
	 public static int getIntervalLoginDay(){
		 // -1 is the not-loaded marker; the stored value replaces it once.
		 if(mReturnIntervalLoginDay == -1){
			 mReturnIntervalLoginDay = Tool.getIntForKey("ReturnIntervalLoginDay2");
		 }
		 
		 return mReturnIntervalLoginDay;
	 }
	//======================================================================
	 /**
	  * mReturnArray:每个元素存储32天的登录状态
	  */
	 public static int[] getReturnArray(int intervalDay){
		 // Number of units up to intervalDay, capped at 10: day 40 gives 39/32+1 = 2, and day 0
		 // gives -1/32+1 = 1 because Java division truncates toward zero.
		 int unitCount = Math.min((intervalDay-1)/32+1, mReturnArray.length);
		 boolean isInit = false;
		 for(int i = 0; i < unitCount; i++){
			 // Any nonzero unit means the in-memory copy is already loaded, so storage is not read
			 // again.
			 if(mReturnArray[i] != 0){
				 isInit = true;
				 break;
			 }
		 }
		 
		 if(!isInit) {
			 for(int i = 0; i <unitCount ; i++){
				 // Only the first unitCount units are read; later units keep their in-memory
				 // values.
				 mReturnArray[i] = Tool.getIntForKey("ReturnUnitLoginDay2_"+i);
			 }
		 }
		 
		
		 
		 return mReturnArray;
	 }
	 
	 public static void putReturnArray(int intervalDay,int index,int value){
		// Loads the array before changing one unit, so the other units are not left at zero.
		mReturnArray =  getReturnArray(intervalDay);
		mReturnArray[index] = value;
		Tool.putIntForKey("ReturnUnitLoginDay2_"+index, value);
	 }
	 
	 
	/**
	 * 创建 mReturnArray 返回数组 和本地存储 
	 */
	public static int[] createReturnArray(){
		 int curIntervalDay = getCurIntervalLoginDay();
		 int oldIntervalDay = getIntervalLoginDay();
		 //初始化天数据
		 /*与首次登录同一天*/
			if(curIntervalDay == 0){				
				// Day 0, the day of first launch, returns the array unmarked, so no bit ever
				// represents it.
				return mReturnArray;				
			}
			
			// 320 = 10 units x 32 bits; from then on day 320 is the last bit set, and later days
			// add nothing.
			if(curIntervalDay > 320){
				 curIntervalDay = 320;
			}			
			
			/*读取本地存储的登录记录*/
			mReturnArray = getReturnArray(oldIntervalDay);
			

			// A second resume on the same day, or a clock moved back, returns without rewriting
			// anything.
			if(curIntervalDay <= oldIntervalDay){				
				return mReturnArray;
		     }	
			
			//位存储算法
		    int curUnit = (curIntervalDay -1)/32;
		    int curUnitDay = (curIntervalDay-1) % 32;
		    mReturnArray[curUnit] = mReturnArray[curUnit] | (1 << curUnitDay);
		    // Stores the changed unit, then records this day as the last marked one.
		    putReturnArray(curIntervalDay,curUnit,mReturnArray[curUnit]);
		    putIntervalLoginDay(curIntervalDay);			  
		    return mReturnArray;			

	}
	public static void putFirstVersionCode(){
		 // Requires mActivity to be set, which init does before calling this.
		 int version = Tool.getVersionCode(mActivity);
		 mFirstVersionCode = version;
		 Tool.putIntForKey("ReturnFirstVersionCode", version);
	 }
	 
	 
	 /**
	  *mFirstVersionCode 
	  */
	 public static int getFirstVersionCode(){
		 // Reloaded from storage while the cached value is 0.
		 if(mFirstVersionCode == 0){
			 mFirstVersionCode = Tool.getIntForKey("ReturnFirstVersionCode");
		 }
		 
		 return mFirstVersionCode;
	 }
	 
	 //======================================================================
	 /**
	  * 设置渠道
	  */
	 public static void setChannel(String name){
		 // Loads the stored channel first; only a different name is saved and clears the send day.
		 mChannel = getChannel();
		 if(!mChannel.equals(name)){
			 Tool.log_v("return", "mChannelUpdate:"+mChannel+"=>"+name);
			 mChannel = name;
			 Tool.putStringForKey("ReturnChannel", mChannel);
			 resetSendDay();
		 }
		 
	 }
	 
	 /**
	  * 获取渠道
	  */
	 public static String getChannel(){
		 // Reloaded from storage while the cached value is empty.
		 if(mChannel.equals("")){
			 mChannel = Tool.getStringForKey("ReturnChannel");
		 }
		 
		 return mChannel;
	 }
	 
	 
	 
	 //======================================================================
	 /**
	  * 是否发送设备信息 是否统计完成
	  */
	 private static boolean isSendDeviceInfoFinished(){
		 if(mIsSendDeviceInfoFinished == -1){
			 mIsSendDeviceInfoFinished =  Tool.getIntForKey("return_isSendDeviceInfoFinished2");
		 }
		 
		 // A stored 1 reads as finished and a stored 0 as not finished.
		 return mIsSendDeviceInfoFinished != 0;
	 }
	 
	 private static void setSendDeviceInfoFinished(){
		 mIsSendDeviceInfoFinished = 1;
		 // Cache and storage both move to 1, so later sends leave out the device fields.
		 Tool.putIntForKey("return_isSendDeviceInfoFinished2", 1);
		 
	 }
	 
	 //======================================================================	 	
//============================================================================================

	 /*
	  * 是否间隔一天发送 
	  */
	private static boolean isIntervalSendDayFinished() {
		Date d = new Date();
        long newtime = (d.getTime() / 1000/60/60/24);
        long oldtime = getSendDay();
        // The day difference is only logged; the decision uses the comparison below.
        int day = (int)(newtime - oldtime);
        Tool.log_v("return", "IntervalSendDay2:"+day);
        // True once the day moves past the send day, e.g. sent on 19680 gives false until 19681;
        // after resetSendDay the stored 0 makes it true at once.
        return newtime > oldtime;		
	}
	
	
	private static void resetSendDay(){
		// Both cache and storage go to 0, so the -1 reload in getSendDay is skipped and today
		// counts as unsent.
		mSendDay = 0;
		Tool.putLongForKey("ReturnIntervalSendDay2", 0);

	}
	
	private static void setSendDay(){
		Date d = new Date();
	    // Stores the current epoch day as the send day.
	    long longtime = (d.getTime() / 1000/60/60/24);
	    mSendDay = longtime;
	    Tool.putLongForKey("ReturnIntervalSendDay2", longtime);
		
	}
	
	private static long getSendDay(){
		// -1 is the not-loaded marker; any stored value, including 0, replaces it.
		if(mSendDay == -1){
			mSendDay = Tool.getLongForKey("ReturnIntervalSendDay2");
		}
		
		return mSendDay;
	}
	
//=====================================================================================================
//=====================================================================================================
	 
	 public static String getUrlServerTime(){
		    String urlAddress = "http://gateway.stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	    	String url =  urlAddress 
	    			+"?act="+303+"&data="+1+"&test=1";
	    			return url;
	    			
		    		
	    }
	 
	 /**
	  * The stats-server address used by every request built here.
	  */
	 public static String getUrlFromParameter(int act,JSONObject data) throws UnsupportedEncodingException{	
		 String urlAddress = "http://gateway.stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
	     	// The JSON is wrapped in [ ] and URL-encoded, so '+', spaces and '&' in its strings
	     	// reach the server unchanged.
	     	String url = urlAddress+"?act="+act+"&data="+URLEncoder.encode("["+data.toString()+"]", "UTF-8")+"&test=1";
			return url;
	    	
	    }
	 
	 /*
		 * 
		 * 根据url得到输入流 
		 * 
		 */
		 public static InputStream getInputStreamFromUrl(String url) 
		 {
		  // Returns null when the connection or the response fails; the exception is printed, not
		  // thrown.
		  InputStream inputStream = null;
		  try 
		  {
		  URL u = new URL(url);
		  HttpURLConnection c=(HttpURLConnection)u.openConnection(); 
		  c.setRequestMethod("GET");
		  c.setDoInput(true); 
		  c.connect(); 
		  // For an HTTP error status getInputStream throws, which lands in the catch and leaves
		  // null.
		  inputStream = c.getInputStream();
		  
		  } catch (Exception e) 
		  {
		  e.printStackTrace();
		  } 
		  
		  return inputStream;
		 }
		 
		//==============================================================
		 public static void enterGame(){
			 Tool.log_v("return_everyday", "enterGame");
			 // Stored right away; the gap check below reads it back through the getter.
			 long curSec = Tool.getCurTimeSec();	
			 setEnterGameSec(curSec);
			 long curDay = curSec/60/60/24;
			 long lastDay = getLastLoginDay();
			 // On the first run the last login day becomes today, so no daily report is sent.
			 if(lastDay == 0){
				lastDay = curDay;
				setLastLoginDay(curDay);
			 }
			 Tool.log_v("return_everyday", "curDay:"+curDay);
			 Tool.log_v("return_everyday", "lastDay:"+lastDay);

			 // The day changed since the last successful daily report, so the totals for lastDay
			 // are sent.
			 if(curDay != lastDay){
				 Tool.log_v("return_everyday", "发送数据");

				 sendEverydayRequest();
				 
				
			 }
			 
			long enterSec = getEnterGameSec();
			long exitSec = getExitGameSec();
			 Tool.log_v("return_everyday", "enterSec:"+enterSec);
			 Tool.log_v("return_everyday", "exitSec:"+exitSec);
			 Tool.log_v("return_everyday", "间隔时间:"+(enterSec - exitSec));
			 // A login counts only after at least 120 s since the last pause, e.g. exit at 1000
			 // and enter at 1100 gives 100 s, which is not counted.
			 if(enterSec - exitSec >= 120){
				 Tool.log_v("return_everyday", "添加登入数");

				
				 addLoginNumForDay(curDay);
			 }
		 }
		 
		 public static void exitGame(){
			 Tool.log_v("return_everyday", "exitGame");
			 long curSec = Tool.getCurTimeSec();
			 setExitGameSec(curSec);
			 long enterSec = getEnterGameSec();
			 Tool.log_v("return_everyday", "curSec:"+curSec);
			 Tool.log_v("return_everyday", "enterSec:"+enterSec);
			 // Session length from the stored enter time to now.
			 int sec = (int) (curSec - enterSec);
			 Tool.log_v("return_everyday", "sec:"+sec);
			 // Only 1 to 86399 seconds is added; non-positive gaps and gaps of a day or more are
			 // dropped.
			 if(sec > 0 && sec < 86400){
				 Tool.log_v("return_everyday", "添加使用时间");

				 // The whole session is credited to the exit day, even when it crossed midnight.
				 long curDay = curSec/60/60/24;
				 addUseSceForDay(curDay,sec);
			 }
		 }
		 
		 public static void setEnterGameSec(long sec){
			 enterGameSec = sec;
			 Tool.putLongForKey("ReturnEnterGameSec", sec);
		 }
		 
		 public static long getEnterGameSec(){
			 // 0 means not loaded; storage is read then.
			 if(enterGameSec == 0){
				 enterGameSec = Tool.getLongForKey("ReturnEnterGameSec");
			 }
			 
			 return enterGameSec;
		 }
		 
		 public static void setExitGameSec(long sec){
			 exitGameSec = sec;
			 Tool.putLongForKey("ReturnExitGameSec", sec);
		 }
		 
		 public static long getExitGameSec(){
			 // 0 means not loaded; storage is read then.
			 if(exitGameSec == 0){
				 exitGameSec = Tool.getLongForKey("ReturnExitGameSec");
			 }
			 
			 return exitGameSec;
		 }
		 
		 
		 /**
		  * Read, increment and write back under a key for that day number.
		  */
		 public static void addLoginNumForDay(long curDay){
			 int num = getLoginNumForDay(curDay);
			 num++;
			 Tool.log_v("return_everyday", "curDay:"+curDay+",loginNum:"+num);
			 Tool.putIntForKey("ReturnLoginDay_"+curDay, num);
		 }
		 
		 public static int getLoginNumForDay(long day){
			return Tool.getIntForKey("ReturnLoginDay_"+day);
		 }
		 
		 public static void addUseSceForDay(long day,int sec){
			 
			// Adds this session to the stored total for the day under a per-day key.
			int time = getUseSecForDay(day);
			time = time + sec;
		    Tool.log_v("return_everyday", "curDay:"+day+",useSce:"+time);
			Tool.putIntForKey("ReturnUseTime_"+day, time);
		 }
		 

		 public static int getUseSecForDay(long day){
			return Tool.getIntForKey("ReturnUseTime_"+day);
		 }
		 
		 public static long getLastLoginDay() {
			 // Reloaded from storage while the cached value is 0.
			 if(mLastLoginDay == 0){
				 mLastLoginDay = Tool.getLongForKey("ReturnLastLoginDay");
			 }
			 
			 return mLastLoginDay;
		 }
		 
		 public static void setLastLoginDay(long day){
			 mLastLoginDay = day;
			 Tool.putLongForKey("ReturnLastLoginDay", day);
		 }
		 
		 /**
		  * In memory only; sendEverydayRequest reads it.
		  */
		 public static void setGroup1_10(int group){
			 mEverydayGroup = group;
		 }
		 
		 public static int getGroup1_10(){
			 return mEverydayGroup;
		 }
		 
		 public static int getIntervalLoginDayForDay(long curDay){
			 
			 long oldtime = getClientLoginDay();
			 Tool.log_v("return_everyday", "oldtime:"+oldtime);
			 // Not clamped, unlike getCurIntervalLoginDay, e.g. lastDay 19680 and first day 19675
			 // give 5.
			 int day = (int)(curDay - oldtime);
			return day;
			 
		 }
							 		 
		//========================	 
		 	public static void sendEverydayRequest() {
			 try{
				 	 final JSONArray infoArray = new JSONArray();
				 	 // Captured now, so the success handler stores the day the request was built,
				 	 // not the day the reply arrives.
				 	 final long curDay = Tool.getCurTimeSec()/60/60/24;
					/*(1)唯一ID
					*/
					String uuid = getRandomUUID();
					infoArray.put(0, uuid);
					
					long lastDay = getLastLoginDay();
					 Tool.log_v("return_everyday", "lastDay:"+lastDay);
					// Days from first launch to the day being reported.
					int num = getIntervalLoginDayForDay(lastDay);
					 Tool.log_v("return_everyday", "num:"+num);
					long date = getServerLoginDate();
					 Tool.log_v("return_everyday", "date:"+date);
					if(date == 0){
						 Tool.log_v("return_everyday", "却少服务器时间");
						// Returns without moving lastDay, so the report is tried again at the next
						// enterGame.
						return;
					}
					// Moves the server date forward by whole days in seconds, e.g. num 5 adds
					// 432,000.
					infoArray.put(1, date+86400*num);
					
					// Totals come from lastDay, the day being reported, not today.
					long useSec = getUseSecForDay(lastDay);
					infoArray.put(2, useSec);
					
					long loginNum = getLoginNumForDay(lastDay);
					infoArray.put(3, loginNum);
					
					int group = getGroup1_10();
					infoArray.put(4, group);
			
					 
					 new Thread(new Runnable() {
							 
				    		 @Override
				    		 public void run() {
				    		 try{ 
				    			 JSONObject data = new JSONObject();
				    			 data.put("p", mActivity.getPackageName());
				    			 data.put("i", infoArray);
				     			String url = getEverydayUrlFromParameter(305,data);
				     			Tool.log_v("return_everyday", "sendEverydayRequest_url:"+url);
					     			InputStream in = getInputStreamFromUrl(url);			     		
					     		JSONObject json = Tool.getJSONObjectForInputStream(in);
				     			Tool.log_v("return_everyday", "sendEverydayRequest_Result:"+json.toString());
				     			
				     			// Only a status of 1 moves lastDay to curDay; until then each
				     			// resume on a new day resends.
				     			if(json.getInt("status") == 1){
				     				setLastLoginDay(curDay);
				     			}		
					     		
				    		 }catch (Exception e){
				    		 	e.printStackTrace();
				    		 }
					   }
				}).start();				

					
					

		   }catch (Exception e){}
			 
	}
	
	
		 	 
		public static String getEverydayUrlFromParameter(int act, JSONObject data) {
				 String urlAddress = "http://gateway.stats.example/appfloor/selfpush/gameframe/www/wwwroot/gateway.php";
			     	// Same query shape as getUrlFromParameter, but the bracketed JSON text is
			     	// appended directly.
			     	String url = urlAddress+"?act="+act+"&data=["+data.toString()+"]"+"&test=1";
					return url;
				 
		}



}
