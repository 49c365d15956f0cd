/*
 * Action-sheet handler that, for choice 0, resets the row's play and pause buttons, plays the
 * post's music through the adapter and caches musicIsFirst as false.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.widget.ConfirmDialog.ActionSheetListener;

final class MusicGuideConfirm implements ActionSheetListener {
    final PostedAdapter.ItemClickListener holder;
    MusicGuideConfirm(PostedAdapter.ItemClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(int which) {
        switch (which) {
            case 0: {
                // The play button is made visible and pause hidden before playMusicFromHolder runs.
                this.holder.holder.playButton.setVisibility(View.VISIBLE);
                this.holder.holder.pauseButton.setVisibility(View.GONE);
                this.holder.adapter.playMusicFromHolder(this.holder.detail);
                // Caching false under musicIsFirst records that this choice was made; other
                // choices leave the cached value as it was.
                this.holder.adapter.app.putCacheObject("musicIsFirst", false);
                break;
            }
        }
    }
}
