/*
 * Handles the reply to a song-link request for one music post and hides the progress bar in every
 * outcome. On status 0, the adapter's shared musicInfo is filled from the post and the reply's
 * songLink, then sent to the player handler taken from the app cache. musicInfo is then cached
 * before the list refreshes.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class MusicLoadCallback implements ResponseListener {
	final ProgressBar progressBar;
	final PostDanymic postData;
	final DynamicListAdapter adapter;

	MusicLoadCallback(DynamicListAdapter adapter, ProgressBar progressBar,
			PostDanymic postData) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.postData = postData;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		this.progressBar.setVisibility(View.GONE);
		if (status == 0) {
			Object handler = this.adapter.app
					.takeCacheObject("musicPlayerHandler", false);
			// When no player handler is cached, these fields are left as they were, but musicInfo
			// is still cached and the list is still refreshed.
			if (handler != null) {
				MusicInfo songInfo = JsonUtil.parseObject(
						JsonUtil.getValue(data, "results"), MusicInfo.class);
				this.adapter.musicInfo.songId = this.postData.musicID;
				this.adapter.musicInfo.album_pic = this.postData.songPic;
				this.adapter.musicInfo.artistName = this.postData.singer;
				this.adapter.musicInfo.pic = this.postData.towntalkInfo.fullIcon;
				this.adapter.musicInfo.lyric = this.postData.lyric_url;
				this.adapter.musicInfo.songName = this.postData.musicName;
				this.adapter.musicInfo.playThid = this.postData.thid;
				this.adapter.musicInfo.tid = this.postData.tid;
				this.adapter.musicInfo.musicPlayerStatus = MusicPlayerStatus.pause;
				this.adapter.musicInfo.songLink = songInfo.songLink;
				this.adapter.musicPlayerHandler = (Handler) handler;
				Message message = new Message();
				// The message carries what 0 with musicInfo as obj, and the handler is also stored
				// on the adapter.
				message.what = 0;
				message.obj = this.adapter.musicInfo;
				this.adapter.musicPlayerHandler.sendMessage(message);
			}
			this.adapter.app.putCacheObject("musicInfo",
					this.adapter.musicInfo);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		this.progressBar.setVisibility(View.GONE);
	}
}
