/*
 * Handles the topic search reply by switching the search screen between its results, no-result and
 * read-all states. The loading dialog is dismissed first on both success and failure. Any non-zero
 * code only shows the message as a short toast.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

import java.util.List;

final class TopicSearchDataCallback implements ResponseListener {

    private final TopicSearchActivity activity;

    TopicSearchDataCallback(TopicSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        activity.progressDialog.dismissLoading();
        if (code == 0) {
            List<JjbTolkInfo> temp = TopicParser2.parseTolkInfoList(data);
            // results is cleared and then refilled, so each reply replaces the earlier rows rather
            // than adding to them. setLastPageSize gets the parsed count.
            activity.results.clear();
            activity.results.addAll(temp);
            activity.topicListView.setLastPageSize(temp.size());
            activity.searchAdapter.notifyDataSetChanged();
            activity.resultLayout.setVisibility(View.VISIBLE);
            activity.searchParentLayout.setVisibility(View.GONE);
            activity.topicResultLayout.setVisibility(View.VISIBLE);
            activity.topicFootLayout.setVisibility(View.VISIBLE);
            activity.createListTopicView.setText("创建“" + activity.trimmedKeyword + "”频道");
            activity.readAllCompanyLayout.setVisibility(View.GONE);

            // With 0 results, the footer, result and topic result layouts end up hidden, and
            // noTopicLayout shows its own create prompt built from the keyword.
            if (temp.size() == 0) {
                activity.topicFootLayout.setVisibility(View.GONE);
                activity.resultLayout.setVisibility(View.GONE);
                activity.noTopicLayout.setVisibility(View.VISIBLE);
                activity.createTopicView.setText("创建《" + activity.trimmedKeyword + "》频道");
            }

            if (temp.size() == 0) {
                activity.topicResultLayout.setVisibility(View.GONE);
            }
            // An endMark of 1 shows the read-all row whatever the result count, including 0.
            if (JsonUtil.getInt(data, "endMark") == 1) {
                activity.readAllLayout.setVisibility(View.VISIBLE);
                activity.readAllView.setText("查看所有含“" + activity.trimmedKeyword + "”的频道");
            }
        } else {
            activity.showShortToast(message);
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.progressDialog.dismissLoading();
        activity.showShortToast(message);
    }
}
