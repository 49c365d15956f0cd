/*
 * Routes the group list response into showGroups with the stored refresh or load-more type; a
 * coded failure only sets loading false, and the data-only success leaves the loading flag as is.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class GroupListRequestCallback implements ObjectResponseListener {
    final JobGroupListActivity activity;
    final ListenerType listenerType;

    GroupListRequestCallback(JobGroupListActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        activity.listView.setLoading(true);
        activity.showGroups(obj, listenerType);
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        activity.listView.setLoading(false);
    }

    @Override
    public final void onSuccessData(Object obj) {
        activity.showGroups(obj, listenerType);
    }

    @Override
    public final void onFailureData(Object obj) {
        // A data-only failure still passes its object to showGroups, after setting loading true as
        // the coded success does.
        activity.listView.setLoading(true);
        activity.showGroups(obj, listenerType);
    }
}
