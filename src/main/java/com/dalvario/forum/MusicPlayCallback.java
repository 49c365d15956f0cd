/*
 * On a play response, parses the track, marks it as playing for the header's thread and sends it
 * as what=0 to the music player Handler found in the app cache. It then re-caches musicInfo and
 * refreshes the list.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.MusicParser;

/**
 * 音乐播放启动回调监听器
 *
 * 处理音乐播放请求的返回结果，更新播放器信息并通知播放器播放
 */
final class MusicPlayCallback implements ResponseListener {
    final CommentsActivity activity;

    MusicPlayCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        // When no handler is cached, parsing and sending are skipped, but the existing musicInfo
        // is still cached below.
        Object musicHandlerObj = activity.app.takeCacheObject("musicPlayerHandler", false);

        // 当存在音乐播放Handler时处理
        if (musicHandlerObj != null) {
            // 1. 解析音乐信息并设置播放状态
            activity.musicInfo = MusicParser.parseMusicInfo(data);
            activity.musicInfo.musicPlayerStatus = MusicPlayerStatus.playing;
            activity.musicInfo.playThid = activity.head.thid;

            // 2. 获取播放器Handler并启动播放
            activity.musicHandler = (Handler) musicHandlerObj;
            Message playMessage = new Message();
            playMessage.what = 0;
            playMessage.obj = activity.musicInfo;
            activity.musicHandler.sendMessage(playMessage);
        }

        // 3. 更新缓存的音乐信息并刷新UI
        activity.app.putCacheObject("musicInfo", activity.musicInfo);
        // The adapter is refreshed whether or not playback was started.
        activity.commentsAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
    }
}
