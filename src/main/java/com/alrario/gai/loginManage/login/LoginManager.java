/*
 * Coordinates phone and QQ login. The constructor builds the network, storage and QQ SDK helpers
 * once; the methods then send login and data-download requests whose replies go to the package's
 * callback classes. QQ login is a chain: logout starts SDK authorisation with qqAuthListener,
 * whose result saves the token and requests the QQ profile; the profile reaches uiHandler, which
 * sends the server-side QQ login. setUiCallback must run before the profile arrives, because only
 * it creates uiHandler. messageHandler receives the count-request reply and downloaded logo paths.
 */
package com.alrario.gai.loginManage.login;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.dalvario.callback.ViewCallback;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ImageCache;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.alrario.gai.alone.LoginHelper;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.dbmanager.OP_type;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.UserSession;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.net.DownloadManager;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.ApiRequester;
import com.alrario.gai.sync.DataSyncManager;
import com.alrario.gai.sync.OtSyncHandler;
import com.alrario.gai.sync.SoapRequest;
import com.alrario.gai.util.PrefsStore;

import org.json.JSONObject;

public final class LoginManager {
    /**
     * Sends SOAP requests behind a progress dialog; its requestBuilder builds the phone, overtime
     * and user-data requests here.
     */
    ApiClient accountService;
    public UserSession dataManager;
    PrefsStore settingsStore;
    /**
     * Read by DataLoadCallback and LoginDataCallback, which apply the downloaded payload with it
     * and show its errorMessage on failure.
     */
    OtSyncHandler dataParser;
    DownloadManager downloadManager;
    private SalaryDbManager dbHelper;
    private LoginHelper aloneService;
    private JsonRequestBuilder requestBuilder;
    private HttpUploader uploader;
    private DataSyncManager dataSyncManager;
    ApiRequester sessionHelper;
    /**
     * Created only by setUiCallback; it receives the QQ profile as what 0 and the avatar bitmap as
     * what 1.
     */
    Handler uiHandler;
    private Context context;
    Tencent tencent;
    private UserInfo userInfo;
    private String appId = "";
    ImageCache imageCache;
    /**
     * These fields are filled from the QQ profile and the avatar thread; nickname and gender go
     * into the saved QQ login.
     */
    String qqAvatarUrl = "";
    String avatarPath = "";
    String nickname = "";
    String gender = "";
    String openId = "";
    final Handler messageHandler;
    /**
     * A static copy of the app id chosen in the constructor, used to create the Tencent instance.
     */
    private static String qqAppId;
    /**
     * Receives the result of tencent.login started from logout.
     */
    IUiListener qqAuthListener = new QQLoginListener(this);

    public LoginManager(Context context) {
        this.context = context;
        this.dbHelper = new SalaryDbManager(context);
        this.accountService = new ApiClient(context);
        this.settingsStore = new PrefsStore();
        this.sessionHelper = new ApiRequester(context);
        this.dataManager = new UserSession(context);
        this.dataParser = new OtSyncHandler(context);
        this.aloneService = new LoginHelper(context);
        this.requestBuilder = new JsonRequestBuilder(context);
        this.uploader = new HttpUploader(context);
        this.dataSyncManager = new DataSyncManager(context);
        this.downloadManager = new DownloadManager(context);
        this.imageCache = ImageCache.getInstance(context);
        // The QQ app id depends on DeviceInfo.isGaiApp and is what Tencent.createInstance is
        // created with.
        if (DeviceInfo.isGaiApp()) {
            this.appId = "YOUR_GAI_QQ_APP_ID";
        } else {
            this.appId = "YOUR_QQ_APP_ID";
        }
        qqAppId = this.appId;
        if (this.tencent == null) {
            this.tencent = Tencent.createInstance(qqAppId, context);
        }
        this.messageHandler = new LoginManagerHandler(this);
    }

    /**
     * Checks length only: the phone must be exactly 11 characters and the password non-empty. The
     * first failed check is shown through showProgress and nothing is sent. The click is logged as
     * operation "006" before the request goes out.
     */
    public final void loginWithPhone(String phone, String password, ViewCallback callback) {
        if (phone.length() != 11) {
            callback.showProgress("手机号码长度不对");
        } else {
            if (password.length() == 0) { 
                callback.showProgress("密码不能为空");
            } else {
                this.dbHelper.logOperationNoRemark("006", OP_type.onClick);
                SoapRequest soapRequest = this.accountService.requestBuilder.buildMobileLoginRequest(phone, password);
                this.accountService.postWithDialog(soapRequest, true, "正在登录...", new PhoneLoginCallback(this, phone, password, callback));
            }
        }
    }

