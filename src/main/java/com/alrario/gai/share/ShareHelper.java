/*
 * Wraps the Tencent QQ SDK for two jobs: sharing a link to QQ or Qzone, and logging in with QQ to
 * read the user's profile. The share methods build a Bundle, mostly from AppConfig values. They
 * hand it to LoginRunnable or QzoneRunnable on a new thread, which uses the per-instance tencent
 * client. Login instead uses the static sharedTencent. login sets callbackHandler, then
 * ProfileAuthListener stores the token and calls requestUserInfo. UserInfoListener and
 * AvatarDownloadThread then report through that handler. The listeners write status, message and
 * the profile fields here, so later reports carry values set by earlier steps.
 */
package com.alrario.gai.share;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.net.ImageCache;
import com.dalvario.dgq.share.CallbackHandler;
import com.dalvario.dgq.share.ShareCallback;
import com.dalvario.dgq.share.ShareUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.alrario.gai.base.AppConfig;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.dbmanager.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShareHelper {
    /**
     * One client shared by every ShareHelper for login and profile calls. login or loginWithScope
     * creates it lazily, and it is separate from the per-instance tencent used for sharing.
     */
    public static Tencent sharedTencent;
    /**
     * Set by login. Every listener that reports checks it for null, so results arriving before any
     * login call go nowhere.
     */
    CallbackHandler callbackHandler;
    String gender;
    String imageUrl;
    ImageCache imageCache;
    UserSession userSession;
    private String userId;
    public String message;
    String nickname;
    /**
     * Last status written by the listeners: -1 on failure or cancel, 11 after the login response,
     * 12 after the profile and 0 in the avatar thread. message holds the text sent with it.
     */
    public int status;
    /**
     * Taken from the login response or, when the session is already valid, from sharedTencent. It
     * is sent as QQ_openid in the later profile reports.
     */
    String qqOpenId;
    TopicDao topicDao;
    Activity activity;
    Tencent tencent;
    Context context;
    private SalaryDbManager dbManager;
    /**
     * Both values go into every Qzone request: qzoneFlag as "cflag" and reqType as "req_type".
     */
    private int qzoneFlag = QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE;
    private int reqType = 1;
    private UserInfo userInfoApi;

    /**
     * Passed to sharedTencent.login, so login results go through BaseAuthListener and then
     * ProfileAuthListener.handleAuthJson.
     */
    IUiListener loginListener = new ProfileAuthListener(this);

    /**
     * Builds the per-instance share client, user session, image cache and topic DAO used by the
     * listeners. It does not create sharedTencent.
     */
    public ShareHelper(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        dbManager= SalaryDbManager.getInstance(context);
        // The QQ app id depends on which app build is running
        String appId = DeviceInfo.isGaiApp() ? "YOUR_QQ_APP_ID" : "YOUR_QQ_APP_ID_2";
        this.tencent = Tencent.createInstance(appId, this.context);
        this.userSession = new UserSession(this.context);
        this.imageCache = ImageCache.getInstance(this.context);
        this.topicDao = new TopicDao();
    }

    /**
     * Reloads the session on each call, so a share link carries the user id that is current when
     * the share starts.
     */
    private void loadUserId() {
        this.userSession.loadUser();
        this.userId = this.userSession.userId;

    }

    /**
     * Shares the configured title, summary, image and per-user link to QQ. The SDK call runs on a
     * new thread through LoginRunnable.
     */
    public final void shareToQq(Activity activity, String source) {
        this.loadUserId();
        String targetUrl = AppConfig.getShareUrl(this.userId, "QQ");
        String title = AppConfig.getShareTitle();
        String summary = AppConfig.getShareSummary();
        String imageUrl = AppConfig.getShareImageUrl();
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", summary);
        params.putString("imageUrl", imageUrl);
        (new Thread(new LoginRunnable(this, activity, params, source))).start();
    }

    /**
     * Qzone variant of shareToQq: the image URL goes in a list, and the request type and flag are
     * added. The handler and source reach QzoneListener, which logs only when the source is
     * "PromoteShareActivity".
     */
    public final void shareToQzone(Activity activity, Handler handler, String source) {
        this.loadUserId();
        String targetUrl = AppConfig.getShareUrl(this.userId, "QQZone");
        String title = AppConfig.getShareTitle();
        String summary = AppConfig.getShareSummary();
        String imageUrl = AppConfig.getShareImageUrl();
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        Bundle params = new Bundle();
        params.putInt("req_type", this.reqType);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putInt("cflag", this.qzoneFlag);
        params.putStringArrayList("imageUrl", imageUrls);
        this.startRequest(params, activity, handler, source);
    }

    /**
     * Shares a given link and title to Qzone with the logo image and no summary.
     */
    public final void shareToQzoneDirect(Activity activity, String targetUrl, String title) {
        this.loadUserId();
        String logoUrl = AppConfig.pkLogoUrl;
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(logoUrl);
        Bundle params = new Bundle();
        params.putInt("req_type", this.reqType);
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putInt("cflag", this.qzoneFlag);
        params.putStringArrayList("imageUrl", imageUrls);
        this.startRequest(params, activity, (Handler)null, (String)null);
    }

    private void startRequest(Bundle params, Activity activity, Handler handler, String source) {
        (new Thread(new QzoneRunnable(this, activity, params, handler, source))).start();
    }

    /**
     * A valid session skips the login screen and goes straight to the user-info request. Like the
     * constructor, this method creates sharedTencent with the running build's app id.
     */
    public final void login(ShareCallback callback) {
        // Replaced on every call, so a listener still running from an earlier login reports to the
        // newest callback.
        this.callbackHandler = new CallbackHandler(callback);
        if (sharedTencent == null) {
            sharedTencent = Tencent.createInstance(DeviceInfo.isGaiApp() ? "YOUR_QQ_APP_ID" : "YOUR_QQ_APP_ID_2", this.context);
        }

        // Without a valid session, the SDK login is shown with scope "all" and loginListener.
        // Otherwise the open id is read and the profile is requested at once, so no status 11
        // report goes out.
        if (!sharedTencent.isSessionValid()) {
            sharedTencent.login(this.activity, "all", this.loginListener);
        } else {
            this.qqOpenId = sharedTencent.getOpenId();
            this.requestUserInfo();
        }

    }

    public final void requestUserInfo() {
        // Without a client or a valid session nothing is sent to callbackHandler, and the caller
        // gets no reply to this request.
        if (sharedTencent != null && sharedTencent.isSessionValid()) {
            UserInfoListener userInfoListener = new UserInfoListener(this);
            userInfoApi= new UserInfo(sharedTencent.getQQToken());
            userInfoApi.getUserInfo(userInfoListener);
        }

    }

    /**
     * Opens the QQ group of the given key in the QQ app. Returns false when no QQ app takes it.
     */
    public final boolean joinQqGroup(String key) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            // Any exception from startActivity, not only a missing QQ app, makes the method return
            // false.
            this.activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Starts a login with the given scope, creating sharedTencent first if needed. No listener is
     * passed, unlike in login.
     */
    public final void loginWithScope(String scope) {
        if (sharedTencent == null) {
            sharedTencent = Tencent.createInstance(DeviceInfo.isGaiApp() ? "YOUR_QQ_APP_ID" : "YOUR_QQ_APP_ID_2", this.context);
        }

        sharedTencent.login(this.activity, scope);
    }


    /**
     * Base login listener. As an inner class it writes ShareHelper's status, message and qqOpenId
     * and reports through callbackHandler. Every report puts status and msg in a bundle and sets
     * message.obj to null. Subclasses add work after a parsed response by overriding
     * handleAuthJson.
     */
    class BaseAuthListener implements IUiListener {
        BaseAuthListener() {
        }

        @Override
        public void onError(UiError e) {
            // Here "msg" carries e.errorDetail rather than the message field.
            ShareUtils.showToast(activity, "onError: " + e.errorDetail);
            ShareUtils.dismissDialog();
            status = -1;
            message = "登录失败";
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putString("msg", e.errorDetail);
            if (callbackHandler != null) {
                Message message = new Message();
                message.obj = null;
                message.setData(bundle);
                callbackHandler.sendMessage(message);
            }

        }

        @Override
        public void onCancel() {
            ShareUtils.showToast(activity, "登录取消 ");
            ShareUtils.dismissDialog();
            status = -1;
            message = "登录取消";
            Bundle bundle = new Bundle();
            bundle.putInt("status", status);
            bundle.putString("msg", message);
            if (callbackHandler != null) {
                Message message = new Message();
                message.obj = null;
                message.setData(bundle);
                callbackHandler.sendMessage(message);
            }

        }

        @Override
        public void onComplete(Object response) {
            // A null response shows an alert and reports failure, and handleAuthJson is not
            // called.
            if (response == null) {
                ShareUtils.showAlert(context, "返回为空", "登录失败");
                status = -1;
                message = "登录失败";
                Bundle bundle = new Bundle();
                bundle.putInt("status", status);
                bundle.putString("msg", message);
                if (callbackHandler != null) {
                    // This local Message hides the String field only inside this block. The bundle
                    // above was already filled from the field.
                    Message message = new Message();
                    message.obj = null;
                    message.setData(bundle);
                    callbackHandler.sendMessage(message);
                }

            } else {
                JSONObject jsonObject = (JSONObject)response;
                // An empty JSON object also reports failure and skips handleAuthJson.
                if (jsonObject != null && jsonObject.length() == 0) {
                    status = -1;
                    message = "登录失败";
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", status);
                    bundle.putString("msg", message);
                    if (callbackHandler != null) {
                        Message message = new Message();
                        message.obj = null;
                        message.setData(bundle);
                        callbackHandler.sendMessage(message);
                    }

                } else {
                    try {
                        // Status 11 marks a parsed login response. The open id is read from a
                        // fresh JSONObject built from the response text.
                        status = 11;
                        message = "登录成功";
                        jsonObject = new JSONObject(response.toString());
                        qqOpenId = jsonObject.getString("openid");
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", status);
                        bundle.putString("msg", message);
                        bundle.putString("QQ_openid", qqOpenId);
                        if (callbackHandler != null) {
                            Message message = new Message();
                            message.obj = null;
                            message.setData(bundle);
                            callbackHandler.sendMessage(message);
                        }
                    } catch (JSONException e) {
                        status = -1;
                        message = "登录失败";
                        Bundle bundle = new Bundle();
                        bundle.putInt("status", status);
                        bundle.putString("msg", message);
                        if (callbackHandler != null) {
                            Message message = new Message();
                            message.obj = null;
                            message.setData(bundle);
                            callbackHandler.sendMessage(message);
                        }
                        e.printStackTrace();
                    }

                    // Runs after either the success or the failure report above, and receives the
                    // original response.
                    this.handleAuthJson((JSONObject)response);
                }
            }
        }

        /**
         * Does nothing in the base class. ProfileAuthListener overrides it.
         */
        protected void handleAuthJson(JSONObject response) {
        }

    }
}
