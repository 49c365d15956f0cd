/*
 * Pull-to-refresh handler that pages older chat messages from the local store into ChatActivity,
 * 20 at a time. Each page is keyed by the id of the oldest message now held by the adapter, so
 * every page continues from the previous top row.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

import com.easemob.chat.EMMessage;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.List;

final class LoadMoreListener implements AutoListView.OnRefreshListener {
    final ChatActivity activity;

    LoadMoreListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // Older history loads only when scrolled to the top, history is not exhausted and
        // more history remains; otherwise a "no more" toast appears. onLoadComplete(false) ends the
        // indicator either way.
        if (activity.listView.getFirstVisiblePosition() == 0 && !activity.isLoadingMore && activity.hasMoreMessages) {
            List<EMMessage> messages;
            try {
                // chatType 1 pages a one-to-one conversation; any other value uses the group
                // query.
                if (activity.chatType == 1) {
                    messages = activity.conversation.loadMoreMsgFromDB(activity.adapter.getMessageAt(0).getMsgId(), 20);

                } else {
                    messages = activity.conversation.loadMoreGroupMsgFromDB(activity.adapter.getMessageAt(0).getMsgId(), 20);
                }

            } catch (Exception e1) {
                // Any load failure ends the indicator and returns without touching the list, the
                // no-more flag or the load state.
                activity.listView.onLoadComplete(false);
                return;
            }
            if (messages.size() > 0) {
                activity.adapter.notifyDataSetChanged();

                // refreshAt receives the index of the last newly loaded message, for example 19
                // for a full page of 20 or 6 for a page of 7.
                activity.adapter.refreshAt(messages.size() - 1);

                // A page shorter than 20 shows the no-more-history notice, for example when 7
                // messages come back. Exactly 20 leaves paging open for the next pull.
                if (messages.size() != 20) activity.showNoMoreHistory();
            } else {
                activity.showNoMoreHistory();
            }

            // updateLoadState runs after every query that did not throw, whether the page was
            // empty or full.
            activity.updateLoadState();

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_more_messages),
                    Toast.LENGTH_SHORT).show();
        }
        activity.listView.onLoadComplete(false);
    }

}
