package com.alrario.gai.sync;

import android.content.Context;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.crypto.CredentialHasher;
import com.alrario.gai.dbmanager.LocalDataDao;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * description：组装访问Web Service的请求。每个请求调用方法JJB_API，参数表按ApiCode区分，
 * 整个参数表转成json后编码，作为唯一的属性"Data"发送。
 */
public final class ApiRequestBuilder {
	/** 命名空间地址 */
	public String namespace = "http://worktime-sync.example/";

	/** 唯一标识 */
	public String uid;

	/** 本地数据读取 */
	public LocalDataDao dao;

	public Gson gson = new Gson();

	/** 参数表，各请求共用，组装前清空 */
	public Map<String, Object> params = new HashMap<String, Object>();

	/** app版本 */
	public String appVersion;

	Context context;

	public ApiRequestBuilder(Context context) {
		this.context = context;
		this.dao = new LocalDataDao();
		this.appVersion = DeviceUtil.getAppVersion();
		this.uid = DeviceUtil.generateRandomId();
	}

	/** 清空参数表并放入公共参数 */
	private void begin(String apiCode) {
		params.clear();
		params.put("ApiCode", apiCode);
		params.put("App_Rev", appVersion);
		if (BaseApp.dbManager != null) {
			params.put("Usr_ID", BaseApp.dbManager.userId);
			params.put("UID", uid);
		}
	}

	/** 用参数表生成请求 */
	private SoapRequest finish() {
		SoapRequest request = new SoapRequest();
		request.uid = uid;
		request.methodName = "JJB_API";
		request.namespace = namespace;
		request.soapObject = new org.ksoap2.serialization.SoapObject(namespace, request.methodName);
		request.soapObject.addProperty("Data", CredentialHasher.hash(gson.toJson(params)));
		return request;
	}

	/** 手机号密码登录 */
	public final SoapRequest buildMobileLoginRequest(String phone, String password) {
		begin("WS1001");
		params.put("Mobile", phone);
		params.put("Pwd", password);
		return finish();
	}

	/** QQ登录 */
	public final SoapRequest buildQQLoginRequest(String openId) {
		begin("WS1002");
		params.put("QQ_OpenID", openId);
		return finish();
	}

	/** 发送短信验证码，type 0为注册，1为找回密码 */
	public final SoapRequest buildSendCodeRequest(String phone, int type) {
		begin("WS1003");
		params.put("Mobile", phone);
		params.put("Type", type);
		return finish();
	}

	/** 校验短信验证码 */
	public final SoapRequest buildCheckCodeRequest(String phone, String code) {
		begin("WS1004");
		params.put("Mobile", phone);
		params.put("Code", code);
		return finish();
	}

	/** 凭验证码重设密码 */
	public final SoapRequest buildResetPwdRequest(String phone, String code, String password) {
		begin("WS1005");
		params.put("Mobile", phone);
		params.put("Code", code);
		params.put("Pwd", password);
		return finish();
	}

	/** 手机号注册 */
	public final SoapRequest buildRegisterRequest(String phone, String password, String nickname, String code) {
		begin("WS1006");
		params.put("Mobile", phone);
		params.put("Code", code);
		params.put("Pwd", password);
		params.put("Nickname", nickname);
		return finish();
	}

	/** 下载登录帐号的全部加班数据 */
	public final SoapRequest buildOvertimeDownloadRequest(LoginInfo loginInfo) {
		begin("WS1010");
		params.put("Usr_ID", loginInfo.userId);
		return finish();
	}

	/** 下载当前帐号的全部加班数据 */
	public final SoapRequest buildUserDataRequest() {
		begin("WS1010");
		return finish();
	}

	/** 检查新版本 */
	public final SoapRequest buildCheckAppRevRequest() {
		begin("WS1020");
		return finish();
	}

	/** 读取服务端配置 */
	public final SoapRequest buildConfigRequest() {
		begin("WS1021");
		return finish();
	}

	/** 推广记录 */
	public final SoapRequest buildPromoteRecordRequest() {
		begin("WS1030");
		return finish();
	}

	/** 填写邀请码 */
	public final SoapRequest buildInviterRequest(String inviter) {
		begin("WS1031");
		params.put("Inviter", inviter);
		return finish();
	}

	/** 红包兑换话费 */
	public final SoapRequest buildMobileFeeExchange(String phone, String name) {
		begin("WS1032");
		params.put("Mobile", phone);
		params.put("Name", name);
		return finish();
	}

	/** 推广计数与红包状态 */
	public final SoapRequest buildPromoteStatusRequest() {
		begin("WS1033");
		return finish();
	}

	/** 已分享红包 */
	public final SoapRequest buildShareDoneRequest() {
		begin("WS1034");
		return finish();
	}

	/** 推广排行榜 */
	public final SoapRequest buildPromoteChartsRequest() {
		begin("WS1035");
		return finish();
	}

	/** 提交反馈 */
	public final SoapRequest buildFeedbackRequest(String content, String contact) {
		begin("WS1040");
		params.put("Content", content);
		params.put("Contact", contact);
		return finish();
	}

	/** 反馈历史 */
	public final SoapRequest fetchUserInfo() {
		begin("WS1041");
		return finish();
	}

	/** 是否有新的反馈回复 */
	public final SoapRequest buildFeedbackReplyRequest() {
		begin("WS1042");
		return finish();
	}

	/** 上传设备信息 */
	public final SoapRequest buildDeviceInfoRequest(String model, String system) {
		begin("WS1050");
		params.put("Model", model);
		params.put("System", system);
		return finish();
	}
}
