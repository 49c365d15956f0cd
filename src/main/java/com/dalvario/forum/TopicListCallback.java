/*
 * Replaces SearchTopicAllActivity's topic results with a parsed reply. The progress dialog closes
 * on every outcome. On status 0 the list is cleared and refilled from TopicParser2, the list view
 * is given the page size and the adapter is notified. Any other status keeps the old results.
 */
package com.dalvario.forum;

import android.widget.Toast;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.TopicParser2;

import java.util.List;

final class TopicListCallback implements ResponseListener {
    final SearchTopicAllActivity activity;

    TopicListCallback(SearchTopicAllActivity searchTopicAllActivity) {
        this.activity = searchTopicAllActivity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        this.activity.progressDialog.dismissDialog();
        if (code == 0) {
            List<JjbTolkInfo> parseTolkInfoList = TopicParser2.parseTolkInfoList(data);
            this.activity.results.clear();
            this.activity.results.addAll(parseTolkInfoList);
            // The last page size is the count just parsed, for example 0 for an empty reply.
            this.activity.listView.setLastPageSize(parseTolkInfoList.size());
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        this.activity.progressDialog.dismissDialog();
        // The application context is used rather than the activity.
        Toast.makeText(this.activity.getApplication(), message, Toast.LENGTH_SHORT).show();
    }
}
