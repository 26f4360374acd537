/*
 * Collects gameplay and ad statistics for an Android game and reports them to a server through
 * HttpRequest. init or initTestMode must run first: it stores the Activity that every report reads
 * and, on the first launch of an install, records the launch time and the first version code.
 * Counters for ad shows and clicks, level failures and quits, per-level ad clicks and "first time"
 * flags are kept through Tool's integer and long key calls, and several are also cached in static
 * fields where -1 (or 0) means not loaded yet. levelInfoEvent, onEvent and luaErrorEvent gather
 * their values on the calling thread, then build a JSON payload and send it on a new background
 * thread, where failures are caught.
 */
package com.belvalix.redstatisticssdk.main;

import android.app.Activity;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.belvalix.redstatisticssdk.other.AES;
import com.belvalix.redstatisticssdk.other.Constant;
import com.belvalix.redstatisticssdk.other.GZipUtils;
import com.belvalix.redstatisticssdk.other.HttpRequest;
import com.belvalix.redstatisticssdk.other.Tool;

import java.io.InputStream;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Statistics公开类
 *
 */
public class Statistics {
	
	/**
	 * Set only by initData; the report threads and Tool read it, so a report sent before init
	 * fails inside its try block and nothing is sent.
	 */
	private static Activity mActivity = null; //Activity
	
	//lua常量
	public static String levelState_start = "start"; //关卡开始
	/**
	 * The string states drive onEvent and the String overload of getLevelRunTimeSec, which has no
	 * branch for quit.
	 */
	public static String levelState_fail = "fail"; //关卡失败
	public static String levelState_finish = "finish"; //关卡完成
	public static String levelState_quit = "quit"; //关卡退出
	
	//new_lua常量------------------------
	public static int newLevelState_start = 1; //关卡开始
	/**
	 * levelInfoEvent and the int overload of getLevelRunTimeSec compare against these four values,
	 * so they must stay distinct.
	 */
	public static int newLevelState_fail = 3; //关卡失败
	public static int newLevelState_finish = 2; //关卡完成
	public static int newLevelState_quit = 4; //关卡退出
	//-------------------------------
	
	public static int mFirstVersionCode = 0; //第一次安装的版本号
	
	/**
	 * Timer for the int path: -1 means no level is running, and any other value is the start time
	 * in seconds that isLevelStartFinished tests.
	 */
	private static long mLevelStartTimeSec = -1; //关卡开始时间
	/**
	 * Timer for the String path, kept apart from mLevelStartTimeSec; 0 means no start has been
	 * recorded in this process.
	 */
	private static long levelStartTimeSec = 0; //关卡开始时间
	/**
	 * Cache of the stored "isSendDeviceInfoFinished" flag; -1 means not yet read.
	 */
	private static int mIsSendDeviceInfoFinished = -1; //是否发送设备信息完成
	
	/**
	 * Cache of the stored first-run time; -1 means not yet read.
	 */
	private static long mFirstRunTimeSec = -1; //游戏第一次运行时间
	
	/**
	 * Appended in order to the end of every level payload; held only in memory, so values reset
	 * when the process restarts.
	 */
	public static int[] mLevelGameSpareList = new int[10]; //无意义，预留接口（关卡）
	public static int[] mPlayerGameSpareList = new int[7]; //无意义，预留接口（玩家）
	
	//广告相关
	public static int mAdShowNum = -1; //广告展示次数
	public static int mBannerAdClickNum = -1; //Banner广告点击次数
	public static int mInterstitialAdValidClickNum = -1; //插屏广告有效点击次数
	/**
	 * Indexed by the AdType_ values below; the per-type add and get methods accept only 0 to 3.
	 */
	public static int[] mAdValidClickNum = {-1,-1,-1,-1}; //广告（Admob，facebook，Chartboost，推广）有效点击次数

	/**
	 * These indexes also form the stored key suffix, e.g. type 1 is kept under
	 * "TotalInterstitialAdValidClickNum1".
	 */
	public static int AdType_Admob = 0;
	public static int AdType_Facebook = 1;
	public static int AdType_Chartboost = 2;
	public static int AdType_Popularize = 3;
	
	//广告有关
	public static int mInterstitialAdClickNum = -1; //插屏广告点击总次数
	/**
	 * Counts every interstitial click of a type, while mAdValidClickNum counts only the ones the
	 * caller reports as valid.
	 */
	public static int[] mAdClickNumTypeArray = {-1,-1,-1,-1}; //广告点击总次数（按类型）
	
	/**
	 * Lazy cache for the stored max level; getCurMaxLevel loads it on first use.
	 */
	private static int mCurMaxLevel = -1; //当前玩家游戏到第几关，-1表示未初始化，0表示初始第一关卡为0
	private static int mCurLevel = -1; //当前正在使用的关卡
	
	
	/**
	 *  初始化（测试模式）
	 * @param activity Activity
	 */
	public static void initTestMode(final Activity activity) {
		// Both entry points differ only in the flag passed here; the data setup after it is
		// shared.
		setTestMode(true);
		initData(activity);
	}
	
