/*
 * Runs the launch cover screen: onCreate binds the views, then initData starts the player service,
 * builds network and preference helpers and picks a cover image from deploy info. On a later
 * launch it posts a delayed message to FrontCoverHandler, while a first launch waits for the user
 * to choose between two labels. Taps on the root layout or the labels go through onClick to a
 * login, main, web view or promotion screen, and every path except a root tap on first launch
 * finishes this activity. isFirstLaunch and deployInfo, set in initData, are read later by
 * onClick.
 */
package com.alrario.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.getui.PushTagHelper;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.music.PlayerService;
import com.dalvario.dgq.net.ImageCache;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.entity.CheckAppRev;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.mp.MpInitializer;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.user_info.RemindPreferences;
import com.alrario.gai.util.AppConstants;

public class frontCoverActivity extends JJBBaseActivity implements View.OnClickListener{

	private TextView oldLabel;
	private TextView newLabel;
	private ImageView logo;
	private ImageView firstBackground;
	ImageView secondBackground;
	ImageView defaultBackground;
	ImageView logoTwo;
	LinearLayout logoLayout;
	LinearLayout firstBackgroundLayout;
	
	ImageView channelIcon;
	private boolean isFirstLaunch;
	
	private RelativeLayout rootLayout;
	private BaseDeployInfo deployInfo;
	
	boolean frontCoverEnabled;
	
	private int imageShowType;
	
	private ImConfigParser configParser;

	boolean coverHandled;

	boolean isPirated = false;

	Bitmap frontCoverBitmap = null;
	
	/**
	 * Messages 1, 2 and 3 go to this handler: 1 after 3000 ms on a later launch, 2 after 3000 ms
	 * on a third-party build, and 3 at once on a root-layout tap.
	 */
	Handler handler = new FrontCoverHandler(this);

