/*
 * Offers login steps around a shared UserSession. It checks a phone number and password before
 * requesting a verification code, starts QQ sign-in through a ShareHelper, turns a QQ-login reply
 * into LoginInfo for a DataCallback, and requests the count and position data. Replies go to
 * VerifyCodeCallback, QQInfoCallback and LoginServiceHandler, which write back into the public
 * fields and the qq* fields here.
 */
package com.alrario.gai.loginManage.login;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.dalvario.callback.DataCallback;
import com.dalvario.callback.ViewCallback;
import com.alrario.gai.alone.LoginHelper;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.net.DownloadManager;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.share.ShareHelper;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.DataSyncManager;
import com.alrario.gai.sync.OtSyncHandler;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.util.PrefsStore;

public final class LoginService {
    ApiClient accountService;
    public UserSession dataManager;
    public PrefsStore settingsStore;
    private OtSyncHandler dataParser;
    DownloadManager downloadManager;
    public SalaryDbManager dbHelper;
    private LoginHelper aloneService;
    private JsonRequestBuilder requestBuilder;
    private HttpUploader uploader;
    private DataSyncManager dataSyncManager;
    private ApiRequester sessionHelper;
    final Handler messageHandler;
    /**
     * QQInfoCallback sets this to a rounded copy of the QQ avatar; it stays null until an avatar
     * arrives.
     */
    Bitmap avatarBitmap = null;
    /**
     * QQInfoCallback copies these QQ profile values from the SDK bundle.
     */
    String qqOpenId = "";
    String qqNickname = "";
    String qqSex = "";
    String qqImageUrl = "";
    String qqImagePath = "";

    public LoginService(Context context) {
        this.dbHelper = SalaryDbManager.getInstance(context);
        this.settingsStore = new PrefsStore();
        // Uses the UserSession held by BaseApp instead of creating one, and loadUser runs on it
        // each time a LoginService is built.
        this.dataManager = BaseApp.dbManager;
        this.dataManager.loadUser();
        this.sessionHelper = new ApiRequester(context);
        this.aloneService = new LoginHelper(context);
        this.uploader = new HttpUploader(context);
        this.accountService = new ApiClient(context);
        this.dataParser = new OtSyncHandler(context);
        this.dataSyncManager = new DataSyncManager(context);
        this.requestBuilder = new JsonRequestBuilder(context);
        this.downloadManager = new DownloadManager(context);
        this.messageHandler = new LoginServiceHandler(this);
    }

    public final void saveSetting(String key, String value) {
        settingsStore.put(key, value);
    }

    /**
     * A null parse result reports an error to the listener; otherwise the LoginInfo goes to
     * onData, where QQLoginResultListener chooses between binding and saving.
     */
    public final void handleQQLoginResult(Object result, DataCallback listener) {
        LoginInfo loginInfo = sessionHelper.parseLoginResult(result);
        if (loginInfo == null) {
            listener.onError("登录失败");
        } else {
            listener.onData(loginInfo);
        }
    }

    public final void refreshAloneData() {
        aloneService.loginByMobile(null);
    }

    public final void clearAloneCache() {
        aloneService.loginByQq(null);
    }

    /**
     * Checks run in order: exactly 11 characters, a leading digit 1, then a password of at least 6
     * characters, so a 6-character password passes. The first failure shows a message and stops.
     * Only type 0 goes on to the network check and the send-code request; any other type does
     * nothing after passing the checks.
     */
    public final void requestVerifyCode(Context context, int type, String phoneNum, String password, ViewCallback callback) {
        if (phoneNum.length() != 11) {
            callback.showProgress("手机号码长度错误");
        } else if (!phoneNum.startsWith("1")) {
            callback.showProgress("手机号码起始数字错误！");
        } else if (password.length() < 6) {
            callback.showProgress("密码长度必须大于6位");
        } else if (type == 0) {
            try {
                if (!DeviceUtil.isNetworkConnected(context)) {
                    callback.showProgress("请检查您的网络连接！");
                } else {
                    SoapRequest soapRequest = this.accountService.requestBuilder.buildSendCodeRequest(phoneNum, type);
                    this.accountService.postWithDialog(soapRequest, true, "正在发送验证码...", new VerifyCodeCallback(this, phoneNum, password, callback));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The ShareHelper result arrives in QQInfoCallback, which fills the qq* fields and sends the
     * server QQ login.
     */
    public final void fetchQQUserInfo(ShareHelper shareHelper, ViewCallback callback) {
        shareHelper.login(new QQInfoCallback(this, callback));
    }

    /**
     * Sends the same request pair as LoginManager.refreshLoginData, but the count reply goes to
     * LoginServiceHandler.
     */
    public final void fetchLoginData() {
        String countRequest = this.requestBuilder.buildCountRequest();
        this.uploader.postTextWithHandler(countRequest, null, this.messageHandler);
        this.dataSyncManager.requestPositions();
    }
}
