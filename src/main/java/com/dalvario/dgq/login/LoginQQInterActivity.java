/*
 * Drives QQ sign-in through the Tencent SDK. initData picks the app id and creates the static
 * Tencent instance once. It then either starts an SDK login or, with a valid session, calls
 * getItems to fetch the QQ profile. SDK results come back through onActivityResult to the
 * QqInterCallback listener. The static helpers take the activity as a parameter to update the
 * shared user session, load the avatar, broadcast a socket-login request or open the main screen.
 * The Tencent instance and needLogout are static, so they are shared across launches of this
 * activity.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.MessageStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteMessageStore;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

public class LoginQQInterActivity extends QueueActivity implements View.OnClickListener {
	/**
	 * Static, and overwritten from appIdCache on every initData before the SDK instance may be
	 * created.
	 */
	private static String appId ;
	/**
	 * When true, the next initData with a valid session logs out and logs in again. Both branches
	 * that log in reset it to false.
	 */
	static boolean needLogout = false;
	/**
	 * Created on the first initData and reused afterwards, so later values of appId do not reach
	 * an existing instance.
	 */
	public static com.tencent.tauth.Tencent tencent;
	private com.tencent.connect.UserInfo userInfoClient;
	private Context context;
	private String appIdCache = "";// QQ登陆APPID
	String accessToken = "", expiresIn = "";
	String openId, avatarUrl, openIdTemp = "";
	int loginCode;
	public String fromActivity = "";
	private ImConfigParser imConfigParser;
	public NumberStore numberStore;
	public MessageStore messageStore;
	public FriendStore friendStore;
	NetClient netClient;
	/**
	 * Receives SDK login results, both from tencent.login and from handleResultData in
	 * onActivityResult.
	 */
	com.tencent.tauth.IUiListener listener = new QqInterCallback(this);
    Handler handler = new QqInterHandler(this);

	static int resetLoginCode(LoginQQInterActivity activity) {
		activity.loginCode = -1;
		return -1;
	}

	static boolean clearNeedLogout() {
		needLogout = false;
		return false;
	}

	/**
	 * 保存QQ头像并加载
	 */
	static void saveQqAvatar(LoginQQInterActivity activity) {
		// Sets the bindChanged flag in the app cache, then reloads login info so avatarUrl
		// reflects the saved session.
		BaseApp.getInstance().putCacheObject("bindChanged", Boolean.valueOf(true));
		BaseApp.userSession.loadLoginInfo();
		String avatar = BaseApp.userSession.avatarUrl;
		// If the session holds no avatar, the QQ avatar URL kept by this activity is saved as
		// fullAvatar.
		if (avatar == null || avatar.equals("")) {
			BaseApp.userSession.setLoginString("fullAvatar", activity.avatarUrl);
		}
		ImageLoader.getInstance().loadImage(avatar, new QqInterImageListener(activity));
	}

	static void connectSocket(LoginQQInterActivity activity) {
		// Requests the socket login through a local broadcast with action needLoginSocket. Any
		// exception from sending is swallowed, so the caller continues.
		try {// 连接socket
			Intent intent = new Intent("needLoginSocket");
			LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * Reloads the session before MainFragmentActivity opens, so the main screen reads the freshly
	 * saved login.
	 */
	static void onLoginSuccess(LoginQQInterActivity activity) {
		activity.showLongToast("登录成功！");
		BaseApp.userSession.loadLoginInfo();
		activity.openActivity(MainFragmentActivity.class);
	}

/**
 * 保存获取到的QQ凭证信息
 */
	public static void saveAuthToken(JSONObject jsonObject) {
		// getString throws if a key is missing, and so does a null tencent; the catch ignores
		// both. Incomplete JSON therefore leaves the SDK unchanged, and the token and openid are
		// set only when all three values are non-empty.
		try {
			String accessToken = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(accessToken, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);

	    // initView is empty, so only initData runs, and it starts the QQ flow at once.
	    initData();
	}

	@Override
	protected final void initView() {}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
	    netClient = new NetClient();
	    // The caller's origin is read from the extra FrontCoverActivity; a missing extra leaves
	    // fromActivity null.
	    fromActivity = intent.getStringExtra("FrontCoverActivity");
	    context = this;
	    this.imConfigParser = new ImConfigParser();
	    this.numberStore = new SqliteNumberStore();
	    this.messageStore = new SqliteMessageStore();
	    this.friendStore = new DataStoreImpl();
		// The QQ app id depends on which app DeviceInfo reports, and it is copied to the static
		// appId used to create the SDK instance.
		if(DeviceInfo.isGaiApp()){
			appIdCache = "YOUR_GAI_QQ_APP_ID";
		}else{
			appIdCache = "YOUR_QQ_APP_ID";
		}
		appId=appIdCache;
		if (tencent == null) {
	      tencent = com.tencent.tauth.Tencent.createInstance(appId, this);
	    }
		// There are three cases. No valid session starts an SDK login. A valid session with
		// needLogout set logs out and logs in again. Otherwise it logs out and calls getItems.
		if (!tencent.isSessionValid()) {
	        tencent.login(this, "all", listener);
	        needLogout=false;
	    }
		else if (needLogout) {
	        tencent.logout(this);
	   		tencent.login(this, "all", listener);
	   		needLogout=false;
	   	} else {
	   	  tencent.logout(this);
	   	  getItems();
	    }
	}
	/**
	* 获取用户资料
	*/
	public final void getItems() {
		// The profile request needs a live SDK session; without one nothing is requested and no
		// listener fires.
		if ((tencent != null) && tencent.isSessionValid()) {
	        QqInterListener qqListener = new QqInterListener(this);
	        // A new UserInfo client is built from the current token on each call.
	        userInfoClient = new com.tencent.connect.UserInfo(tencent.getQQToken());
	        userInfoClient.getUserInfo(qqListener);
		}
	}
	

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 10100 is handled, and the result data goes to the listener only for
		// result code 10101. Other request codes are not passed to the superclass.
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				com.tencent.tauth.Tencent.handleResultData(data, listener);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
