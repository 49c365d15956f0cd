package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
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
	private static String appId ;
	static boolean needLogout = false;
	public static com.tencent.tauth.c tencent;
	private com.tencent.connect.a_2 userInfoClient;
	private Context context;
	private String appIdCache = "";// QQ登陆APPID
	String accessToken = "", expiresIn = "";
	String openId, avatarUrl, openIdTemp = "";
	int loginCode;
	public String fromActivity = "";
	private ImConfigParser userModel;
	public NumberStore dbHelper;
	public MessageStore dataCache;
	public FriendStore cacheStore;
	NetClient settings;
	com.tencent.tauth.b listener = new QqInterCallback(this);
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
		activity.baseApp.putCacheObject("bindChanged", Boolean.valueOf(true));
		BaseApp.userSession.refresh();
		String avatar = BaseApp.userSession.avatar;
		if (avatar == null || avatar.equals("")) {
			BaseApp.userSession.put("avatar", activity.avatarUrl);
		}
		ImageLoader.getInstance().loadImage(avatar, new QqInterImageListener(activity));
	}

	static void connectSocket(LoginQQInterActivity activity) {
		try {// 连接socket
			Intent intent = new Intent("needLoginSocket");
			activity.broadcastManager.sendBroadcast(intent);
		} catch (Exception e) {
		}
	}

	static void onLoginSuccess(LoginQQInterActivity activity) {
		activity.showLongToast("登录成功！");
		BaseApp.userSession.refresh();
		activity.openActivity(MainFragmentActivity.class);
	}

/**
 * 保存获取到的QQ凭证信息
 */
	public static void saveAuthToken(JSONObject jsonObject) {
		try {
			String accessToken = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires)
					&& !TextUtils.isEmpty(openId)) {
				tencent.a(accessToken, expires);
				tencent.a(openId);
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);

	    initData();
	}

	@Override
	protected final void initView() {}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
	    settings = new NetClient();
	    fromActivity = intent.getStringExtra("FrontCoverActivity");
	    context = this;
	    this.userModel = new ImConfigParser();
	    this.dbHelper = new SqliteNumberStore();
	    this.dataCache = new SqliteMessageStore();
	    this.cacheStore = new DataStoreImpl();
		if(DeviceInfo.isGaiApp()){
			appIdCache = "YOUR_GAI_QQ_APP_ID";
		}else{
			appIdCache = "YOUR_QQ_APP_ID";
		}
		appId=appIdCache;
		if (tencent == null) {
	      tencent = com.tencent.tauth.c.a(appId, this);
	    }
		if (!tencent.a()) {
	        tencent.a(this, "all", listener);
	        needLogout=false;
	    }
		else if (needLogout) {
	        tencent.logout(this);
	   		tencent.a(this, "all", listener);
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
		if ((tencent != null) && tencent.a()) {
	        QqInterListener qqListener = new QqInterListener(this);
	        userInfoClient = new com.tencent.connect.a_2(tencent.c());
	        userInfoClient.a(qqListener);
		}
	}
	

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10100) {
			if (resultCode == 10101) {
				com.tencent.connect.common.a_2.a(data, listener);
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
