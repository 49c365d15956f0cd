/*
 * Runs the daily lottery and sign-in screen. onCreate binds the views, then initData builds the
 * network, download and share helpers, requests sign-in data and the daily share state, and shows
 * or hides the ad areas according to the deploy configuration. Every click goes through one
 * onClick switch keyed by view id. Up to three download-ad slots are filled from downloadApps.
 * Tapping a slot does one of three things: it starts a download after the network and first-time
 * checks in checkNetworkAndDownload, it installs a file already on disk, or it launches the
 * installed app and reports its state. Download progress returns through resultHandler, which is
 * published in the app cache under "regHandler". The list of started downloads is shared under
 * "downList" in the same way.
 */
package com.dalvario.forum;

import com.dalvario.dgq.database.TopicDao;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.parser.DownLoadInfoParser;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.RegiestrationStatusInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.DownloadManager;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestFactory;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.util.DownloadFileHelper;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到
 */
public class RegistrationActivity extends BaseActivity implements View.OnClickListener {
	/** 点击统计 */
	TopicDao statisticsHelper = new TopicDao();

	/**
	 * Reused by the share, rank and app-launch branches; each branch overwrites it before use.
	 */
	private Intent launchIntent;
	/**
	 * Package-private and created empty in initData, so other classes handed this activity can
	 * reach them.
	 */
	List<String> pendingNames;
	List<String> selectedNames;
	/** 标题栏返回按钮 */
	private Button backButton;
	/** 标题栏标题 */
	private TextView titleText;
	/** 顶部背景布局 */
	private RelativeLayout topBgLayout;
	/** 闪闪点赞 */
	private LinearLayout luckyStarLayout;
	/** 连续签到 */
	private LinearLayout continuityLayout;
	/** 闪闪点赞 */
	private LinearLayout luckyDayLayout;
	/** 连续签到 */
	private LinearLayout continuityDayLayout;
	/** 金币显示 */
	private LinearLayout goldLayout;
	/** 我的金币 */
	private TextView goldText;
	
	/** 开始抓取 */
	private Button startButton;

	/** 广播提示layout */
	private RelativeLayout boradcastLayout;
	/** 广播滚动 */
	LinearLayout boradcastContainer;
	/** 广播提示文字 */
	TextView boradcastText;

	/** 每日分享 */
	private LinearLayout shareLayout;
	/** 每日分享text */
	private TextView shareText;
	/** 领取15抓取卡片 */
	private LinearLayout chance15Layout;
	/** 领取15抓取卡片text */
	private TextView chance15Text;
	/** 领取60抓取卡片 */
	private LinearLayout chance60Layout;
	/** 领取60抓取卡片 */
	private TextView chance60Text;

	/** 卡片数量 */
	private TextView chanceCountText;
	/** 连续签到 */
	private TextView continueCountText;

	/**
	 * All start at 0; retryCount is set back to 0 whenever onBroadcastComplete runs.
	 */
	int taskCount = 0;
	int unusedCountA = 0;
	int unusedCountB = 0;
	int retryCount = 0;

	/**
	 * onDestroy removes checkRunnable only from this handler's queue, so the broadcast task must
	 * be posted here for that cleanup to stop it.
	 */
	Handler handler = new Handler();

	/**
	 * initData creates this before onResume reads signShareAm, so in the normal onCreate then
	 * onResume order it is never null there.
	 */
	private RegiestrationResultInfo resultInfo;
	private RegiestrationStatusInfo statusInfo;
	private QqShareHelper helper;

	private NetClient dataService;
	private Activity activity;
	private Object sessionKey;
	private DownLoadInfoParser ticketLoader;
	/**
	 * Runs downloads and APK installs; its progress messages go to resultHandler along with the
	 * slot position.
	 */
	DownloadManager downloader;
	/**
	 * Looks up an already downloaded file by package identifier; the click branches treat a null
	 * package name on the result as "no file found".
	 */
	private DownloadFileHelper packageFinder;

	/**
	 * Sends both the sign-in load and the download state reports, each with its own callback.
	 */
	private RequestManager requestManager;

	private LinearLayout downloadLayout;
	private RelativeLayout downloadAllLayout;
	private ImageView downloadAllImage;

	private ImageView adImage;

