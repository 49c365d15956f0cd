/*
 * Grid adapter for emote icons: it reports half the emote list's size as its cell count (9 names
 * give 4 cells), inflates one ImageView cell per recycled view with a holder in its tag, and maps
 * each cell's emote name through BaseApp.emojiResIds to the drawable resource it shows.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

/**
 * 类描述：表情适配器
 */
public final class EmoteAdapter2 extends BaseEmoteAdapter {
	Context context;
	List<String> emotes;
	public EmoteAdapter2(Context context, List<String> emotes) {
		super(context, emotes);
		this.context=context;
		this.emotes=emotes;
	}
	@Override
	public final int getCount() {
		return emotes.size() / 2;
	}
	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		EmoteViewHolder holder = null;
		if (view == null) {
			view=inflater.inflate(R.layout.dgq_listitem_commonemote, null);
			holder = new EmoteViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.emote_item_iv_image);
			view.setTag(holder);
		}else {
			holder=(EmoteViewHolder) view.getTag();
		}
		String emote = (String) getItem(position);
		int id = BaseApp.emojiResIds.get(emote);
		holder.icon.setImageResource(id);
		return view;
	}

	final class EmoteViewHolder {
		ImageView icon;
	}
}
