/*
 * Lets a new user pick a nickname and sex, then registers them, in one of three modes set by the
 * starting intent. initData reads the extras. from_user_reg_phone_num with mobile carries phone,
 * password and code. from_salary_record_new carries either a mobile phone and password, or a QQ
 * open id, nickname and sex. Submit checks the network, the nickname length and the sex. It then
 * sends either a SOAP register request answered by RegisterCallback, or, through registerAccount,
 * a mobile or QQ request answered by RegisterResultHandler. Random-nickname requests go to
 * RegAddCallback, which writes into nickNameEdit.
 */
package com.alrario.gai.alone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.parser.VerifyInfo;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.util.PrefsStore;

public class User_reg_add_Activity extends JJBBaseActivity implements
		View.OnClickListener {
	private View topBackView;
	private Button topBackButton;
	/**
	 * Package-visible so that RegAddCallback can write the fetched nickname into it.
	 */
	EditText nickNameEdit;
	private Button randomNickNameButton;
	private RelativeLayout maleLayout;
	private ImageView maleIcon;
	private TextView maleText;
	private RelativeLayout femaleLayout;
	private ImageView femaleIcon;
	private TextView femaleText;
	private ImageView femaleSelectIcon;
	private ImageView maleSelectIcon;
	private TextView sexText;
	private Button submitButton;
	private TextView sexHintText;
	private boolean isFirstChanceSex = true;
	
	NetClient netClient;
	VerifyInfo verifyInfo;
	/**
	 * Package-visible so that the reply callbacks can check and close it.
	 */
	ProgressDialogHelper loadingDialog;
	PrefsHelper prefsHelper;
	LocalBroadcastManager broadcastManager;
	NumberStore numberStore;
	MessageStore messageStore;
	FriendStore friendStore;
	private ImConfigParser configParser;
	ApiRequester accountHelper;
	private Context activityContext;
	private com.alrario.gai.sync.ApiClient registerHelper;
	
	String fromSource;
	String loginType;
	String phoneNum;
	private String password;
	private String verifyCode;
	private String QQ_openid;
	private String QQ_nickname;
	private int QQ_UserSex;
	private String nickName;
	private int regType = 1; // 1代表手机注册，2代表QQ登录
	/**
	 * A value of 2 means no sex has been chosen yet, and submit refuses it. The buttons set 1 for
	 * male and 0 for female, and QQ mode copies the value from the extras.
	 */
	private int sex = 2;
	/**
	 * Defaults to true and is read only in the from_salary_record_new path, where false makes
	 * submit do nothing after validation.
	 */
	boolean isRegDgq = true;

	/** 关闭正在显示的加载框 */
	void dismissLoadingDialog() {
		// The null and showing checks let callbacks call this even when the dialog was never
		// created or shown.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismissDialog();
		}
	}

	void goToMain() {
		openActivity(MainFragmentActivity.class);
		finish();
	}

	/** 通知登录长连接后进入主界面 */
	void loginSocketAndGoToMain() {
		// The needLoginSocket broadcast is sent through the local broadcast manager, so only
		// receivers registered inside this app get it.
		Intent intent = new Intent("needLoginSocket");
		broadcastManager.sendBroadcast(intent);
		Intent mainIntent = new Intent();
		mainIntent.setClass(this, MainFragmentActivity.class);
		startActivity(mainIntent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_reg_add_activity);
		// initViews must run before initData, because initData sets listeners on the views found
		// here and writes into nickNameEdit in QQ mode.
		this.initViews(); 
		this.initData();
	}

	@Override
	protected final void initViews() {
		topBackView = findViewById(R.id.v_jjb_user_reg_add_top_back);
		topBackButton = (Button) findViewById(R.id.btn_jjb_user_reg_add_top_back);
		nickNameEdit = (EditText) findViewById(R.id.et_jjb_user_reg_add_nikeName);
		randomNickNameButton = (Button) findViewById(R.id.btn_et_jjb_user_reg_add_nikeName);
		maleLayout = (RelativeLayout) findViewById(R.id.rl_jjb_user_reg_add_male);
		maleIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_male);
		maleText = (TextView) findViewById(R.id.tv_jjb_user_reg_add_male);
		femaleLayout = (RelativeLayout) findViewById(R.id.rl_jjb_user_reg_add_female);
		femaleIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_female);
		femaleText = (TextView) findViewById(R.id.tv_jjb_user_reg_add_female);
		femaleSelectIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_female_select);
		maleSelectIcon = (ImageView) findViewById(R.id.iv_jjb_user_reg_add_male_select);
		sexText = (TextView) findViewById(R.id.tv_register_two_sex);
		submitButton = (Button) findViewById(R.id.btn_jjb_user_reg_add_submit);
		sexHintText = (TextView) findViewById(R.id.tv_reg_sex_select);
	}

	@Override
	protected final void initData() {
		activityContext = User_reg_add_Activity.this;
		netClient = new NetClient();
		verifyInfo = new VerifyInfo();
		loadingDialog = new ProgressDialogHelper(activityContext);
		prefsHelper = PrefsHelper.getInstance();
		broadcastManager = LocalBroadcastManager.getInstance(activityContext);
		numberStore = new SqliteNumberStore();
		messageStore = new SqliteMessageStore();
		friendStore = new DataStoreImpl();
		registerHelper = new com.alrario.gai.sync.ApiClient(activityContext);
		accountHelper = new ApiRequester(activityContext);
		configParser = new ImConfigParser();

		// The extras bundle and the from and from_qq_mobile strings must be present; a missing one
		// throws NullPointerException here.
		Bundle bundle = getIntent().getExtras();
		fromSource = bundle.getString("from");
		if (fromSource.equalsIgnoreCase("from_user_reg_phone_num")) {
			loginType = bundle.getString("from_qq_mobile");
			if (loginType.equalsIgnoreCase("mobile")) {
				phoneNum = bundle.getString("phone_num");
				password = bundle.getString("pwd");
				verifyCode = bundle.getString("code");
				isRegDgq = bundle.getBoolean("is_reg_dgq",true);
			}
		} else if (fromSource.equalsIgnoreCase("from_salary_record_new")) {
			loginType = bundle.getString("from_qq_mobile");
			if (loginType.equalsIgnoreCase("mobile")) {
				phoneNum = bundle.getString("phone_num");
				password = bundle.getString("pwd");
				isRegDgq = bundle.getBoolean("is_reg_dgq",true);
			} else if (loginType.equalsIgnoreCase("qq")) {
				QQ_openid = bundle.getString("QQ_openid");
				QQ_nickname = bundle.getString("QQ_nickname");
				QQ_UserSex = bundle.getInt("QQ_UserSex");
				nickName = QQ_nickname;
				// Prefilled so that a QQ user can submit without touching the sex buttons.
				sex = QQ_UserSex;
				regType = 2;
				nickNameEdit.setText(QQ_nickname);
			}
		}

		topBackView.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		randomNickNameButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		maleIcon.setOnClickListener(this);
		maleText.setOnClickListener(this);
		maleLayout.setOnClickListener(this);
		femaleIcon.setOnClickListener(this);
		femaleText.setOnClickListener(this);
		femaleLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_jjb_user_reg_add_top_back:
		case R.id.btn_jjb_user_reg_add_top_back:
			finish();
			break;
		case R.id.btn_et_jjb_user_reg_add_nikeName:
			// The loading dialog shown here is closed by RegAddCallback when the reply arrives.
			ApiRequest request = ApiClient.getRandomNickname();
			loadingDialog.showStaticMessage("正在获取...");
			HttpHelper.send(request, new RegAddCallback(this));
			break;
		case R.id.iv_jjb_user_reg_add_male:
		case R.id.tv_jjb_user_reg_add_male:
		case R.id.rl_jjb_user_reg_add_male:
			sex = 1;
			// The flag is re-read from preferences, default true, each time a sex is picked.
			isFirstChanceSex = new PrefsStore().get("is_first_chance_sex", true);
			maleIcon.setBackgroundResource(R.drawable.jjb_reg_men_down);
			femaleIcon.setBackgroundResource(R.drawable.jjb_reg_women);
			maleSelectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.jjb_reg_select_down));
			femaleSelectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.jjb_reg_select));
			sexText.setText("男");
			sexHintText.setText("你的性别是（选择后将不能修改）");
			break;
		case R.id.iv_jjb_user_reg_add_female:
		case R.id.tv_jjb_user_reg_add_female:
		case R.id.rl_jjb_user_reg_add_female:
			sex = 0;
			isFirstChanceSex = new PrefsStore().get("is_first_chance_sex", true);
			maleIcon.setBackgroundResource(R.drawable.jjb_reg_men);
			femaleIcon.setBackgroundResource(R.drawable.jjb_reg_women_down);
			maleSelectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.jjb_reg_select));
			femaleSelectIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.jjb_reg_select_down));
			sexText.setText("女");
			sexHintText.setText("你的性别是（选择后将不能修改）");
			break;
		case R.id.btn_jjb_user_reg_add_submit:
			boolean isResumable = false;
			if (!DeviceUtil.isNetworkConnected(User_reg_add_Activity.this)) {
				this.showShortToast("请检查您的网络连接！");
			} else {
				nickName = nickNameEdit.getText().toString();
				// The length is taken before trimming, so two to eight chars pass. For example,
				// "ab" passes and a single char is refused. registerAccount trims later, so a name
				// padded with spaces can pass here and end up shorter.
				if (nickName.length() < 2) {
					this.showShortToast("昵称长度大于2位");
				} else if (nickName.length() > 8) {
					this.showShortToast("昵称长度小于8位");
				} else if (sex == 2) {
					this.showShortToast("请选择性别");
				} else {
					isResumable = true;
				}
			}
			if (isResumable){
				if (this.fromSource
						.equalsIgnoreCase("from_user_reg_phone_num")) {
					try {
						// Any exception from building or posting the request is printed and
						// swallowed, and the screen stays as it is.
						SoapRequest registerRequest = registerHelper.requestBuilder.buildRegisterRequest(phoneNum, password, nickName, verifyCode);
						registerHelper.postWithDialog(registerRequest, true, "正在注册...", new RegisterCallback(
								User_reg_add_Activity.this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (fromSource.equalsIgnoreCase("from_salary_record_new")) {
					// When isRegDgq is false, submit stops here in this mode.
					if (isRegDgq)
					registerAccount();
				}
			}
			break;
		default:
			break;
		}
	}

	final void registerAccount() {
		nickName = nickNameEdit.getText().toString().trim();
		ApiRequest apiRequest = null;
		// regType 1 registers by mobile with phone and password. regType 2 registers through QQ
		// with the open id and the chosen nickname and sex.
		if (regType == 1)
		{
			String formatNow = DateFormatUtil.formatNow("yyyyMMddHH");
			DesCipher.encrypt(formatNow);
			apiRequest = ApiClient.regJjbMobile(phoneNum, password, nickName,
					sex);
		} else if (regType == 2)
			apiRequest = ApiClient.loginWithQq(nickName, sex, QQ_openid);
		loadingDialog.showStaticMessage("正在注册...");
		Log.i("TAG", "apiRequest" + apiRequest);
		HttpHelper.send(apiRequest,
				new RegisterResultHandler(this));

	}
}
