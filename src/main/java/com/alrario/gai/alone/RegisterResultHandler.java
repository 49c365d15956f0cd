/*
 * Handles the server's registration response once the loading dialog is up. Status 0 stores the
 * session, refreshes the local number, message and friend stores for the new uid, and logs into
 * the socket before opening the main screen. Status -9 shows a failure toast, -1 goes straight to
 * the main screen, and any other code shows the server message.
 */
package com.alrario.gai.alone;

import android.util.Log;
import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class RegisterResultHandler implements ResponseListener {
    final User_reg_add_Activity activity;

    RegisterResultHandler(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String message, Object data) {
        activity.dismissLoadingDialog();
        if (status == 0) {
            activity.prefsHelper.put("is_new_login", false);
            activity.preferences.put("mobile", activity.phoneNum);
            // The session must be saved first, because the three store calls below read its uid.
            BaseApp.userSession.saveLoginResult(data);
            activity.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
            activity.messageStore.clearTempMessages(BaseApp.userSession.uid);
            activity.friendStore.getFriends(BaseApp.userSession.uid);
            BaseApp.userSession.loadLoginInfo();
            // The overtime part's user (sys_user, as the login saved it), read by the backup and the salary screens.
            BaseApp.dbManager.loadUser();
            BaseApp.getInstance().putCacheObject("MineFragmentOnResume", true);
            activity.loginSocketAndGoToMain();
        } else if (status == -9) {
            Toast.makeText(activity, "注册失败", Toast.LENGTH_SHORT).show();
        } else if (status == -1) {
            activity.goToMain();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onFailure(int status, String message, Object data) {
        activity.dismissLoadingDialog();
        // A failure only closes the dialog and writes a log line; the user sees no message.
        Log.i("TAG", "状态---->" + status + "\n消息------>" + message + "\n结果------>" + data.toString());
    }
}