	RelativeLayout app1Layout;
	ImageView app1Image;
	TextView app1AddNumText;
	TextView app1NameText;
	RelativeLayout app2Layout;
	ImageView app2Image;
	TextView app2AddNumText;
	TextView app2NameText;
	RelativeLayout app3Layout;
	ImageView app3Image;
	TextView app3AddNumText;
	TextView app3NameText;
	private TextView downloadMoreText;

	/**
	 * Slots read indexes 0 to 2, each behind a size check; every loadRegistrationInfo replaces it
	 * with a fresh empty list.
	 */
	List<DownLoadInfo> downloadApps;

	private PostDetailParser rewardLoader;
	private SoundPool soundPool;
	Context activityContext;
	/**
	 * Items whose download has been started. It is kept in the app cache under "downList" so a
	 * recreated activity gets it back, and ListUtil.contains checks against it stop the same app
	 * from being started twice.
	 */
	List<DownLoadInfo> downloadList;
	private PrefsHelper prefs;
	/**
	 * Mirrors the "isFristDown" preference and is reread on every checkNetworkAndDownload call.
	 */
	boolean firstDown;
	private ConfirmDialog dialog;
	private boolean isDownload = false;
	private boolean isAd = false;
	private int openState = 0;

	private List<RegiestrationInfo> registrations;

	/**
	 * Handle returned by soundPool.load; it stays valid only until onDestroy releases the pool.
	 */
	private int soundId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because findViewById needs it.
		setContentView(R.layout.dgq_registration);
		// Set before initData, because every helper built there takes this context.
		activityContext = this;
		// Views must be bound before initData, which sets their visibility and attaches listeners.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		goldLayout = (LinearLayout) findViewById(R.id.ll_user_gold);
		goldText = (TextView) findViewById(R.id.tv_gold_num);
		luckyStarLayout = (LinearLayout) findViewById(R.id.ll_lucky_star);
		continuityLayout = (LinearLayout) findViewById(R.id.ll_continuity_registration);
		luckyDayLayout = (LinearLayout) findViewById(R.id.ll_lucky_day_star);
		continuityDayLayout = (LinearLayout) findViewById(R.id.ll_continuity_day_registration);
		startButton = (Button) findViewById(R.id.btn_regesition_start);
		boradcastLayout = (RelativeLayout) findViewById(R.id.rl_regesition_boradcast);
		boradcastContainer = (LinearLayout) findViewById(R.id.ll_regesition_boradcast);
		boradcastText = (TextView) findViewById(R.id.tv_regesition_boradcast);
		shareLayout = (LinearLayout) findViewById(R.id.ll_regesition_share);
		shareText = (TextView) findViewById(R.id.tv_regesition_share);
		chance15Layout = (LinearLayout) findViewById(R.id.ll_regesition_get_chance_15);
		chance15Text = (TextView) findViewById(R.id.tv_regesition_get_chance_15);
		chance60Layout = (LinearLayout) findViewById(R.id.ll_regesition_get_chance_60);
		chance60Text = (TextView) findViewById(R.id.tv_regesition_get_chance_60);
		chanceCountText = (TextView) findViewById(R.id.tv_chance_count);
		continueCountText = (TextView) findViewById(R.id.regesition_continue_count);
		topBgLayout = (RelativeLayout) findViewById(R.id.rl_registration_top_bg);

