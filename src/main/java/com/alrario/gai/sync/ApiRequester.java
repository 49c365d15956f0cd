package com.alrario.gai.sync;

import android.content.Context;
import android.os.Build;

import com.alrario.gai.entity.CheckAppRev;
import com.alrario.gai.entity.FeedbackHistoryData;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description：不需界面的后台请求（推广计数、反馈回复、设备信息），结果写入settings；
 * 以及登录与反馈历史返回的解析。
 */
public final class ApiRequester {
	Context context;

	/** 结果写入的设置 */
	PrefsStore settings;

	ApiClient client;

	public ApiRequester(Context context) {
		this.context = context;
		this.settings = new PrefsStore();
		this.client = new ApiClient(context);
	}

	/** 查询是否有新的反馈回复 */
	public final void fetchUserInfo() {
		client.post(client.requestBuilder.buildFeedbackReplyRequest(), new FeedbackReplyHandler(this));
	}

	/** 读取推广计数与红包状态 */
	public final void fetchUserDetails() {
		client.post(client.requestBuilder.buildPromoteStatusRequest(), new LoadCallback(this));
	}

	/** 告诉服务端用户已分享红包 */
	public final void onShareSuccess() {
		client.post(client.requestBuilder.buildShareDoneRequest(), null);
	}

	/** 刷新推广计数与红包状态 */
	public final void fetchServerRecords() {
		client.post(client.requestBuilder.buildPromoteStatusRequest(), new PromoteStatusRefreshHandler(this));
	}

	/** 上传设备信息 */
	public final void uploadDeviceInfo() {
		client.post(client.requestBuilder.buildDeviceInfoRequest(Build.MODEL, Build.VERSION.RELEASE), null);
	}

	/** 读取服务端配置 */
	public final void fetchAppsList() {
		client.post(client.requestBuilder.buildConfigRequest(), null);
	}

	/** 解析登录/注册的返回，失败返回null */
	public final LoginInfo parseLoginResult(Object data) {
		try {
			JSONObject json = new JSONObject(new JSONObject(data.toString()).optString("result"));
			LoginInfo loginInfo = new LoginInfo();
			loginInfo.userId = json.getString("Usr_ID");
			loginInfo.nickname = json.optString("Nickname");
			loginInfo.authToken = json.optString("Token");
			loginInfo.checkBackup = json.optInt("CHK_Bakup");
			return loginInfo;
		} catch (Exception e) {
			return null;
		}
	}

	/** 解析检查新版本的返回 */
	public final CheckAppRev parseAppRev(Object data) {
		CheckAppRev appRev = new CheckAppRev();
		try {
			JSONObject json = new JSONObject(new JSONObject(data.toString()).optString("result"));
			appRev.Server_App_Rev = json.optString("Server_App_Rev");
			appRev.newVerDesc = json.optString("newVerDesc");
			appRev.app_Release_Date = json.optString("app_Release_Date");
			appRev.apkDownloadUrl = json.optString("apkDownloadUrl");
			appRev.isMand = json.optInt("isMand");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appRev;
	}

	/** 解析反馈历史 */
	public static List<FeedbackHistoryData> parseFeedbackHistory(Object data) {
		List<FeedbackHistoryData> list = new ArrayList<FeedbackHistoryData>();
		try {
			JSONArray array = new JSONArray(new JSONObject(data.toString()).optString("result"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				FeedbackHistoryData history = new FeedbackHistoryData();
				history.setSubmitContent(item.optString("Content"));
				history.setSubmitDate(item.optString("Submit_Date"));
				history.setIsReply(item.optInt("IsReply"));
				history.setReplyDate(item.optString("Reply_Date"));
				history.setReplyContent(item.optString("Reply_Content"));
				list.add(history);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