	/**
	 * Sets coverHandled on the given activity; the return value is always true.
	 */
	static boolean markCoverHandled(frontCoverActivity activity) {
		activity.coverHandled = true;
		return true;
	}

	
	/**
	 * Order matters: initViews must fill the view fields before initData touches them, and
	 * MpInitializer runs only after both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_front_cover);
		
		initViews();
		initData();
		
		MpInitializer.init(frontCoverActivity.this);
		
	}
	@Override
	protected final void initViews() {

		oldLabel = (TextView) findViewById(R.id.tv_old);
		newLabel = (TextView) findViewById(R.id.tv_new);
		logo = (ImageView) findViewById(R.id.iv_logo);
		firstBackground = (ImageView) findViewById(R.id.iv_bg_frist);
		logoTwo = (ImageView) findViewById(R.id.iv_logo_two);
		defaultBackground = (ImageView) findViewById(R.id.iv_bg_two_def);
		secondBackground =  (ImageView) findViewById(R.id.iv_bg_two);
		logoLayout = (LinearLayout) findViewById(R.id.LL_logo);
		firstBackgroundLayout = (LinearLayout) findViewById(R.id.ll_bg_frist);
		channelIcon = (ImageView) findViewById(R.id.iv_shoufa);
		rootLayout = (RelativeLayout) findViewById(R.id.RL_BG);
	
	}
	HttpUploader uploader ;
	JsonRequestBuilder requestBuilder;
	ApiClient apiClient;
	ApiRequester trackerHelper;
	private PrefsHelper appUtil;
	CheckAppRev checkAppRev;
	NetClient netClient;
	RemindPreferences remindPreferences;
	ImageCache imageLoader;
	@SuppressWarnings("deprecation")
	@Override
	protected final void initData() {

		// Setup runs in one try block, so an exception at any step skips the rest of the block and
		// is printed, and the click listeners after it are still attached.
		try {
			Intent intent= new Intent();
			intent.setClass(frontCoverActivity.this, PlayerService.class);
			startService(intent);
		
			remindPreferences = new RemindPreferences();
			netClient = new NetClient();
			appUtil = PrefsHelper.getInstance();
			uploader = new HttpUploader(context);
			requestBuilder = new JsonRequestBuilder(context);
			apiClient = new ApiClient(context);
			trackerHelper = new ApiRequester(context);
			checkAppRev = new CheckAppRev();
			// loadDeployInfo(true) supplies deployInfo, which decides the cover image here and the
			// tap target in onClick.
			deployInfo = DeployInfoManager.getInstance().loadDeployInfo(true);
			imageLoader = ImageCache.getInstance(BaseApp.getInstance()
					.getApplicationContext());
			configParser = new ImConfigParser();
			
			isPirated = DeviceUtil.isThirdPartyBuild();
			
			firstBackground.setImageResource(R.drawable.jjb_frontcover_bg);

			// A build that isThirdPartyBuild flags gets a long warning toast and message 2 three
			// seconds later; it still continues through the device upload and cover setup below.
			if (isPirated) {
				Toast.makeText(frontCoverActivity.this,"你所安装的是盗版记加班软件，\n请到官方(www.app-vendor.example)下载正版保证数据安全。",Toast.LENGTH_LONG).show();
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessageDelayed(msg, 3000);
			}
			
			trackerHelper.uploadDeviceInfo();
			trackerHelper.fetchAppsList();
			// Server records and user details are fetched only for a logged-in user; device info
			// and the app list are sent on every launch.
			if(dbManager.loggedIn){
				trackerHelper.fetchServerRecords();
				trackerHelper.fetchUserDetails();
			}
			DeployInfoManager.getInstance().checkDeviceKey();
			
			// The channel icon is shown only when the channel check passes and the channel name is
			// one of those listed; every other case hides it. All names but one are compared
			// case-sensitively.
			if(DeviceUtil.isChannelMatching()){
				String channel = DeviceInfo.getUmengChannel();
				/*原生市场||百度*/
				if(channel.equals("androidMarket")||channel.equals("jiuyi")||channel.equals("baidu")){
					channelIcon.setBackgroundResource(R.drawable.icon_baidu);
				}else if (channel.equals("lenovo")) {
					channelIcon.setBackgroundResource(R.drawable.icon_lenovo);
				}else if (channel.equals("360")) {
					channelIcon.setBackgroundResource(R.drawable.icon_360);
				}else if (channel.equalsIgnoreCase("QQyingyongbao")) {
					channelIcon.setBackgroundResource(R.drawable.icon_qqyingyongbao);
				}else if (channel.equals("huawei")) {
					channelIcon.setBackgroundResource(R.drawable.icon_huawei);
				}else if(channel.equals("taobao")||channel.equals("PP")){
					channelIcon.setBackgroundResource(R.drawable.icon_taobao);
				}else if (channel.equals("jinli")) {
					channelIcon.setBackgroundResource(R.drawable.icon_jinli);
				} else{
					channelIcon.setVisibility(View.GONE);
				}
			}else{
				channelIcon.setVisibility(View.GONE);
			}
			
			frontCoverEnabled = preferences.get("frontCover_enable", false);
			
			imageShowType = deployInfo.frontcover_imageshow;
			String remotePath = deployInfo.frontcover_remotepath;
			
			// A remote cover is used only when frontcover_imageshow is 0 and the path is
			// non-empty. A cached bitmap is shown at once, stretched over the second background;
			// otherwise loading starts asynchronously, FrontCoverImageCallback receives the
			// result, and the views are left as they are here.
			if(imageShowType == 0 && remotePath != null && !remotePath.equals("")){
					Bitmap bmp;
						bmp = imageLoader.getCachedBitmap(remotePath);
						if(bmp == null){
							imageLoader.loadAsync(remotePath, new FrontCoverImageCallback(frontCoverActivity.this));
							
						}else{
							BitmapDrawable bmpDraw = new BitmapDrawable(
	                                bmp);
							secondBackground.setImageDrawable(bmpDraw);
							defaultBackground.setVisibility(View.GONE);
							firstBackgroundLayout.setVisibility(View.GONE);
							logoLayout.setVisibility(View.GONE);
							secondBackground.setVisibility(View.VISIBLE);
							logoTwo.setVisibility(View.VISIBLE);
							secondBackground.setScaleType(ImageView.ScaleType.FIT_XY);
							logoTwo.setBackgroundColor(Color.WHITE);
						}
			}else{
				// Any other show type, or an empty path, falls back to the bundled cover drawable,
				// centred.
				defaultBackground.setImageResource(R.drawable.jjb_frontcover_bg);
				secondBackground.setVisibility(View.GONE);
				firstBackgroundLayout.setVisibility(View.VISIBLE);
				defaultBackground.setVisibility(View.VISIBLE);
				secondBackground.setScaleType(ImageView.ScaleType.CENTER);
				logoTwo.setVisibility(View.VISIBLE);
				logoTwo.setBackgroundColor(Color.parseColor("#f2f1ed"));
			}
		
			
			// For a third-party build the method returns right after this call, still inside the
			// try, so holiday caching, launch handling, push setup and the deploy-info request are
			// skipped, and so are the three setOnClickListener calls at the end of the method.
			MobclickAgent.updateOnlineConfig(frontCoverActivity.this);
			/*  盗版不加载这些数据 */
			if(isPirated)
				return;
			
			//缓存2014、2015、2016上班日数据到数据库
			if(!preferences.get("holiday_str_2014", false)){
				// Each year's holidays are inserted only while its preference flag is false; the
				// flag stores the insert result, so an insert that returns false is tried again on
				// the next launch.
				boolean flag = dbHelper.insertHolidays(AppConstants.holidays2014);
				preferences.put("holiday_str_2014", flag);
			}
			if(!preferences.get("holiday_str_2015", false)){
				boolean flag = dbHelper.insertHolidays(AppConstants.holidays2015);
				preferences.put("holiday_str_2015", flag);
			}
			if(!preferences.get("holiday_str_2016", false)){
				boolean flag = dbHelper.insertHolidays(AppConstants.holidays2016);
				preferences.put("holiday_str_2016", flag);
			}
			
			// isfirst defaults to true, so a fresh install takes the first-launch branch once, and
			// the flag is then written false.
			isFirstLaunch =  preferences.get("isfirst", true);

			//非第一次登陆直接进入主界面
			if (isFirstLaunch) {
				/* 清空第一次登陆的标识位 */
				preferences.put("isfirst", false);
				// These visibility changes run after the cover-image branch and override it: a
				// first launch always shows the logo layout and both labels and hides the second
				// background. No delayed message is posted, so the screen waits for a tap.
				defaultBackground.setVisibility(View.GONE);
				firstBackgroundLayout.setVisibility(View.VISIBLE);
				logoLayout.setVisibility(View.VISIBLE);
				oldLabel.setVisibility(View.VISIBLE);
				newLabel.setVisibility(View.VISIBLE);
				logo.setVisibility(View.VISIBLE);
				
				logoTwo.setVisibility(View.GONE);
				secondBackground.setVisibility(View.GONE);
				/**设置提醒默认状态并启动提醒*/
				remindPreferences.setDefaultBackupSettings();
				remindPreferences.scheduleRemindAlarm();

			}else{
				// A later launch hides the labels and logo layout and shows the second background
				// and logoTwo, again overriding the image branch, and unlike the first launch it
				// posts a delayed message.
				firstBackgroundLayout.setVisibility(View.GONE);
				logoLayout.setVisibility(View.GONE);
				oldLabel.setVisibility(View.GONE);
				newLabel.setVisibility(View.GONE);
				logo.setVisibility(View.GONE);
				
				logoTwo.setVisibility(View.VISIBLE);
				secondBackground.setVisibility(View.VISIBLE);
				//非第一次登陆闪屏3秒后再进入应用主界面
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessageDelayed(msg, 3000);
			}
			//个推注册
			PushManager.getInstance().initialize(context);
			
			//个推tag设置
			String[] tags = {"tagSex_" + BaseApp.userSession.sex, "tagApp_jjb", "tagVer_" + DeviceInfo.getVersionName()};
			PushTagHelper.setTags(context, tags);
			
			
			// Requested last, after this launch's cover has already been chosen from the info
			// loaded at the start of the method.
			DeployInfoManager.getInstance().requestDeployInfo();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// onClick reads deployInfo and isFirstLaunch, which are set above.
		oldLabel.setOnClickListener(this);
		newLabel.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
	}
	
		
	// Swallows every key, including back, while the cover is shown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	
	}

	String lastTitle = "";
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.RL_BG:
			// Message 3 is sent on every root tap, including on a first launch, where the method
			// then returns without navigating or finishing.
			if(handler != null){
				handler.sendEmptyMessage(3);
			}
			if(isFirstLaunch)return;
			BaseApp.dbManager.loadUser();
			String url = deployInfo.frontcover_webview_url;
			int isHongbao = deployInfo.frontcover_hongbao_flag;
			String title = deployInfo.frontcover_webview_title;
			// The [jjb_uid] placeholder in the URL is replaced with the loaded user id before any
			// navigation.
			if(url != null && url.contains("[jjb_uid]")){
				url = url.replace("[jjb_uid]", BaseApp.dbManager.userId);
			}
			// A flag of 0 opens HongbaoIntroductionAcitivity for a logged-in user, or the main
			// screen with a toast otherwise; any other value lets the URL decide.
			if(isHongbao == 0){
				if(BaseApp.isLoggedIn()){
				statsHelper.logOperation("339", OpType.onClick);
				float hongbaoMoney = 0;
				int IDCountServer = 103466; 
				int myPromoteCountServer = preferences.get("myPromoteCountServer", 0);
				// IDCountServer falls back to 103466 when the preference is absent; the value
				// assigned above is always overwritten.
				IDCountServer = preferences.get("IDCountServer", 103466);
				float baseAmount = 10.00f;
				float plusMore = 1.25f; 
				// The amount is 10 plus 1.25 per promote count, capped at 20: a count of 4 gives
				// 15.0, and a count of 9 gives 21.25, which is cut to 20.
				hongbaoMoney = (myPromoteCountServer*plusMore + baseAmount);
				if(hongbaoMoney >= 20) hongbaoMoney = 20;
				Intent hongbaoIntent = new Intent();
				hongbaoIntent.setClass(context, HongbaoIntroductionAcitivity.class);
				hongbaoIntent.putExtra("moneyFloat", hongbaoMoney);
				hongbaoIntent.putExtra("IDCountServer", IDCountServer);
				hongbaoIntent.putExtra("isFrontCover", 0);
				startActivity(hongbaoIntent);
				
				}else{
					showShortToast("登录后才能参与哦~");
					Intent mainIntent = new Intent();
					mainIntent.setClass(frontCoverActivity.this, MainFragmentActivity.class);
					startActivity(mainIntent);
				}
			}else{
				if(url != null && !url.equals("")){
					// This sentinel URL opens the main screen, not a web page; any other non-empty
					// URL is loaded in WebviewActivity with the configured title.
					if(url.equals("ToHongbaoIntroductionAcitivity")){
						Intent mainIntent = new Intent();
						mainIntent.setClass(frontCoverActivity.this, MainFragmentActivity.class);
						startActivity(mainIntent);
					}else{
						Intent webIntent = new Intent ();
						webIntent.setClass(context, WebviewActivity.class);
						webIntent.putExtra("from_where", "frontCoverActivity");
						webIntent.putExtra("webView_title", title);
						webIntent.putExtra("loadurl", url);
						webIntent.putExtra("is_first", false);
						webIntent.putExtra("from_promote", true);
						startActivity(webIntent);
					}
				}else{
					Intent mainIntent = new Intent();
					mainIntent.setClass(frontCoverActivity.this, MainFragmentActivity.class);
					startActivity(mainIntent);
				}
			}
			// Every navigating root-tap path ends here, so the cover is not left behind the next
			// screen.
			finish();
			break;
		// Both labels set isFirstClick and record the choice in old_or_new: 1 for the login
		// screen, 2 for the main screen.
		case R.id.tv_old:
			preferences.put("isFirstClick", true);
			intent.setClass(context, Loging_Activity.class);
			BaseApp.loginFrom = LoginFrom.frontCoverActivity;
			preferences.put("old_or_new", 1);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_new:
			preferences.put("isFirstClick", true);
			intent.setClass(context, MainFragmentActivity.class);
			preferences.put("old_or_new", 2);
			startActivity(intent);
			finish();
			break;

		}
	}
}
