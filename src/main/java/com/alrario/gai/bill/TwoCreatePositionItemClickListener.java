package com.alrario.gai.bill;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class TwoCreatePositionItemClickListener implements
		AdapterView.OnItemClickListener {
	final TwoCreatePositionNameAcitivty activity;

	TwoCreatePositionItemClickListener(TwoCreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		TextView tv_position_name = (TextView) view
				.findViewById(R.id.tv_search_postion_item);
		TextView tv_position_id = (TextView) view
				.findViewById(R.id.tv_search_postion_pid);
		activity.positionName = tv_position_name.getText().toString().trim();
		// The pid view must hold a plain integer, or parseInt throws NumberFormatException. Both
		// name and id are set before returnPosition runs.
		activity.positionId = Integer.parseInt(tv_position_id.getText()
				.toString());
		activity.returnPosition();

	}

}
