/*
 * Handles the reply to a channel search from RecommendTopicActivity and dismisses the progress
 * dialog in every case. For status 0 it shows the 搜索结果 header and lets appendTopicResult add the
 * reply according to listenerType. It then shows either the empty-state text or the list under a
 * new TopicListAdapter4 over activity.topics. A status 0 reply and a failure both end with
 * setLoadComplete(false).
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.adapter.TopicListAdapter4;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class RecommendTopicSearchCallback implements ResponseListener {

    final RecommendTopicActivity activity;
    final ListenerType listenerType;

    RecommendTopicSearchCallback(RecommendTopicActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        activity.progressDialog.dismiss();
        switch (statusCode) {
            case 0:
                activity.headTitle.setVisibility(View.VISIBLE);
                activity.headTitle.setText("搜索结果:");
                activity.textLayoutTwo.setVisibility(View.VISIBLE);
                activity.appendTopicResult(listenerType, entity);
                if (activity.topics.size() == 0) {
                    activity.textLayout.setVisibility(View.VISIBLE);
                    activity.textLayoutTwo.setVisibility(View.VISIBLE);
                    activity.textLayoutOne.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.INVISIBLE);
                } else {
                    activity.textLayout.setVisibility(View.GONE);
                    activity.headSubTitle.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.VISIBLE);
                    // The page size passed is the whole topics count after appending, not the size
                    // of this reply alone.
                    activity.listView.setLastPageSize(activity.topics.size());
                    // A new adapter is built and set for every non-empty result, replacing the one
                    // the default list redraws through activity.adapter.
                    activity.adapter = new TopicListAdapter4(activity.context, activity.topics, activity.listView);
                    activity.listView.setAdapter(activity.adapter);
                    activity.adapter.notifyDataSetChanged();
                }
                activity.listView.setLoadComplete(false);
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        activity.progressDialog.dismiss();
        activity.listView.setLoadComplete(false);
    }
}
