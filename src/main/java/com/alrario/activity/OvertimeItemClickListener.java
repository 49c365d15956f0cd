package com.alrario.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * Picks an overtime type: marks the row, hands its type id, multiplier and hourly rate back under
 * result code 200 and closes the list shortly after.
 */
final class OvertimeItemClickListener implements View.OnClickListener {
	final OT_type_select_Activity.OvertimeAdapter adapter;
	final ImageView selectIcon;
	final LinearLayout itemLayout;
	final int position;
	final int itemIndex;

	OvertimeItemClickListener(OT_type_select_Activity.OvertimeAdapter adapter, ImageView selectIcon,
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
		intent.putExtra("ot_h_gz", (String) adapter.items.get(itemIndex).get("ot_h_gz"));
		intent.putExtra("ot_type", (String) adapter.items.get(itemIndex).get("ot_type"));
		intent.putExtra("type_desc", (String) adapter.items.get(itemIndex).get("item_name"));
		adapter.activity.setResult(200, intent);
		new Timer().schedule(new OtTypeSelectExitTask(adapter), 300);
	}
}
