package com.dalvario.forum;

import com.dalvario.dgq.view.AutoListView;

final class RegistrationLoadMoreListener implements AutoListView.OnLoadMoreListener {
    final RegistrationResultActivity activity;

    RegistrationLoadMoreListener(RegistrationResultActivity registrationResultActivity) {
        this.activity = registrationResultActivity;
    }

    /**
     * Load-more hook for the result list. The body does nothing.
     */
    @Override
    public final void onLoad() {
    }
}
