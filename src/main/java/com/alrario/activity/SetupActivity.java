/*
 * Settings centre screen. It shows and routes to the salary, password protection, backup,
 * background, feedback, update, phone binding, company binding, inviter and pay slip options.
 * onCreate calls initViews before initData, because initData sets text on the views that initViews
 * looks up. initData creates the helpers, reads stored flags into the red dots and the password
 * toggle, starts auto backup and registers this activity as the click listener for every row.
 * onResume recomputes the state that can change while the user is on another screen. onClick sends
 * each row to its target, and onActivityResult turns the password screens' answers into the toggle
 * state.
 */
package com.alrario.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.forum.BundPhoneActivity;
import com.dalvario.forum.ChatManageActivity;
import com.dalvario.forum.SetMessageActivity;
import com.dalvario.forum.SignPicsActivity;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.bill.SalaryBillActivity;
import com.alrario.gai.bill.SearchFactoryActivity;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.dbmanager.OvertimeSetting;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.util.DateUtil;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.BackupManager;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.entity.CheckAppRev;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.user_info.Backup_remind_Activity;
import com.alrario.gai.user_info.User_Feedback_Activity;

/**
 * 设置中心
 */
public class SetupActivity extends JJBBaseActivity implements View.OnClickListener {
	private ImageView feedbackDot, salaryDot, scoreDot;
	private Button backButton;
	private View backView;
	/**
	 * Key of the OvertimeSetting record loaded in initData and onResume; initData sets it to "1"
	 * again.
	 */
	private String defaultKey = "1";
	private TextView titleText, passwordToggle, bindingText, versionText,
			companyBindingText, companyNameText, bindNumberText,
			maskedPhoneText, featureText;
	TextView inviterText;
	public PrefsHelper prefsHelper;
	private LinearLayout scoreContainer, infoManagerLayout;
	private RelativeLayout passwordLayout, backupRemindLayout,
			companyLayout, helpLayout, inviterLayout,
			changeBgLayout, salarySettingLayout, dayFromLayout,
			feedbackLayout, updateLayout, scoreLayout, monthsHoursLayout,
			bindingLayout, nearbyLayout, tokenLayout, questHelpLayout,
			salarySlipLayout;
	/**
	 * passwordClosed mirrors the stored "default_close" flag. phoneBound is set in onResume from
	 * whether a phone number is on record, and onClick flips it before handing it on.
	 */
	private boolean passwordClosed, phoneBound;
	String extraText = "";
	private ImageView companyArrow, bindingPhoneArrow, companyDot;
	/**
	 * Created again each time the inviter dialog opens; the positive-button listener is given this
	 * activity and can read it through this field.
	 */
	EditText inviteEdit = null;// 邀请人帐号
	String inviterCode;
	private String companyName;// 公司名称
	private TextView companyLabel;
	private ConfirmDialog confirmDialog;

