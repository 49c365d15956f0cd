/*
 * Shows PositionNameInfo entries as list rows, each holding a position name and its pid. Each
 * inflated row is reused through a holder kept in the view tag.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.PositionNameInfo;

import java.util.List;

public class PositionNameAdapter extends BaseAdapter {

	private List<PositionNameInfo> positions;
	private Context context;

	public PositionNameAdapter(Context context,List<PositionNameInfo> positions) {
		this.context = context;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前条目布局
		PositionNameViewHolder holder;
		if (convertView == null) {
			
			convertView = View.inflate(context,
					R.layout.jjb_search_position_name_item, null);
			holder = new PositionNameViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (PositionNameViewHolder) convertView.getTag();
		}
		// 根据当前条目下面的子控件
		holder.positionName = (TextView) convertView.findViewById(R.id.tv_search_postion_item);
		holder.pid = (TextView) convertView.findViewById(R.id.tv_search_postion_pid);
		holder.positionName.setText(positions.get(position).positionName);
		// Concatenating with "" turns pid into text whatever its type. An int passed straight to
		// setText would be read as a string resource id instead.
		holder.pid.setText(""+positions.get(position).pid);
		return convertView;
	}
	
	/**
	 * Holds the two text views of a row, looked up again on every bind.
	 */
	static final class PositionNameViewHolder {
		TextView positionName;
		TextView pid;
		
	}

}
