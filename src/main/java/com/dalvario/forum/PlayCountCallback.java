/*
 * On status 0, shows one more listen than musicListenCount and stores that number in
 * head.musicChcek; other statuses and failures change nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

/**
 * 音乐播放统计回调
 *
 * 处理音乐播放统计请求的返回结果，更新听歌人数显示
 */
final class PlayCountCallback implements ResponseListener {
    final CommentsActivity activity;

    PlayCountCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        switch (code) {
            case 0: {
                // 更新听歌人数：本地+1，刷新UI
                int newCount = activity.musicListenCount + 1;
                // For a musicListenCount of 12, the label reads 13人听过.
                activity.head.musicChcek = newCount;
                activity.listenCountView.setText(newCount + "人听过");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
    }
}
