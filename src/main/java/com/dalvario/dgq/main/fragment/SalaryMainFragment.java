/*
 * Drives the salary home screen: it shows the overtime and leave entry for today or yesterday,
 * month and week overtime totals, the unbacked record count and red-dot badges, and routes taps to
 * recording, statistics, settings, forum and backup screens. onCreateView binds views through
 * onViewClick, then initData builds stores and clients, runs first-launch counters and draws
 * today. onResume redraws the day yesterdayState selects, replays the guide overlay from stored
 * flags, syncs local data and retries login. salaryData and today hold the shown record and its
 * date, which the shift and record handlers reload and save against.
 */
package com.dalvario.dgq.main.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.FoundJobActivity;
import com.dalvario.forum.RegistrationBeforeActivity;
import com.dalvario.dgq.api.request.RequestApi;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.HttpListener;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.store.UnreadCounter;
import com.dalvario.dgq.store.sqlite.SqliteUnreadCounter;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.util.TodayStatus;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ConfirmDialogListener;
import com.alrario.activity.HongbaoIntroductionAcitivity;
import com.alrario.activity.R;
import com.alrario.activity.ResumeSafeActivity;
import com.alrario.activity.SalaryDetailShareWarningActivity;
import com.alrario.activity.SetupActivity;
import com.alrario.gai.alone.LoginHelper;
import com.alrario.gai.backup.ResumeOrigBackup;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.calender.CalenderActivity;
import com.alrario.gai.calender.Hour_select;
import com.alrario.activity.dataSummaryActivity;
import com.alrario.gai.dbmanager.LocalDataDao;
import com.alrario.gai.dbmanager.OtDetailStore;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.dalvario.dgq.database.TopicDao;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.entity.CheckAppRev;
import com.alrario.gai.entity.DataOfMonWeek;
import com.alrario.gai.entity.Month_Week;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.sync.SyncRequestListener;
import com.alrario.activity.userDataSetActivity;
import com.alrario.gai.util.AppConstants;
import com.alrario.gai.util.NumberRounder;

import java.util.Timer;

/**
 * 薪资页
 */
public final class SalaryMainFragment extends BaseFragment implements OnClickListener {

	/**
	 * Shared by every instance of this class; initData sets it to the host activity and onDestroy
	 * clears it only if it still points at that activity, so a value stored by a newer instance is
	 * not wiped.
	 */
	static Context staticContext;
	UserSession dbManager;
	SalaryDbManager salaryDao;
	TopicDao statisticsHelper;

	/**
	 * Mode key passed to the salary stores and appended to the is_summary_set_ key; every refresh
	 * sets it to "1", which selects the month labels and the overtime texts for the record button.
	 */
	private String modeSetMain = "1";
	Boolean isFlage = true;

	/**
	 * Date of the record on screen, taken from salaryData.otDate. The shift handlers reload that
	 * day with loadDay(today) and Hour_select receives it as txt_date, so while the yesterday view
	 * is shown, edits go to yesterday's record.
	 */
	String today = "";

	int flage = 1;

	/**
	 * Points at monthArr or hourArr depending on modeSetMain and is reassigned on every today or
	 * yesterday redraw.
	 */
	private String[] listArr = null;
	String[] monthArr = { "本月总收入", "本月加班总收入", "本周加班总收入" };
	String[] hourArr = { "本月总收入", "本月工时总收入", "本月加班总收入" };

	RelativeLayout sysMsgLayout;
	TextView sysMsgText;
	private LocationHelper locationHelper;
	ImConfigParser imConfigParser;
	NetClient netClient;
	private RequestApi requestApi;
	private LinearLayout salaryMainLayout;
	private LinearLayout allSalaryLayout;
	private RelativeLayout topBgLayout;
	private LinearLayout bgLayout;
	RelativeLayout backupLayout;
	ImageView guideOneHint;
	private ImageView foundJobIcon;
	private ImageView settingIcon;
	ImageView bbsIcon;
	private RelativeLayout jobArea;

	View guideOneView;
	ImageView guideTwoHint;
	private ImageView jobIcon;
	private Button jobButton;
	ImageView guideFourImage;

	RelativeLayout guideTwoLayout;
	RelativeLayout guideThreeLayout;
	LinearLayout guideFourLayout;
	LinearLayout guideFiveLayout;
	ImageView guideSixImage, guideSevenImage;
	LinearLayout guideLayout;

	TextView dateText;
	TextView shiftText;
	TextView hourText;
	TextView yesterdayDateText;

	LinearLayout overTimeLinearlayout;
	LinearLayout fuliLinearlayout;
	LinearLayout beforeSalaryLayout;
	ImageView beforeSalaryIconLeft;
	ImageView beforeSalaryIconRight;

	LinearLayout popLinearlayout;
	TextView popDayText;
	TextView popMiddleText;
	TextView popNightText;
	TextView todayDeftualtDateText;

	TextView moneyText;
	TextView hashTable2Times;

	TextView GzlxText;
	TextView typeText;
	TextView OnedayText;
	TextView TagText;

	/**
	 * Listens for the "reddot" broadcast; registered on the application context in onStart and
	 * removed in onDestroy.
	 */
	private RedDotReceiver redDotReceiver;
	private IntentFilter filterReddot;
	/**
	 * Plays ringID after an overtime entry is saved; created in initData and released in
	 * onDestroy, after which play must not be called.
	 */
	private SoundPool soundPool;
	int ringID;
	ImageView slideIcon;
	private UnreadCounter unreadCounter;
	ImageView slideRedDot;
	private TextView hongbaoText;
	Button recordButton;
	TextView shiftButton;

	private boolean is_first_type_guide_one;
	private boolean is_first_type_guide_two;
	private boolean is_first_type_guide_four;
	boolean is_first_type_guide_five;

	TextView updateHint;
	ImageView backupButton;

	ImageView setupRedDot;

	private RelativeLayout settingLayout, bbsArea;

	LocalDataDao localDataDao;
	/**
	 * Number of records not yet backed up, re-read by refreshUnsavedCount; it decides which view
	 * syncLocalData hands to the backup manager and which wording the backup prompt uses.
	 */
	int otRecordCount;

	/**
	 * Day record on screen; replaced by getToday, getYesterday or loadDay, and written back by the
	 * shift handlers through save.
	 */
	OtDetailStore salaryData;
	OvertimeSetting dao_setting;
	private int setting_int;
	Button bbsButton;
	ImageView bbsRedDot;
	CheckAppRev appRev;
	ConfirmDialog dialog;
	ResumeOrigBackup dataMB;
	private boolean isLoginForNet = false;
	private LinearLayout foundJobLayout;
	ImageView earnMoneyIcon;
	AnimationDrawable earnAnimation;
	private TextView today_type;
	TextView detailText;
	ImageView detailIcon;
	private LinearLayout detailArea;
	ImageView statisticIcon;
	TextView statisticText;
	private LinearLayout statisticArea;
	private TextView foundJobText;

	private ImageView topBgImage;

	private boolean selfSelect;

	private View v_table_line;

	// salary main menu
	private TextView monthTimeText;
	private TextView overWagesText;
	private TextView overTimesText;
	private TextView monthWagesText;
	private TextView weekTimesText;
	private TextView setSalaryText;

	/**
	 * Copy of dao_setting.userSet. Zero means no salary is set: setSalaryText is shown and both
	 * salary areas open userDataSetActivity instead of the summary.
	 */
	int SalarySetFlage;
	int is_summary_set_init;

	private int dataSyncCount = 0;
	private int dataSyncNow = 0;
	private int dataSyncTotal = 0;

	/**
	 * Passed to backupManager; any message it receives re-reads the unbacked count, so the badge
	 * follows backup progress.
	 */
	Handler syncHandle;
	BackupManager backupManager;

	/**
	 * Cancelled in onDestroy; a cancelled java.util.Timer cannot schedule further tasks.
	 */
	Timer timer = new Timer();

	private boolean hasBackuped = false;

	boolean isBackuperClick = false;
	/**
	 * True while the yesterday view is shown. onResume uses it to choose refreshYesterdayData over
	 * refreshTodayData, and the date toggle and the record button flip it.
	 */
	private boolean yesterdayState = false;

	String set_src;

	LoginHelper loginHelper;
	ApiClient apiClient;
	ApiRequester apiRequester;
	private PrefsHelper prefHelper;

	private boolean isfirsthongbao;

	AlertDialog shiftDialog;
	TextView nightShiftOption;
	private TextView shiftPopupTitle;
	private TextView dayShiftOption;
	TextView middleShiftOption;

	/**
	 * Bound to the looper of the thread that constructs the fragment, so posted work such as
	 * stopping the animation or the location callback's redraw runs there.
	 */
	Handler uiHandler = new Handler();

	// 赚钱图标的动画 5 秒后停止
	Runnable animationStopper = new Runnable() {
		// Posted by onResume with a 5000 ms delay; the null check covers the case where no
		// AnimationDrawable was fetched because the fragment was not added or had no context.
		@Override
		public void run() {
			if (earnAnimation != null) {
				earnAnimation.stop();
			}
		}
	};

