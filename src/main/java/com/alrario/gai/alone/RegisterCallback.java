/*
 * Handles the result of a registration request: on success it stores the phone number, saves the
 * parsed login to the local database, then either registers a second account or opens the main
 * screen; on failure it shows the returned message.
 */
package com.alrario.gai.alone;

import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.model.LoginInfo;
import com.alrario.gai.sync.ResultCallback;

final class RegisterCallback implements ResultCallback {
    final User_reg_add_Activity activity;

    RegisterCallback(User_reg_add_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int errorCode, String errorMsg, Object result) {
        if (errorCode == 0) {
            try {
                activity.preferences.put("mobile", activity.phoneNum);
                LoginInfo loginInfo = activity.accountHelper.parseLoginResult(result);
                // A null parse means no usable login, so nothing goes to the database, though the
                // phone number was already stored above.
                if (loginInfo == null) {
                    activity.showShortToast("注册失败");
                    return;
                } else {
                    BaseApp.dbManager.saveLogin(true, true, loginInfo.userId, loginInfo.authToken, loginInfo.nickname, "1", "");
                }
                if (activity.isRegDgq) {
                    activity.registerAccount();
                } else {
                    activity.goToMain();
                }
            } catch (Exception ex) {
                // An exception here leaves the user on this screen with no message.
                ex.printStackTrace();
            }
        } else {
            activity.showShortToast(errorMsg);
        }
    }
}
