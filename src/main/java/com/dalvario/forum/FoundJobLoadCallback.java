/*
 * Ends the list's loading state and passes job pages to FoundJobActivity.onJobsLoaded with the
 * load type fixed at construction. onSuccess forwards a page only for status 0. onFailure only
 * ends loading, and shows a network toast for status -1. onFailureData forwards whatever data it
 * gets. onSuccessData forwards the data without touching the list view.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

/**
 * Delivers job list pages. listType tells onJobsLoaded whether this was a refresh or a load-more.
 */
final class FoundJobLoadCallback implements ObjectResponseListener {
    final FoundJobActivity activity;
    final ListenerType listType;

    FoundJobLoadCallback(FoundJobActivity activity, ListenerType listType) {
        this.activity = activity;
        this.listType = listType;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        // onLoadFinished receives true even from the failure callbacks, so this class never
        // reports a failed load to the list.
        this.activity.listView.onLoadFinished(true);
        if (statusCode == 0) {
            FoundJobActivity.onJobsLoaded(this.activity, data, this.listType);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
        this.activity.listView.onLoadFinished(true);
        if (statusCode == -1) {
            this.activity.showShortToast("网络连接错误，请重试");
        }
    }

    @Override
    public final void onSuccessData(Object data) {
        FoundJobActivity.onJobsLoaded(this.activity, data, this.listType);
    }

    @Override
    public final void onFailureData(Object data) {
        this.activity.listView.onLoadFinished(true);
        FoundJobActivity.onJobsLoaded(this.activity, data, this.listType);
    }
}
