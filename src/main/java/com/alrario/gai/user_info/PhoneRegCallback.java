package com.alrario.gai.user_info;

import com.alrario.gai.sync.ResultCallback;

/**
 * Handles the phone step response. The server message is always shown, and the next page opens
 * only when the result is 0.
 */
final class PhoneRegCallback implements ResultCallback {
    final User_reg_phoneNum_Activity activity;

    PhoneRegCallback(User_reg_phoneNum_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result, String message, Object object) {
        activity.showShortToast(message);
        if (result == 0)
            User_reg_phoneNum_Activity.openNextPage(activity);
    }
}
