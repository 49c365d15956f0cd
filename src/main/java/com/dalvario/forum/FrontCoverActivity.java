/*
 * Runs the launch cover screen. initData starts the music service, registers the device when the
 * "isActive" preference is false, warns and schedules message 1002 after three seconds if
 * DeviceInfo reports a non-main app, and shows or hides a channel logo. It then starts push and
 * analytics and picks one of two looks from the "isFirstIn" preference. Returning users see the
 * cover images, and message 1000 is queued after one second for FrontCoverHandler. On the first
 * run the flag is cleared and login and register buttons are shown instead. Login opens the login
 * activity and register goes straight to the main screen, and both close this screen.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.ImConfigParser;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.music.PlayerService;
import com.umeng.analytics.MobclickAgent;
import com.alrario.activity.R;
import com.alrario.gai.loginManage.view.Loging_Activity;

/**
 * 启动封面界面
 */
public class FrontCoverActivity extends BaseActivity implements View.OnClickListener {


	Context ctx;
	NetClient netClient;
	ImConfigParser requester;
	private RelativeLayout bgLayout;
	ImageView coverTopImage, coverMiddleImage, shoufaLogoImage, startLogoImage;
	ImageView loginBgTxtImage;// 登录背景
	private TextView loginText, regText;// 登录， 注册
	String tipText = "";
	/**
	 * Set from DeviceInfo.isNotMainApp in initData, and decides whether the warning toast and
	 * delayed message 1002 happen.
	 */
	boolean isPirated = false;
	String statusText = "";
	/**
	 * Read with a default of true, so it is true on the very first launch and false after that
	 * launch stores false.
	 */
	private boolean firstIn = false;// 是否是首次调用
	/** 启动页面切换用的Handler */
	Handler handler = new FrontCoverHandler(this);
	/**
	 * Reused for every decoded cover image, so it only ever holds the last bitmap decoded.
	 */
	private Bitmap coverBitmap = null;


