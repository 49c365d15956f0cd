/*
 * Handles the song-detail response: a parsed MusicInfo is cached in the app and the search
 * activity finishes with result code 700; a null parse shows a not-found message; a failure shows
 * errorString as a toast.
 */
package com.dalvario.dgq.music;

import android.content.Intent;

import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.MusicParser;

final class SongDetailCallback implements ResponseListener {
	final SearchItemClickListener itemClick;

	SongDetailCallback(SearchItemClickListener itemClick) {
		this.itemClick = itemClick;
	}

	@Override
	public void onSuccess(int what, String responseString, Object obj) {
		MusicInfo info = MusicParser.parseMusicInfo(obj);
		if (info != null) {
			// The song goes through the app cache under "musicInfoAdd"; the result intent only
			// carries posttype 1 and "ok".
			itemClick.activity.app.putCacheObject("musicInfoAdd", info);
			Intent intent=new Intent();
			intent.putExtra("posttype", 1);
			intent.putExtra("result", "ok");
			itemClick.activity.setResult(700, intent);
			itemClick.activity.finish();
		}else{
			itemClick.activity.showProgress("未找到数据源!");
		}
	}

	@Override
	public void onFailure(int what, String errorString, Object errorObj) {
		itemClick.activity.showLongToast(errorString);
	}

}
