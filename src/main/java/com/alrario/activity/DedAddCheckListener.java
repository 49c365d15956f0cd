/*
 * Keeps a row's is_checked flag in dedAddList in step with its checkbox, storing 1 for checked and
 * 0 for unchecked.
 */
package com.alrario.activity;

import android.widget.CompoundButton;

final class DedAddCheckListener implements CompoundButton.OnCheckedChangeListener
{

	final DedAddAdapter adapter;
	/**
	 * Index into dedAddList, fixed when the row view is built.
	 */
	final int position;
	
DedAddCheckListener(DedAddAdapter adapter, int position)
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
			adapter.activity.dedAddList.get(position).is_checked = 1;
		}
		else
		{
			adapter.activity.dedAddList.get(position).is_checked = 0;
		}
	}
}
