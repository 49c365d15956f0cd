/*
 * Handles the reply to RecommendTopicActivity's default channel list request. For status 0 it
 * shows the suggestion header, ends loading, and lets applyTopicResult merge the reply according
 * to listenerType. It then switches between the empty-state text and the list by topics.size().
 * After every successful reply, itemCount decides whether the list view is GONE or VISIBLE, and
 * the adapter is redrawn.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ResponseListener;

final class RecommendTopicLoadCallback implements ResponseListener {

    final RecommendTopicActivity activity;
    final ListenerType listenerType;

    RecommendTopicLoadCallback(RecommendTopicActivity activity, ListenerType listenerType) {
        this.activity = activity;
        this.listenerType = listenerType;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        switch (statusCode) {
            case 0:
                activity.headTitle.setVisibility(View.VISIBLE);
                activity.headTitle.setText("你可能想推荐的频道：");
                activity.headSubTitle.setVisibility(View.GONE);

                activity.textLayoutOne.setVisibility(View.VISIBLE);
                activity.textLayoutTwo.setVisibility(View.GONE);
                activity.listView.setLoadComplete(true);
                activity.applyTopicResult(listenerType, entity);

                // With no topics the list is made INVISIBLE, but the itemCount check below still
                // sets it to GONE or VISIBLE afterwards.
                if (activity.topics.size() == 0) {
                    activity.textLayout.setVisibility(View.VISIBLE);
                    activity.textLayoutOne.setVisibility(View.VISIBLE);
                    activity.textLayoutTwo.setVisibility(View.GONE);
                    activity.listView.setVisibility(View.INVISIBLE);
                } else {
                    activity.textLayout.setVisibility(View.GONE);
                    activity.headSubTitle.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
        // This runs for every status code, and its visibility replaces whatever case 0 set.
        if (activity.itemCount == 0) {
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.listView.setVisibility(View.VISIBLE);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        activity.listView.setLoadComplete(false);
    }
}
