/*
 * Callback for a RegistrationBeforeActivity request: success passes the reply to updateUserInfo,
 * and failure shows the request's message as a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class RegistrationBeforeCallback implements ResponseListener {

    final RegistrationBeforeActivity activity;

    RegistrationBeforeCallback(RegistrationBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        activity.showShortToast(message);
    }

    @Override
    public void onSuccess(int statusCode, String message, Object valueObject) {
        activity.updateUserInfo(valueObject);
    }
}
