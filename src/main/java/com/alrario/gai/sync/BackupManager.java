/*
 * Uploads locally stored overtime, settings, salary, log and wage data to a SOAP web service in
 * nine steps. backupIfAllowed weighs login state, the reminder and backup preferences and the WiFi
 * state to decide whether doBackup runs; startAutoBackup is the automatic entry with no button or
 * handler. doBackup builds eight SOAP requests through the one ApiClient request builder, passing
 * each to ApiClient with its own callback. It then sends wage rows and images through HttpUploader
 * with a ClientHandler. Only the first request's callback gets the caller's handler, message id
 * and button.
 */
package com.alrario.gai.sync;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.crypto.CredentialHasher;
import com.alrario.gai.dbmanager.LocalDataDao;
import com.alrario.gai.entity.DBOtDetial;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.user_info.RemindPreferences;
import com.alrario.gai.util.PrefsStore;

import java.util.List;
import java.util.Map;

/**
 * description：备份管理
 */
public final class BackupManager {
	/** app上下文 **/
	Context context;
	
	/** 本地数据库操作模块 **/
	LocalDataDao databaseManager;
	
	/** 用户信息操作模块 **/
	RemindPreferences remindPreferences;
	
	/** 与服务器数据传输模块 **/
	HttpUploader dataUploader;
	
	/** json请求生成模块  **/
	JsonRequestBuilder requestParams;
	
	/** 数据读取器 **/
	PrefsStore backupDataReader;
	
	/**
	 * Holds the sync animation last loaded by doBackup; it is set only when an automatic run with
	 * a button has overtime data to send.
	 */
	Animation animation;
	
	/**
	 * Source of the requestBuilder whose uid, namespace, DAO, Gson and params map every SOAP step
	 * in doBackup reads and overwrites.
	 */
	private ApiClient webService;
	
	/**
	 *          构造函数实例化相关对象
	 *          
	 * @param context   上下文 
	 */
	public BackupManager(Context context){
		// Every collaborator is created here from the given context, so the manager can back up
		// right after construction.
		this.context = context;
		this.databaseManager = new LocalDataDao();
		this.remindPreferences = new RemindPreferences();
		this.dataUploader = new HttpUploader(this.context);
		this.requestParams = new JsonRequestBuilder(this.context);
		this.backupDataReader=new PrefsStore();
		webService = new ApiClient(this.context);
	}
	

	/**
	 *            自动备份
	 *          
	 */
	public final void startAutoBackup() {
		// Automatic run: no rate download, no button, not user-initiated, no parent handler, and
		// -1 as the UI message id.
		backupIfAllowed(false, null, false, null, -1);
	}
	
	/**
	 *            备份方法，isUser为true表示用户手动同步，否则为自动备份。
	 *          
	 * @param downloadNewRate   传给加班单备份请求的标志，手动同步时为true
	 * @param animateBackupButton  备份按钮，自动备份时播放同步动画
	 * @param isUser  是否用户手动同步
	 * @param parentHandler   父Handler
	 */
	public final void backupIfAllowed(boolean downloadNewRate, ImageView animateBackupButton, boolean isUser, Handler parentHandler, int refreshUiMsgId) {
		// Users not logged in back up only when the weekly sync is set. They always get downloadNewRate
		// false and no button, whatever arguments were passed.
		if(!BaseApp.dbManager.loggedIn){
			// With weekly sync off, a logged-out user's manual sync also does nothing, because the
			// isUser branch below belongs to the logged-in case.
			if(remindPreferences.isSyncEveryWeek())
	        {
	        	Log.i("backup", "未注册用户进入自动同步数据");
		    	doBackup(false,null,isUser,parentHandler,refreshUiMsgId);	    	
	        }
		}
		else if (remindPreferences.isAutoBackup()) {   //注册用户和自动备份开关已经打开
			// Reached only when logged in with auto backup on; a manual sync here still obeys the
			// WiFi rule below, because the isUser branch further down is skipped.
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 完成自动备份
			if (remindPreferences.isAutoWifiBackup()) {
				// 如果打开了WiFi开关
				NetworkInfo.State wifiStatus = connManager.getNetworkInfo(
						ConnectivityManager.TYPE_WIFI).getState();
				// With WiFi-only backup set, any state other than CONNECTED, such as CONNECTING or
				// DISCONNECTED, ends the call silently, even when isUser is true.
				if (wifiStatus == NetworkInfo.State.CONNECTED) {
					// 并且WiFi连接了
					Log.i("execBakup", "WIFI已经连接,需要自动同步备份");
					doBackup(downloadNewRate, animateBackupButton,isUser,parentHandler,refreshUiMsgId);
				}
			} 
			else {
				// 如果没有打开WiFi开关
				Log.i("backup", "有网就自动同步备份");
				// WiFi-only is off, so any network type is accepted; doBackup still checks that a
				// connection exists.
				doBackup(downloadNewRate, animateBackupButton,isUser,parentHandler,refreshUiMsgId);
			}
		}
		else if(isUser)
		{   //注册用户手动同步
                // Logged in with auto backup off: only an explicit user sync reaches doBackup, and
                // automatic calls do nothing.
                doBackup(downloadNewRate,animateBackupButton,isUser,parentHandler,refreshUiMsgId);
		}
	}
	
	

