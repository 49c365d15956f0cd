/*
 * Handles the reply to the overtime-data download from LoginManager.loadOvertimeData. It takes the
 * same success and failure path as DataLoadCallback, but when the parser accepts the payload it
 * also saves the login session from the LoginInfo captured at request time, and only then shows
 * the hint. A non-zero code shows the server's message instead.
 */
package com.alrario.gai.loginManage.login;

import android.util.Log;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.sync.ResultCallback;

final class LoginDataCallback implements ResultCallback {
    final LoginManager manager;
    final ViewCallback callback;
    final LoginInfo info;
    final int loginType;
    LoginDataCallback(LoginManager manager, ViewCallback callback, LoginInfo info, int loginType) {
        this.manager = manager;
        this.callback = callback;
        this.info = info;
        this.loginType = loginType;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        if (code == 0) {
            try {
                BaseApp.getInstance().putCacheObject("FoundFragment", Boolean.valueOf(true));
                this.callback.showToast("正在加载数据...");
                boolean saveOK = this.manager.dataParser.applyResponse(data);
                this.callback.hideProgress();
                if (saveOK) {
                    Log.i("WXCH", "saveOK:" + saveOK);
                    // The login type is stored as its decimal string, so type 2 becomes "2". The
                    // gender argument is a fixed literal, not profile data.
                    this.manager.dataManager.saveLogin(Boolean.valueOf(true), Boolean.valueOf(true), this.info.userId, this.info.authToken, this.info.nickname, this.loginType + "", "男");
                    this.callback.showHint(this.loginType);
                    return;
                }
                Log.i("WXCH", "saveOK:" + saveOK);
                this.callback.showProgress("登录加载数据" + this.manager.dataParser.errorMessage);
            } catch (Exception e) {
                // swallow
            }
        } else {
            this.callback.showProgress(message);
        }
    }
}
