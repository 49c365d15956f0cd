/*
 * Opens GroupTopicActivity for the group tapped in the topic group list.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TopicGroupItemClickListener implements AdapterView.OnItemClickListener {

    private final TopicGroupActivity activity;

    TopicGroupItemClickListener(TopicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are two ahead of groups indices, so position 2 opens groups[0]. The check
        // only lets positions below groups.size() + 2 through.
        if (activity.groups.size() > position - 2) {
            Intent intent = new Intent();
            // The group's name and cid are passed as the group_name and group_id extras.
            intent.putExtra("group_name", activity.groups.get(position - 2).name);
            intent.putExtra("group_id", activity.groups.get(position - 2).cid);
            intent.setClass(activity.context, GroupTopicActivity.class);
            activity.startActivity(intent);
        }
    }
}