    /**
     * Drives QQ sign-in. Without a network it only shows a message. Without a valid SDK session it
     * opens QQ authorisation, but only when the context is an Activity. With forceRelogin set it
     * logs out first and then authorises again. Otherwise it drops the session and then loads the
     * profile.
     */
    public final void logout(ViewCallback callback) {
        this.dbHelper.logOperationNoRemark("007", OP_type.onClick);
        if (!DeviceUtil.isNetworkConnected(this.context)) {
            callback.showProgress("请检查您的网络连接！");
            return;
        } else if (!this.tencent.isSessionValid()) {
            if (this.context instanceof Activity) {
                this.tencent.login((Activity) this.context, "all", this.qqAuthListener);
            }
            forceRelogin = false;
        } else if (forceRelogin) {
            this.tencent.logout(this.context);
            if (this.context instanceof Activity) {
                this.tencent.login((Activity) this.context, "all", this.qqAuthListener);
            }
            forceRelogin = false;
        } else {
            // Drop the stale session and retry, at most three times
            this.tencent.logout(this.context);
            logoutCount++;
            if (logoutCount < 3) {
                logout(callback);
            }
            logoutCount = 0;
            initQQUserInfo();
            return;
        }
    }

    // When set, a still valid QQ session is dropped and the login is started again
    private static boolean forceRelogin = false;
    /**
     * Counts the recursive calls in logout's last branch and is reset to 0 once they return.
     */
    int logoutCount = 0;

    /**
     * Reads access_token, expires_in and openid from the authorisation JSON and sets the SDK
     * session only when all three are non-empty. A missing key throws JSONException, which leaves
     * the session unchanged.
     */
    public final void saveQQToken(JSONObject jsonObject) {
        try {
            String accessToken = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                this.tencent.setAccessToken(accessToken, expires);
                this.tencent.setOpenId(openId);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Requests the profile only while the session is valid; QQLoginUiListener forwards the reply
     * to uiHandler and starts the avatar download.
     */
    public final void initQQUserInfo() {
        if (this.tencent != null && this.tencent.isSessionValid()) {
            QQLoginUiListener qqLoginUiListener = new QQLoginUiListener(this);
            this.userInfo = new UserInfo(this.tencent.getQQToken());
            this.userInfo.getUserInfo(qqLoginUiListener);
        }
    }

    /**
     * src is passed on as the login type that LoginDataCallback saves and passes to showHint.
     */
    public final void loadOvertimeData(LoginInfo loginInfo, int src, ViewCallback callback) {
        SoapRequest soapRequest = this.accountService.requestBuilder.buildOvertimeDownloadRequest(loginInfo);
        this.accountService.postWithDialog(soapRequest, true, "正在下载记加班数据...", new LoginDataCallback(this, callback, loginInfo, src));
    }

    public final LoginHelper getAloneService() {
        return aloneService;
    }

    public final void setUiCallback(ViewCallback uiCallback) {
        uiHandler = new QQUserInfoHandler(this, uiCallback);
    }

    /**
     * The count request's reply is delivered to messageHandler, which is LoginManagerHandler; the
     * positions request goes through DataSyncManager.
     */
    public final void refreshLoginData() {
        String countRequest = this.requestBuilder.buildCountRequest();
        this.uploader.postTextWithHandler(countRequest, null, this.messageHandler);
        this.dataSyncManager.requestPositions();
    }

    private void loadUserData(int source, ViewCallback callback) {
        SoapRequest soapRequest = this.accountService.requestBuilder.buildUserDataRequest();
        this.accountService.postWithDialog(soapRequest, true, "正在下载您的数据...", new DataLoadCallback(this, callback, source));
    }

    /**
     * Only type 1 does anything. The stored login status then picks source 1 for the phone-login
     * status or 2 for the QQ-login status, so the phone status leads to loadUserData(1, callback).
     * Any other status sends nothing.
     */
    public final void loginByType(int type, ViewCallback callback) {
        if (type == 1) {
            String loginStatus = this.dataManager.loginStatus;
            if (loginStatus.equals("已手机登录")) {
                loadUserData(1, callback);
            } else if (loginStatus.equals("已QQ登录")) {
                loadUserData(2, callback);
            }
        }
    }
}