	/**
	 * 初始化-------正式使用
	 * @param activity Activity
	 */
	public static void init(final Activity activity) {
		setTestMode(false);
		initData(activity);
	}
	
	/**
	 * 设置是否打印输出
	 * @param mode true为打印输出，false为静默
	 */
	public static void setLogMode(boolean mode) {
		Constant.isLog = mode;
	}
	
	/**
	 * 设置测试URL地址
	 */
	public static void setTestUrlMode() {
		HttpRequest.setIsTestUrl(true);
	}
	
	/**
	 * 切换测试模式（当前为空实现）
	 * @param mode 
	 */
	private static void setTestMode(boolean mode) {
	}
	
	/**
	 * 初始化数据
	 * @param activity
	 */
	private static void initData(final Activity activity) {
		// The Activity must be set before the first-launch check below, because Tool's stored-key
		// calls run through Tool.activity.
		mActivity = activity;
		Tool.activity = mActivity; //设置工具类
		
		// isFirstLaunchApp also writes its flag, so this branch runs once per install; a second
		// init in the same or a later process skips it.
		boolean isFirstLaunchApp = isFirstLaunchApp(); //是否第一次运行游戏
		if (isFirstLaunchApp) {
			//第一次运行游戏
			//设置游戏第一次运行时间
			setFirstAppLaunchTimeSec();
			putFirstVersionCode();
		}
	}
	
