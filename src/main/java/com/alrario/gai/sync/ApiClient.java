package com.alrario.gai.sync;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.dalvario.dgq.base.UrlConfig;

import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * description：在后台线程里把SoapRequest发给Web Service，回到主线程后把
 * 返回json的status、msg和整段返回交给回调（CallbackHandler）。连接失败时status为-1。
 * <p>
 * 请求：SOAP方法JJB_API，唯一参数Data为参数表json的Base64（CredentialHasher），参数表里ApiCode
 * 区分请求（见ApiRequestBuilder）。返回：方法结果为json文本
 * {"status":0,"msg":"...","result":"..."}，status 0为成功；result为json文本，登录/注册返回
 * {"Usr_ID","Nickname","Token","CHK_Bakup"}，下载数据(WS1010)返回备份(WS1011-WS1019)上传的各表：
 * OTList→OT_Detail、OTSettingList→OT_Setting、OTTypeSettingList→OT_Type_Json、
 * OTTypeSettingLogList→OT_Type_Log_Json、MSDetailList→MS_Detail、MonthlyAddItemList→
 * monthly_salary_summary_sub_item、MonthlyDedItemList→monthly_salary_summary_ded_item，另有
 * Monthly_Standard与User_Info[{"Nickname","Inviter"}]（见OtSyncHandler），反馈历史(WS1041)
 * 返回[{"Content","Submit_Date","IsReply","Reply_Date","Reply_Content"}]，推广状态(WS1033)返回
 * {"myPromoteCount","IDCount","isSubmited","isShare"}，推广排行榜(WS1035)返回Week_Data、MyRecord、
 * Week_Data_Last、MyRecord_Last[{"Usr_ID","ID","Name","Qty"}]与WeekStr[{"last_week","this_week"}]
 * （见OtSyncHandler.parseRanking），新版本(WS1020)status 1时返回
 * {"Server_App_Rev","newVerDesc","app_Release_Date","apkDownloadUrl","isMand"}。
 */
public final class ApiClient {
	/** Web Service地址 */
	public static final String SERVICE_URL = "https://worktime-sync.example/JJBService.asmx";

	Context context;

	/** 请求组装 */
	public ApiRequestBuilder requestBuilder;

	public ApiClient(Context context) {
		this.context = context;
		this.requestBuilder = new ApiRequestBuilder(context);
	}

	/** 发送请求，不显示进度框 */
	public final void post(SoapRequest request, ResultCallback callback) {
		postWithDialogOptions(request, false, false, "", callback);
	}

	/** 发送请求，showDialog为true时显示可取消的进度框 */
	public final void postWithDialog(SoapRequest request, boolean showDialog, String dialogText, ResultCallback callback) {
		postWithDialogOptions(request, showDialog, true, dialogText, callback);
	}

	/** 发送请求；request为null时什么也不发 */
	public final void postWithDialogOptions(final SoapRequest request, boolean showDialog, boolean cancelable,
			String dialogText, ResultCallback callback) {
		if (request == null) {
			return;
		}
		ProgressDialog dialog = null;
		if (showDialog && context instanceof Activity && !((Activity) context).isFinishing()) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(dialogText);
			dialog.setCancelable(cancelable);
			dialog.show();
		}
		final ProgressDialog progress = dialog;
		final CallbackHandler handler = new CallbackHandler(new ResultCallback() {
			@Override
			public void onResult(int code, String prompt, Object data) {
				if (progress != null && progress.isShowing()) {
					progress.dismiss();
				}
				if (callback != null) {
					callback.onResult(code, prompt, data);
				}
			}
		});
		new Thread() {
			@Override
			public void run() {
				Message message = handler.obtainMessage();
				Bundle bundle = new Bundle();
				try {
					String response = call(request);
					JSONObject json = new JSONObject(response);
					bundle.putInt("status", json.optInt("status", -1));
					bundle.putString("msg", json.optString("msg"));
					message.obj = response;
				} catch (Exception e) {
					bundle.putInt("status", -1);
					bundle.putString("msg", "网络连接失败，请稍后再试");
				}
				message.setData(bundle);
				handler.sendMessage(message);
			}
		}.start();
	}

	/** 同步调用Web Service，返回其文本 */
	private String call(SoapRequest request) throws Exception {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request.soapObject);
		HttpTransportSE transport = new HttpTransportSE(UrlConfig.server(SERVICE_URL), request.timeout);
		transport.call(request.namespace + request.methodName, envelope);
		return String.valueOf(envelope.getResponse());
	}
}
