/*
 * Counts one listen on a PostedAdapter post after the server confirms it: statusCode 0 increments
 * musicChcek and rewrites the row's listen label.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;

final class ListenCountCallback2 implements ResponseListener {
    final PostedAdapter host;
    final JjbPostDetail detail;
    final PostedAdapter.ViewHolder holder;
    ListenCountCallback2(PostedAdapter host, JjbPostDetail detail, PostedAdapter.ViewHolder holder) {
        this.host = host;
        this.detail = detail;
        this.holder = holder;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object result) {
        switch (statusCode) {
            case 0: {
                JjbPostDetail jjbPostDetail = this.detail;
                // The count is raised locally: 12 becomes 13 and the label starts with "13". Other
                // status codes and failures change nothing.
                jjbPostDetail.musicChcek = jjbPostDetail.musicChcek + 1;
                this.holder.musicListenText.setText(this.detail.musicChcek + "人听过");
                this.host.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object result) {
    }
}