	// 引导第一步：点击后进入第二步
	OnClickListener guideOneClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The step-one flag is stored first so a later onResume resumes at step two; then the
			// overlay switches to step two and every overlay view is rebound to
			// guideTwoClickListener, so any tap advances again.
			settingsStore.put("is_first_type_guide_one", false);
			guideOneHint.clearAnimation();
			guideOneHint.clearFocus();
			guideOneHint.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.VISIBLE);
			guideTwoHint.setVisibility(View.VISIBLE);
			guideOneView.setOnClickListener(guideTwoClickListener);
			guideTwoLayout.setOnClickListener(guideTwoClickListener);
			guideThreeLayout.setOnClickListener(guideTwoClickListener);
			guideFiveLayout.setOnClickListener(guideTwoClickListener);
			guideSixImage.setOnClickListener(guideTwoClickListener);
			guideSevenImage.setOnClickListener(guideTwoClickListener);
			guideTwoHint.setOnClickListener(guideTwoClickListener);
		}
	};

	// 引导第二步：点击后进入最后一步
	OnClickListener guideTwoClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Stores that step two is done, shows the final hint image and points all overlay
			// views at guideFourClickListener, so the next tap anywhere closes the guide.
			settingsStore.put("is_first_type_guide_two", false);
			guideTwoHint.clearAnimation();
			guideTwoHint.clearFocus();
			guideTwoHint.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.GONE);
			guideFourImage.setVisibility(View.VISIBLE);
			guideOneView.setOnClickListener(guideFourClickListener);
			guideTwoLayout.setOnClickListener(guideFourClickListener);
			guideThreeLayout.setOnClickListener(guideFourClickListener);
			guideFiveLayout.setOnClickListener(guideFourClickListener);
			guideSixImage.setOnClickListener(guideFourClickListener);
			guideSevenImage.setOnClickListener(guideFourClickListener);
			guideFourImage.setOnClickListener(guideFourClickListener);
		}
	};

	OnClickListener guideFourClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clearing both the fourth and fifth flags makes onResume's chain of checks fall
			// through to its else branch, which keeps the overlay hidden from then on.
			settingsStore.put("is_first_type_guide_four", false);
			settingsStore.put("is_first_type_guide_five", false);
			guideFourImage.clearAnimation();
			guideLayout.setVisibility(View.GONE);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated without attaching it, since onCreateView returns it to the
		// framework to attach.
		View rootFragView = inflater.inflate(
				R.layout.jjb_salary_list_new_activity, container, false);
		// A clickable root consumes touches on its empty areas, so they do not reach views lying
		// beneath the fragment.
		rootFragView.setClickable(true);
		// onViewClick must run before initData, which attaches listeners and writes texts to the
		// views bound here.
		onViewClick(rootFragView);
		initData();
		return rootFragView;

	}

	@Override
	public void onStart() {
		// 注册广播接收器。
		app.getApplicationContext().registerReceiver(redDotReceiver, filterReddot);
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// Pushes pending overtime minutes and runs the backup check one last time before the
		// receiver is removed and statistics are sent.
		syncLocalData();
		app.getApplicationContext().unregisterReceiver(redDotReceiver);
		// Signs the collected statistics events and posts them; nothing is sent when
		// buildSignature returns null, and the empty listener ignores the response.
		String nativeString = com.dalvario.dgq.net.ApiClient
				.buildSignature(statisticsHelper.getEventData());
		if (nativeString != null) {
			imConfigParser.request(
					"http://log.app.example/index.php?c=UsersLog", nativeString,
					new HttpListener() {

						@Override
						public void onLoadingComplete(Object arg) {
						}

					});
		}
		timer.cancel();
		soundPool.release();
		// Only clears the shared context when it still belongs to this fragment's activity.
		if (staticContext == getActivity()) {
			staticContext = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onViewClick(View view) {
		// Looks up every view this fragment touches; all later methods assume these fields are
		// non-null, so each id used here must exist in the inflated layout.
		guideLayout = (LinearLayout) view.findViewById(R.id.guide_all);
		guideOneView = view.findViewById(R.id.guide_one);
		guideTwoLayout = (RelativeLayout) view.findViewById(R.id.guide_two);
		guideThreeLayout = (RelativeLayout) view.findViewById(R.id.guide_three);
		guideFourLayout = (LinearLayout) view.findViewById(R.id.guide_four);
		guideFiveLayout = (LinearLayout) view.findViewById(R.id.guide_five);
		guideSixImage = (ImageView) view.findViewById(R.id.guide_six);
		guideSevenImage = (ImageView) view.findViewById(R.id.guide_seven);
		guideOneHint = (ImageView) view.findViewById(R.id.jjb_guide_one);
		guideTwoHint = (ImageView) view.findViewById(R.id.jjb_guide_two);
		guideFourImage = (ImageView) view.findViewById(R.id.jjb_guide_four);
		slideIcon = (ImageView) view.findViewById(R.id.iv_slide_sw);
		slideRedDot = (ImageView) view.findViewById(R.id.icn_slide_red_dot);
		hongbaoText = (TextView) view.findViewById(R.id.tv_hongbao);
		backupLayout = (RelativeLayout) view.findViewById(R.id.rl_backup);
		backupButton = (ImageView) view.findViewById(R.id.ib_backup);
		updateHint = (TextView) view.findViewById(R.id.update_hint);

		settingLayout = (RelativeLayout) view.findViewById(R.id.rl_setting);
		settingIcon = (ImageView) view.findViewById(R.id.iv_setting);

		beforeSalaryLayout = (LinearLayout) view
				.findViewById(R.id.jjb_ll_salary_list_new_before_one_salary);
		beforeSalaryIconLeft = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary01);
		todayDeftualtDateText = (TextView) view
				.findViewById(R.id.main_today_date);
		beforeSalaryIconRight = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary02);
		popLinearlayout = (LinearLayout) view
				.findViewById(R.id.ll_app_popup);
		// The shift pop-up row starts hidden; the rest of this class only changes its option
		// backgrounds.
		popLinearlayout.setVisibility(View.GONE);
		popDayText = (TextView) view
				.findViewById(R.id.tv_main_pop_day);
		popMiddleText = (TextView) view
				.findViewById(R.id.tv_main_pop_middle);
		popNightText = (TextView) view
				.findViewById(R.id.tv_main_pop_night);

		shiftButton = (TextView) view
				.findViewById(R.id.main_btn_banci_down);

		overTimeLinearlayout = (LinearLayout) view
				.findViewById(R.id.table_overtime_info);

		dateText = (TextView) view.findViewById(R.id.main_overtime_data);
		shiftText = (TextView) view.findViewById(R.id.main_overtime_times);
		hourText = (TextView) view.findViewById(R.id.main_overtime_remark);
		moneyText = (TextView) view
				.findViewById(R.id.overtime_salary_today);
		hashTable2Times = (TextView) view
				.findViewById(R.id.overtime_hour_today);

		recordButton = (Button) view.findViewById(R.id.recordButton);

		fuliLinearlayout = (LinearLayout) view
				.findViewById(R.id.table_holiday_info);

		yesterdayDateText = (TextView) view
				.findViewById(R.id.main_leave_data);
		GzlxText = (TextView) view
				.findViewById(R.id.main_holiday_type);
		typeText = (TextView) view
				.findViewById(R.id.main_holiday_remark);
		OnedayText = (TextView) view
				.findViewById(R.id.main_holiday_salary);
		TagText = (TextView) view
				.findViewById(R.id.main_holiday_hour);

		detailArea = (LinearLayout) view
				.findViewById(R.id.ll_area_detail);
		detailIcon = (ImageView) view
				.findViewById(R.id.iv_detail);
		detailText = (TextView) view
				.findViewById(R.id.tv_detail);
		statisticArea = (LinearLayout) view
				.findViewById(R.id.ll_area_statistic);
		statisticIcon = (ImageView) view
				.findViewById(R.id.iv_statistic);
		statisticText = (TextView) view
				.findViewById(R.id.tv_statistic);

		foundJobLayout = (LinearLayout) view
				.findViewById(R.id.ll_found_job);
		foundJobIcon = (ImageView) view
				.findViewById(R.id.iv_found_job);
		foundJobText = (TextView) view
				.findViewById(R.id.tv_found_job);

		setupRedDot = (ImageView) view
				.findViewById(R.id.icn_setup_red_dot);

		bbsArea = (RelativeLayout) view
				.findViewById(R.id.area_bbs);
		bbsButton = (Button) view.findViewById(R.id.btn_bbs);
		bbsIcon = (ImageView) view.findViewById(R.id.icn_bbs);
		bbsRedDot = (ImageView) view.findViewById(R.id.icn_bbs_red_dot);

		jobArea = (RelativeLayout) view.findViewById(R.id.area_job);
		jobButton = (Button) view.findViewById(R.id.btn_job);
		jobIcon = (ImageView) view.findViewById(R.id.icn_job);

		sysMsgLayout = (RelativeLayout) view.findViewById(R.id.rl_sysMsg);
		sysMsgText = (TextView) view.findViewById(R.id.tv_sysMsg);
		bgLayout = (LinearLayout) view
				.findViewById(R.id.ll_bg);
		monthTimeText = (TextView) view
				.findViewById(R.id.tv_month_time);
		overWagesText = (TextView) view
				.findViewById(R.id.tv_over_wapes);
		overTimesText = (TextView) view
				.findViewById(R.id.tv_over_times);
		monthWagesText = (TextView) view
				.findViewById(R.id.tv_month_all_wapes);
		weekTimesText = (TextView) view
				.findViewById(R.id.tv_week_all_times);
		setSalaryText = (TextView) view
				.findViewById(R.id.tv_set_salary);
		salaryMainLayout = (LinearLayout) view
				.findViewById(R.id.ll_salary_main);
		allSalaryLayout = (LinearLayout) view
				.findViewById(R.id.ll_all_salary);

		earnMoneyIcon = (ImageView) view
				.findViewById(R.id.iv_earn_money);

		today_type = (TextView) view.findViewById(R.id.main_today_type);

		topBgLayout = (RelativeLayout) view
				.findViewById(R.id.rl_top_bg);
		topBgImage = (ImageView) view.findViewById(R.id.iv_top_bg);
		v_table_line = view.findViewById(R.id.v_table_line);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// Order matters: staticContext must be set before the stores below are built with it, and
		// salaryData must exist before getToday is called on it.
		staticContext = getActivity();
		prefHelper = PrefsHelper.getInstance();
		salaryData = new OtDetailStore(staticContext);
		dao_setting = new OvertimeSetting(staticContext);
		dbManager = new UserSession(staticContext);
		salaryDao = SalaryDbManager.getInstance(staticContext);
		statisticsHelper = new TopicDao();
		localDataDao = new LocalDataDao();
		loginHelper = new LoginHelper(staticContext);
		netClient = new NetClient(context);
		imConfigParser = new ImConfigParser();
		dialog = new ConfirmDialog(staticContext);
		apiClient = new ApiClient(staticContext);
		apiRequester = new ApiRequester(staticContext);
		requestApi = new RequestApi();
		unreadCounter = new SqliteUnreadCounter();
		redDotReceiver = new RedDotReceiver();
		filterReddot = new IntentFilter();
		// The filter matches only the "reddot" action, which RedDotReceiver checks again before
		// redrawing the badge.
		filterReddot.addAction("reddot");

		modeSetMain = "1";
		salaryData = salaryData.getToday();
		dataMB = new ResumeOrigBackup(staticContext);

		// While is_reminder is false, a revision-check request is posted on each initData; the
		// empty listener leaves the response unhandled here and appRev stays a freshly built
		// CheckAppRev.
		if (!appHelper.getBoolean("is_reminder", false)) {
			appRev = new CheckAppRev();
			SoapRequest revRequest = apiClient.requestBuilder
					.buildCheckAppRevRequest();
			apiClient.postWithDialog(revRequest, false, "",
					new SyncRequestListener() {

						@Override
						public void onRespOk() {
						}

						@Override
						public void onRespError(int errorCode, String msg) {
						}

						@Override
						public void onReceiveError(String msg) {
						}
					});
		}

		// Draws the screen once during creation; onResume redraws it again afterwards.
		refreshTodayData();

		backupManager = new BackupManager(staticContext);

		// Allows up to 10 simultaneous streams on the system stream. SoundPool.load is
		// asynchronous, so ringID can be played only once loading has finished.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		ringID = soundPool.load(getActivity(), R.raw.record_ring, 1);

		dbManager.loadUser();
		otRecordCount = localDataDao.countOtRecords();
		// With unbacked records present and first_backup still false, the counter is reset to 4 on
		// every launch, so the increment below yields 5; showFirstBackupDialog stores
		// first_backup, which ends this reset.
		if (otRecordCount > 0) {
			if (!appHelper.getBoolean("first_backup", false)) {
				settingsStore.put("old_new_dialog", 4);
			}

			// Values 1 and 2 of old_or_new run the same counting: for a logged-out user the
			// counter rises by one per launch and the backup dialog opens only on the launch where
			// it equals AppConstants.warnThreshold exactly. Any other value skips counting.
			int tmpInt = settingsStore.get("old_or_new", 0);

			if (tmpInt == 1) {

				if (!dbManager.loggedIn) {

					int num = settingsStore.get("old_new_dialog", 0);

					num += 1;

					if (num == AppConstants.warnThreshold) {
						showFirstBackupDialog();
					}

					settingsStore.put("old_new_dialog", num);
				}
			} else if (tmpInt == 2) {

				if (!dbManager.loggedIn) {

					int num = settingsStore.get("old_new_dialog", 0);

					num += 1;
					if (num == AppConstants.warnThreshold) {
						showFirstBackupDialog();
					}

					settingsStore.put("old_new_dialog", num);
				}
			}
		}

		// SHARE_CNT rises by one per launch while old_new_dialog is not 5, and the share warning
		// opens only on the launch where the new count equals AppConstants.dailyWorkHours. For
		// example, a logged-out user with old_or_new 1 and first_backup false reaches 5 above and
		// skips this count.
		if (settingsStore.get("old_new_dialog", 0) != 5) {
			int cntTmp = settingsStore.get("SHARE_CNT", 0);
			cntTmp += 1;
			if (cntTmp == AppConstants.dailyWorkHours) {
				Intent intent = new Intent();
				intent.putExtra("from", "001");
				intent.setClass(staticContext,
						SalaryDetailShareWarningActivity.class);
				startActivityForResult(intent, 0);
			}
			settingsStore.put("SHARE_CNT", cntTmp);
		}

		// A config request is posted on every initData; its responses are not handled here.
		SoapRequest configRequest = apiClient.requestBuilder.buildConfigRequest();
		apiClient.postWithDialog(configRequest, false, "",
				new SyncRequestListener() {

					@Override
					public void onRespOk() {
					}

					@Override
					public void onRespError(int errorCode, String msg) {
					}

					@Override
					public void onReceiveError(String msg) {
					}
				});

		// default_close defaults to true, so ResumeSafeActivity opens only when that key has been
		// stored as false.
		if (!settingsStore.get("default_close", true)) {
			startActivity(new Intent(context, ResumeSafeActivity.class));
		}

		// The forum dot shows until the forum entry is tapped, which stores
		// is_first_icn_bbs_red_dot as false; refreshBbsRedDot can change it again from the unread
		// count.
		if (settingsStore.get("is_first_icn_bbs_red_dot", true)) {
			bbsRedDot.setVisibility(View.VISIBLE);
		} else {
			bbsRedDot.setVisibility(View.INVISIBLE);
		}

		// 备份进度回调，刷新未备份条数
		syncHandle = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				refreshUnsavedCount();
			}
		};

		// Every tappable view routes to onClick below, which dispatches on the view id; a view
		// added here also needs a case there.
		sysMsgLayout.setOnClickListener(this);
		popDayText.setOnClickListener(this);
		popMiddleText.setOnClickListener(this);
		popNightText.setOnClickListener(this);
		shiftButton.setOnClickListener(this);
		beforeSalaryLayout.setOnClickListener(this);
		hongbaoText.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		backupButton.setOnClickListener(this);
		detailText.setOnClickListener(this);
		detailIcon.setOnClickListener(this);
		detailArea.setOnClickListener(this);
		statisticArea.setOnClickListener(this);
		statisticIcon.setOnClickListener(this);
		statisticText.setOnClickListener(this);
		foundJobLayout.setOnClickListener(this);
		foundJobIcon.setOnClickListener(this);
		foundJobText.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		settingIcon.setOnClickListener(this);

		jobIcon.setOnClickListener(this);
		jobButton.setOnClickListener(this);
		jobArea.setOnClickListener(this);

		earnMoneyIcon.setOnClickListener(this);
		overTimeLinearlayout.setOnClickListener(this);
		fuliLinearlayout.setOnClickListener(this);
		bbsArea.setOnClickListener(this);
		bbsButton.setOnClickListener(this);
		bbsIcon.setOnClickListener(this);
		recordButton.setOnClickListener(this);
		slideIcon.setOnClickListener(this);
		salaryMainLayout.setOnClickListener(this);
		allSalaryLayout.setOnClickListener(this);

		// The location result itself is not kept; when a fix arrives the forum badge is redrawn
		// through uiHandler so the view change runs on that handler's thread.
		locationHelper = new LocationHelper(1, new LocationHelper.LocationCallback() {

			@Override
			public void onLocated(String latitudeStr, String longitudeStr, String city, String district) {
				uiHandler.post(new Runnable() {

					@Override
					public void run() {
						refreshBbsRedDot();
					}
				});
			}
		});
		locationHelper.start();

	}

	/**
	 * 当其他页面数据有改动时，回到当前页面同步本地数据
	 */
	private void syncLocalData() {
		// Reloads the user first so the backup call sees the current login state. The month range
		// is cut to its first seven characters, so a "yyyy-MM-dd" string becomes "yyyy-MM"; a null
		// range leaves yearMonth empty, and a non-null range must have at least seven characters.
		dbManager.loadUser();
		if (otRecordCount > 0) {
			String salaryMonth = salaryDao.getMonthDateRange(0);
			String yearMonth = "";
			if (salaryMonth != null)
				yearMonth = salaryMonth.substring(0, 7);
			// Writes the shown record's overtime minutes into the month total; otMinute must be
			// non-null and, when not empty, parseable as a float, or parseFloat throws.
			if (!salaryData.otMinute.equals("")) {
				float Minute = Float.parseFloat(salaryData.otMinute);
				salaryDao.setMonthOtMins(yearMonth, Minute,
						modeSetMain);
			}

			// With unbacked records the backup button is handed to the manager; with none, null is
			// passed in its place.
			backupManager.backupIfAllowed(false, backupButton, false,
					syncHandle, otRecordCount);
		} else {
			backupManager.backupIfAllowed(false, null, false,
					syncHandle, otRecordCount);
		}

	}

	/**
	 * 更新主页今天的数据
	 */
	private void refreshTodayData() {
		// Reloads today's record and the mode settings, then recomputes every text and visibility
		// on the main card; it is called from initData, onResume and the date toggle.
		String year_month = "";
		modeSetMain = "1";
		salaryData = salaryData.getToday();
		// today keeps its previous value when the record carries no otDate.
		if (salaryData.otDate != null) {
			today = salaryData.otDate;
		}
		// load returns the settings for the mode, and both setting_int and SalarySetFlage copy its
		// userSet.
		this.dao_setting = this.dao_setting.load(modeSetMain);
		this.setting_int = this.dao_setting.userSet;
		this.SalarySetFlage = this.dao_setting.userSet;
		this.is_summary_set_init = settingsStore.get("is_summary_set_"
				+ modeSetMain, 0);

		TextView[] tvArr = { popDayText, popMiddleText, popNightText };
		int[] bgArr = { R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday,
				R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday };

		// All three shift options are reset to the transparent background first, then the one at
		// index shift - 1 is highlighted: shift 2 marks popMiddleText and shows "中班" on
		// shiftButton. shift must be at most 3 to stay inside both arrays; 0 or less shows the
		// generic "班次" label.
		popDayText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popMiddleText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popNightText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

		if (salaryData.shift > 0) {
			tvArr[salaryData.shift - 1]
					.setBackgroundResource(R.drawable.jjb_main_pop_selected);
			String[] shiftStringArr = { "白班", "中班", "夜班" };
			shiftButton
					.setText(shiftStringArr[salaryData.shift - 1]);
		} else {
			shiftButton.setText("班次");
		}

		// modeSetMain was just set to "1", so this branch runs; the "点我记加班" label stays until the
		// record button is first tapped and is_first_record is stored as false.
		if (modeSetMain.equalsIgnoreCase("1")) {

			listArr = monthArr;

			if (prefHelper.getBoolean("is_first_record", true)) {
				recordButton.setText("点我记加班");
			} else {
				recordButton.setText("记加班");
			}

		} else {
			listArr = hourArr;
			recordButton.setText("记一下");

		}
		String monthTimerString = "";
		String typeStr = "";
		if (salaryData.otType != "0") {
			typeStr = salaryData.otType + "倍";
		}

		todayDeftualtDateText.setText(salaryData.dateStr);

		String tmpstrings;
		DataOfMonWeek dataMD;
		DataOfMonWeek weekData;
		// Range dates are split on "-" into year, month and day. When the month start has three
		// parts, the range is shown as "MM.dd-MM.dd" and year_month becomes "yyyy-MM" for
		// getAllSalary; the end dates are then assumed to have three parts as well. Otherwise
		// year_month stays empty and monthTimeText is blank.
		if (modeSetMain.equalsIgnoreCase("1")) {
			dataMD = salaryDao.getOtSummaryByRange(
					Month_Week.month, modeSetMain);
			String[] arrTmp = dataMD.M_day_from.split("-");
			String[] monthToArr = dataMD.M_day_to.split("-");
			weekData = salaryDao.getOtSummaryByRange(
					Month_Week.week, modeSetMain);
			String[] arrTmpWeek = weekData.W_day_from.split("-");
			String[] arrTmpWeekTo = weekData.W_day_to.split("-");
			if (arrTmp.length == 3) {
				monthTimerString = arrTmp[1] + "." + arrTmp[2] + "-"
						+ monthToArr[1] + "." + monthToArr[2];
				String weekTimerString = arrTmpWeek[1] + "." + arrTmpWeek[2]
						+ "-" + arrTmpWeekTo[1] + "." + arrTmpWeekTo[2];
				year_month = arrTmp[0] + "-" + arrTmp[1];
			}
			// Today's overtime money is displayed as stored in the record, unlike the totals
			// below, which pass through NumberRounder.
			tmpstrings = salaryData.otMoney;
			moneyText.setVisibility(View.VISIBLE);
		} else {
			tmpstrings = "0.0";
			year_month = "";
			dataMD = null;
			monthTimerString = "";
			weekData = null;
		}

		// Rounded totals are printed and split at the decimal point so a missing fraction can be
		// padded: a total printing as 1234.5 gives "1234" and "5" and reads "1234.5元"; one
		// printing without a point gets ".0" appended.
		String[] xiecaotmp = ("" + NumberRounder.round(salaryDao
				.getAllSalary(year_month, modeSetMain))).split("\\.");
		String[] workarr = ("" + NumberRounder.round(dataMD.Salary
				.floatValue())).split("\\.");

		String allWorkSaral = xiecaotmp[0];

		// otTypeId 2 and 3 give the rest-day and holiday labels; 1 and any other value fall back
		// to the workday label.
		int selectFlage = salaryData.otTypeId;
		switch (selectFlage) {
		case 1:
			today_type.setText("今天 工作日");
			break;

		case 2:
			today_type.setText("今天 休息日");
			break;
		case 3:
			today_type.setText("今天 节假日");
			break;
		default:
			today_type.setText("今天 工作日");
			break;
		}
		monthTimeText.setText(monthTimerString);

		if (workarr.length > 1) {
			overWagesText.setText("￥" + workarr[0] + "." + workarr[1]
					+ "元");
		} else {
			overWagesText.setText("￥" + workarr[0] + ".0" + "元");
		}
		if (xiecaotmp.length > 1) {
			monthWagesText.setText(allWorkSaral + "." + xiecaotmp[1]
					+ "元");
		} else {
			monthWagesText.setText(allWorkSaral + "." + "0" + "元");
		}

		overTimesText.setText(dataMD.Hour + "小时");
		weekTimesText.setText(weekData.Hour + "小时");

		if (SalarySetFlage == 0) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}

		// remark must be non-null. An empty remark hides hourText; one longer than 8 characters is
		// cut to its first 8 plus "...", so a 10-character remark shows 8 characters and the
		// ellipsis.
		String remarkStr = salaryData.remark;
		int remarksLen = remarkStr.length();

		if (remarksLen == 0) {
			hourText.setVisibility(View.GONE);
		} else {
			hourText.setVisibility(View.VISIBLE);
		}

		if (remarksLen > 8) {
			remarkStr = remarkStr.substring(0, 8) + "...";
		}

		// Row visibility depends on both entries: overtime hours other than "0" show the overtime
		// row and hide the record button; leave minutes other than 0 show the leave row and its
		// divider. With neither, only the record button shows. leaveMins must be null or an
		// integer string, since Integer.valueOf throws otherwise.
		if (salaryData.otHour != null
				&& !salaryData.otHour.equalsIgnoreCase("0")) {
			recordButton.setVisibility(View.GONE);
			overTimeLinearlayout.setVisibility(View.VISIBLE);
			if (salaryData.leaveMins == null
					|| Integer.valueOf(salaryData.leaveMins).intValue() == 0) {
				fuliLinearlayout.setVisibility(View.GONE);
				v_table_line.setVisibility(View.GONE);
			} else {
				fuliLinearlayout.setVisibility(View.VISIBLE);
				v_table_line.setVisibility(View.VISIBLE);
			}
		} else {
			overTimeLinearlayout.setVisibility(View.GONE);
			if (salaryData.leaveMins == null
					|| Integer.valueOf(salaryData.leaveMins).intValue() == 0) {
				recordButton.setVisibility(View.VISIBLE);
				fuliLinearlayout.setVisibility(View.GONE);
				v_table_line.setVisibility(View.GONE);
			} else {
				recordButton.setVisibility(View.GONE);
				fuliLinearlayout.setVisibility(View.VISIBLE);
				v_table_line.setVisibility(View.VISIBLE);
			}
		}

		// Texts are filled only for rows made visible above; a hidden row keeps whatever text an
		// earlier redraw left in it.
		if (salaryData.otHour != null
				&& !salaryData.otHour.equalsIgnoreCase("0")) {
			if (modeSetMain.equalsIgnoreCase("1"))
				dateText.setText("加班 | ");
			else
				dateText.setText("工时 | ");

			shiftText.setText(salaryData.otType + "倍");

			hourText.setText(remarkStr);
			hashTable2Times.setText(salaryData.otHourRound + "小时");
			moneyText.setText(tmpstrings + "元");
		}
		// leaveRemark must be non-null and is shortened by the same 8-character rule as the
		// overtime remark.
		if (salaryData.leaveMins != null
				&& Integer.valueOf(salaryData.leaveMins).intValue() != 0) {
			String tmpStr = salaryData.leaveRemark;
			int contentLen = tmpStr.length();
			if (contentLen == 0) {
				typeText.setVisibility(View.GONE);
			} else {
				typeText.setVisibility(View.VISIBLE);
			}

			if (contentLen > 8) {
				tmpStr = tmpStr.substring(0, 8) + "...";
			}

			yesterdayDateText.setText("请假 | ");
			GzlxText.setText(salaryData.leaveType);
			typeText.setText(tmpStr);
			TagText.setText(salaryData.leaveHour + "小时");
			// Prefixing "-" to the rate string turns the leave amount into a deduction, rounded to
			// two places. For example, rate "15" and leaveHour "4" display "-60.0元". Both values
			// must parse as floats, or Float.valueOf throws NumberFormatException.
			OnedayText.setText(NumberRounder.round(Float.valueOf(
					"-" + salaryData.leaveHolidayRate).floatValue()
					* Float.valueOf(salaryData.leaveHour).floatValue()) + "元");
		}

		// Both badges are refreshed on every redraw, so switching days also picks up the backup
		// count and feedback state.
		refreshUnsavedCount();
		refreshFeedbackDot();
	}

	/**
	 * 更新主页昨天的数据
	 */
	private void refreshYesterdayData() {
		// Mirrors refreshTodayData for yesterday's record with the same lookups and visibility
		// rules, but labels read 昨天 and the record button offers the yesterday entry. Here today
		// is taken from otDate without a null check, so the shift and record handlers then act on
		// yesterday's date.
		String year_month = "";
		modeSetMain = "1";
		salaryData = salaryData.getYesterday();
		today = salaryData.otDate;
		this.dao_setting = this.dao_setting.load(modeSetMain);
		this.setting_int = this.dao_setting.userSet;
		this.SalarySetFlage = this.dao_setting.userSet;
		this.is_summary_set_init = settingsStore.get("is_summary_set_"
				+ modeSetMain, 0);

		TextView[] dishLayArr = { popDayText, popMiddleText, popNightText };

		int[] bgArr = { R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday,
				R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday };

		popDayText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popMiddleText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popNightText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

		if (salaryData.shift > 0) {
			dishLayArr[salaryData.shift - 1]
					.setBackgroundResource(R.drawable.jjb_main_pop_selected);
			String[] shiftStringArr = { "白班", "中班", "夜班" };
			shiftButton
					.setText(shiftStringArr[salaryData.shift - 1]);
		} else {
			shiftButton.setText("班次");
		}

		if (modeSetMain.equalsIgnoreCase("1")) {

			listArr = monthArr;

			// The label chosen here later decides the path in onClick's recordButton case; these
			// yesterday labels send it down the yesterday branch.
			if (prefHelper.getBoolean("is_first_record_yestoday", true)) {
				recordButton.setText("点我记昨天");
			} else {
				recordButton.setText("记昨天");
			}

		} else {
			listArr = hourArr;
			recordButton.setText("记一下");

		}
		String monthTimerString = "";
		String typeStr = "";

		if (salaryData.otType != "0") {

			typeStr = salaryData.otType + "倍";

		}

		todayDeftualtDateText.setText(salaryData.dateStr);

		String tmpstrings;
		DataOfMonWeek dataMD;
		DataOfMonWeek weekData;
		// The summaries are fetched with the same arguments as in refreshTodayData, so the month
		// and week totals shown do not depend on which day is selected.
		if (modeSetMain.equalsIgnoreCase("1")) {
			dataMD = salaryDao.getOtSummaryByRange(
					Month_Week.month, modeSetMain);
			String[] arrTmp = dataMD.M_day_from.split("-");
			String[] monthToArr = dataMD.M_day_to.split("-");
			weekData = salaryDao.getOtSummaryByRange(
					Month_Week.week, modeSetMain);
			String[] arrTmpWeek = weekData.W_day_from.split("-");
			String[] arrTmpWeekTo = weekData.W_day_to.split("-");
			if (arrTmp.length == 3) {
				monthTimerString = arrTmp[1] + "." + arrTmp[2] + "-"
						+ monthToArr[1] + "." + monthToArr[2];
				String weekTimerString = arrTmpWeek[1] + "." + arrTmpWeek[2]
						+ "-" + arrTmpWeekTo[1] + "." + arrTmpWeekTo[2];
				year_month = arrTmp[0] + "-" + arrTmp[1];
			}

			tmpstrings = salaryData.otMoney;
			moneyText.setVisibility(View.VISIBLE);
		} else {
			tmpstrings = "0.0";
			year_month = "";
			dataMD = null;
			monthTimerString = "";
			weekData = null;
		}

		String[] xiecaotmp = ("" + NumberRounder.round(salaryDao
				.getAllSalary(year_month, modeSetMain))).split("\\.");
		String[] workarr = ("" + NumberRounder.round(dataMD.Salary
				.floatValue())).split("\\.");

		String allWorkSaral = xiecaotmp[0];

		int selectFlage = salaryData.otTypeId;
		switch (selectFlage) {
		case 1:
			today_type.setText("昨天 工作日");
			break;

		case 2:
			today_type.setText("昨天 休息日");
			break;
		case 3:
			today_type.setText("昨天 节假日");
			break;
		default:
			today_type.setText("昨天 工作日");
			break;
		}
		monthTimeText.setText(monthTimerString);

		if (workarr.length > 1) {
			overWagesText.setText("￥" + workarr[0] + "." + workarr[1]
					+ "元");
		} else {
			overWagesText.setText("￥" + workarr[0] + ".0" + "元");
		}
		if (xiecaotmp.length > 1) {
			monthWagesText.setText(allWorkSaral + "." + xiecaotmp[1]
					+ "元");
		} else {
			monthWagesText.setText(allWorkSaral + "." + "0" + "元");
		}

		overTimesText.setText(dataMD.Hour + "小时");
		weekTimesText.setText(weekData.Hour + "小时");

		if (SalarySetFlage == 0) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}

		String remarkStr = salaryData.remark;
		int remarksLen = remarkStr.length();

		if (remarksLen == 0) {
			hourText.setVisibility(View.GONE);

		} else {
			hourText.setVisibility(View.VISIBLE);
		}

		if (remarksLen > 8) {
			remarkStr = remarkStr.substring(0, 8) + "...";
		}

		if (salaryData.otHour != null
				&& !salaryData.otHour.equalsIgnoreCase("0")) {
			recordButton.setVisibility(View.GONE);
			overTimeLinearlayout.setVisibility(View.VISIBLE);
			if (salaryData.leaveMins == null
					|| Integer.valueOf(salaryData.leaveMins).intValue() == 0) {
				fuliLinearlayout.setVisibility(View.GONE);
				v_table_line.setVisibility(View.GONE);
			} else {
				fuliLinearlayout.setVisibility(View.VISIBLE);
				v_table_line.setVisibility(View.VISIBLE);
			}
		} else {
			overTimeLinearlayout.setVisibility(View.GONE);
			if (salaryData.leaveMins == null
					|| Integer.valueOf(salaryData.leaveMins).intValue() == 0) {
				recordButton.setVisibility(View.VISIBLE);
				fuliLinearlayout.setVisibility(View.GONE);
				v_table_line.setVisibility(View.GONE);
			} else {
				recordButton.setVisibility(View.GONE);
				fuliLinearlayout.setVisibility(View.VISIBLE);
				v_table_line.setVisibility(View.VISIBLE);
			}
		}

		if (salaryData.otHour != null
				&& !salaryData.otHour.equalsIgnoreCase("0")) {
			if (modeSetMain.equalsIgnoreCase("1")) {
				dateText.setText("昨天加班 | ");
			} else {
				dateText.setText("昨天工时 | ");
			}

			shiftText.setText(salaryData.otType + "倍");

			hourText.setText(remarkStr);
			hashTable2Times.setText(salaryData.otHourRound + "小时");
			moneyText.setText(tmpstrings + "元");
		}
		if (salaryData.leaveMins != null
				&& Integer.valueOf(salaryData.leaveMins).intValue() != 0) {
			String tmpStr = salaryData.leaveRemark;
			int contentLen = tmpStr.length();
			if (contentLen == 0) {
				typeText.setVisibility(View.GONE);
			} else {
				typeText.setVisibility(View.VISIBLE);
			}

			if (contentLen > 8) {
				tmpStr = tmpStr.substring(0, 8) + "...";
			}

			// The leave row reads 昨天休假 here where the today view reads 请假; the deduction is
			// computed exactly as in refreshTodayData.
			yesterdayDateText.setText("昨天休假 | ");
			GzlxText.setText(salaryData.leaveType);
			typeText.setText(tmpStr);
			TagText.setText(salaryData.leaveHour + "小时");
			OnedayText.setText(NumberRounder.round(Float.valueOf(
					"-" + salaryData.leaveHolidayRate).floatValue()
					* Float.valueOf(salaryData.leaveHour).floatValue()) + "元");
		}

		refreshUnsavedCount();
		refreshFeedbackDot();

	}

	/**
	 * Re-reads the count from localDataDao; zero clears and hides the hint, while any other count
	 * shows it as plain digits.
	 */
	protected void refreshUnsavedCount() {
		otRecordCount = localDataDao.countOtRecords();
		updateHint.setText(otRecordCount + "" + "");

		if (otRecordCount == 0) {
			updateHint.setText("");
			updateHint.setVisibility(View.GONE);
		} else {
			updateHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The settings dot follows the FeedbackReply flag: shown when true, hidden otherwise.
	 */
	final void refreshFeedbackDot() {
		if (settingsStore.get("FeedbackReply", false)) {
			setupRedDot.setVisibility(View.VISIBLE);
		} else {
			setupRedDot.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 当Activity由下一个界面返回时调用。更新工资展示页面数据。
	 */
	@Override
	public void onResume() {
		// Runs on every return to this screen. The earn-list drawable is set as background and
		// read back as an AnimationDrawable; if the fragment is not added or context is null,
		// earnAnimation keeps any earlier value.
		super.onResume();
		if (isAdded()) {
			if (context != null) {
				this.earnMoneyIcon
						.setBackgroundResource(R.drawable.jjb_earn_list);
				earnAnimation = (AnimationDrawable) earnMoneyIcon
						.getBackground();
			}
		}
		// Until TodayStatus records a tap on the earn icon, which onClick saves, the animation
		// plays and animationStopper ends it after 5000 ms.
		if (!TodayStatus.isTodayEarn()) {
			if (earnAnimation != null) {
				earnAnimation.start();
				uiHandler.postDelayed(animationStopper, 5000);
			}
		}

		// A chosen background is decoded from selfImageUrl; if selection is on but the path is
		// empty, the current bitmap stays. Without a chosen image the default resource is decoded.
		selfSelect = appHelper.getBoolean("isSelfSelect",
				false);
		String savePath = appHelper.getString("selfImageUrl", "");
		if (selfSelect) {
			if (savePath != null && !savePath.equals("")) {
				Bitmap bm = BitmapUtils.decodeBitmapHalf(savePath);

				topBgImage.setImageBitmap(bm);
			}
		} else {
			Bitmap bm = BitmapUtils.decodeRawResource(context,
					R.drawable.jjb_main_defult_bg);

			topBgImage.setImageBitmap(bm);
		}

		// Redraws the day last chosen, so returning from Hour_select shows the day that was just
		// edited.
		if (yesterdayState) {
			refreshYesterdayData();
		} else {
			refreshTodayData();
		}

		int intTmp = Integer.valueOf(modeSetMain);

		modeSetMain = "1";
		refreshUnsavedCount();

		// isfirsthongbao3 is stored false before the dialog is built, so the red-packet dialog is
		// offered at most once, and that chance is used up even when BaseApp already reports a
		// login and the dialog is skipped.
		if (!dbManager.loggedIn) {
			isfirsthongbao = prefHelper.getBoolean("isfirsthongbao3", true);
			if (isfirsthongbao) {
				prefHelper.setBoolean("isfirsthongbao3", false);
				if (!BaseApp.isLoggedIn()) {
					final AlertDialog dialog = new AlertDialog.Builder(context)
							.create();
					dialog.show();
					dialog.setCanceledOnTouchOutside(false);
					Window window = dialog.getWindow();
					window.setContentView(R.layout.jjb_hongbao_dialog);
					TextView tv_number = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_number);
					TextView tv_text = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_text);
					TextView tv_confirm = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_confrim);
					ImageView iv_cancel = (ImageView) window
							.findViewById(R.id.iv_hongbao_comm_cancel);

					tv_confirm.setText("立即登录抽奖");
					tv_text.setText("恭喜你获得官方赠送的10元话费红包，注册登录后领取。邀请好友，最高可得");
					tv_number.setText(30 + " 元");
					iv_cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					tv_confirm.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							// loginType "1" starts mobile login; any other value goes to
							// loginByQq. loginType must be non-null.
							if (dbManager.loginType.equalsIgnoreCase("1")) {
								loginHelper.loginByMobile(null);
							} else {
								loginHelper.loginByQq(null);
							}
						}
					});
				}
			}
		}
		apiRequester.fetchUserInfo();
		// Guide flags default to true for steps one, two and four and false for five, so a fresh
		// install starts at step one; the first true flag in this order picks the overlay step
		// shown.
		is_first_type_guide_one = settingsStore.get(
				"is_first_type_guide_one", true);
		is_first_type_guide_two = settingsStore.get(
				"is_first_type_guide_two", true);
		this.is_first_type_guide_four = settingsStore.get(
				"is_first_type_guide_four", true);
		is_first_type_guide_five = settingsStore.get(
				"is_first_type_guide_five", false);
		if(is_first_type_guide_one)
		{
			guideLayout.setVisibility(View.VISIBLE);
			guideOneHint.setVisibility(View.VISIBLE);
			guideFourLayout.setVisibility(View.VISIBLE);
			guideFiveLayout.setVisibility(View.GONE);
			guideTwoHint.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.INVISIBLE);
			guideOneView.setOnClickListener(guideOneClickListener);
			guideTwoLayout.setOnClickListener(guideOneClickListener);
			guideThreeLayout.setOnClickListener(guideOneClickListener);
			guideFourLayout.setOnClickListener(guideOneClickListener);
			guideOneHint.setOnClickListener(guideOneClickListener);
		}
		else if(is_first_type_guide_two)
		{
			guideLayout.setVisibility(View.VISIBLE);
			guideOneHint.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.VISIBLE);
			guideTwoHint.setVisibility(View.VISIBLE);
			guideFourImage.setVisibility(View.INVISIBLE);
			guideOneView.setOnClickListener(guideTwoClickListener);
			guideTwoLayout.setOnClickListener(guideTwoClickListener);
			guideThreeLayout.setOnClickListener(guideTwoClickListener);
			guideFiveLayout.setOnClickListener(guideTwoClickListener);
			guideSixImage.setOnClickListener(guideTwoClickListener);
			guideSevenImage.setOnClickListener(guideTwoClickListener);
			guideTwoHint.setOnClickListener(guideTwoClickListener);
		}
		else if(this.is_first_type_guide_four)
		{
			guideLayout.setVisibility(View.VISIBLE);
			guideOneHint.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.GONE);
			guideTwoHint.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.VISIBLE);
			guideOneView.setOnClickListener(guideFourClickListener);
			guideTwoLayout.setOnClickListener(guideFourClickListener);
			guideThreeLayout.setOnClickListener(guideFourClickListener);
			guideFiveLayout.setOnClickListener(guideFourClickListener);
			guideSixImage.setOnClickListener(guideFourClickListener);
			guideSevenImage.setOnClickListener(guideFourClickListener);
			guideFourImage.setOnClickListener(guideFourClickListener);
		}
		else if(is_first_type_guide_five)
		{
			guideLayout.setVisibility(View.VISIBLE);
			guideOneHint.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.GONE);
			guideTwoHint.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.VISIBLE);
			guideFourImage.setBackgroundResource(R.drawable.jjb_guide_five);
			guideOneView.setOnClickListener(guideFourClickListener);
			guideTwoLayout.setOnClickListener(guideFourClickListener);
			guideThreeLayout.setOnClickListener(guideFourClickListener);
			guideFiveLayout.setOnClickListener(guideFourClickListener);
			guideSixImage.setOnClickListener(guideFourClickListener);
			guideSevenImage.setOnClickListener(guideFourClickListener);
			guideFourImage.setOnClickListener(guideFourClickListener);
		}
		else{
			guideLayout.setVisibility(View.GONE);
		}

		// Runs after the redraw, so the backup check receives the count refreshUnsavedCount has
		// just stored.
		syncLocalData();
		// Login is retried when the stored session says logged in but BaseApp does not, or while
		// is_new_login is still true, its default.
		Boolean isLogined = prefHelper.getBoolean("is_new_login",
				true);
		if ((dbManager.loggedIn
				&& !BaseApp.isLoggedIn()) || isLogined) {
			if (dbManager.loginType
					.equalsIgnoreCase("1")) {
				loginHelper.loginByMobile(null);
			} else {
				loginHelper.loginByQq(null);
			}
		}

		// Chat auto-login runs only once BaseApp reports a logged-in user.
		if (BaseApp.isLoggedIn()) {
			ChatLoginManager.getInstance().autoLogin();
		}

		refreshBbsRedDot();

	}

	/**
	 * For a logged-out user, isSelClickBtn true asks through ConfirmDialog, whose OK opens
	 * Loging_Activity, while false shows a toast and opens it at once. Logged-in users go straight
	 * to backupIfAllowed, after a toast when nothing is pending; isBackuperClick is passed through
	 * as the caller set it.
	 */
	protected void requestBackup(boolean isSelClickBtn) {

		dbManager.loadUser();
		isLoginForNet = dbManager.loggedIn;
		if (!isLoginForNet) {
			if (isSelClickBtn) {
				// With otRecordCount 3 the message reads "你有3条记录没有备份…"; with 0 it gives the
				// general not-yet-backed-up warning.
				String content = otRecordCount == 0
						? "您的数据尚未备份，有丢失的危险，请立即登录永久保存加班数据。"
						: "你有" + otRecordCount + "条记录没有备份，有丢失的危险，请立即登录永久保存！";
				dialog.showNotice(0, content, "立即备份", "下次提醒",
						new ConfirmDialogListener() {

							@Override
							public void onClickOK(View v) {
								Intent intent = new Intent();
								intent.setClass(staticContext, Loging_Activity.class);
								startActivity(intent);
							}
						});
			} else {
				Toast.makeText(context, "您还没有登录。登录后，可享受数据永久免费保存！",
						Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(staticContext, Loging_Activity.class);
				startActivity(intent);
			}

		} else {
			if (otRecordCount == 0) {
				Toast.makeText(staticContext, "没有需要同步的数据", Toast.LENGTH_SHORT)
						.show();
			}

			backupManager.backupIfAllowed(isBackuperClick, backupButton, true,
					syncHandle, otRecordCount);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent resultIntent) {
		super.onActivityResult(requestCode, resultCode, resultIntent);
		getActivity();
		// With RESULT_OK, the intent must carry leave_type, ot_hour
		// and display_type_temp as non-null strings.
		if (resultCode == Activity.RESULT_OK) {
			// The 事假 prompt repeats on each saved result until is_first_com is stored false, which
			// happens only when the user chooses to set it up now.
			if (resultIntent.getStringExtra("leave_type")
					.equalsIgnoreCase("事假")
					&& settingsStore.get("is_first_com", true)) {
				dialog.showWithTitle("事假设置",
						"记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
						"立即设置", "下次设置", new ConfirmDialogListener() {

							@Override
							public void onClickOK(View v) {
								settingsStore.put("is_first_com", false);
								openActivity(userDataSetActivity.class);
							}
						});
			}

			String ot_hour = resultIntent.getStringExtra("ot_hour");
			String displayTypeTemp = resultIntent
					.getStringExtra("display_type_temp");

			// 没有保存加班时长时不播放提示音
			if (ot_hour.equalsIgnoreCase("0.0") || ot_hour.equalsIgnoreCase("")) {
				return;
			}
			// The ring plays only for overtime entries with non-zero hours, at 0.2 volume on both
			// channels, lowest priority, no loop and normal rate.
			if (displayTypeTemp.equalsIgnoreCase("overtime")) {
				soundPool.play(ringID, 0.2F, 0.2F, 0, 0, 1.0F);
			}

		}
		// Request code 201 finishes the host activity whatever the result code; the requests
		// started in this class use code 0.
		if (requestCode == 201) {

			getActivity().finish();
		}
	}

	/**
	 * Builds a non-cancelable custom dialog. first_backup is stored as soon as it shows, ending
	 * the counter reset in initData; OK marks the request as user-initiated and calls
	 * requestBackup(true).
	 */
	private void showFirstBackupDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jjb_dialog_one);
		TextView btn_clear = (TextView) window.findViewById(R.id.tv_cancel);
		TextView btn_ok = (TextView) window.findViewById(R.id.tv_ok);
		appHelper.setBoolean("first_backup", true);

		btn_clear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				isBackuperClick = true;
				requestBackup(true);
			}
		});
	}

	/**
	 * With uid 0 the dot is left as it is. Otherwise an unread count above 0 shows it and none
	 * hides it, and a true "thread" preference shows it regardless, overriding the hidden state.
	 */
	private void refreshBbsRedDot() {
		if (BaseApp.userSession.uid == 0) {
			return;
		}
		if (unreadCounter.getUnreadCount(BaseApp.userSession.uid) > 0) {
			bbsRedDot.setVisibility(View.VISIBLE);
		} else {
			bbsRedDot.setVisibility(View.GONE);
		}
		boolean tmp = prefHelper.getBoolean("thread",
				false);
		if (tmp) {
			bbsRedDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An inner class so it can call refreshBbsRedDot directly; the action check repeats what the
	 * registered filter already matches.
	 */
	class RedDotReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("reddot")) {
				refreshBbsRedDot();
			}
		}

	}

	/**
	 * 点击事件监听处理
	 */
	@Override
	public void onClick(View view) {
		// Dispatches on view id; several ids share a case so that an area, its icon and its label
		// behave alike.
		Intent intent;
		switch (view.getId()) {
		case R.id.rl_setting:
		case R.id.iv_setting:
			statisticsHelper.onEvent("157", OpType.onClick);
			this.openActivity(SetupActivity.class);
			break;
		case R.id.tv_detail:
		case R.id.ll_area_detail:
		case R.id.iv_detail:
			statisticsHelper.onEvent("163", OpType.onClick);
			this.openActivity(CalenderActivity.class);
			break;
		case R.id.ll_area_statistic:
		case R.id.iv_statistic:
		case R.id.tv_statistic:
			statisticsHelper.onEvent("164", OpType.onClick);
			Intent intent_statistic = new Intent();
			intent_statistic.setClass(staticContext, dataSummaryActivity.class);
			intent_statistic.putExtra("from_circleView_statistic",
					"from_statistic");
			startActivity(intent_statistic);
			break;
		case R.id.ll_found_job:
		case R.id.iv_found_job:
		case R.id.tv_found_job:
			statisticsHelper.onEvent("323", OpType.onClick);
			this.openActivity(FoundJobActivity.class);
			break;
		case R.id.tv_main_pop_day:
			// Each pop-up shift option toggles: the record for today is reloaded, the shift is
			// cleared if this option was already selected, or else set with the other two
			// highlights cleared, and then saved. For example, tapping the night option while
			// shift is 3 stores 0 and shows "班次".
			salaryData = salaryData.loadDay(today);
			if (salaryData.shift == 1) {
				salaryData.shift = 0;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButton.setText("班次");
				popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				salaryData.shift = 1;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButton.setText("白班");
				popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			}
			salaryData.save();
			isFlage = true;
			break;
		case R.id.tv_main_pop_middle:

			salaryData = salaryData.loadDay(today);
			if (salaryData.shift == 2) {
				salaryData.shift = 0;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButton.setText("班次");
				popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				salaryData.shift = 2;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButton.setText("中班");
				popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			}
			salaryData.save();
			isFlage = true;
			break;
		case R.id.tv_main_pop_night:
			salaryData = salaryData.loadDay(today);
			if (salaryData.shift == 3) {
				salaryData.shift = 0;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButton.setText("班次");
				popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				salaryData.shift = 3;
				shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButton.setText("夜班");
				popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			}
			salaryData.save();
			isFlage = true;
			break;
		case R.id.rl_backup:
		case R.id.ib_backup:
			isBackuperClick = true;
			requestBackup(true);
			break;
		case R.id.tv_hongbao:
			// The red-packet amount is 10 plus 1.25 per promotion, capped at 20: 4 promotions give
			// 15.0, 8 give exactly 20, and 10 would give 22.5 and are clamped to 20.
			int numberCount = settingsStore.get("myPromoteCountServer", 0);
			int IDCount = settingsStore.get("IDCountServer", 103466);
			float moneyFloat = numberCount * 1.25f + 10;
			if (moneyFloat >= 20) {
				moneyFloat = 20;
			}
			if (dbManager.loggedIn) {
				intent = new Intent();
				intent.setClass(staticContext, HongbaoIntroductionAcitivity.class);
				intent.putExtra("moneyFloat", moneyFloat);
				intent.putExtra("IDCountServer", IDCount);
				startActivity(intent);
			} else {
				// Logged-out users get the registration dialog instead; confirming starts login
				// with the type stored in dbManager.
				final AlertDialog dialog = new AlertDialog.Builder(context)
						.create();
				dialog.show();
				dialog.setCanceledOnTouchOutside(false);
				Window window = dialog.getWindow();
				window.setContentView(R.layout.jjb_hongbao_dialog);
				TextView tv_number = (TextView) window
						.findViewById(R.id.tv_hongbao_dialog_number);
				TextView tv_text = (TextView) window
						.findViewById(R.id.tv_hongbao_dialog_text);
				TextView tv_confirm = (TextView) window
						.findViewById(R.id.tv_hongbao_dialog_confrim);
				ImageView iv_cancel = (ImageView) window
						.findViewById(R.id.iv_hongbao_comm_cancel);

				tv_confirm.setText("注册领取");
				tv_text.setText("恭喜你，获得由记加班官方发放的话费红包：");
				tv_number.setText(10.0 + " 元");
				iv_cancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				tv_confirm.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						if (dbManager.loginType.equalsIgnoreCase("1")) {
							loginHelper.loginByMobile(null);
						} else {
							loginHelper.loginByQq(null);
						}
					}
				});
			}
			break;
		case R.id.rl_sysMsg:
			sysMsgLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_salary_main:
			// With a salary already set, tapping this area does nothing.
			if (SalarySetFlage == 0) {
				statisticsHelper.onEvent("158", OpType.onClick);
				intent = new Intent();
				intent.setClass(staticContext, userDataSetActivity.class);
				staticContext.startActivity(intent);
				return;
			}
			break;
		case R.id.ll_all_salary:
			// Without a salary this area opens the salary setup; otherwise it opens the summary
			// with the circle-view source tag.
			if (SalarySetFlage == 0) {
				statisticsHelper.onEvent("159", OpType.onClick);
				intent = new Intent();
				intent.setClass(staticContext, userDataSetActivity.class);
				staticContext.startActivity(intent);
				return;
			}
			intent = new Intent();
			intent.setClass(staticContext, dataSummaryActivity.class);
			intent.putExtra("from_circleView_statistic", "from_circleView");
			staticContext.startActivity(intent);
			break;
		case R.id.iv_earn_money:
			statisticsHelper.onEvent("154", OpType.onClick);
			// Saving the earn flag stops onResume from starting the animation while
			// TodayStatus.isTodayEarn reports it.
			TodayStatus.saveTodayEarn();
			intent = new Intent();
			intent.setClass(context, RegistrationBeforeActivity.class);
			startActivity(intent);
			break;
		case R.id.jjb_ll_salary_list_new_before_one_salary:
			statisticsHelper.onEvent("160", OpType.onClick);
			// Toggles between the today and yesterday views, swapping the arrow icons and
			// redrawing the card for the chosen day.
			if (yesterdayState) {
				yesterdayState = false;
				beforeSalaryIconLeft
						.setBackgroundResource(R.drawable.jjb_left_close);
				beforeSalaryIconRight
						.setBackgroundResource(R.drawable.jjb_right_open_gray);
				refreshTodayData();
			} else {
				yesterdayState = true;
				beforeSalaryIconLeft
						.setBackgroundResource(R.drawable.jjb_left_close_gray);
				beforeSalaryIconRight
						.setBackgroundResource(R.drawable.jjb_right_open);
				refreshYesterdayData();
			}
			break;
		case R.id.main_btn_banci_down:

			statisticsHelper.onEvent("161", OpType.onClick);

			// A fresh dialog is built on each tap; its three option views come from a shared
			// dialog layout and get the shift names as labels. The option matching the current
			// shift is tinted with the ebebeb colour.
			shiftDialog = new AlertDialog.Builder(context).create();
			shiftDialog.setCancelable(true);
			shiftDialog.show();
			Window window = shiftDialog.getWindow();
			window.setContentView(R.layout.dgq_set_editorial_dialog);
			shiftPopupTitle = (TextView) window.findViewById(R.id.tv_popup_title);
			dayShiftOption = (TextView) window.findViewById(R.id.tv_set_editorial_black_list);
			middleShiftOption = (TextView) window.findViewById(R.id.tv_set_editorial_jubao);
			nightShiftOption = (TextView) window.findViewById(R.id.tv_set_editorial_remove_attention);
			shiftPopupTitle.setText("请选择班次");
			dayShiftOption.setText("白班");
			middleShiftOption.setText("中班");
			nightShiftOption.setText("夜班");
			nightShiftOption.setVisibility(View.VISIBLE);

			if (salaryData.shift == 1) {
				dayShiftOption.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				dayShiftOption.setBackgroundResource(R.color.dgq_color_ffffffff);
			}

			if (salaryData.shift == 2) {
				middleShiftOption.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				middleShiftOption.setBackgroundResource(R.color.dgq_color_ffffffff);
			}

			if (salaryData.shift == 3) {
				nightShiftOption.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				nightShiftOption.setBackgroundResource(R.color.dgq_color_ffffffff);
			}

			// Unlike the pop-up row options, these dialog options always set the chosen shift and
			// never clear it.
			window.findViewById(R.id.tv_set_editorial_black_list)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							statisticsHelper.onEvent("167", OpType.onClick);
							shiftDialog.dismiss();
							salaryData = salaryData.loadDay(today);
							salaryData.shift = 1;
							salaryData.save();
							shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
							shiftButton.setText("白班");
							popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
							popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							isFlage = true;
						}
					});
			window.findViewById(R.id.tv_set_editorial_jubao)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							statisticsHelper.onEvent("168", OpType.onClick);
							shiftDialog.dismiss();
							salaryData = salaryData.loadDay(today);
							salaryData.shift = 2;
							salaryData.save();
							shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
							shiftButton.setText("中班");
							popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
							popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							isFlage = true;
						}
					});
			window.findViewById(
					R.id.tv_set_editorial_remove_attention).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							statisticsHelper.onEvent("169", OpType.onClick);
							shiftDialog.dismiss();
							salaryData = salaryData.loadDay(today);
							salaryData.shift = 3;
							salaryData.save();
							shiftButton.setBackgroundResource(R.drawable.jjb_main_btn_banci);
							shiftButton.setText("夜班");
							popNightText.setBackgroundResource(R.drawable.jjb_main_pop_selected);
							popDayText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							popMiddleText.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
							isFlage = true;
						}
					});

			break;
		case R.id.area_bbs:
		case R.id.icn_bbs:
		case R.id.btn_bbs:
			// The first-visit dot is cleared for good. Logged-in users refresh the session and
			// open MainFragmentActivity; others are sent to login by loginType.
			statisticsHelper.onEvent("153", OpType.onClick);
			settingsStore.put(
					"is_first_icn_bbs_red_dot", false);
			bbsRedDot.setVisibility(View.INVISIBLE);
			dbManager.loadUser();
			if (BaseApp.isLoggedIn()) {
				BaseApp.userSession.refresh();
				intent = new Intent();
				intent.setClass(staticContext, MainFragmentActivity.class);
				startActivity(intent);
			} else if (dbManager.loginType
					.equalsIgnoreCase("1")) {
				loginHelper.loginByMobile(null);
			} else {
				loginHelper.loginByQq(null);
			}
			break;
		case R.id.table_overtime_info:
		case R.id.table_holiday_info:
			// Both table rows open Hour_select for the shown date, with type telling it which
			// entry to edit; the result returns to onActivityResult with request code 0.
			String type = "";
			if (view.getId() == R.id.table_overtime_info) {
				type = "overtime";
			} else if (view.getId() == R.id.table_holiday_info) {
				type = "leave";
			}
			intent = new Intent();
			intent.setClass(context, Hour_select.class);
			intent.putExtra("type", type);
			intent.putExtra("position", 0);
			intent.putExtra("txt_date", today);
			intent.putExtra("IsFormDetail", false);
			startActivityForResult(intent, 0);
			break;
		case R.id.recordButton:
			statisticsHelper.onEvent("162", OpType.onClick);
			// The path is picked from the button's current label as set by the refresh methods:
			// the overtime labels record for today, anything else records for yesterday's date.
			// yesterdayState is set so onResume redraws the matching day.
			String currentRecordText = recordButton.getText().toString().trim();
			if (currentRecordText.equalsIgnoreCase("点我记加班")
					|| currentRecordText.equalsIgnoreCase("记加班")) {
				prefHelper.setBoolean("is_first_record", false);

				intent = new Intent();
				intent.setClass(context, Hour_select.class);
				intent.putExtra("type", "overtime");
				intent.putExtra("position", 0);
				intent.putExtra("txt_date", today);
				intent.putExtra("IsFormDetail", false);
				startActivityForResult(intent, 0);
				yesterdayState = false;
			} else {
				prefHelper.setBoolean("is_first_record_yestoday", false);
				beforeSalaryIconLeft.setBackgroundResource(R.drawable.jjb_left_close_gray);
				beforeSalaryIconRight
						.setBackgroundResource(R.drawable.jjb_right_open);
				// getYesterday is called twice and neither result is assigned to salaryData, so
				// the record held for the shift handlers is unchanged until onResume redraws.
				String yesterdayDate = salaryData.getYesterday().dateStr;
				String temp = salaryData.getYesterday().otDate;
				todayDeftualtDateText.setText(yesterdayDate);

				intent = new Intent();
				intent.setClass(context, Hour_select.class);
				intent.putExtra("type", "overtime");
				intent.putExtra("position", 0);
				intent.putExtra("txt_date", temp);

				intent.putExtra("IsFormDetail", false);
				startActivityForResult(intent, 0);
				yesterdayState = true;
			}
			break;
		default:
			break;
		}
	}

}
