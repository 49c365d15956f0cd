package com.dalvario.forum;

import com.dalvario.dgq.view.AutoListView;

final class RegistrationRefreshListener implements AutoListView.OnRefreshListener {
    final RegistrationResultActivity activity;

    RegistrationRefreshListener(RegistrationResultActivity registrationResultActivity) {
        this.activity = registrationResultActivity;
    }

    /**
     * Pull-to-refresh hook for the result list. The body does nothing.
     */
    @Override
    public final void onRefresh() {
    }
}
