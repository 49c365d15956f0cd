/*
 * Login screen offering phone-and-password login and QQ login through the Tencent SDK. The login
 * button sends the phone number and an encrypted password to the server, and LoginCallback handles
 * the reply. QQ login runs through startQqLogin, the SDK listeners and onActivityResult, and user
 * info is fetched once the SDK session is valid. The static helpers take the activity and finish
 * the login work: reloading the session, opening the main screen or setting cache flags, starting
 * chat login, broadcasting, or updating the avatar. The Tencent instance and the pending-logout
 * flag are static, so they carry over between instances of this screen.
 */
package com.dalvario.dgq.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.jobcircle.util.ContentParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements OnClickListener {

	/**
	 * initData creates this only while it is null, so later instances of the screen reuse the
	 * first instance and the app id it was built with.
	 */
	public static Tencent tencentAuth;
	private static String tencentAppId;
	/**
	 * When true, the next QQ login on a valid session logs out first and then logs in again. It is
	 * cleared after each login call and on cancel.
	 */
	private static boolean pendingLogout = false;

	String cancelMessage;
	private Activity activity;
	private ImageView backView;
	private ImConfigParser configParser;

	LocalBroadcastManager broadcastManager;
	private int loginType;
	private NetClient requestHelper;
	private TextView registerView;
	/**
	 * Counts QQ re-login attempts in startQqLogin and is only incremented in this class.
	 */
	int retryCount = 0;
	FromContext fromContext;

	Context mContext;
	int failCount = 0;

	int retryFlag;

	String pendingToken;
	String pendingOpenId;

	public MessageStore messageStore;
	public FriendStore friendStore;
	public NumberStore numberStore;
	String phone = "";

	String password = "";
	String verifyCode = "";
	String avatarPath = "";
	Bitmap avatarBitmap = null;
	String userName = "";

	EditText phoneEdit, passwordEdit;
	Button loginButton;
	private TextView lostPasswordView;
	private com.tencent.connect.UserInfo qqLoginApi;
	IUiListener qqLoginListener = new QqAuthCallback(this); // qq登录回调
	RoundImageView qqLoginView;

	CountDownTimer loginTimer;

	private String appIdRaw = "";
	Handler handler = new LoginHandler(this);

	/**
	 * Clears the static flag and always returns false.
	 */
	static boolean clearPendingLogout() {
		pendingLogout = false;
		return false;
	}

	/**
	 * Loads the stored login info into the session, then opens the main screen and starts chat
	 * login.
	 */
	static void finishLoginToMain(LoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userSession.loadLoginInfo();
		activity.openActivity(MainFragmentActivity.class);
		ChatLoginManager.getInstance().login();
	}

	/**
	 * Does the same work as finishLoginToMain but keeps the current screen, setting the
	 * "NymphAndGodActivityOnResume" cache flag instead of opening the main screen.
	 */
	static void finishLoginInPlace(LoginActivity activity) {
		activity.showLongToast("");
		BaseApp.userSession.loadLoginInfo();
		ChatLoginManager.getInstance().login();
		BaseApp.getInstance().putCacheObject("NymphAndGodActivityOnResume", true);
	}

	static void sendLoginSocketBroadcast(LoginActivity activity) {
		// Any exception from building or sending the local broadcast is caught here and does not
		// propagate to the caller.
		try {
			Intent intent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	static void updateAvatar(LoginActivity activity) {
		// Sets "bindChanged" in the app cache, then starts loading the session's avatar URL, with
		// LoginImageLoadingListener receiving the result.
		activity.app.putCacheObject("bindChanged", true);
		String avatar = BaseApp.userSession.avatarUrl;
		// fall back to the avatar path kept on this screen when none is stored
		if (avatar == null || avatar.equals("")) {
			BaseApp.userSession.setLoginString("fullAvatar", activity.avatarPath);
		}
		ImageLoader.getInstance().loadImage(avatar, new LoginImageLoadingListener(activity));
	}

	static int resetRetryFlag(LoginActivity activity) {
		// Sets retryFlag to -1 and returns the same value.
		activity.retryFlag = -1;
		return -1;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_login);

		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backView = (ImageView) findViewById(R.id.iv_login_back);
		registerView = (TextView) findViewById(R.id.tv_login_register);
		phoneEdit = (EditText) findViewById(R.id.et_login_phone);
		passwordEdit = (EditText) findViewById(R.id.et_login_password);
		loginButton = (Button) findViewById(R.id.btn_login_login);
		lostPasswordView = (TextView) findViewById(R.id.tv_login_lost_password);
		qqLoginView = (RoundImageView) findViewById(R.id.iv_login_qqlog);
	}

	@Override
	protected final void initData() {
		mContext = this;
		activity = this;
		messageStore = new SqliteMessageStore();
		friendStore = new DataStoreImpl();
		numberStore = new SqliteNumberStore();
		// Both branches set appIdRaw, which is then copied to the static tencentAppId that is used
		// to create the SDK instance.
		if (DeviceInfo.isGaiApp()) {
			appIdRaw = "";
		} else {
			appIdRaw = "";
		}
		tencentAppId = appIdRaw;
		if (tencentAuth == null) {
			tencentAuth = Tencent.createInstance(tencentAppId, activity);
		}

		broadcastManager = LocalBroadcastManager.getInstance(mContext);
		requestHelper = new NetClient();
		configParser = new ImConfigParser();
		Intent intent = this.getIntent();
		// fromContext stays null when the launching intent has no "from_where" extra.
		if (intent.hasExtra("from_where")) {
			fromContext = (FromContext) intent.getSerializableExtra("from_where");
		}

		if (intent.hasExtra("type")) {
			loginType = intent.getIntExtra("type", 0);
			// A "type" extra of 1 starts QQ login at once; any other value, or no extra, waits for
			// a click.
			if (loginType == 1) {
				startQqLogin();
			}
		}

		phoneEdit.addTextChangedListener(new LoginAccountWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
		backView.setOnClickListener(this);
		registerView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		lostPasswordView.setOnClickListener(this);
		qqLoginView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_login_back:
			finish();
			break;
		case R.id.tv_login_register:
			Intent intent = new Intent();
			intent.setClass(this, RegisterOneActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_login_login:// 登录
			// The phone number is sent trimmed, and the trimmed password goes through
			// ContentParser.encrypt before it is put in the request. Empty fields are not checked
			// locally.
			ApiRequest login = ApiClient.login(phoneEdit.getText().toString().trim(),
					ContentParser.encrypt(passwordEdit.getText().toString().trim()));
			showProgress("");
			HttpHelper.send(login, new LoginCallback(this));
			break;
		case R.id.iv_login_qqlog:
			startQqLogin();
			break;
		case R.id.tv_login_lost_password:
			intent = new Intent();
			intent.setClass(this, FindPwdOneActivity.class);
			startActivity(intent);
			break;
		}
	}

	private void startQqLogin() {
		// Both login controls are made unclickable and LoginBlinkTimer is started before the SDK
		// call, so clicking cannot begin a second attempt while one is running.
		qqLoginView.setClickable(false);
		loginButton.setClickable(false);
		BaseApp.getInstance().putCacheObject("FoundFragment", true);
		BaseApp.getInstance().putCacheObject("TopicFragment", true);
		loginTimer = new LoginBlinkTimer(this);// 设定定时器
		loginTimer.start();

		// There are three cases. With no valid session, it logs in directly. With a valid session
		// and pendingLogout set, it logs out and logs in again. Otherwise it logs out, calls
		// itself again while retryCount stays below 3, and then requests user info.
		if (!tencentAuth.isSessionValid()) {
			tencentAuth.login(this, "", qqLoginListener);
			pendingLogout = false;
		} else {
			if (pendingLogout) {
				tencentAuth.logout(this);
				tencentAuth.login(this, "", qqLoginListener);
				pendingLogout = false;
			} else {
				tencentAuth.logout(this);
				retryCount++;
				if (retryCount < 3) {
					startQqLogin();
				}
				loadQqUserInfo();
			}
		}
	}

	public static void saveQqToken(JSONObject jsonObject) {
		try {
			// getString throws if any key is missing; the catch below swallows the exception, so
			// the SDK token stays unchanged.
			String accessToken = jsonObject.getString("access_token");
			String expiresIn = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			// The token and open id are applied only when all three values are non-empty.
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
					&& !TextUtils.isEmpty(openId)) {
				tencentAuth.setAccessToken(accessToken, expiresIn);
				tencentAuth.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取qq用户信息
	 */
	public final void loadQqUserInfo() {
		// Each call builds a new UserInfo from the current token, and QqLoginListener receives the
		// result.
		if (tencentAuth != null && tencentAuth.isSessionValid()) {
			QqLoginListener listener = new QqLoginListener(this);
			qqLoginApi = new com.tencent.connect.UserInfo(tencentAuth.getQQToken());
			qqLoginApi.getUserInfo(listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// hand QQ authorization results back to the SDK listener
		if (requestCode == 10100) {
			// For request code 10100, only result code 10101 passes the data to
			// Tencent.handleResultData, which reports back to qqLoginListener.
			if (resultCode == 10101) {
				Tencent.handleResultData(data, qqLoginListener);
			}
		} else if (requestCode == 10102) {
			// For request code 10102, the same result code calls loadQqUserInfo instead.
			// super.onActivityResult runs for every request.
			if (resultCode == 10101) {
				loadQqUserInfo();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	/**
	 * Base IUiListener that ignores errors and clears pendingLogout on cancel. It passes non-empty
	 * JSON responses to onJsonResult, which does nothing unless a subclass overrides it.
	 */
	class JsonUiListener implements IUiListener {
		JsonUiListener() {
		}

		@Override
		public final void onCancel() {
			if (pendingLogout) {
				pendingLogout = false;
			}
		}

		@Override
		public final void onComplete(Object response) {
			if (response != null) {
				final JSONObject jsonObject = (JSONObject) response;
				// The call runs only for a JSON object with at least one key, so an empty object
				// {} is dropped.
				if (jsonObject == null || jsonObject.length() != 0) {
					this.onJsonResult((JSONObject) response);
				}
			}
		}

		@Override
		public final void onError(UiError error) {
		}

		protected void onJsonResult(JSONObject jsonObject) {
		}
	}
}
