/*
 * Receives WeChat's response to a share, turns its error code into 0 or -1, posts that to the
 * Handler held by BaseApp, then closes.
 */
package com.dalvario.dgq.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.dalvario.dgq.base.DeviceInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrario.gai.base.BaseApp;

/**
 * @Descrption 微信分享回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	private IWXAPI api;
	private String appId = "";
	private Handler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceInfo.isGaiApp()) {
			appId = "YOUR_GAI_WECHAT_APP_ID";
		} else {
			appId = "YOUR_WECHAT_APP_ID";
		}
		api = WXAPIFactory.createWXAPI(this, appId, false);

		api.handleIntent(getIntent(), this);
	}

	/** @Descrption 回调 */
	@Override
	public void onResp(com.tencent.mm.sdk.openapi.BaseResp resp) {

		// Only 0 counts as success; -2, -4 and every other code become -1.
		switch (resp.errCode) {
		case 0:
			sendResult(0);
			break;
		case -2:
			sendResult(-1);
			break;
		case -4:
			sendResult(-1);
			break;
		default:
			sendResult(-1);
			break;
		}
		finish();
	}

	private void sendResult(int resultCode) {
		// WXShareHelper.shareWebpage stores a ShareHandler here through setHandler when it is
		// given a callback; with no handler, the result is dropped.
		BaseApp app = (BaseApp) getApplication();
		handler = app.getHandler();
		if (null != handler) {
			handler.sendEmptyMessage(resultCode);
		}
	}
}
