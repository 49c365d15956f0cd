/*
 * Opens DataSummarySubDedAddOneActivity for one row of subAddList, passing its item_name, its item
 * key and a sub_ded_add extra.
 */
package com.alrario.activity;

import android.content.Intent;
import android.view.View;

final class SubAddClickListener implements View.OnClickListener
{
	final SubAddAdapter adapter;
	final int position;
	
SubAddClickListener(SubAddAdapter adapter, int position)
{
    super();
    this.adapter = adapter;
    this.position = position;
}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.putExtra("sub_ded_add", "sub_ded_modify_name");
		intent.putExtra("item_name", adapter.activity.subAddList.get(position).item_name);
		intent.putExtra("item", adapter.activity.subAddList.get(position).item);
		intent.setClass(adapter.activity, DataSummarySubDedAddOneActivity.class);
		// Request code 100 lets the list activity pick out this screen's result when it returns.
		adapter.activity.startActivityForResult(intent, 100);
	}
}
