/*
 * Receives music info for a post in a PostedAdapter and hands it to a player handler taken from
 * the app cache. On statusCode 0 it parses the reply into host.musicInfo, marks it paused with the
 * post's thid, sends it as message what 0, then caches it under musicInfo.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvario.dgq.parser.MusicParser;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.net.ResponseListener;

final class MusicPlayCallback implements ResponseListener {
	final PostedAdapter host;
	final ProgressBar bar;
	final JjbPostDetail detail;

    MusicPlayCallback(PostedAdapter host, ProgressBar bar, JjbPostDetail detail) {
		this.host = host;
		this.bar = bar;
		this.detail = detail;
	}

	@Override
	public final void onSuccess(int statusCode, String message, Object result) {
		Object handler;
		// The progress bar is hidden before the status check, so it also disappears for nonzero
		// codes.
		this.bar.setVisibility(View.GONE);
		if (statusCode != 0)
			return;
		handler = this.host.app.takeCacheObject("musicPlayerHandler",
				false);
		// Without a cached handler the reply is not parsed, and the existing host.musicInfo is
		// what gets cached below.
		if (handler != null) {
			this.host.musicInfo = MusicParser.parseMusicInfo(result);
			this.host.musicInfo.musicPlayerStatus = MusicPlayerStatus.pause;
			this.host.musicInfo.playThid = this.detail.thid;
			this.host.musicHandler = (Handler) handler;
			Message msg = new Message();
			msg.what = 0;
			msg.obj = this.host.musicInfo;
			this.host.musicHandler.sendMessage(msg);
		}
		this.host.app.putCacheObject("musicInfo",
				this.host.musicInfo);
		this.host.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int statusCode, String message, Object result) {
	}
}
