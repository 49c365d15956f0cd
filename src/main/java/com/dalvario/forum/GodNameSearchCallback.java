/*
 * Ends a god-name search in SearchGodNameActivity. The progress dialog is dismissed on every
 * reply, and the list's refresh and load-more indicators stop on status 0 or on failure.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class GodNameSearchCallback implements ResponseListener {
    final SearchGodNameActivity activity;
    final ListenerType type;

    GodNameSearchCallback(SearchGodNameActivity searchGodNameActivity, ListenerType listenerType) {
        this.activity = searchGodNameActivity;
        this.type = listenerType;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        this.activity.progressDialog.dismiss();
        // A non-zero status returns after the dialog closes, which leaves the list indicators
        // running and the results unchanged.
        switch (code) {
            case 0:
                this.activity.resultListView.stopRefresh();
                this.activity.resultListView.stopLoadMore();
                this.activity.onSearchResult(obj, this.type);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        this.activity.progressDialog.dismiss();
        this.activity.resultListView.stopRefresh();
        this.activity.resultListView.stopLoadMore();
        this.activity.showShortToast("没有搜索到结果");
    }
}