	/**
	 * finish() follows startActivity so the cover screen is not left on the back stack.
	 */
	final void openMainScreen() {
		startActivity(new Intent(this, MainFragmentActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_front_cover);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		bgLayout = (RelativeLayout) findViewById(R.id.RL_BG);
		loginBgTxtImage = (ImageView) findViewById(R.id.iv_login_bg_txt);
		coverTopImage = (ImageView) findViewById(R.id.ic_cover_top);
		coverMiddleImage = (ImageView) findViewById(R.id.iv_shoufa_middle);
		startLogoImage = (ImageView) findViewById(R.id.iv_start_logo);
		shoufaLogoImage = (ImageView) findViewById(R.id.iv_shoufa_logo);
		loginText = (TextView) findViewById(R.id.tv_login);
		regText = (TextView) findViewById(R.id.tv_reg);
	}


	@SuppressWarnings("deprecation")
	@Override
	protected final void initData() {

		ctx = this;
		netClient = new NetClient();
		requester = new ImConfigParser();
		// Any exception in this block is swallowed, so a failure skips every later setup step
		// here, while the click listeners below are still attached.
		try {
			// 启动音乐播放服务
			this.startService(new Intent(ctx, PlayerService.class));

			// 未激活时注册设备
			if (!appHelper.getBoolean(
					"isActive", false)) {
				ApiRequest addDeviceRequest = ApiClient.addDevice();
				// Registration happens only while the "isActive" preference is false or missing;
				// FrontCoverCallback handles the response.
				HttpHelper.send(addDeviceRequest, new FrontCoverCallback(this));
			}
			// 判断用户是否是盗版，并提示
			isPirated = DeviceInfo.isNotMainApp();
			if (isPirated) {
				showLongToast("你所安装的是盗版软件，\n请到官方(www.app.example)下载正版保证数据安全。");
				Message msg = new Message();
				msg.what = 1002;
				// Message 1002 is delivered to the handler 3000 ms after the warning toast.
				handler.sendMessageDelayed(msg, 3000);
			}

			// 发放渠道标识
			if (DeviceInfo.isPublishChannel()) {
				// If the channel string is null, the equals call throws, and the outer catch skips
				// the rest of the setup. One channel is matched ignoring case, the others exactly,
				// and any unmatched channel hides the logo.
				String channel = DeviceInfo.getUmengChannel();
				if (channel.equals("androidMarket"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_baidu);
				else if (channel.equals("jiuyi"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_baidu);
				else if (channel.equals("baidu"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_baidu);
				else if (channel.equals("lenovo"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_lenovo);
				else if (channel.equals("360"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_360);
				else if (channel.equalsIgnoreCase("QQyingyongbao"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_qqyingyongbao);
				else if (channel.equals("huawei"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_huawei);
				else if (channel.equals("taobao") || channel.equals("PP"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_taobao);
				else if (channel.equals("jinli"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_jinli);
				else if (channel.equals("MM"))
					shoufaLogoImage.setBackgroundResource(R.drawable.icon_mm);
				else
					shoufaLogoImage.setVisibility(View.GONE);
			} else {
				shoufaLogoImage.setVisibility(View.GONE);
			}

			// 初始化推送
			PushManager.getInstance().initialize(ctx);
			// sdk开启，友盟统计
			MobclickAgent.updateOnlineConfig(ctx);
			// Reading this flag must precede the branch, because the first-run branch immediately
			// overwrites it with false.
			firstIn = appHelper.getBoolean("isFirstIn",
					true);
			if (!firstIn) {
				// Only returning users get the one-second timed message; the first-run branch
				// queues nothing and waits for a tap.
				handler.sendEmptyMessageDelayed(1000, 1000);
				bgLayout.setBackgroundResource(R.color.dgq_color_22b3e5);
				coverMiddleImage.setVisibility(View.VISIBLE);
				coverBitmap = BitmapUtils.decodeRawResource(ctx,
						R.drawable.ic_cover_middle);
				coverMiddleImage.setImageBitmap(coverBitmap);
				coverTopImage.setVisibility(View.VISIBLE);
				coverBitmap = BitmapUtils.decodeRawResource(ctx, R.drawable.ic_cover);
				coverTopImage.setImageBitmap(coverBitmap);
				startLogoImage.setVisibility(View.VISIBLE);
				coverBitmap = BitmapUtils.decodeRawResource(ctx,
						R.drawable.ic_loadimg);
				startLogoImage.setImageBitmap(coverBitmap);
				loginBgTxtImage.setVisibility(View.GONE);
				loginText.setVisibility(View.GONE);
				regText.setVisibility(View.GONE);
			} else {
				// 设置开启过后就不再是第一次开启app
				appHelper.setBoolean("isFirstIn",
						false);
				// login_bg is wrapped in a BitmapDrawable for the layout background. The
				// deprecated setBackgroundDrawable call is why initData suppresses deprecation
				// warnings.
				coverBitmap = BitmapUtils
						.decodeRawResource(ctx, R.drawable.login_bg);
				BitmapDrawable drawable = new BitmapDrawable(
						context.getResources(), coverBitmap);
				bgLayout.setBackgroundDrawable(drawable);
				coverTopImage.setVisibility(View.GONE);
				coverMiddleImage.setVisibility(View.GONE);
				startLogoImage.setVisibility(View.GONE);
				// The image is decoded and set, but this view stays GONE in this branch.
				loginBgTxtImage.setVisibility(View.GONE);
				coverBitmap = BitmapUtils.decodeRawResource(ctx, R.drawable.login_bg_txt);
				loginBgTxtImage.setImageBitmap(coverBitmap);
				loginText.setVisibility(View.VISIBLE);
				loginText.setBackgroundResource(R.drawable.dgq_bg_login);
				regText.setVisibility(View.VISIBLE);
				regText.setBackgroundResource(R.drawable.dgq_bg_reg);
			}
			// 调取部署系统
			DeployInfoManager.getInstance().requestDeployInfo();
		} catch (Exception e) {
		}

		loginText.setOnClickListener(this);
		regText.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Pending 1000 and 1002 messages are dropped before destruction, so the handler does not
		// act on a destroyed screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_login:
			Intent intent = new Intent(ctx, Loging_Activity.class);
			// Tells the login screen it was opened from this cover screen.
			intent.putExtra("from_where", FromContext.FrontCoverActivity);
			startActivity(intent);
			finish();
			break;
		case R.id.tv_reg:
			openMainScreen();
			break;
		}
	}

}
