/*
 * Handler that copies post stats from a message Bundle into one PostFeedAdapter post and redraws
 * the list.
 */
package com.dalvario.dgq.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.PostDetail;

final class PostStatsHandler extends Handler {
    final PostFeedAdapter host;
    final PostDetail detail;
    PostStatsHandler(PostFeedAdapter host, PostDetail detail) {
        this.host = host;
        this.detail = detail;
    }

    @Override
    public final void handleMessage(Message message) {
        int i;
        switch (message.what) {
            // what 0 copies posts, good and goodStatus unconditionally; a missing key reads as 0
            // from Bundle.getInt.
            case 0:
                Bundle data = message.getData();
                i = data.getInt("posts");
                int good = data.getInt("good");
                int goodStatus = data.getInt("goodStatus");
                this.detail.posts = i;
                this.detail.good = good;
                this.detail.goodstatus = goodStatus;
                this.host.notifyDataSetChanged();
                break;
            case 10:
                i = message.getData().getInt("posts");
                // what 10 ignores counts of 0 or less, so such a message leaves detail.posts as it
                // was and causes no redraw.
                if (i <= 0) break;
                this.detail.posts = i;
                this.host.notifyDataSetChanged();
                break;
        }
    }
}
