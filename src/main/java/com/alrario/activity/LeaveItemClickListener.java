package com.alrario.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * Picks a leave type: marks the row, hands its type id and name back under
 * result code 200 and closes the list shortly after.
 */
final class LeaveItemClickListener implements View.OnClickListener {
	final OT_type_select_Activity.LeaveTypeAdapter adapter;
	final ImageView selectIcon;
	final LinearLayout itemLayout;
	final int position;
	final int itemIndex;

	LeaveItemClickListener(OT_type_select_Activity.LeaveTypeAdapter adapter, ImageView selectIcon,
			LinearLayout itemLayout, int position, int itemIndex) {
		this.adapter = adapter;
		this.selectIcon = selectIcon;
		this.itemLayout = itemLayout;
		this.position = position;
		this.itemIndex = itemIndex;
	}

	@Override
	public final void onClick(View v) {
		for (String key : adapter.checkedMap.keySet()) {
			adapter.checkedMap.put(key, false);
		}
		adapter.checkedMap.put(String.valueOf(position), true);
		selectIcon.setImageResource(R.drawable.jjb_select_item_true);
		itemLayout.setBackgroundResource(R.drawable.jjb_bg_border);
		adapter.notifyDataSetChanged();

		Intent intent = adapter.activity.getIntent();
		intent.putExtra("type_id", (String) adapter.items.get(itemIndex).get("type_id"));
		intent.putExtra("type_desc", (String) adapter.items.get(itemIndex).get("type_desc"));
		adapter.activity.setResult(200, intent);
		new Timer().schedule(new OtTypeSelectFinishTask(adapter), 300);
	}
}