		// Fixed background and title; only the ad area's visibility depends on the server
		// configuration.
		topBgLayout.setBackgroundResource(R.drawable.registration_top_bg);
		titleText.setText("每日抽奖");
		adImage = (ImageView) findViewById(R.id.iv_reg_ad);
		// ---ad------
		downloadLayout = (LinearLayout) findViewById(R.id.ll_reg_down_load);
		// ----download ad ----
		downloadMoreText = (TextView) findViewById(R.id.tv_reg_download_more);
		downloadAllLayout = (RelativeLayout) findViewById(R.id.rl_reg_download_all);
		downloadAllImage = (ImageView) findViewById(R.id.iv_reg_download_all);
		app1Layout = (RelativeLayout) findViewById(R.id.rl_reg_download_app1);
		app1Image = (ImageView) findViewById(R.id.iv_reg_download_app1);
		app1AddNumText = (TextView) findViewById(R.id.tv_reg_download_add_num1);
		app1NameText = (TextView) findViewById(R.id.tv_reg_download_app_name1);
		app2Layout = (RelativeLayout) findViewById(R.id.rl_reg_download_app2);
		app2Image = (ImageView) findViewById(R.id.iv_reg_download_app2);
		app2AddNumText = (TextView) findViewById(R.id.tv_reg_download_add_num2);
		app2NameText = (TextView) findViewById(R.id.tv_reg_download_app_name2);
		app3Layout = (RelativeLayout) findViewById(R.id.rl_reg_download_app3);
		app3Image = (ImageView) findViewById(R.id.iv_reg_download_app3);
		app3AddNumText = (TextView) findViewById(R.id.tv_reg_download_add_num3);
		app3NameText = (TextView) findViewById(R.id.tv_reg_download_app_name3);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again on each return from another screen, such as the share task
		// or a launched app, so the gold figure and sign-in data refresh each time. On first start
		// loadRegistrationInfo therefore runs both here and in initData.
		goldText.setText(BaseApp.userSession.payPoints + resultInfo.signShareAm + "");
		loadRegistrationInfo();
	}

	@Override
	protected final void initData() {
		activity = this;
		dialog = new ConfirmDialog(activityContext);
		downloader = new DownloadManager(activityContext);
		dataService = new NetClient();
		prefs = PrefsHelper.getInstance();
		ticketLoader = new DownLoadInfoParser();
		resultInfo = new RegiestrationResultInfo();
		packageFinder = new DownloadFileHelper(activityContext);
		// resultHandler is a field initializer, so it already exists when it is published here for
		// other code to reach this screen's download handler.
		BaseApp.getInstance().putCacheObject("regHandler", resultHandler);

		requestManager = new RequestManager(activityContext);
		helper = new QqShareHelper(activityContext, activity);
		rewardLoader = new PostDetailParser();
		registrations = new ArrayList<RegiestrationInfo>();
		pendingNames = new ArrayList<String>();
		selectedNames = new ArrayList<String>();
		statusInfo = new RegiestrationStatusInfo();
		sessionKey = ApiClient.buildVisitJson(0, 0, 0);
		// The pool allows 10 simultaneous streams on the system stream; it is released in
		// onDestroy.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);// 第一个参数为同时播放数据流的最大个数，第二数为流的类型，一般为STREAM_MUSIC
		soundId = soundPool.load(this, R.raw.record_ring, 1);
		// Both extras fall back to 0 when the caller does not pass them.
		money = getIntent().getIntExtra("money", 0);
		openState = getIntent().getIntExtra("isopen", 0);

		// Reuses a download list that startDownload left in the app cache, otherwise starts empty;
		// the cast assumes the cached object is that list.
		Object object = BaseApp.getInstance().takeCacheObject("downList", false);
		if (object != null) {
			downloadList = (List<DownLoadInfo>) object;
		} else {
			downloadList = new ArrayList<DownLoadInfo>();
		}
		loadRegistrationInfo();
		// The daily share task's state, which the share entry reads.
		HttpHelper.send(ApiClient.getShareThread(), new RegistrationShareStateCallback(this));

		// open_ad chooses what shows: 0 shows neither area, 1 the image ad only, 2 the download
		// slots only, 3 both. Any other value leaves the visibility set in the layout.
		BaseDeployInfo deployinfo = DeployInfoManager.getInstance().loadDeployInfo(true);

		if (deployinfo.open_ad == 0) {
			// no_open--隐藏广告layout
			adImage.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.GONE);
		} else if (deployinfo.open_ad == 1) {
			// ad open--显示原生广告
			adImage.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.GONE);
		} else if (deployinfo.open_ad == 2) {
			// download_open--显示下载广告
			adImage.setVisibility(View.GONE);
			downloadLayout.setVisibility(View.VISIBLE);
		} else if (deployinfo.open_ad == 3) {
			adImage.setVisibility(View.VISIBLE);
			downloadLayout.setVisibility(View.VISIBLE);
		}
		ViewGroup.LayoutParams rl = adImage.getLayoutParams();
		// Keeps a 720:198 ratio at full screen width; for example 720 px gives 198 px, and 1080 px
		// gives 1080*198/720 = 297 px.
		rl.height = (screenWidth * 198) / 720;
		rl.width = screenWidth;
		adImage.setLayoutParams(rl);

		adImage.setBackgroundColor(Color.WHITE);
		String url = deployinfo.ad_img;
		ImageLoader.getInstance().displayImage(url, adImage, ImageLoaderConfig.getInstance().getBitmapParams(),
				ImageLoaderConfig.getInstance().getPhotoParams());

		// Every registered view routes to onClick, which tells them apart by view id.
		backButton.setOnClickListener(this);
		goldLayout.setOnClickListener(this);
		luckyStarLayout.setOnClickListener(this);
		continuityLayout.setOnClickListener(this);
		luckyDayLayout.setOnClickListener(this);
		continuityDayLayout.setOnClickListener(this);
		startButton.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareText.setOnClickListener(this);
		chance15Layout.setOnClickListener(this);
		chance60Layout.setOnClickListener(this);
		chance15Text.setOnClickListener(this);
		chance60Text.setOnClickListener(this);
		downloadAllLayout.setOnClickListener(this);
		downloadMoreText.setOnClickListener(this);
		app1Layout.setOnClickListener(this);
		app2Layout.setOnClickListener(this);
		app3Layout.setOnClickListener(this);
		adImage.setOnClickListener(this);
		boradcastLayout.setOnClickListener(this);
	}

	private void loadRegistrationInfo() {
		// Reset before each request, so slot taps find no entries and do nothing until the list is
		// filled again.
		downloadApps = new ArrayList<DownLoadInfo>();
		// The request is keyed by the user id as a string; RegistrationInfoCallback handles the
		// reply.
		ApiRequest request = RequestFactory.createDeviceRequest("" + BaseApp.userSession.uid);
		requestManager.send(request, new RegistrationInfoCallback(RegistrationActivity.this));
	}

	/**
	 * Both failure kinds fall back to the default post photo. OutOfMemoryError is an Error, not an
	 * Exception, so it needs its own catch.
	 */
	private void loadImage(ImageView userPic, String url) {
		try {
			ImageLoader.getInstance().displayImage(url, userPic, ImageLoaderConfig.getInstance().getBitmapParams(),
					ImageLoaderConfig.getInstance().getPhotoParams());
		} catch (Exception e) {
			userPic.setImageBitmap(AvatarBitmaps.postPhotoBitmap(activityContext));
		} catch (OutOfMemoryError e) {
			userPic.setImageBitmap(AvatarBitmaps.postPhotoBitmap(activityContext));
		}

	}

	/**
	 * -1 until known; 1 means the share task is open and 2 means it is done. onActivityResult
	 * updates it from the "is_time" extra.
	 */
	int shareState = -1;
	private int money;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: // back
			this.finish();
			break;
		case R.id.tv_regesition_get_chance_15:// 获取15张
		case R.id.ll_regesition_get_chance_15:
			if (statusInfo.sign_L1 == 0) {// 没有领取
			}
			break;
		case R.id.tv_regesition_get_chance_60:// 获取60张
		case R.id.ll_regesition_get_chance_60:
			if (statusInfo.sign_L2 == 0) {// 没有领取
			}
			break;
		// Opens the ad list in a web view with the isAd flag set.
		case R.id.iv_reg_ad:
			statisticsHelper.onEvent("152", OpType.onClick);
			String startUrl = UrlConfig.buildAdListUrl();
			Intent intent = new Intent();
			intent.setClass(activityContext, WebviewActivity.class);
			intent.putExtra("webView_title", "赚工钱");
			intent.putExtra("loadurl", startUrl);
			intent.putExtra("isAd", true);
			startActivity(intent);
			break;
		case R.id.tv_regesition_share:
		case R.id.ll_regesition_share:// 每日分享
			statisticsHelper.onEvent("197", OpType.onClick);
			// Only state 1 opens the task, with request code 125; every other state, including the
			// initial -1, only shows a toast.
			if (shareState == 1) {
				launchIntent = new Intent(activityContext, ShareTaskActivity.class);
				startActivityForResult(launchIntent, 125);
			} else if (shareState == 2) {
				showShortToast("你已经做过一次任务了");
			} else {
				showShortToast("任务还没开始，等会儿再来吧~");
			}
			break;
		case R.id.ll_user_gold:// 我的金币
			openActivity(MineMyCircleActivity.class);
			break;
		case R.id.ll_lucky_star:// 闪闪点赞
			openActivity(MineQuestRewardActivity.class);
			break;
		// The broadcast bar and the lucky-day entry open the same rank screen with ranktype 0; the
		// continuity entry below uses ranktype 1.
		case R.id.rl_regesition_boradcast:
		case R.id.ll_lucky_day_star: {// 闪闪点赞
			statisticsHelper.onEvent("155", OpType.onClick);
			launchIntent = new Intent(activityContext, RegestartionLuckyStarActivity.class);
			launchIntent.putExtra("ranktype", 0);
			startActivity(launchIntent);
		}
			break;
		case R.id.ll_continuity_day_registration: {// 每日签到
			statisticsHelper.onEvent("156", OpType.onClick);
			launchIntent = new Intent(activityContext, RegestartionLuckyStarActivity.class);
			launchIntent.putExtra("ranktype", 1);
			startActivity(launchIntent);
		}
			break;
		case R.id.ll_continuity_registration:// 金币兑换
			// The shop page is opened with the session JSON appended as its data parameter; a user
			// who is not logged in is sent to the login screen instead.
			if (BaseApp.userSession.loggedIn) {
				Intent it = new Intent();
				it.setClass(activityContext, WebviewCreditActivity.class);

				String shopUrl = "https://shop.api1.example/?data=" + ApiClient.buildSessionJson();
				it.putExtra("webView_title", "商城兑换");
				it.putExtra("url", shopUrl);
				startActivity(it);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		case R.id.btn_regesition_start: // 开始抽奖
			if (statusInfo.todayNum > 0) {// 领取过了
			}
			break;
		case R.id.rl_reg_download_all:
		case R.id.tv_reg_download_more:
			openActivity(DownLoadAPPActivity.class);
			break;
		case R.id.rl_reg_download_app1:// 下载广告
			// The size guard makes a tap do nothing before slot 0 is filled. Status -1 means never
			// started, so the app is downloaded unless it is already in downloadList. Otherwise
			// the code tries to launch the installed app and report its status. With no launch
			// intent it installs a downloaded file if one exists, or downloads again. The
			// exception path repeats the same file-or-download fallback.
			if (!(downloadApps.size() > 0)) {
				break;
			}
			if (downloadApps.get(0).status == -1) {
				if (!ListUtil.contains(downloadList, downloadApps.get(0))) {
					checkNetworkAndDownload(downloadApps.get(0), 0);
				}
			} else {
				try {
					PackageManager packageManager = activityContext.getPackageManager();
					launchIntent = packageManager.getLaunchIntentForPackage(downloadApps.get(0).identifier);
					if (launchIntent != null) {
						activityContext.startActivity(launchIntent);
						queryDownloadState(downloadApps.get(0), 0);
					} else {
						MyFile myFile = packageFinder.findFile(downloadApps.get(0).identifier);
						if (myFile.getPackageName() != null) {
							showLongToast("正在下载...");
							downloader.installApk(myFile.getFilePath());
						} else {
							if (!ListUtil.contains(downloadList, downloadApps.get(0))) {
								checkNetworkAndDownload(downloadApps.get(0), 0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyFile myFile = packageFinder.findFile(downloadApps.get(0).identifier);
					if (myFile.getPackageName() != null) {
						showLongToast("正在下载...");
						downloader.installApk(myFile.getFilePath());
					} else {
						if (!ListUtil.contains(downloadList, downloadApps.get(0))) {
							checkNetworkAndDownload(downloadApps.get(0), 0);
						}
					}
				}
			}
			break;

		case R.id.rl_reg_download_app2:// 下载广告
			// Same flow as slot 0, using index 1.
			if (!(downloadApps.size() > 1)) {
				break;
			}
			if (downloadApps.get(1).status == -1) {
				if (!ListUtil.contains(downloadList, downloadApps.get(1))) {
					checkNetworkAndDownload(downloadApps.get(1), 1);
				}
			} else {
				try {
					PackageManager packageManager = activityContext.getPackageManager();
					launchIntent = packageManager.getLaunchIntentForPackage(downloadApps.get(1).identifier);
					if (launchIntent != null) {
						activityContext.startActivity(launchIntent);
						queryDownloadState(downloadApps.get(1), 1);
					} else {
						MyFile myFile = packageFinder.findFile(downloadApps.get(1).identifier);
						if (myFile.getPackageName() != null) {
							showLongToast("正在下载...");
							downloader.installApk(myFile.getFilePath());
						} else {
							if (!ListUtil.contains(downloadList, downloadApps.get(1))) {
								checkNetworkAndDownload(downloadApps.get(1), 1);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyFile myFile = packageFinder.findFile(downloadApps.get(1).identifier);
					if (myFile.getPackageName() != null) {
						showLongToast("正在下载...");
						downloader.installApk(myFile.getFilePath());
					} else {
						if (!ListUtil.contains(downloadList, downloadApps.get(1))) {
							checkNetworkAndDownload(downloadApps.get(1), 1);
						}
					}
				}
			}
			break;
		case R.id.rl_reg_download_app3:// 下载广告
			// Same flow as slot 0, using index 2; the package manager is fetched before the size
			// guard.
			PackageManager packageManager = activityContext.getPackageManager();
			if (!(downloadApps.size() > 2)) {
				break;
			}
			if (downloadApps.get(2).status == -1) {
				if (!ListUtil.contains(downloadList, downloadApps.get(2))) {
					checkNetworkAndDownload(downloadApps.get(2), 2);
				}
			} else {
				try {
					launchIntent = packageManager.getLaunchIntentForPackage(downloadApps.get(2).identifier);
					if (launchIntent != null) {
						activityContext.startActivity(launchIntent);
						queryDownloadState(downloadApps.get(2), 2);
					} else {
						MyFile myFile = packageFinder.findFile(downloadApps.get(2).identifier);
						if (myFile.getPackageName() != null) {
							showLongToast("正在下载...");
							downloader.installApk(myFile.getFilePath());
						} else {
							if (!ListUtil.contains(downloadList, downloadApps.get(2))) {
								checkNetworkAndDownload(downloadApps.get(2), 2);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					MyFile myFile = packageFinder.findFile(downloadApps.get(2).identifier);
					if (myFile.getPackageName() != null) {
						showLongToast("正在下载...");
						downloader.installApk(myFile.getFilePath());
					} else {
						if (!ListUtil.contains(downloadList, downloadApps.get(2))) {
							checkNetworkAndDownload(downloadApps.get(2), 2);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Swapping to an empty layout detaches this screen's views. The broadcast task is then
		// unposted and the sound pool freed, after which soundId is no longer usable.
		this.setContentView(R.layout.dgq_null_act);
		handler.removeCallbacks(checkRunnable);
		soundPool.release();
	}

	/**
	 * Both are field initializers, created with the instance before onCreate runs.
	 */
	Runnable checkRunnable = new RegistrationTextSwitchTask(this);

	Handler resultHandler = new RegistrationDownloadHandler(this);

	/**
	 * This dialog only confirms. The real work happens in RegistrationDownloadDialogListener, which gets the
	 * same item and slot position.
	 */
	final void showFirstDownloadTip(final DownLoadInfo item, final int position) {
		// The empty second label leaves only the confirm button.
		dialog.showConfirm("温馨提示", "下载安装后，需返回本页打开才会奖励抽奖次数", "确定", "",
				new RegistrationDownloadDialogListener(this, item, position));
	}

	private void checkNetworkAndDownload(final DownLoadInfo item, final int position) {
		// For example, connected on Wi-Fi without the preference set, the first-download tip
		// shows. Connected on Wi-Fi with it set, the download starts directly. Connected on mobile
		// data, or not connected, the user is asked through a dialog. NetworkTipListener receives
		// isConn so it can tell the last two cases apart.
		boolean isConn = DeviceInfo.isNetworkConnected();
		boolean isWifi = DeviceInfo.isWifiConnected(activityContext);
		String message;
		firstDown = prefs.getBoolean("isFristDown", false);
		if (isConn) {
			if (isWifi) {
				if (!firstDown) {
					showFirstDownloadTip(item, position);
					return;
				}
				startDownload(item, position);
				return;
			} else {
				message = "你当前处于非WIFI状态，是否继续下载？";
			}
		} else {
			message = "当前网络不可以，请检查网络状况！";
		}
		dialog.showConfirm("温馨提示", message, "确定", "取消", new NetworkTipListener(this, isConn, item, position));
	}

	final void startDownload(final DownLoadInfo data, int position) {
		// The item is recorded and cached before the download starts, so repeated taps are
		// filtered by the contains checks.
		downloadList.add(data);
		BaseApp.getInstance().putCacheObject("downList", downloadList);
		// The status is reported while it is still -1, so the -1 request is the one sent; the item
		// is then marked as started with status 0.
		if (data.status == -1) {
			queryDownloadState(data, position);
			data.status = 0;
		}
		// Position travels with the download so that resultHandler can map progress back to its
		// slot.
		downloader.downloadNext(data, "正在下载...", resultHandler, position);
		Toast.makeText(activityContext, "正在下载中...", Toast.LENGTH_LONG).show();
		// Once set, later Wi-Fi downloads skip the first-download tip.
		prefs.setBoolean("isFristDown", true);
		prefs.setBoolean("isDown", true);
	}

	/** 上传状态到服务器 **/
	public final void queryDownloadState(final DownLoadInfo data, final int position) {
		ApiRequest request = null;
		// Picks the state report by status: -1, 0, 1 and 2 each map to their own ApiClient
		// request.
		if (data.status == -1) {
			request = ApiClient.actionDevice1154("" + BaseApp.userSession.uid, data.app_id);
		} else if (data.status == 0) {
			request = ApiClient.actionDevice1147("" + BaseApp.userSession.uid, data.app_id);
		} else if (data.status == 1) {
			request = ApiClient.actionDevice1148("" + BaseApp.userSession.uid, data.app_id);
		} else if (data.status == 2) {
			request = ApiClient.actionDevice1149("" + BaseApp.userSession.uid, data.app_id);
		}
		// The callback receives the item and slot position so it can match the reply to that slot.
		requestManager.send(request, new RegistrationDownloadStatusCallback(this, data, position));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The share task's result is recognised by result code 125, not by request code. is_time
		// defaults to 0 when the extra is absent.
		switch (resultCode) {
		case 125:
			shareState = data.getIntExtra("is_time", 0);
			break;

		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 显示最多三个下载广告应用 */
	/**
	 * 滚动播报一轮结束后从头开始
	 */
	final void onBroadcastComplete() {
		// Resetting retryCount to 0 makes the next broadcast round start from the beginning.
		retryCount = 0;
	}

	void showDownloadApps(List<DownLoadInfo> list) {
		// For example, with 1 item only slot 1 shows and slots 2 and 3 are hidden. With 2 items
		// slots 1 and 2 show and slot 3 is hidden. With 3 items all show, and slot 2 is made
		// visible a second time. With none all are hidden, using INVISIBLE so the layout keeps
		// their space.
		if (list.size() > 0) {
			app1Layout.setVisibility(View.VISIBLE);
			app1AddNumText.setText("" + list.get(0).add_number);
			app1NameText.setText(list.get(0).name);
			loadImage(app1Image, list.get(0).icon);
			if (list.size() > 1) {
				app2Layout.setVisibility(View.VISIBLE);
				app2AddNumText.setText("" + list.get(1).add_number);
				app2NameText.setText(list.get(1).name);
				loadImage(app2Image, list.get(1).icon);
			} else {
				app2Layout.setVisibility(View.INVISIBLE);
				app3Layout.setVisibility(View.INVISIBLE);
			}
			if (list.size() > 2) {
				app2Layout.setVisibility(View.VISIBLE);
				app3Layout.setVisibility(View.VISIBLE);
				app3AddNumText.setText("" + list.get(2).add_number);
				app3NameText.setText(list.get(2).name);
				loadImage(app3Image, list.get(2).icon);
			} else {
				app3Layout.setVisibility(View.INVISIBLE);
			}
		} else {
			app1Layout.setVisibility(View.INVISIBLE);
			app2Layout.setVisibility(View.INVISIBLE);
			app3Layout.setVisibility(View.INVISIBLE);
		}
	}
}
