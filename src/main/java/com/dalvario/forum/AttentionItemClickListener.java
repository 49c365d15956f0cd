/*
 * Handles taps on the followed-topics list: it highlights the tapped topic, marks it read, clears
 * its new-post count and redraws, then opens the topic status screen unless the topic's company
 * binding check blocks it.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.JjbTopicEntity;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    final MineAttentionActivity activity;

    AttentionItemClickListener(MineAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Two rows sit ahead of the topics, so position 3 becomes index 1, and position 1 yields
        // -1, which is ignored below.
        int actualPosition = position - 2;
        Intent intent = new Intent();
        if (actualPosition != -1) {
            JjbTopicEntity topic = activity.topicList.get(actualPosition);
            activity.topicAdapter.setSelectedPosition(actualPosition);
            activity.statisticsHelper.markTopicRead(topic.tid);
            topic.newPostCount = 0;
            activity.topicAdapter.notifyDataSetChanged();
            JjbTopicEntity currentTopic = activity.topicList.get(actualPosition);
            // Navigation is skipped only when binding is 1 and companyStatus is -1 together; any
            // other mix opens the status screen.
            if (currentTopic.towntalkInfo.binding != 1 || currentTopic.towntalkInfo.companyStatus != -1) {
                intent.setClass(activity.context, TopicStatusAcivity.class);
                intent.putExtra("tid", topic.tid);
                activity.context.startActivity(intent);
            }
        }
    }
}