	/**
	 * ---Lua新统计---（错误）
	 * @param pageName 页面名称
	 * @param lineNum 行号
	 * @param errorMsg 错误显示
	 * @param traceback 跟踪日志
	 */
	public static void luaErrorEvent(final String pageName,final String lineNum,final String errorMsg,final String traceback) {
		
		// Only the HTTP call needs the background thread; the captured arguments are read inside
		// it, so all payload work also runs there.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				InputStream is = null;
				try {
					JSONObject data = new JSONObject();
					data.put("packName", mActivity.getPackageName());
					data.put("pageName", pageName);
					data.put("lineNum", lineNum);
					data.put("errorMsg", errorMsg);
					data.put("traceback", traceback);
					data.put("versionCode", Tool.getVersionCode(mActivity));
					// The JSON object is handed to HttpRequest with request code 200, which
					// returns the path and query that is then opened.
					String pathAndQuery = HttpRequest.getLuaErrorUrlFromParameter(200, data);
					Tool.log_v("tao_statistics", "展示请求地址(104)："+":"+pathAndQuery);
					
					is = HttpRequest.getInputStreamFromUrl(pathAndQuery);
					// The stream is closed unread; only the request itself matters here, and any
					// failure, including a null stream, is caught and ignored.
					is.close();
				} catch (Exception e) {
				}
				
			}
		}).start();
		
		
	}
	
	/**
	 * ---关卡信息---
	 * @param uuid 玩家ID
	 * @param levelType 关卡类型
	 * @param level 关卡
	 * @param levelState 关卡状态
	 * @param moves 步数
	 * @param score 分数
	 * @param star 星星
	 * @param curLevelSkill 当前关卡使用技能
	 * @param skillLv 技能等级
	 * @param screenInfo 玩家录屏
	 */
	public static void levelInfoEvent(final String uuid,final int levelType,final int level,final int levelState,int moves,int score,final int star,final int curLevelSkill,int skillLv,final String screenInfo) {
		// A quit with no recorded start (timer at -1) returns before any counter or stored flag
		// changes, which also keeps the quit branch of getLevelRunTimeSec from seeing -1.
		try {
			//当关卡还未开始的时候，主动退出不算在任何情况下
			if (!isLevelStartFinished() && levelState == newLevelState_quit) {
				return;
			}
			//记录关卡失败或退出次数
			if (levelState == newLevelState_fail) {
				//失败
				addLevelFailNum(level);
			}
			
			// Fail and quit counts are stored per level number and are read one level later as
			// "previous level" flags.
			if (levelState == newLevelState_quit) {
				//退出
				addLevelQuitNum(level);
			}
			
			// Any positive count collapses to 1, e.g. level 4 failed three times gives 1 when
			// level 5 reports; 0 stays 0.
			int lastLevelFailNum = getLevelFailNum(level - 1); //上一关是否失败或退出(失败)
			if (lastLevelFailNum > 0) {
				lastLevelFailNum =1;
			}
			
			int lastLevelQuitNum = getLevelQuitNum(level - 1); //上一关是否失败或退出(退出)
			if (lastLevelQuitNum > 0) {
				lastLevelQuitNum =1;
			}
			
			// Ad clicks logged for the previous level are read before they are cleared below, so
			// the count reaches only this one report.
			int levelClickNum = getLevelAdClick(level - 1); //有效广告点击次数(上一关开始游戏到关卡结束)
			int isFirstClickAd = 0; //是否是上一关广告第一次点击
			// The send-once flag stays set for that level, e.g. level 4 with 2 clicks gives
			// isFirstClickAd 1 now and 0 in any later report for level 5.
			if (levelClickNum > 0 && !getIsLevelAdClickSend(level - 1)) {
				//有效广告点击次数大于0，且还没发送
				isFirstClickAd = 1;
				setLevelAdClickSendFinished(level - 1); //设置已发送
			}
			// Cleared on every call, so a second report for the same level sends a click count of
			// 0 unless new clicks were added.
			setLevelAdClick(level - 1, 0); //设置上一关广告点击次数重置零
			
			int isFirstLevelState = 0; //是第一次状态(失败－退出都算)
			// The flag is keyed by the three values as strings and is set by this call, so only
			// the first report of a given type, level and state gets 1.
			if (isFirstLevelState(""+levelType, ""+level, ""+levelState)) {
				isFirstLevelState = 1;
			}
			
			Tool.log_v("temp", "levelState:"+levelState);
			Tool.log_v("temp", "isFirstLevelState:"+isFirstLevelState);
			Tool.log_v("temp", "lastLevelQuitNum:"+lastLevelQuitNum);
			// This call also moves the level timer: start records the time and returns 0, while
			// fail, finish and quit return the elapsed seconds (0 with no start) and clear the
			// timer to -1.
			long levelRunTime = getLevelRunTimeSec(levelState); //关卡用时
			// Seconds since the first launch recorded by initData.
			long intervalAppLaunchTime = getIntervalAppLaunchTimeSec(); //首次打开游戏后经过时间
			
			int versionCode = Tool.getVersionCode(mActivity); //游戏版本号
			
			/*---关卡(f)数据库接口---*/
			final JSONArray levelInfo = new JSONArray();
			// The server reads this array by position: 20 fixed entries followed by the 10 spare
			// values, 30 in all, so inserting an entry shifts every later one.
			levelInfo.put(level); //关卡
			levelInfo.put(versionCode); //游戏版本号
			levelInfo.put(levelType); //关卡类型
			levelInfo.put(levelState); //关卡状态
			levelInfo.put(isFirstLevelState); //是第一次状态(失败－退出都算)
			levelInfo.put(levelRunTime); //关卡运行时间
			levelInfo.put(intervalAppLaunchTime); //开启游戏后经过时间
			levelInfo.put(moves); //步数
			levelInfo.put(score); //分数
			levelInfo.put(star); //星星
			levelInfo.put(curLevelSkill); //当前关卡使用技能
			levelInfo.put(skillLv); //技能等级
			levelInfo.put(lastLevelFailNum); //上一关卡是否失败或退出(失败)
			levelInfo.put(levelClickNum); //有效广告点击次数(上一关开始游戏到关卡结束)
			levelInfo.put(isFirstClickAd); //是否是上一关广告第一次点击
			levelInfo.put(0); //是否是上一关首冲
			levelInfo.put(lastLevelQuitNum); //上一关卡是否失败或退出(退出)
			levelInfo.put(0); //pvp对手id(无)
			levelInfo.put(0); //pvp对手等级(无)
			levelInfo.put(0); //pvp对手获得道具(无)
			
			/*---变量---*/
			int[] levelGameSpareList = getLevelGameSpareList();
			// Spare values are copied at call time; later setter calls do not change a payload
			// already built.
			for (int i = 0; i < levelGameSpareList.length; i++) {
				levelInfo.put(levelGameSpareList[i]); 
			}
			
			/*---关卡(f)数据库接口---*/
			
			/*---获取服务器数据库---*/
			int maxLevel = getCurMaxLevel(); //当前玩家游戏到第几关
			// Lifetime totals read from the cached counters; none of them is reset by this report.
			int adInterstitialClickNum = getInterstitialAdClickNum(); //插屏广告点击次数
			int admobClickNum = getInterstitialAdClickNumForType(AdType_Admob); //admob广告点击总次数
			int facebookClickNum = getInterstitialAdClickNumForType(AdType_Facebook); //facebook广告点击总次数
			//----
			int adShowNum = getAdShowNum(); //广告展示次数
			int adBannerClickNum = getBannerAdClickNum(); //Banner广告点击次数
			
			int adValidClickNum = getInterstitialAdValidClickNum(); //插屏广告有效点击次数
			int admobValidClickNum = getInterstitialAdValidClickNumForType(AdType_Admob); //admob广告有效点击次数
			int facebookValidClickNum = getInterstitialAdValidClickNumForType(AdType_Facebook); //facebook广告有效点击次数
			
			//----
			//玩家游戏进入(g)数据库接口------------
			int firstVersionCode = getFirstVersionCode(); //获取第一次安装的版本号
			Tool.log_v("tao_statistics", "firstVersionCode:"+firstVersionCode);
			// Also positional: 13 fixed entries, then the 7 spare values, then 4 more, 24 in all.
			final JSONArray playerInfo = new JSONArray();
			playerInfo.put(uuid); //玩家id
			playerInfo.put(maxLevel); //玩家游戏到第几关
			playerInfo.put(adShowNum); //游戏中广告展示次数
			playerInfo.put(adInterstitialClickNum); //游戏中插屏广告点击次数
			playerInfo.put(skillLv); //技能等级
			
			playerInfo.put(Tool.getVersionCode(mActivity)); //游戏版本号
			playerInfo.put(intervalAppLaunchTime); //从游戏第一次启动到现在总时间
			playerInfo.put(0); //pvp跳过广告标识
			playerInfo.put(adBannerClickNum); //游戏中横幅广告点击次数
			playerInfo.put(adValidClickNum); //插屏广告有效点击次数
			playerInfo.put(admobValidClickNum); //admob广告有效点击次数
			playerInfo.put(facebookValidClickNum); //facebook广告有效点击次数
			playerInfo.put(admobClickNum); //admob广告点击总次数
			
			/*---变量---*/
			int[] playerGameSpareList = getPlayerGameSpareList();
			// The spare values sit between the ad counts and the trailing levelType, first version
			// and facebook click entries.
			for (int i = 0; i < playerGameSpareList.length; i++) {
				playerInfo.put(playerGameSpareList[i]); 
			}
			playerInfo.put(levelType); //当前使用的key
			playerInfo.put(firstVersionCode); //玩家第一次安装的版本号
			playerInfo.put(facebookClickNum); //facebook广告点击总次数
			playerInfo.put(0); //缓存录屏
			
			
			/*--设备版本数据库接口--*/
			final JSONArray deviceInfo = new JSONArray();
			// Device data is added only while the stored flag is unset; every value is
			// AES-encrypted from its UTF-8 bytes before it goes into the array.
			boolean isSendDeviceInfoFinished = isSendDeviceInfoFinished(); //是否发送设备信息完成
			if (!isSendDeviceInfoFinished) {
				AES aes = new AES();
				String deviceVersion = android.os.Build.VERSION.RELEASE; //手机安卓版本号
				Tool.log_v("tao_statistics", "deviceVersion:"+deviceVersion);
				// Each encrypt call returns a String that replaces the plain value, so only
				// encrypted text reaches the payload.
				deviceVersion = aes.encrypt(deviceVersion.getBytes("UTF8"));
				
				String deviceScreen = Tool.getDisplayScreenResolution(mActivity); //屏幕XY
				Tool.log_v("tao_statistics", "deciceScreen:"+deviceScreen);
				deviceScreen = aes.encrypt(deviceScreen.getBytes("UTF8"));
				
				String deviceName = android.os.Build.MODEL; //手机型号
				Tool.log_v("tao_statistics", "deviceName:"+deviceName);
				deviceName = aes.encrypt(deviceName.getBytes("UTF8"));
				
				String language = getLanguage(); //语言
				Tool.log_v("tao_statistics", "language:"+language);
				language = aes.encrypt(language.getBytes("UTF8"));
				
				String country = Locale.getDefault().getCountry(); //国家
				Tool.log_v("tao_statistics", "country:"+country);
				country = aes.encrypt(country.getBytes("UTF8"));
				
				// Order in the array is version, model, screen, language, country, which differs
				// from the order the values are read above.
				deviceInfo.put(deviceVersion);
				deviceInfo.put(deviceName);
				deviceInfo.put(deviceScreen);
				deviceInfo.put(language);
				deviceInfo.put(country);
				// The flag is set as soon as the array is built, before the background request
				// runs, so device data is included at most once per install whatever that
				// request's outcome.
				setSendDeviceInfoFinished();
			}
			/*--设备版本数据库接口--*/
			
			String encodedScreenInfo = "";
			// An empty screenInfo means no recording; a null one throws here and the outer catch
			// ends the call without sending.
			if (!screenInfo.equals("")) {
				//需要玩家录屏操作
				byte[] byteScreenInfo = GZipUtils.compress(screenInfo.getBytes("UTF-8"));
				// The recording is gzip-compressed and then Base64-encoded in URL-safe form
				// without line breaks; getStringForScreenRecord reverses both steps.
				encodedScreenInfo = Base64.encodeToString(byteScreenInfo, Base64.URL_SAFE | Base64.NO_WRAP);
			}
			final String screenInfoString = encodedScreenInfo;
			// Copied into a final local so the anonymous Runnable can read it.
			final int finalIsFirstLevelState = isFirstLevelState;
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					InputStream is = null;
					try {
						JSONObject data = new JSONObject(); //请求数据包
						data.put("p", mActivity.getPackageName());
						data.put("f", levelInfo);
						data.put("g", playerInfo);
						// The "h" key appears only in the one report that built device data.
						if (deviceInfo.length() > 0) {
							//发送设备信息
							data.put("h", deviceInfo);
						}
						
						// The recording goes only with the first report of a non-start state, e.g.
						// the first fail of a level, and not with repeats.
						if (finalIsFirstLevelState == 1 && levelState != newLevelState_start) {
							//第一次进入此关卡并且不是开始状态，发送玩家录屏
							data.put("r", screenInfoString);
						}
						// Request code 203 selects the URL that HttpRequest builds for this
						// payload of keys "p", "f", "g" and optional "h" and "r".
						String pathAndQuery = HttpRequest.getUrlFromParameter(203, data);
						Tool.log_v("tao_statistics", "展示请求地址(203)："+":"+pathAndQuery);
						
						is = HttpRequest.getInputStreamFromUrl(pathAndQuery);
						is.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
		
	/**
	 * 关卡事件
	 * @param levelType 关卡类型
	 * @param level 关卡
	 * @param levelState 关卡状态
	 */
	public static void onEvent(final String uuid,final String levelType,final String level,final String levelState,int moves,int score) {
		
		// Both helpers run on the calling thread and change state now: the first-state flag is
		// stored and a start records levelStartTimeSec.
		boolean isFirstLevelState = isFirstLevelState(levelType, level, levelState); //是否首次关卡状态
		long levelRunTime = getLevelRunTimeSec(levelState); //关卡用时
		long intervalAppLaunchTime = getIntervalAppLaunchTimeSec(); //首次打开游戏后经过时间
		 
		request_sendLevelState(uuid, levelType, level, levelState, isFirstLevelState, intervalAppLaunchTime, levelRunTime,moves,score);
		
	}
	
	
	/**
	 * 关卡状态请求数据包(闯关)
	 * @param levelType 关卡类型
	 * @param level 关卡
	 * @param levelState 关卡状态
	 */
	private static void request_sendLevelState(final String uuid,final String levelType,final String level,final String levelState,final boolean isFirstLevelState,final long intervalAppLaunchTime,final long levelRunTime,final int moves,final int score) {

		// The language is read here on the calling thread; the rest of the payload is built in the
		// background thread.
		final String language = getLanguage();
		
		new Thread(new Runnable() {
			
			@Override
		    public void run() {
		        try {
		        	JSONObject info = new JSONObject(); 
		        	info.put("language", language);
		        	info.put("versionCode", Tool.getVersionCode(mActivity));
		        	info.put("uuid", uuid);
		        	info.put("isFirstLevelState", isFirstLevelState);
		        	info.put("intervalAppLaunchTime", intervalAppLaunchTime);
		        	info.put("levelType", levelType);
		        	info.put("level", level);
		        	info.put("levelState", levelState);
		        	info.put("levelRunTime", levelRunTime);
		        	info.put("score", score);
		        	info.put("moves", moves);
		        	
		        	JSONObject data = new JSONObject(); //请求数据包
		        	data.put("packname", mActivity.getPackageName());
		        	data.put("info", info);
		        	String pathAndQuery = HttpRequest.getUrlFromParameter(103, data);
					Tool.log_v("tao_statistics", "展示请求地址(103)："+":"+pathAndQuery);
					// The stream is closed unread; a request failure prints its stack trace and
					// nothing is retried.
					InputStream is = HttpRequest.getInputStreamFromUrl(pathAndQuery);
					is.close();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
            
		    }
		}).start();

		
	}
	
	/**
	 * 关卡开始是否已经调用
	 * @return
	 */
	private static boolean isLevelStartFinished() {
		// True while a level started through the int path has not yet ended.
		return (mLevelStartTimeSec != -1);
	}
	
	/**
	 * 设置第一次安装的版本号
	 */
	public static void putFirstVersionCode() {
		int version = Tool.getVersionCode(mActivity);
		mFirstVersionCode = version; //获取第一次安装的版本号
		Tool.putIntForKey("StatisticsFirstVersionCode", version);
	}
	
	/**
	 * 获取第一次安装的版本号
	 * @return
	 */
	public static int getFirstVersionCode() {
		// 0 means not loaded; if the stored value is also 0 the key is read again on every call.
		if (mFirstVersionCode == 0) {
			//第一次获取
			mFirstVersionCode = Tool.getIntForKey("StatisticsFirstVersionCode"); //获取第一次安装的版本号
		}
		return mFirstVersionCode;
	}
	
	/**
	 * 获取关卡运行时间（秒）--------新版
	 * @param levelState 关卡状态(state)
	 * @return 秒
	 */
	private static long getLevelRunTimeSec(int levelState) {
		long levelRunTime = 0; //关卡运行时长
		
		// Each ending state returns the elapsed time and resets the timer, e.g. start at 100 then
		// finish at 145 returns 45 and sets the timer back to -1.
		if (levelState == newLevelState_start) {
			//关卡开始
			long curTime = Tool.getCurTimeSec();
			mLevelStartTimeSec = curTime; //设置关卡开始
		}else if (levelState == newLevelState_fail){
			//关卡失败
			long curTime = Tool.getCurTimeSec();
			// With no start recorded (the start time is -1), the run time is 0.
			levelRunTime = isLevelStartFinished() ? curTime - mLevelStartTimeSec : 0;
			
			mLevelStartTimeSec = -1; //清零
		}else if (levelState == newLevelState_finish) {
			//关卡完成
			long curTime = Tool.getCurTimeSec();
			levelRunTime = isLevelStartFinished() ? curTime - mLevelStartTimeSec : 0;
			
			mLevelStartTimeSec = -1; //清零
		}else if (levelState == newLevelState_quit) {
			//关卡退出
			long curTime = Tool.getCurTimeSec();
			// No -1 guard here: levelInfoEvent returns early on a quit with no start, so this
			// branch sees a real start time.
			levelRunTime = curTime - mLevelStartTimeSec;
			
			mLevelStartTimeSec = -1; //清零
		}else {
			// An unknown state logs an error, leaves the timer as it is and returns 0.
			Log.e("Statistics_sendLevelState", "levelState不是有效字段");
		}
		
		return levelRunTime;
	}
	
	/**
	 * 获取关卡运行时间（秒）
	 * @param levelState 关卡状态(state)
	 * @return 秒
	 */
	private static long getLevelRunTimeSec(String levelState) {
		long levelRunTime = 0; //关卡运行时长
		
		// Unlike the int overload, a start here only sets the time and nothing clears it, and a
		// "quit" state falls to the error branch and returns 0.
		if (levelState.equals(levelState_start)) {
			//关卡开始
			long curTime = Tool.getCurTimeSec();
			levelStartTimeSec = curTime; //设置关卡开始
		}else if (levelState.equals(levelState_fail)){
			//关卡失败
			long curTime = Tool.getCurTimeSec();
			// levelStartTimeSec is never reset, so a second fail or finish without a new start
			// measures from the same old start. With no start in this process it is 0, and so
			// is the run time.
			levelRunTime = levelStartTimeSec == 0 ? 0 : curTime - levelStartTimeSec;
		}else if (levelState.equals(levelState_finish)) {
			//关卡完成
			long curTime = Tool.getCurTimeSec();
			levelRunTime = levelStartTimeSec == 0 ? 0 : curTime - levelStartTimeSec;
		}else {
			Log.e("Statistics_sendLevelState", "levelState不是有效字段");
		}
		
		return levelRunTime;
	}
	
	/**
	 * 是否第一次关卡状态
	 * @param levelType 关卡类型
	 * @param level 关卡
	 * @param curState 当前状态
	 * @return true为第一次进入指定关卡指定状态
	 */
	private static boolean isFirstLevelState(String levelType,String level,String curState) {
		boolean result = true;
		
		// The key joins the three strings, e.g. type "1", level "12", state "fail" gives
		// "112fail"; a stored value of 0 counts as first time and the key is then set to 1.
		String key = levelType+level+curState;
		int num = Tool.getIntForKey(key);
		if (num == 0) {
			//第一次
			Tool.putIntForKey(key, 1);
		}else {
			//不是第一次
			result = false;
		}
		
		return result;
	}
	
	/**
	 * 是否第一次打开游戏
	 * @return
	 */
	private static boolean isFirstLaunchApp() {
		// The check sets its own flag, so only the first call in an install returns true.
		boolean result = true;
		
		String key = "isFirstLaunchApp";
		int num = Tool.getIntForKey(key);
		if (num == 0) {
			//第一次
			Tool.putIntForKey(key, 1);
		}else {
			//不是第一次
			result = false;
		}
			
		return result;
	}
	
	/**
	 * 是否存储设备信息已经完成
	 * @return 是否存储完成
	 */
	private static boolean isSendDeviceInfoFinished() {
		// Any stored nonzero value counts as finished; the stored key is read once per process.
		if (mIsSendDeviceInfoFinished == -1) {
			mIsSendDeviceInfoFinished = Tool.getIntForKey("isSendDeviceInfoFinished");
		}
		
		return (mIsSendDeviceInfoFinished != 0);
	}
	
	/**
	 * 设备存储信息成功
	 */
	private static void setSendDeviceInfoFinished() {
		mIsSendDeviceInfoFinished = 1;
		Tool.putIntForKey("isSendDeviceInfoFinished", 1);
	}
	
	/**
	 * 添加关卡失败次数
	 * @param level
	 */
	private static void addLevelFailNum(int level) {
		// Read, add one and store again; the key puts the level first, e.g. level 3 uses
		// "3levelFailNum".
		int failNum = Tool.getIntForKey(level+"levelFailNum");
		failNum++;
		Tool.putIntForKey(level+"levelFailNum", failNum);
	}
	
	/**
	 * 获取关卡失败次数
	 * @param level
	 * @return
	 */
	private static int getLevelFailNum(int level) {
		return Tool.getIntForKey(level+"levelFailNum");
	}
	
	/**
	 * 添加关卡退出次数
	 * @param level
	 */
	private static void addLevelQuitNum(int level) {
		int quitNum = Tool.getIntForKey(level+"levelQuitNum");
		quitNum++;
		Tool.putIntForKey(level+"levelQuitNum", quitNum);
	}
	
	/**
	 * 获取关卡退出次数
	 * @param level
	 * @return
	 */
	private static int getLevelQuitNum(int level) {
		return Tool.getIntForKey(level+"levelQuitNum");
	}
	
	/**
	 * 设置首次进入游戏的时间
	 */
	private static void setFirstAppLaunchTimeSec() {
		// Stored and cached together so getFirstAppLaunchTimeSec needs no read in the first
		// process.
		long longtime = Tool.getCurTimeSec();
		Tool.putLongForKey("firstRunTimeSec", longtime);
		mFirstRunTimeSec = longtime;
	}

	/**
	 * 获取第一次进入游戏的时间
	 * @return 进入游戏的时间（秒）
	 */
	private static long getFirstAppLaunchTimeSec() {
		// -1 means not loaded; after one read the cached value is reused for the rest of the
		// process.
		if (mFirstRunTimeSec == -1) {
			mFirstRunTimeSec = Tool.getLongForKey("firstRunTimeSec");
		}
		
		return mFirstRunTimeSec;
	}
	
	/**
	 * 获取开启首次游戏至今经过的时间
	 * @return 间隔的秒数
	 */
	private static long getIntervalAppLaunchTimeSec() {
		// E.g. first run stored at 1000 and now 1600 gives 600 seconds.
		long longtime = Tool.getCurTimeSec();
		long firstTime = getFirstAppLaunchTimeSec();
		return (longtime-firstTime);
	}
	
	/**
	 * 获取语言
	 * @return
	 */
	public static String getLanguage() {
		String language = Locale.getDefault().getLanguage();
		return language;
	}
	
	/**
	 * 获取无意义关卡列表（预留接口）
	 * @return
	 */
	public static int[] getLevelGameSpareList() {
		return mLevelGameSpareList;
	}
	
	/**
	 * 设置无意义关卡数据（预留接口）
	 * @param index 下标
	 * @param num 值
	 */
	public static void setLevelGameSpareForIndex(int index,int num) {
		// Out-of-range indexes are ignored silently.
		if (index >= 0 && index < mLevelGameSpareList.length) {
			mLevelGameSpareList[index] = num;
		}
	}
	
	/**
	 * 获取无意义数列(玩家数据接口)
	 * @return
	 */
	public static int[] getPlayerGameSpareList() {
		// Returns the live array, so writes by a caller change what the next payload carries.
		return mPlayerGameSpareList;
	}
	
	/**
	 * 设置无意义玩家数据（预留接口）
	 * @param index 下标
	 * @param num 值
	 */
	public static void setPlayerGameSpareForIndex(int index,int num) {
		if (index >= 0 && index < mPlayerGameSpareList.length) {
			mPlayerGameSpareList[index] = num;
		}
	}
	
	/**
	 * 添加广告展示次数
	 */
	public static void addAdShowNum() {
		// Loads through the getter first, so the -1 sentinel is never incremented into a stored 0.
		mAdShowNum = getAdShowNum();
		mAdShowNum++;
		Tool.putIntForKey("TotalAdShowNum", mAdShowNum);
	}
	
	/**
	 * 获取广告展示次数
	 * @return
	 */
	public static int getAdShowNum() {
		if (mAdShowNum == -1) {
			mAdShowNum = Tool.getIntForKey("TotalAdShowNum");
		}
		return mAdShowNum;
	}
	
	/**
	 * 添加Banner广告点击次数
	 */
	public static void addBannerAdClickNum() {
		mBannerAdClickNum = getBannerAdClickNum();
		mBannerAdClickNum++;
		Tool.putIntForKey("TotalBannerAdClickNum", mBannerAdClickNum);
	}
	
	/**
	 * 获取广告Banner广告点击次数
	 * @return
	 */
	public static int getBannerAdClickNum() {
		if (mBannerAdClickNum == -1) {
			mBannerAdClickNum = Tool.getIntForKey("TotalBannerAdClickNum");
		}
		return mBannerAdClickNum;
	}
	
	/**
	 * 添加插屏广告有效点击次数
	 */
	public static void addInterstitialAdValidClickNum() {
		mInterstitialAdValidClickNum = getInterstitialAdValidClickNum();
		mInterstitialAdValidClickNum++;
		Tool.putIntForKey("TotalInterstitialAdValidClickNum", mInterstitialAdValidClickNum);
	}
	
	/**
	 * 获取插屏广告有效点击次数
	 * @return
	 */
	public static int getInterstitialAdValidClickNum() {
		if (mInterstitialAdValidClickNum == -1) {
			mInterstitialAdValidClickNum = Tool.getIntForKey("TotalInterstitialAdValidClickNum");
		}
		return mInterstitialAdValidClickNum;
	}
	
	/**
	 * 添加插屏广告有效点击次数(按广告类型)
	 */
	public static void addInterstitialAdValidClickNumForType(int type) {
		// Types outside 0 to 3 are ignored here, and the getter returns 0 for them.
		if (type >= AdType_Admob && type <= AdType_Popularize) {
			mAdValidClickNum[type] = getInterstitialAdValidClickNumForType(type);
			mAdValidClickNum[type]++;
			Tool.putIntForKey("TotalInterstitialAdValidClickNum"+type, mAdValidClickNum[type]);
		}
		
	}
	
	/**
	 * 获取插屏广告有效点击次数(按广告类型)
	 * @return
	 */
	public static int getInterstitialAdValidClickNumForType(int type) {
		if (type >= AdType_Admob && type <= AdType_Popularize) {
			// Each type is loaded from its own key once and then served from the array.
			if (mAdValidClickNum[type] == -1) {
				mAdValidClickNum[type] = Tool.getIntForKey("TotalInterstitialAdValidClickNum"+type);
			}
			return mAdValidClickNum[type];
		}
		return 0;
	}
	
	/**
	 * 添加插屏广告点击次数(不管任何插屏广告点击提交)
	 */
	public static void addInterstitialAdClickNum() {
		mInterstitialAdClickNum = getInterstitialAdClickNum();
		mInterstitialAdClickNum++;
		Tool.putIntForKey("TotalInterstitialAdClickNum", mInterstitialAdClickNum);
	}
	
	/**
	 * 获取插屏广告点击次数(不管任何插屏广告点击提交)
	 * @return
	 */
	public static int getInterstitialAdClickNum() {
		if (mInterstitialAdClickNum == -1) {
			mInterstitialAdClickNum = Tool.getIntForKey("TotalInterstitialAdClickNum");
		}
		return mInterstitialAdClickNum;
	}
	
	/**
	 * 添加插屏广告点击次数(按广告类型)
	 */
	public static void addInterstitialAdClickNumForType(int type) {
		// Same load, add and store pattern as the valid-click counter, under the
		// "TotalInterstitialAdClickNum" key plus the type.
		if (type >= AdType_Admob && type <= AdType_Popularize) {
			mAdClickNumTypeArray[type] = getInterstitialAdClickNumForType(type);
			mAdClickNumTypeArray[type]++;
			Tool.putIntForKey("TotalInterstitialAdClickNum"+type, mAdClickNumTypeArray[type]);
		}
	}
	
	/**
	 * 获取插屏广告点击次数(按广告类型)
	 * @return
	 */
	public static int getInterstitialAdClickNumForType(int type) {
		if (type >= AdType_Admob && type <= AdType_Popularize) {
			if (mAdClickNumTypeArray[type] == -1) {
				mAdClickNumTypeArray[type] = Tool.getIntForKey("TotalInterstitialAdClickNum"+type);
			}
			return mAdClickNumTypeArray[type];
		}
		return 0;
	}
	
	/**
	 * 添加关卡到关卡结束广告点击次数
	 * @param level 对应关卡
	 */
	public static void addLevelAdClick(int level) {
		// levelInfoEvent reads and clears this count when the next level reports, so clicks added
		// for level n appear in level n+1's payload.
		int levelAdClickNum = getLevelAdClick(level);
		levelAdClickNum++;
		setLevelAdClick(level, levelAdClickNum);
	}
	
	/**
	 * 设置关卡到关卡结束广告点击次数
	 * @param level
	 * @param value
	 */
	public static void setLevelAdClick(int level,int value) {
		Tool.putIntForKey(level+"LevelAdClick", value);
	}
	
	/**
	 * 获取关卡到关卡结束广告点击次数
	 * @param level
	 */
	public static int getLevelAdClick(int level) {
		return Tool.getIntForKey(level+"LevelAdClick");
	}
	
	/**
	 * 设置关卡广告点击已经发送
	 * @param level 对应关卡
	 */
	public static void setLevelAdClickSendFinished(int level) {
		Tool.putIntForKey(level+"IsLevelAdClickSend", 1);
	}
	
	/**
	 * 获取关卡广告点击是否已经发送
	 * @param level
	 * @return 是否已发送
	 */
	public static boolean getIsLevelAdClickSend(int level) {
		// Only a stored 1 counts as sent; setLevelAdClickSendFinished is the only writer shown and
		// nothing here clears the flag.
		int isLevelAdClickSend = Tool.getIntForKey(level+"IsLevelAdClickSend");
		return (isLevelAdClickSend == 1);
	}
	
	/**
	 * 设置当前最大关卡
	 * @param level
	 */
	public static void setCurMaxLevel(int level) {
		// The value only rises, e.g. with 7 stored, 5 is ignored and 9 replaces it; getCurMaxLevel
		// loads the stored value first so the comparison is against it.
		if (level > getCurMaxLevel()) {
			mCurMaxLevel = level;
			Tool.putIntForKey("CurMaxLevel", mCurMaxLevel);
		}
		
	}
	
	/**
	 * 获取当前最大关卡
	 * @return 最大关卡
	 */
	public static int getCurMaxLevel() {
		if (mCurMaxLevel == -1) {
			mCurMaxLevel = Tool.getIntForKey("CurMaxLevel");
		}
		
		return mCurMaxLevel;
	}
	
	/**
	 * 设置当前关卡
	 * @param level
	 */
	public static void setCurLevel(int level) {
		// Stored unconditionally, so unlike setCurMaxLevel it can move down.
		mCurLevel = level;
		Tool.putIntForKey("CurLevel", mCurLevel);
	}
	
	/**
	 * 获取当前关卡
	 * @return
	 */
	public static int getCurLevel() {
		// -1 means not loaded; a caller that sets -1 makes the next get read the stored key again.
		if (mCurLevel == -1) {
			mCurLevel = Tool.getIntForKey("CurLevel");
		}
		return mCurLevel;
	}
	
	/**
	 * 解码玩家录屏（Base64 + GZip）
	 * @param screenRecord 编码后的录屏
	 * @return 解码后的字符串，失败返回空串
	 */
	public static String getStringForScreenRecord(String screenRecord) {
		String decodedString = "";
		
		try {
			// Any decode, decompress or charset failure is caught and the empty string is
			// returned.
			byte[] byteString = Base64.decode(screenRecord, Base64.URL_SAFE | Base64.NO_WRAP);
			byteString = GZipUtils.decompress(byteString);
	        decodedString = new String(byteString,"UTF-8");
		} catch (Exception e) {
		}
		
    	
		return decodedString;
	}
	
}
