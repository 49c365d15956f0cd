/*
 * Handles long presses on the followed-topics list by opening the attention dialog screen with the
 * pressed topic's id, channel, mark, type, binding, new-post count and pin flag, plus the whole
 * topic as JSON.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.JjbTopicEntity;

final class AttentionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MineAttentionActivity activity;

    AttentionItemLongClickListener(MineAttentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same two-row offset as the tap listener; position 1 maps to -1, which skips the dialog
        // and returns false so the press stays unconsumed.
        int actualPosition = position - 2;
        boolean handled = false;
        if (actualPosition != -1) {
            new Bundle();
            JjbTopicEntity topic = activity.topicList.get(actualPosition);
            Intent intent = new Intent();
            intent.setClass(activity.context, AttentionDiaLogAcivity.class);
            intent.putExtra("tid", topic.tid);
            intent.putExtra("towntalk", topic.towntalkInfo.towntalk);
            intent.putExtra("mark", topic.mark);
            intent.putExtra("posttype", topic.towntalkInfo.Ttype);
            intent.putExtra("binding", topic.towntalkInfo.binding);
            intent.putExtra("postCount", topic.newPostCount);
            intent.putExtra("showTop", topic.showTop);
            // rowData carries the full topic as a Gson JSON string alongside the separate fields
            // above.
            intent.putExtra("rowData", activity.gson.toJson(topic));
            activity.startActivity(intent);
            handled = true;
        }
        return handled;
    }
}
