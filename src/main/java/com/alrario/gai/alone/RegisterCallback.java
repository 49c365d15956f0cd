package com.alrario.gai.alone;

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
                if (loginInfo == null) {
                    activity.showToast2("注册失败");
                } else {
                    activity.dbManager.saveLogin(true, true, loginInfo.userId, loginInfo.nickname, loginInfo.authToken, "1", "");
                    User_reg_add_Activity.openMainPage(activity);
                }
                if (activity.redirectAfterRegister) {
                    activity.getPageName();
                } else {
                    User_reg_add_Activity.openMainPage(activity);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            activity.showToast2(errorMsg);
        }
    }
}
