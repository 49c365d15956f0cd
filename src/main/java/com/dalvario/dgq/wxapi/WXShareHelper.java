/*
 * Shares a web page link to WeChat and routes the outcome to a ShareCallback. shareWebpage builds
 * the message and thumbnail and sends the request; WXEntryActivity later posts 0 or -1 to the
 * Handler on BaseApp, which is a ShareHandler if a callback was given. ShareHandler uses the
 * static lastClassName and statistics to log some successful shares before calling back.
 */
package com.dalvario.dgq.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.enums.OpType;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * @Descrption 分享类
 */
public final class WXShareHelper implements IWXAPIEventHandler {
	/** 微信分享的上下文 */
	private Context context;
	/** 请求的sdk提供的接口 */
	private IWXAPI api;
	/** 微信分享的回调Handler */
	Handler handler;
	/** appId */
	private String appId = "";
	/** 类的即时统计 */
	private static TopicDao statistics;
	/** 上一个页面的类名 */
	private static String lastClassName;

	/** 微信分享的构架函数 传入的是上下文 */
	public WXShareHelper(Context context) {
		this.context = context;
		// statistics is static, so each new helper replaces the instance that every ShareHandler
		// uses.
		statistics = new TopicDao();
		if (DeviceInfo.isGaiApp()) {
			appId = "YOUR_GAI_WECHAT_APP_ID";
		} else {
			appId = "YOUR_WECHAT_APP_ID";
		}
	}

	/**
	 * @Descrption 分享链接
	 * 
	 * @param url
	 *            链接地址
	 * @param className
	 *            上一个页面的类名
	 */
	public void shareText(String url, String className) {
		// Only shareText sets lastClassName, and it stays until the next shareText call, so later
		// shareWebpage results are logged against it too.
		lastClassName = className;
		// This shares to a chat with the default title, description and launcher-icon thumbnail,
		// and with no callback, so no Handler is installed.
		shareWebpage(false, url, null, null, null, null);
	}

	/** 将图文分享到微信的接口 */
	public void shareWebpage(boolean toTimeline, String url,
			String title, String content, Bitmap thumb,
			ShareCallback shareCallback) {
		String description = content;
		// Any exception ends the share: nothing is sent and the callback gets -1.
		try {
			// Caps the description at 50 chars: an 80-char text keeps its first 50.
			if (description != null && description.length() > 50) {
				description = description.substring(0, 50);
			}

			if (shareCallback != null) {
				// Registers this call's callback app-wide for WXEntryActivity to reach; without a
				// callback, whatever Handler BaseApp held before is left in place.
				handler = new ShareHandler(shareCallback);
				((BaseApp) context.getApplicationContext())
						.setHandler(handler);
			}

			api = WXAPIFactory.createWXAPI(context, appId, true);

			api.registerApp(appId);

			// 构造网页分享对象
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage(webpage);

			// A null or empty title falls back to a fixed default, and the description does the
			// same below.
			if (title != null) {
				msg.title = title.length() > 0 ? title
						: "\u6211\u4eec\u8fd9\u7684\u5973\u751f\u90fd\u5728\u73a9\u6253\u5de5\u5708\uff01";
			} else {
				msg.title = "\u6211\u4eec\u8fd9\u7684\u5973\u751f\u90fd\u5728\u73a9\u6253\u5de5\u5708\uff01";
			}
			if (description != null) {
				msg.description = description.length() > 0 ? description
						: "\u91cc\u9762\u6709\u4e0d\u80fd\u8bf4\u7684\u5c0f\u79d8\u5bc6\u548c\u6709\u8da3\u7684\u4e8b\uff0c\u60f3\u77e5\u9053\u5417\uff1f";
			} else {
				msg.description = "\u91cc\u9762\u6709\u4e0d\u80fd\u8bf4\u7684\u5c0f\u79d8\u5bc6\u548c\u6709\u8da3\u7684\u4e8b\uff0c\u60f3\u77e5\u9053\u5417\uff1f";
			}
			// toThumbBytes recycles the bitmap it is given, including the caller's thumb.
			if (thumb != null) {
				msg.thumbData = BitmapCompressor.toThumbBytes(thumb);
			} else {
				Bitmap icon = BitmapFactory.decodeResource(this.context
						.getResources(), R.drawable.ic_launcher);
				msg.thumbData = BitmapCompressor.toThumbBytes(icon);
			}

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The timestamp suffix gives each share its own transaction id unless two fall in the
			// same millisecond.
			req.transaction = "webpage"
					+ String.valueOf(System.currentTimeMillis());
			req.message = msg;
			// 1 is the timeline scene and 0 a chat session.
			req.scene = toTimeline ? 1 : 0;

			api.sendReq(req);
		} catch (Exception e) {
			// -1 matches the code WXEntryActivity posts for any failed response.
			if (shareCallback != null) {
				shareCallback.onShareResult(-1);
			}
		}
	}

	@Override
	public void onResp(com.tencent.mm.sdk.openapi.BaseResp resp) {

	}

	/**
	 * @Descrption 分享回调类
	 */
	static final class ShareHandler extends Handler {
		/** 接口的引用 */
		private ShareCallback callback;

		public ShareHandler(ShareCallback comeC) {
			this.callback = comeC;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is the code posted by WXEntryActivity: 0 for success, -1 otherwise.
			int errorIndex = msg.what;
			// Only successful shares that began from AddFriendActivity are logged; the callback
			// below gets every code.
			if (errorIndex == 0 && lastClassName != null
					&& !lastClassName.equals("")) {
				if (lastClassName.equals("AddFriendActivity")) {
					statistics.logOperation("213", OpType.onClick);
				}
			}
			callback.onShareResult(errorIndex);
		}
	}

	/**
	 * 分享结果回调
	 */
	public static interface ShareCallback {
		public void onShareResult(int errorCode);
	}

	/** 分享结果回调（同ShareCallback） */
	public static interface ShareResultListener extends ShareCallback {
	}

	/** 分享结果回调（同ShareCallback） */
	public static interface ShareListener extends ShareCallback {
	}
}
