/*
 * Callback for the phone registration screen that shows the server message as a short toast,
 * whatever the result code, and opens no other page.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.sync.ResultCallback;

final class PhoneRegMessageCallback implements ResultCallback {
    final User_reg_phoneNum_Activity activity;

    PhoneRegMessageCallback(User_reg_phoneNum_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result, String message, Object object) {
        activity.showShortToast(message);
    }
}