	private boolean networkAvailable = false;
	BackupManager backupManager;
	ApiClient apiClient;
	ApiRequester apiRequester;
	CheckAppRev checkAppRev;
	SalaryBillDao salaryBillDao;
	int unusedCount = 0;
	String phone;
	OvertimeSetting overtimeSetting;
	SalaryDbManager dbHelper;
	TopicDao statsHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_setup_activity);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		// 头部
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("设置");
		backView = findViewById(R.id.v_back);// 返回
		backButton = (Button) findViewById(R.id.btn_top_back);// 返回
		prefsHelper = PrefsHelper.getInstance();
		featureText = (TextView) this.findViewById(R.id.tv_setup_gongneng);// 功能
		inviterLayout = (RelativeLayout) findViewById(R.id.RL_Inviter);// 邀请人
		salarySettingLayout = (RelativeLayout) findViewById(R.id.RL_Salary_setting);// 薪酬设置
		dayFromLayout = (RelativeLayout) findViewById(R.id.RL_Salary_day_from);
		monthsHoursLayout = (RelativeLayout) findViewById(R.id.RL_months_hours);
		scoreLayout = (RelativeLayout) findViewById(R.id.RL_sore);// 评价我们
		scoreContainer = (LinearLayout) findViewById(R.id.ll_socre);// 隐藏评价
		backupRemindLayout = (RelativeLayout) findViewById(R.id.RL_back_remind);// 备份提醒
		changeBgLayout = (RelativeLayout) findViewById(R.id.RL_change_bg); // 修改背景
		feedbackLayout = (RelativeLayout) findViewById(R.id.RL_User_feedback);// 用户反馈
		updateLayout = (RelativeLayout) findViewById(R.id.RL_check_update);// 检查更新
		helpLayout = (RelativeLayout) findViewById(R.id.RL_help);// 帮助
		passwordLayout = (RelativeLayout) findViewById(R.id.RL_password);// 密保设置
		salarySlipLayout = (RelativeLayout) findViewById(R.id.rl_jjb_calendar_salary_slip);// 点击工资单
		feedbackDot = (ImageView) findViewById(R.id.feedback_red_dot); // 用户反馈点
		salaryDot = (ImageView) findViewById(R.id.gz_red_dot);
		scoreDot = (ImageView) findViewById(R.id.iv_score_dot);// 评价我们点
		passwordToggle = (TextView) findViewById(R.id.btn_close_password);// 是否开启密保
		versionText = (TextView) findViewById(R.id.tv_download_status);// 当前版本
		inviterText = (TextView) findViewById(R.id.tv_Inviter);// 邀请人帐号
		infoManagerLayout = (LinearLayout) findViewById(R.id.ll_info_manager);// 信息管家
		questHelpLayout = (RelativeLayout) findViewById(R.id.rl_quest_help);// 提问帮助
		tokenLayout = (RelativeLayout) findViewById(R.id.rl_setmain_token);// 厂签设置
		nearbyLayout = (RelativeLayout) findViewById(R.id.rl_setmain_nearby);// 查找附近厂签
		bindingLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);// 手机绑定
		bindNumberText = (TextView) findViewById(R.id.tv_seteditoria_haoma);// 手机号
		bindingText = (TextView) findViewById(R.id.tv_seteditoria_banding);// 绑定
		bindingPhoneArrow = (ImageView) findViewById(R.id.banding_phone_enter);// 绑定箭头
		maskedPhoneText = (TextView) findViewById(R.id.tv_seteditoria_phone);// 掩码电话号码
		companyLayout = (RelativeLayout) findViewById(R.id.rl_company_banding);// 公司绑定
		companyLabel = (TextView) findViewById(R.id.tv_company_ban);// "公司绑定"
		companyDot = (ImageView) findViewById(R.id.iv_company_red);// "公司绑定提示"
		companyBindingText = (TextView) findViewById(R.id.tv_company_banding);// 绑定按钮
		companyNameText = (TextView) findViewById(R.id.tv_company_name);// 公司名称
		companyArrow = (ImageView) findViewById(R.id.banding_company_enter);// 公司箭头

		// 判断信息管家权限
		if (BaseApp.userInfo.isLogin) {
			infoManagerLayout.setVisibility(View.VISIBLE);
		} else {
			infoManagerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 数据
	 */
	@Override
	protected final void initData() {
		// context and preferences are inherited fields that this class uses throughout.
		confirmDialog = new ConfirmDialog(context);
		// 获取当前版本号
		String nowVersion = DeviceUtil.getAppVersion();
		versionText.setText("当前版本:" + nowVersion);
		dbHelper = SalaryDbManager.getInstance(context);
		statsHelper = new TopicDao();
		backupManager = new BackupManager(context);
		apiClient = new ApiClient(context);
		apiRequester = new ApiRequester(context);
		checkAppRev = new CheckAppRev();
		salaryBillDao = new SalaryBillDao(context);
		scoreContainer.setVisibility(View.GONE);
		// If the flag was never stored it counts as true, so password protection starts out shown
		// as off.
		passwordClosed = preferences.get("default_close",
				true);

		if (passwordClosed) {
			passwordToggle.setBackgroundResource(R.drawable.jjb_off);
		} else {
			passwordToggle.setBackgroundResource(R.drawable.jjb_on);
		}
		overtimeSetting = new OvertimeSetting(context);
		defaultKey = "1";
		// load returns the settings object that replaces the one used to call it.
		overtimeSetting = overtimeSetting.load(defaultKey);
		monthsHoursLayout.setVisibility(View.GONE);
		featureText.setText("功能（标准工时）");

		companyName = prefsHelper.getString(
				"companyname", "");
		// Names longer than 14 characters are cut to their first 14 and followed by "...". A
		// 20-character name is shown as 14 characters plus "...".
		companyName = (companyName.length() > 14) ? (companyName.substring(0,
				14) + "...") : companyName;
		companyBindingText.setText(companyName);

		// A userSet of 0 means the salary has not been configured, so the red dot asks the user to
		// set it.
		if (overtimeSetting.userSet == 0) {
			salaryDot.setVisibility(View.VISIBLE);
		} else {
			salaryDot.setVisibility(View.INVISIBLE);
		}
		inviterText.setText(preferences.get("Inviter",
				""));

		// The rating dot stays visible until the rating row has been tapped once, which stores
		// false for this flag.
		if (!preferences.get("is_first_score_dot", true)) {
			scoreDot.setVisibility(View.GONE);
		}
		// This flag lives in prefsHelper, not preferences. It is cleared when the company row is
		// tapped.
		if (prefsHelper.getBoolean("is_first_company_banding", true)) {
			companyDot.setVisibility(View.VISIBLE);
		} else {
			companyDot.setVisibility(View.GONE);
		}

		// Starts auto backup each time the screen's data is set up, before any row can be clicked.
		backupManager.startAutoBackup();
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		inviterLayout.setOnClickListener(this);
		salarySettingLayout.setOnClickListener(this);
		dayFromLayout.setOnClickListener(this);
		scoreLayout.setOnClickListener(this);
		backupRemindLayout.setOnClickListener(this);
		changeBgLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		salarySlipLayout.setOnClickListener(this);
		tokenLayout.setOnClickListener(this);
		nearbyLayout.setOnClickListener(this);
		bindingText.setOnClickListener(this);
		bindingLayout.setOnClickListener(this);
		questHelpLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume so the feedback dot follows the stored reply flag.
		if (preferences.get("FeedbackReply",
				false)) {
			feedbackDot.setVisibility(View.VISIBLE);
		} else {
			feedbackDot.setVisibility(View.INVISIBLE);
		}
		// Reloaded on each resume so the salary dot matches the stored setting whenever the screen
		// comes back to the front.
		overtimeSetting = overtimeSetting.load(defaultKey);
		if (overtimeSetting.userSet == 0) {// 为0时配置工资
			salaryDot.setVisibility(View.VISIBLE);
		} else {
			salaryDot.setVisibility(View.INVISIBLE);
		}
		phone = BaseApp.userInfo.mobile;
		// "0" is the value that stands for no phone number. It is also what is shown when a number
		// has 8 characters or fewer, because only longer numbers get masked.
		String maskPhone = "0";
		if (!phone.equals("0")) {// 掩码处理
			if (phone.length() > 8) {
				// Keeps the first three characters and everything from index 7 on. "13812345678"
				// becomes "138****5678".
				maskPhone = phone.substring(0, 3) + "****" + phone.substring(7);
			}
		}
		// 判断账户类型,设置绑定
		if (BaseApp.userInfo.userType == 1) {
			bindingLayout.setClickable(false);
			bindingPhoneArrow.setVisibility(View.GONE);
			maskedPhoneText.setVisibility(View.VISIBLE);
			bindingText.setVisibility(View.GONE);
			maskedPhoneText.setText(maskPhone);
		} else {
			bindingPhoneArrow.setVisibility(View.VISIBLE);
			maskedPhoneText.setVisibility(View.GONE);
			bindingText.setVisibility(View.VISIBLE);
			if (!phone.equals("0")) {// 绑定处理
				bindNumberText.setVisibility(View.VISIBLE);
				bindNumberText.setText(maskPhone);
				bindingText.setText("解除绑定");
				// phoneBound is set fresh on every resume, which undoes any flip made in onClick.
				phoneBound = true;
			} else {
				bindNumberText.setVisibility(View.GONE);
				bindingText.setText("点击绑定");
				phoneBound = false;
			}
		}
		// 解析企业ID看看是不是绑定了
		if (BaseApp.userInfo.bindingTid != 0) {
			companyLabel.setText("我的公司");
			companyBindingText.setVisibility(View.GONE);
			companyNameText.setVisibility(View.VISIBLE);

			companyName = BaseApp.userInfo.company;
			companyName = (companyName.length() > 14) ? (companyName
					.substring(0, 14) + "...") : companyName;
			companyNameText.setText(companyName);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null data Intent skips both the switch and the call to super.
		if (data != null) {
			// The switch tests result codes (310, 320), not the request codes 311 and 321 used
			// when the password screens are started.
			switch (resultCode) {
			case 310:
				// A missing extra counts as true. Only the true branch writes "default_close" as
				// false; the false branch changes the field and the icon but stores nothing.
				boolean setClose = data.getBooleanExtra("pwdok", true);
				if (setClose) {
					passwordClosed = false;
					passwordToggle.setBackgroundResource(R.drawable.jjb_on);
					preferences.put("default_close", false);
				} else {
					passwordClosed = true;
					passwordToggle.setBackgroundResource(R.drawable.jjb_off);
				}
				break;
			case 320:
				// Only a true "closeok" stores protection as off. Otherwise the toggle goes back
				// to on and passwordClosed is left unchanged.
				setClose = data.getBooleanExtra("closeok", true);
				if (setClose) {
					preferences.put("default_close", true);
					passwordClosed = true;
					passwordToggle.setBackgroundResource(R.drawable.jjb_off);
				} else {
					passwordToggle.setBackgroundResource(R.drawable.jjb_on);
				}
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;

		case R.id.rl_seteditoria_banding:// 手机绑定
		case R.id.tv_seteditoria_banding:
			intent.setClass(context, BundPhoneActivity.class);
			// phoneBound is inverted before it is passed as "isBund", so the target screen gets
			// true when no number is bound and false, together with the current number, when one
			// is.
			if (phoneBound) {
				intent.putExtra("number", phone);
				phoneBound = false;
			} else {
				phoneBound = true;
			}
			intent.putExtra("isBund", phoneBound);
			startActivity(intent);
			break;
		case R.id.RL_Inviter:
			// The inviter can be entered only once: the dialog opens only while the inviter text
			// is empty.
			if (inviterText.getText().length() <= 0) {
				inviteEdit = new EditText(context);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("请输入邀请人的账号");
				builder.setIcon(android.R.drawable.ic_dialog_info);
				builder.setView(inviteEdit);
				builder.setNegativeButton("取消", new EmptyDialogClickListener(this));
				builder.setPositiveButton("确定", new InviterDialogClickListener(this));
				builder.create().show();
			}
			break;
		case R.id.RL_Salary_setting:// 薪酬设置
			openActivity(userDataSetActivity.class);
			break;
		case R.id.RL_Salary_day_from:// 起始日设置
			intent.putExtra("from_activity", "from_setup_activity");
			intent.setClass(context, SalaryDayFromToActivity.class);
			startActivity(intent);
			break;

		case R.id.RL_back_remind:// 备份提醒
			openActivity(Backup_remind_Activity.class);
			break;
		case R.id.rl_setmain_token:// 厂签设置
			intent.setClass(this, SetMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_setmain_nearby:// 查看附近厂签
			openActivity(ChatManageActivity.class);
			break;
		case R.id.rl_company_banding:
			// The first-time company dot is cleared on the first tap, whether or not the user is
			// logged in.
			prefsHelper.setBoolean("is_first_company_banding",
					false);
			companyDot.setVisibility(View.GONE);
			// A logged-in user gets a confirmation whose wording depends on whether a company is
			// already bound; anyone else is sent to the login screen with type 0.
			if (BaseApp.isLoggedIn()) {
				if (BaseApp.userInfo.bindingTid == 0) {
					showConfirm("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!");
				} else {
					showConfirm("当前绑定的公司为“" + BaseApp.userInfo.company
							+ "”，确定要更换绑定公司吗？");
				}
			} else {
				Bundle b = new Bundle();
				b.putInt("type", 0);
				openActivityWithExtras(Loging_Activity.class, b);
			}
			break;
		case R.id.RL_sore:
			dbHelper.logOperationNoRemark("054",
					OP_type.onClick);
			// Opens this app's store page through the market: URI. The rating dot is then cleared
			// for good.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(goToMarket);
			preferences.put("is_first_score_dot", false);
			scoreDot.setVisibility(View.GONE);
			break;
		case R.id.RL_change_bg:// 修改背景
			intent.setClass(context, ChangeBackGroundActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_jjb_calendar_salary_slip: // 工资单
			statsHelper.logOperation("257", OpType.onClick);
			DateUtil dateUtil = new DateUtil();
			// currentYear returns a string, which is parsed here. If bills exist for the current
			// year the bill list opens; otherwise the factory search screen opens.
			int year = Integer.parseInt(dateUtil.currentYear());

			if (salaryBillDao.hasYearRecords(year)) {
				intent.setClass(context, SalaryBillActivity.class);
				startActivity(intent);
			} else {
				intent.setClass(context, SearchFactoryActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.RL_password:// 密保设置
		case R.id.btn_close_password:
			Intent passintent = new Intent();
			// Which screen opens, and with which request code, depends on whether protection is
			// currently off (311) or on (321).
			if (passwordClosed) {
				passintent.setClass(context, SetupPasswordActivity.class);
				startActivityForResult(passintent, 311);
			} else {
				passintent.setClass(context, ResumeSafeActivity.class);
				startActivityForResult(passintent, 321);
			}
			break;
		case R.id.RL_help:// 帮助
			openActivity(HelpActivity.class);
			break;
		case R.id.rl_quest_help:// 提问帮助
			statsHelper.logOperation("177", OpType.onClick);
			openActivity(SignPicsActivity.class);
			break;
		case R.id.RL_User_feedback:// 用户反馈
			openActivity(User_Feedback_Activity.class);
			break;
		case R.id.RL_check_update:// 检查更新
			try {
				// Without a network only a toast is shown. With one, the version check request is
				// posted with a progress dialog and SetupVersionCallback receives the answer. Any
				// exception is printed and the click ends.
				networkAvailable = DeviceUtil.isNetworkConnected(context);
				if (!networkAvailable) {
					showShortToast("请检查您的网络连接。");
				} else {
					dbHelper.logOperationNoRemark("014",
							OP_type.onClick);
					SoapRequest request = apiClient.requestBuilder.buildCheckAppRevRequest();
					apiClient.postWithDialogOptions(request, true,
							true, "正在检查新版本...", new SetupVersionCallback(
									this));

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/** 公用提示框 */
	private void showConfirm(String content) {
		// The dialog's buttons are handled by SetupListCallback, which receives this activity.
		confirmDialog.showMessage(content, new SetupListCallback(this));

	}
}
