/*
 * Handles the search response: for what 0 it parses obj into songs, replaces the contents of the
 * activity's musicList and refreshes the adapter; a failure shows errorString as a long toast.
 */
package com.dalvario.dgq.music;

import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.MusicParser;

import java.util.ArrayList;
import java.util.List;

final class SearchResultCallback implements ResponseListener {
	final SearchMusicActivity activity;

	SearchResultCallback(SearchMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int what, String responseString, Object obj) {
		if (what == 0) {
			List<MusicInfo> list = new ArrayList<MusicInfo>();
			list = MusicParser.parseMusicList(obj);
			// clear and addAll keep the list object the adapter holds, so the refresh shows the
			// new rows; other what values change nothing.
			activity.musicList.clear();
			activity.musicList.addAll(list);
			activity.adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onFailure(int what, String errorString, Object errorObj) {
		activity.showLongToast(errorString);
	}

}