	/**
	 * 	     开始备份
	 * @param animateBackupButton
	 */
	private void doBackup(boolean downloadNewRate, ImageView animateBackupButton,boolean isUser,Handler parentHandler,int refreshUiMsgId) {
		isConnected = DeviceUtil.isNetworkConnected(context); // 判断是否有网络
		// Without a network nothing is sent; a manual sync shows a toast asking the user to check
		// the connection, while an automatic run returns silently.
		if(isConnected){
			/**
			 * 以下各步分别组装一个请求，本地没有对应数据时请求为null。
			 */
			
			//第1步，加班单的备份
			ApiRequestBuilder requestBuilder = webService.requestBuilder;
			// Every step builds a fresh SoapRequest for the single JJB_API method; the ApiCode
			// inside the Data property selects the step, here WS1011 for overtime details.
			SoapRequest request = new SoapRequest();
			request.uid = requestBuilder.uid;
			request.methodName = "JJB_API";
			request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			List<DBOtDetial> otList = requestBuilder.dao.getOtDetails();
			// A null or empty list leaves no payload, so request becomes null and is still handed
			// to the poster below.
			if (otList != null && otList.size() != 0) {
				String listJson = requestBuilder.gson.toJson(otList);
				// params is one map shared by all steps; clearing it stops an earlier step's keys
				// leaking in, so step 5's dgq_uid does not go out again with steps 6 to 8.
				requestBuilder.params.clear();
				requestBuilder.params.put("ApiCode", "WS1011");
				requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				requestBuilder.params.put("UID", requestBuilder.uid);
				requestBuilder.params.put("OTList", listJson);
				requestBuilder.params.put("dgq_uid", BaseApp.dgqAccount.uid);
				// The whole params map is serialized to JSON and passed through
				// CredentialHasher.hash; the result is the only property the SOAP call carries.
				String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				request.soapObject.addProperty("Data", data);
			} else {
				request = null;
			}
			// A manual sync always asks for the new rate download, whatever the caller passed;
			// automatic runs keep the caller's value.
			if (isUser) {
				downloadNewRate = true;
			}
			// The button animates only on non-user runs that actually send overtime data, and it
			// is disabled first so it cannot be tapped again during the animation.
			if (animateBackupButton != null && !isUser && request != null) {
				animation = AnimationUtils.loadAnimation(context, R.anim.jjb_synchronous);
				if (animation != null) {
					// 设置动画不可以连续点击
					animateBackupButton.setEnabled(false);
					animateBackupButton.startAnimation(animation);
				}
			}
			// Only this first step shows a progress dialog with the backing-up text and passes the
			// parent handler, message id, isUser flag and button to BackupResultCallback; the
			// later callbacks receive only this manager.
			webService.postWithDialogOptions(request, downloadNewRate, true, "正在备份...", new BackupResultCallback(this, parentHandler, refreshUiMsgId, isUser, animateBackupButton));
			   
			   //第2步，加班设置的备份
			   requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // Step 2 follows the step-1 pattern, sending overtime settings as WS1012 under
			   // OTSettingList.
			   List<Map<String,Object>> otSettingList = requestBuilder.dao.getOtSettings();
			   if (otSettingList != null && otSettingList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(otSettingList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1012");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("OTSettingList", listJson);
				   requestBuilder.params.put("dgq_uid", BaseApp.dgqAccount.uid);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new SettingBackupCallback(this));
			   
			   //第3步，加班类别设置的备份
			   requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // Step 3 sends overtime type settings as WS1013 under OTTypeSettingList.
			   List<Map<String,Object>> otTypeSettingList = requestBuilder.dao.getOtTypeSettings();
			   if (otTypeSettingList != null && otTypeSettingList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(otTypeSettingList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1013");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("OTTypeSettingList", listJson);
				   requestBuilder.params.put("dgq_uid", BaseApp.dgqAccount.uid);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new TypeSettingBackupCallback(this));
			   
			   //第4步，加班类别设置日志的备份
		       requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // Type-setting logs go out as WS1014 under OTTypeSettingLogList, in the same shape
			   // as steps 2 and 3.
			   List<Map<String,Object>> otTypeSettingLogList = requestBuilder.dao.getOtTypeSettingLogs();
			   if (otTypeSettingLogList != null && otTypeSettingLogList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(otTypeSettingLogList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1014");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("OTTypeSettingLogList", listJson);
				   requestBuilder.params.put("dgq_uid", BaseApp.dgqAccount.uid);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new TypeSettingLogBackupCallback(this));
			   
			   //第5步，MSDetail明细项的备份
		       requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // msDetailList is filled from getMonthlySalarySummaries and sent as WS1015 under
			   // the MSDetailList key.
			   List<Map<String,Object>> msDetailList = requestBuilder.dao.getMonthlySalarySummaries();
			   if (msDetailList != null && msDetailList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(msDetailList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1015");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("MSDetailList", listJson);
				   requestBuilder.params.put("dgq_uid", BaseApp.dgqAccount.uid);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new DetailBackupCallback(this));
			   
			   //第6步，月度扣款项的备份
		       requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   List<Map<String,Object>> dedItemList = requestBuilder.dao.getDedItems();
			   // Steps 6 to 8 send only ApiCode, App_Rev, Usr_ID, UID and their list; unlike steps
			   // 1 to 5 they carry no dgq_uid.
			   if (dedItemList != null && dedItemList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(dedItemList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1017");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("MonthlyDedItemList", listJson);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new MonDedItemBackupCallback(this));
			   
			   //第7步，月度增款项的备份
		       requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // getSubItems feeds the MonthlyAddItemList key under WS1018.
			   List<Map<String,Object>> addItemList = requestBuilder.dao.getSubItems();
			   if (addItemList != null && addItemList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(addItemList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1018");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("MonthlyAddItemList", listJson);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new MonSubItemBackupCallback(this));
			   
			   //第8步，操作日志的备份
		       requestBuilder = webService.requestBuilder;
			   request = new SoapRequest();
			   request.uid = requestBuilder.uid;
			   request.methodName = "JJB_API";
			   request.soapObject = new org.ksoap2.serialization.SoapObject(requestBuilder.namespace, request.methodName);
			   // Operation logs go out as WS1019 under UserOPLogList, the last SOAP step.
			   List<Map<String,Object>> opLogList = requestBuilder.dao.getOpLogs();
			   if (opLogList != null && opLogList.size() != 0) {
				   String listJson = requestBuilder.gson.toJson(opLogList);
				   requestBuilder.params.clear();
				   requestBuilder.params.put("ApiCode", "WS1019");
				   requestBuilder.params.put("App_Rev", requestBuilder.appVersion);
				   requestBuilder.params.put("Usr_ID", BaseApp.dbManager.userId);
				   requestBuilder.params.put("UID", requestBuilder.uid);
				   requestBuilder.params.put("UserOPLogList", listJson);
				   String data = CredentialHasher.hash(requestBuilder.gson.toJson(requestBuilder.params));
				   request.soapObject.addProperty("Data", data);
			   } else {
				   request = null;
			   }
			   webService.post(request, new UserOpLogBackupCallback(this));
			  
			    // Each connected run stores a new ClientHandler in the handler field and hands it
			    // to the uploader together with the wage upload.
			    handler = new ClientHandler(this);
				Handler elhandler = handler;
				// Wage rows are read before the step-9 images; unlike the SOAP steps, only a null
				// list skips the upload, so an empty list is still turned into JSON and posted.
				List<Map<String,Object>> wageList = databaseManager.getWages();
				
			    //第9步  工时备份
				List<Map<String,Object>> wageImageList = databaseManager.getWageImages();
				if (wageList != null) {
					// Wage data goes through JsonRequestBuilder and HttpUploader instead of
					// ApiClient, sending the JSON text together with the wage image list.
					String jsonWage = requestParams.buildListRequest(wageList);
			
					dataUploader.postTextWithHandler(jsonWage, wageImageList, elhandler);
				}
		}
		else {
			// 没有网络时,用户手动同步数据会提示  
			if(isUser)
			Toast.makeText(context, "请检查您的网络连接！",Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * Set on every doBackup call; false until the first call.
	 */
	boolean isConnected = false;// 是否有网
	/**
	 * Holds the ClientHandler from the latest connected doBackup run; null before any such run.
	 */
	Handler handler;
	
}
