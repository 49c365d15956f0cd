/*
 * Pull-to-refresh handler for RegistrationBeforeActivity. It sends the getSignPage request for the
 * uid held in BaseApp.userSession and routes the reply to a RegistrationBeforeRequestCallback
 * marked as a refresh.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.gai.base.BaseApp;

final class RegistrationBeforeRefreshListener implements AutoListView.OnRefreshListener {

    final RegistrationBeforeActivity activity;

    RegistrationBeforeRefreshListener(RegistrationBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        HttpHelper.send(ApiClient.getSignPage(BaseApp.userSession.uid),
                new RegistrationBeforeRequestCallback(activity, ListenerType.onRefresh));
    }
}
