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
	public final void onSuccess(int paramInt, String paramString, Object paramObject) {
		// The progress bar is hidden for every result code.
		this.progressBar.setVisibility(View.GONE);
		if (paramInt == 0) {
			Object localHandler = this.adapter.app
					.takeCacheObject("musicPlayerHandler", false);
			// Without a cached player handler nothing is sent, but musicInfo is still cached
			// below.
			if (localHandler != null) {
				MusicInfo localMusiInfo = JsonUtil.parseObject(
						JsonUtil.getValue(paramObject, "results"), MusicInfo.class);
				// musicInfo is one object held by the adapter and overwritten for each post. Only
				// songLink comes from the response's "results".
				this.adapter.musicInfo.songId = this.postData.musicID;
				this.adapter.musicInfo.album_pic = this.postData.songPic;
				this.adapter.musicInfo.artistName = this.postData.singer;
				this.adapter.musicInfo.pic = this.postData.towntalkInfo.fullIcon;
				this.adapter.musicInfo.lyric = this.postData.lyric_url;
				this.adapter.musicInfo.songName = this.postData.musicName;
				this.adapter.musicInfo.playThid = this.postData.thid;
				this.adapter.musicInfo.tid = this.postData.tid;
				// Status is set to pause before the object is handed over with what 0.
				this.adapter.musicInfo.musicPlayerStatus = MusicPlayerStatus.pause;
				this.adapter.musicInfo.songLink = localMusiInfo.songLink;
				this.adapter.musicPlayerHandler = (Handler) localHandler;
				Message localMessage = new Message();
				localMessage.what = 0;
				localMessage.obj = this.adapter.musicInfo;
				this.adapter.musicPlayerHandler.sendMessage(localMessage);
			}
			// Stored under "musicInfo" for any code 0 result, handler or not.
			this.adapter.app.putCacheObject("musicInfo",
					this.adapter.musicInfo);
			this.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onFailure(int paramInt, String paramString, Object paramObject) {
		this.progressBar.setVisibility(View.GONE);
	}
}
