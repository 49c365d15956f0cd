/*
 * Callback for RegistrationBeforeActivity's list requests that remembers whether it serves a
 * refresh or a load-more. onSuccess, onSuccessData and onFailureData all pass the reply and that
 * ListenerType to handleListResult. onFailure instead shows the message as a short toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class RegistrationBeforeRequestCallback implements ObjectResponseListener {

    final RegistrationBeforeActivity activity;
    final ListenerType listenerType;

    RegistrationBeforeRequestCallback(RegistrationBeforeActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        activity.showShortToast(message);
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        activity.handleListResult(listenerType, entity);
    }

    @Override
    public void onSuccessData(Object entity) {
        activity.handleListResult(listenerType, entity);
    }

    @Override
    public void onFailureData(Object entity) {
        activity.handleListResult(listenerType, entity);
    }
}
