/*
 * Handles the server reply to the user-data download sent by LoginManager.loadUserData. On code 0
 * it sets a cache flag, passes the payload to the manager's parser and then shows either the hint
 * for the login type or the parser's error message. Any other code shows the server's message.
 */
package com.alrario.gai.loginManage.login;

import android.util.Log;

import com.dalvario.callback.ViewCallback;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.sync.ResultCallback;

final class DataLoadCallback implements ResultCallback {
    final LoginManager manager;
    final ViewCallback callback;
    final int loginType;
    DataLoadCallback(LoginManager manager, ViewCallback callback, int loginType) {
        this.manager = manager;
        this.callback = callback;
        this.loginType = loginType;
    }
    @Override
    public final void onResult(int code, String message, Object data) {
        if (code == 0) {
            try {
                BaseApp.getInstance().putCacheObject("FoundFragment", Boolean.valueOf(true));
                this.callback.showToast("正在加载数据...");
                // The parser's result picks the branch, and the progress indicator is hidden
                // before either outcome is shown.
                boolean saveOK = this.manager.dataParser.applyResponse(data);
                this.callback.hideProgress();
                if (saveOK) {
                    Log.i("WXCH", "saveOK:" + saveOK);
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
