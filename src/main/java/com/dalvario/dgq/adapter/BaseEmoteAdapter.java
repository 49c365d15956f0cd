package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The emote grids of the chat input: the emote names they show and the inflater for their cells.
 */
public abstract class BaseEmoteAdapter extends BaseAdapter {
	protected LayoutInflater inflater;

	protected List<String> emotes;

	public BaseEmoteAdapter(Context context) {
		this(context, new ArrayList<String>());
	}

	public BaseEmoteAdapter(Context context, List<String> emotes) {
		this.inflater = LayoutInflater.from(context);
		this.emotes = emotes;
	}

	@Override
	public int getCount() {
		return emotes.size();
	}

	@Override
	public Object getItem(int position) {
		return emotes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
