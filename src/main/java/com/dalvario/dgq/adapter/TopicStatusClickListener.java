/*
 * Opens TopicStatusAcivity for a tapped TolkInfoListAdapter row. It passes the row's tid, read
 * from the adapter's items when the tap happens.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.TopicStatusAcivity;

final class TopicStatusClickListener implements View.OnClickListener {
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, TopicStatusAcivity.class);
		intent.putExtra("tid", adapter.items.get(position).tid); // 频道ID
		adapter.context.startActivity(intent);
	}

	TopicStatusClickListener(TolkInfoListAdapter tolkInfoListAdapter, int position) {
		adapter = tolkInfoListAdapter;
		this.position = position;
	}

	/**
	 * Fixed at bind time; it indexes the adapter's current items list when the tap arrives.
	 */
	final int position;

	final TolkInfoListAdapter adapter;
}
