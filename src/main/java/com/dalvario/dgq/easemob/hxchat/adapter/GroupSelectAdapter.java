/*
 * Lists EMGroup items by name in a simple list. getView inflates hx_row_group for each row or
 * reuses a recycled view, then sets its name TextView from the group at that position.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.alrario.activity.R;

import java.util.List;

public final class GroupSelectAdapter extends ArrayAdapter<EMGroup> {

	private LayoutInflater inflater;

	public GroupSelectAdapter(Context context, List<EMGroup> objects) {
		super(context, 1, objects);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// Recycled views are reused as they are; only the text is rewritten below.
		if (convertView == null) {
			view = inflater.inflate(R.layout.hx_row_group, null);
		} else {
			view = convertView;
		}

		TextView textView = (TextView) view.findViewById(R.id.name);
		// getItem comes from ArrayAdapter and returns the group at this index in the backing list.
		textView.setText(getItem(position).getGroupName());

		return view;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
}
