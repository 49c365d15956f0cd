/*
 * Starts QQ and QZone shares and logins through one Tencent SDK instance shared by every helper. A
 * share method fills in a default title, summary and image, packs them into a Bundle and starts a
 * thread whose task posts the bundle to handler, which makes the SDK call. A listener then stores
 * the outcome in status and message and relays it to the optional callback. The fields activity,
 * callbackHandler and sourceActivity are overwritten on each call and read later along that chain,
 * so an overlapping share changes what an earlier one uses.
 */
package com.dalvario.dgq.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.net.ApiClient;
import com.tencent.connect.share.QQShare;

/**
 * QQ分享
 */

public final class QqShareHelper {
	private static boolean initialized = false;
	/**
	 * Every constructor overwrites this with the id it picked, and login uses it when it has to
	 * create the Tencent instance again.
	 */
	private static String currentAppId;
	Activity activity;
	Context context;
	Activity hostActivity;
	Handler callbackHandler;
	
	int status;
	String message;
	String sourceActivity;
	private int cflag = QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE;
	private String appId = "";
	private int requestType = 1;
	/**
	 * Only the first constructor creates this; later helpers keep that instance even if they pick
	 * the other appId.
	 */
	static public com.tencent.tauth.Tencent tencent;
	/**
	 * A Handler built without a Looper binds to the constructing thread's Looper, so the SDK share
	 * calls run on the thread that created this helper.
	 */
	Handler handler = new ShareHandler(this);

	TopicDao opLogger;
	/**
	 * 根据应用类型选择QQ的appId并初始化
	 */
	public QqShareHelper(Context context, Activity hostActivity) {
		this.context = context;
		this.hostActivity = hostActivity;
		if(DeviceInfo.isGaiApp()){
			appId = "YOUR_GAI_QQ_APP_ID";
		}else {
			appId = "YOUR_QQ_APP_ID";
		}
		currentAppId = appId;
		if (tencent == null)
			tencent = com.tencent.tauth.Tencent.createInstance(currentAppId, hostActivity);
	    opLogger = new TopicDao();
	}

	 /**
	  * 生成各种分享目标的地址
	  * @param type 分享目标类型
	  * @param data 若为空，则取默认值
	  */
	 public static String getShareUrl(int type, String data) {
		 if (data==null) data = ApiClient.buildVisitJson(1, 0, 0);
		 String url = "";
		 switch (type) {
		case 1:
			url = UrlConfig.postDataUrl + data;
			break;
			case 2:
				url = UrlConfig.dataUrl + data;
				break;
			case 3:
				url = UrlConfig.dataUrl + data;
				break;
			case 4:
				url = "http://" + "download.app.example/?id=" + data;
				break;
			case 5:
				url = "http://" + "share.app.example/id/" + data;
				break;
			default:
				url = UrlConfig.dataUrl + data;
		}
		return url;
	}
	 
	
	/**
	 * 分享到QQ，并记录来源页面
	 */
	public void shareToQQWithSource(Activity activity,String targetUrl,String source){
		// sourceActivity is not reset afterwards and is read only by QzoneListener on completion,
		// so it stays in effect for later shares from this helper.
		this.sourceActivity = source;
		this.shareToQQ(activity,targetUrl,null,null,null,null);
	}
	public void shareToQQ(Activity activity,String targetUrl,String title,String summary,String imageUrl,ShareCallback callback){
		// A null callback clears any earlier callbackHandler, so no stale handler receives
		// this share's result.
		callbackHandler  = callback != null ? new CallbackHandler(callback) : null;
		if (title ==null || title.length() <= 0) {
			title = "我们这的女生都在玩打工圈！";
		}

		if (summary ==null || summary.length() <= 0) {
			summary = "里面有不能说的小秘密和有趣的事，想知道吗？";
		}

		// Any URL of five characters or fewer counts as missing, so "a.png" is replaced by the
		// logo.
		if (imageUrl ==null ||imageUrl.length() <= 5) {
			imageUrl = UrlConfig.logoUrl;
		}
		Bundle params = new Bundle();
		params.putString("title", title);//标题
		params.putString("targetUrl", targetUrl);
		params.putString("summary", summary);
		params.putString("imageUrl", imageUrl);
		this.activity=activity;
		// The thread only posts params back through handler; the SDK call itself happens in
		// ShareHandler on the handler's thread.
		new Thread(new QqShareTask(this,params)).start();	
	}
	
	/**
	 * 转发到QZone
	 */
	public void shareToQzone(Activity activity,String targetUrl,String title,String summary,String imageUrl,ShareCallback callback) {
		// Like shareToQQ, this always replaces callbackHandler, leaving it null for a null callback.
		callbackHandler  = callback != null ? new CallbackHandler(callback) : null;
		if (title ==null || title.length() <= 0) {
			title = "我们这的女生都在玩打工圈！";
		}

		if (summary ==null || summary.length() <= 0) {
			summary = "里面有不能说的小秘密和有趣的事，想知道吗？";
		}
		if(imageUrl == null || imageUrl.equals("")){
			imageUrl = UrlConfig.logoUrl;
		}
		else if (imageUrl.length() <= 5) {
			imageUrl = UrlConfig.logoUrl;
		}

		// The QZone bundle carries its images as a list, which here holds only this one URL.
		ArrayList<String> stringArrayList = new ArrayList<String>();
		stringArrayList.add(imageUrl);
		
		Bundle params = new Bundle();
		params.putInt("req_type", requestType);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		params.putInt("cflag", cflag);
		params.putStringArrayList("imageUrl", stringArrayList);
		this.activity=activity;
		new Thread(new QzoneShareTask(this,params)).start();		
	}

	

	/**
	 * 注销
	 */
	public void logout() {
		tencent.logout(context);
	}

	/**
	 * 登陆
	 */
	public void login(String scope) {
		if (tencent == null)
			tencent = com.tencent.tauth.Tencent.createInstance(currentAppId, context);
		tencent.login(hostActivity, scope);
	}


}
