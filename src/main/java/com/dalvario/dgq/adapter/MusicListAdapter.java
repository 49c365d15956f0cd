/*
 * Adapts a list of MusicInfo entries to rows that show the song name, an optional artist and a
 * fixed music drawable. Rows are recycled through convertView, with a ViewHolder kept in the view
 * tag. The findViewById lookups therefore run only when a row is first inflated.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.MusicInfo;
import com.alrario.activity.R;

import java.util.List;

public final class MusicListAdapter extends BaseAdapter {
	List<MusicInfo> musics;// 记录所有的数据


	public MusicListAdapter(Context context, List<MusicInfo> musics) {
		this.context = context;
		this.musics = musics;
	}


	public int getCount() {
		return this.musics.size();
	}


	public Object getItem(int position) {
		return musics.get(position);
	}


	public long getItemId(int position) {
		return position;
	}


	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// child views are cached in the tag. Otherwise the cached holder is read back.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_music_list_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_music_name);
			holder.singerText = (TextView) convertView.findViewById(R.id.tv_singer);
			holder.headImage = (ImageView) convertView.findViewById(R.id.message_head);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		MusicInfo musicInfo = musics.get(position);
		// The artist view is shown and hidden both ways because a recycled row may still be hidden
		// from an earlier item with no artist.
		if(musicInfo.artistName!=null){
			holder.singerText.setVisibility(View.VISIBLE);
			holder.singerText.setText(musicInfo.artistName);
		} else
			holder.singerText.setVisibility(View.GONE);
		holder.nameText.setText(musicInfo.songName);
		// Every row gets the same drawable, fetched from resources on each bind.
		holder.headImage.setImageDrawable(context.getResources().getDrawable(
				R.drawable.music));

		return convertView;
	}


	final class ViewHolder {
		TextView nameText;

		TextView singerText;

		ImageView headImage;

	}

	/**
	 * Used for inflating rows and for reading the music drawable.
	 */
	Context context;

}
