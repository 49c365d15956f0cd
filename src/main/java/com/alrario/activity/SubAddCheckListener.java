/*
 * Keeps a row's is_checked flag in subAddList in step with its checkbox, storing 1 for checked and
 * 0 for unchecked.
 */
package com.alrario.activity;

import android.widget.CompoundButton;

final class SubAddCheckListener implements CompoundButton.OnCheckedChangeListener
{
	final SubAddAdapter adapter;
	/**
	 * Index into subAddList, fixed when the row view is built.
	 */
	final int position;
	
SubAddCheckListener(SubAddAdapter adapter, int position)
{
    super();
    this.adapter = adapter;
    this.position = position;
}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (isChecked)
		{
			adapter.activity.subAddList.get(position).is_checked = 1;
		}
		else
		{
			adapter.activity.subAddList.get(position).is_checked = 0;
		}
	}
}
