/*
 * Item click on a search result requests details for the song at that list position by its songId;
 * SongDetailCallback reaches the activity through this listener.
 */
package com.dalvario.dgq.music;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;

final class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchMusicActivity activity;

	SearchItemClickListener(SearchMusicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View viewClicked,
			int position, long id) {
		HttpHelper.send(ApiClient.getMusicInfo(activity.musicList.get(position).songId), new SongDetailCallback(this));
	}
}
