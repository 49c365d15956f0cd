/*
 * Pull-to-refresh handler for RegestartionLuckyStarActivity: each refresh calls the activity's
 * static requestRegistrations with ListenerType.onRefresh. The constructor keeps the registration
 * type, list view, adapter and data list it is given as final fields.
 */
package com.dalvario.forum;

import com.dalvario.dgq.adapter.RegistrationAdapter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.RegistrationEnums;
import com.dalvario.dgq.view.AutoListView;

import java.util.List;

final class RegestartionLuckyStarRefreshListener implements AutoListView.OnRefreshListener {

    final RegestartionLuckyStarActivity activity;
    final RegistrationEnums registrationType;
    final AutoListView listView;
    final RegistrationAdapter adapter;
    final List dataList;

    RegestartionLuckyStarRefreshListener(
            RegestartionLuckyStarActivity activity,
            RegistrationEnums registrationType,
            AutoListView listView,
            RegistrationAdapter adapter,
            List dataList) {
        this.activity = activity;
        this.registrationType = registrationType;
        this.listView = listView;
        this.adapter = adapter;
        this.dataList = dataList;
    }

    @Override
    public void onRefresh() {
        // Only the activity and the refresh kind are passed, so which list is reloaded is up to
        // requestRegistrations.
        RegestartionLuckyStarActivity.requestRegistrations(activity, ListenerType.onRefresh);
    }
}
