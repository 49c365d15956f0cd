/*
 * Records in the activity's isRegDgq flag whether the phone number is already registered, based on
 * the response to the registration check.
 */
package com.alrario.gai.user_info;

import com.dalvario.dgq.net.ResponseListener;

final class PhoneRegListener implements ResponseListener {
    final User_reg_phoneNum_Activity activity;

    PhoneRegListener(User_reg_phoneNum_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int method, String msg, Object obj) {
        // Code 0 means not registered and -1 means registered; any other code leaves isRegDgq as
        // it was.
        switch (method) {
        case 0://没有注册
            activity.isRegDgq = false;
            break;
        case -1://已经注册
            activity.isRegDgq = true;
            break;
        }
    }

    @Override
    public final void onFailure(int method, String msg, Object obj) {
        // 请求出错时默认号码注册
        activity.isRegDgq = true;
    }
}
