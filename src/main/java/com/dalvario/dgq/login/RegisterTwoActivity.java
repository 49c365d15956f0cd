/*
 * Runs the second registration step, collecting a nickname and sex for either a phone sign-up or a
 * QQ sign-up, which is marked by a QQ_openid extra. The register button validates the form. If the
 * device is not yet marked active in preferences, it first sends an add-device request whose
 * ActivateCallback calls register; otherwise it calls register directly. register posts the
 * matching request, and RegisterCallback saves the session, uploads a QQ avatar and uses the
 * static helpers to announce success and request the socket login. Sex is 1 for male, 0 for female
 * and 2 for unset.
 */
package com.dalvario.dgq.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.parser.ReservedParser;
import com.dalvario.dgq.parser.VerifyInfo;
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
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.Random;

/**
 * 注册界面
 */
public class RegisterTwoActivity extends BaseActivity implements
		View.OnClickListener {
	VerifyInfo nicknameModel;
	Context context;
	private String phoneNumber, password;
	private NetClient netClient;
	private ImageView backImage;
	ImageView maleIcon, femaleIcon;
	private TextView loginLink, nicknameLabel;
	TextView sexText;
	private RelativeLayout maleLayout, femaleLayout;
	private Button registerButton;
	/**
	 * 2 means no choice yet; the register check accepts only 1 or 0.
	 */
	private int sex = 2;
	String imageUrl;
	private String verifyCode;
	EditText nicknameEdit;
	Random random;
	private ReservedParser reservedParser;
	private boolean firstChance = true;
	/**
	 * Set only from the QQ extras; RegisterCallback uploads the avatar when qqImageUrl is
	 * non-null.
	 */
	String qqImageUrl, qqImagePath;
	private String qqOpenId, nickname;
	ImConfigParser imConfigParser;
	private int registerType = 1;// 1:手机注册 2:QQ注册
	public NumberStore numberStore;
	public MessageStore messageStore;
	public FriendStore friendStore;
	LocalBroadcastManager broadcastManager;

	/**
	 * Sets cache flags under three screen keys, reloads login info and opens AddAttentionTopic. It
	 * does not finish the activity; RegisterCallback does that afterwards.
	 */
	static void showRegisterSuccess(RegisterTwoActivity activity) {
		activity.showLongToast("注册成功！");
		BaseApp.getInstance().putCacheObject("FoundFragment",
				Boolean.valueOf(true));
		BaseApp.getInstance().putCacheObject("TopicFragment",
				Boolean.valueOf(true));
		BaseApp.getInstance().putCacheObject(
				"NymphAndGodActivityOnResume", Boolean.valueOf(true));
		BaseApp.userSession.loadLoginInfo();
		Intent intent = new Intent();
		intent.setClass(activity, AddAttentionTopic.class);
		activity.startActivity(intent);
	}

	static void connectSocket(RegisterTwoActivity activity) {
		// Sends the needLoginSocket local broadcast and ignores exceptions, so registration still
		// completes.
		try {// 连接socket
			Intent socketIntent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(socketIntent);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_two);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		this.random = new Random();
		this.backImage = (ImageView) findViewById(R.id.iv_register_two_back);
		this.loginLink = (TextView) findViewById(R.id.tv_register_two_login);
		this.nicknameEdit = (EditText) findViewById(R.id.et_register_two_nickname);
		this.nicknameLabel = (TextView) findViewById(R.id.tv_register_two_nickname);
		this.maleLayout = (RelativeLayout) findViewById(R.id.rl_register_two_male);
		this.maleIcon = (ImageView) findViewById(R.id.iv_register_male);
		this.femaleLayout = (RelativeLayout) findViewById(R.id.rl_register_two_female);
		this.femaleIcon = (ImageView) findViewById(R.id.iv_register_female);
		this.sexText = (TextView) findViewById(R.id.tv_register_two_sex);
		this.registerButton = (Button) findViewById(R.id.btn_register_two_register);
	}

	@Override
	protected final void initData() {
		this.context = this;
		this.netClient = new NetClient();
		this.nicknameModel = new VerifyInfo();
		this.reservedParser = new ReservedParser();
		broadcastManager = LocalBroadcastManager.getInstance(context);
		this.numberStore = new SqliteNumberStore();
		this.messageStore = new SqliteMessageStore();
		this.friendStore = new DataStoreImpl();
		this.imConfigParser = new ImConfigParser();
		// Missing string extras read as null, and a missing QQ_UserSex reads as 2, so each field
		// holds only what the caller passed.
		Intent parentIntent = getIntent();
		phoneNumber = parentIntent.getStringExtra("phone_str");//手机号
		password = parentIntent.getStringExtra("password_str");//密码
		verifyCode = parentIntent.getStringExtra("verify");//验证码
		qqOpenId = parentIntent.getStringExtra("QQ_openid");//openid
		nickname = parentIntent.getStringExtra("QQ_nickname");//昵称
		qqImageUrl = parentIntent.getStringExtra("QQ_ImageUrl");//头像路径
		qqImagePath = parentIntent.getStringExtra("QQ_ImagePath");//头像路径
		sex = parentIntent.getIntExtra("QQ_UserSex",2);//性别
		// A passed sex of 0 or 1 preselects the matching icon and label. Any other value,
		// including the default 2, leaves both unselected, and register stays blocked until the
		// user picks.
		if (sex==0) {
			this.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
			this.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
			sexText.setText("女");
		}else if (sex==1) {
			this.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
			this.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
			sexText.setText("男");
		}
		// Any non-null QQ_openid switches register to the QQ request; without it, phone
		// registration is used.
		if(qqOpenId!=null)
			registerType = 2;
		if (nickname != null) {
			nicknameEdit.setText(nickname);
		}
		this.backImage.setOnClickListener(this);
		this.loginLink.setOnClickListener(this);
		this.nicknameLabel.setOnClickListener(this);
		this.maleLayout.setOnClickListener(this);
		this.femaleLayout.setOnClickListener(this);
		this.registerButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_register_two_back:
			this.finish();
			break;
		case R.id.tv_register_two_login:
			openActivity(LoginActivity.class);
			break;
		case R.id.tv_register_two_nickname:
			showProgress("正在获取...");
			HttpHelper.send(ApiClient.getRandomNickname(),
					new NicknameCallback(this));
			break;
		case R.id.rl_register_two_male:
		case R.id.rb_register_male:
		case R.id.iv_register_male:
			sex = 1;
			// The sex dialog appears only on the first pick, as tracked by is_first_chance_sex in
			// preferences. Later picks update the icons and label at once.
			firstChance = preferences.get("is_first_chance_sex", true);
			if(firstChance){
				preferences.put("is_first_chance_sex", false);
				showSexDialog(sex);
			}else{
				this.maleIcon
				.setBackgroundResource(R.drawable.dgq_register_sex_one);
		this.femaleIcon
				.setBackgroundResource(R.drawable.dgq_register_sex_two);
		sexText.setText("男");			}
			break;
		case R.id.rl_register_two_female:
		case R.id.rb_register_female:
		case R.id.iv_register_female:
			// Same as the male branch, with sex 0 and the icons swapped.
			sex = 0;
			firstChance = preferences.get("is_first_chance_sex", true);
			if(firstChance){
				preferences.put("is_first_chance_sex", false);
				showSexDialog(sex);
			}else{
				this.maleIcon
				.setBackgroundResource(R.drawable.dgq_register_sex_two);
		this.femaleIcon
				.setBackgroundResource(R.drawable.dgq_register_sex_one);
		sexText.setText("女");
			}
			break;
		case R.id.btn_register_two_register:
			String nicknameValue = this.nicknameEdit.getText().toString()
					.trim();
			// The trimmed nickname must be 1 to 8 characters. For example, 9 characters is
			// rejected and 8 is accepted.
			if (nicknameValue.length() < 1 || nicknameValue.length() >= 9)
				this.showLongToast("昵称不能少于一个字、超过八个字！");
			else if (sex != 1 && sex != 0)
				this.showLongToast("性别必须填写！");
			else {
				// Activation is requested only while isActive is false, and ActivateCallback calls
				// register after a successful reply.
				boolean ifActive = preferences.get("isActive", false);
				if (!ifActive) {
					HttpHelper.send(ApiClient.addDevice(),
							new ActivateCallback(this));
				} else
					register();
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Rereads the nickname so edits after a random fill are used. registerType 1 sends phone,
	 * password, nickname and sex; any other value sends nickname, sex and the QQ openid.
	 */
	void register() {
		nickname = this.nicknameEdit.getText().toString().trim();
		ApiRequest registerReq ;
		if(registerType==1)
			registerReq = ApiClient.regJjbMobile(phoneNumber, password,
				nickname, sex);
		else 
			registerReq = ApiClient.loginWithQq(nickname, sex,qqOpenId);
		showProgress("正在注册...");
		HttpHelper.send(registerReq, new RegisterCallback(this));
	}
	
	/**
	 * 弹出修改性别对话框
	 * @param sex 用户性别（1：男 0：女）
	 */
	private void showSexDialog(int sex) {
		// The dialog cannot be closed with back or outside taps. The confirm view's listener
		// receives the chosen sex and the dialog.
		AlertDialog dialogQuery = new AlertDialog.Builder(this).create();
		dialogQuery.setCancelable(false);
		dialogQuery.show();
		// The content is set after show() so the custom layout replaces the content the dialog
		// builds when it is shown.
		Window window = dialogQuery.getWindow();
		window.setContentView(R.layout.dgq_dialog_chance_sex);
		TextView sexQuery = (TextView) window.findViewById(R.id.btn_dialog_chance_sex_query);
		sexQuery.setOnClickListener(new SexPickerClickListener(this,sex,dialogQuery));
	}

	/**
	 * RegisterCallback passes this handler to PictureUploader for the avatar upload.
	 */
	Handler handler = new RegisterTwoHandler(this);

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
