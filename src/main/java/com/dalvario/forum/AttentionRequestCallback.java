/*
 * Receives the followed-topics request result: code 0 stores the parsed company key, sets loading
 * true and hands the data to onTopicsLoaded; any other code or a failure sets loading false.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.jobcircle.util.ContentParser;

final class AttentionRequestCallback implements ResponseListener {
    final MineAttentionActivity activity;
    /**
     * Whether this request was a refresh or a load-more, passed on to onTopicsLoaded so it can
     * treat the data accordingly.
     */
    final ListenerType listenerType;

    AttentionRequestCallback(MineAttentionActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        switch (code) {
            case 0:
                activity.currentCompanyKey = ContentParser.parse(data.toString());
                activity.listView.setLoading(true);
                MineAttentionActivity.onTopicsLoaded(activity, listenerType, data);
                break;
            case 1:
            default:
                activity.listView.setLoading(false);
                break;
        }
        // Runs for every success code, so the adapter redraws even when no topics were added.
        activity.topicAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        activity.listView.setLoading(false);
    }
}
