/*
 * Handles a tap on a position row by reading the name and pid from the row's two TextViews. It
 * stores them as the activity's keyword and categoryId and then calls saveAndOpenBill.
 */
package com.alrario.gai.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class PositionItemClickListener implements AdapterView.OnItemClickListener {
	final CreatePositionNameAcitivty activity;

	PositionItemClickListener(CreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		TextView position_name = (TextView) view.findViewById(R.id.tv_search_postion_item);
		TextView post_id = (TextView) view.findViewById(R.id.tv_search_postion_pid);
		activity.keyword = position_name.getText().toString().trim();
		// parseInt throws NumberFormatException if the pid text is empty or is not a decimal
		// integer.
		activity.categoryId = Integer.parseInt(post_id.getText().toString());
		activity.saveAndOpenBill();
	}
}
