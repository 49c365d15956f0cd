/*
 * Handles the reply to the follow request that TopicGuessAdapter's click listener sends, working
 * directly on that adapter's topics list, handler, source and loading dialog. Status 0 updates or
 * removes the tapped row and refreshes the list; any other status shows the server's message.
 */
package com.dalvario.dgq.adapter;

import android.widget.Toast;

import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.net.ResponseListener;

final class FollowCallback implements ResponseListener {
    final int position;
    final TopicGuessAdapter adapter;
    final TopicGuessAdapter.GuessViewHolder holder;

    FollowCallback(TopicGuessAdapter adapter,
                   TopicGuessAdapter.GuessViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onSuccess(int statusCode, String rMsg, Object rObject) {

        if (statusCode == 0) {
            // Only source "postedadapter" keeps the row and sets its mark to 1, which getView
            // shows with this same label; a null or any other source removes the topic instead.
            if (adapter.source != null && !adapter.source.equals("")
                    && adapter.source.equals("postedadapter")) {
                holder.compileText.setText("\u5df2\u5173\u6ce8");
                adapter.topics.get(position).mark = 1;
            } else {
                adapter.topics.remove(position);
                // With 7 topics, removal leaves 6 and sends 260; with 8 it leaves 7 and sends 261.
                if (adapter.topics.size() <= 6) {
                    adapter.messageHandler.sendEmptyMessage(260);
                } else {
                    adapter.messageHandler.sendEmptyMessage(261);
                }
            }

            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "\u5173\u6ce8\u6210\u529f",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, rMsg, Toast.LENGTH_SHORT)
                    .show();
        }
        // Dismissed on every success path and again in onFailure, so the dialog shown before the
        // request closes whatever the outcome.
        adapter.loadingDialog.dismissDialog();

    }

    @Override
    public void onFailure(int statusCode, String error_msg, Object rObject) {
        adapter.loadingDialog.dismissDialog();
    }
}
