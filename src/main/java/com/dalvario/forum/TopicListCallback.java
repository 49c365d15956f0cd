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
    public final void onSuccess(int i, String str, Object obj) {
        this.activity.progressDialog.dismissDialog();
        if (i == 0) {
            List<JjbTolkInfo> parseTolkInfoList = TopicParser2.parseTolkInfoList(obj);
            // Results are replaced, not appended, so the list holds exactly this reply's items.
            this.activity.results.clear();
            this.activity.results.addAll(parseTolkInfoList);
            // This page's size is passed to the list before the adapter is told to redraw.
            this.activity.listView.setLastPageSize(parseTolkInfoList.size());
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
        this.activity.progressDialog.dismissDialog();
        // The application context is used rather than the activity.
        Toast.makeText(this.activity.getApplication(), str, Toast.LENGTH_SHORT).show();
    }
}
