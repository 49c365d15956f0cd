/*
 * List adapter over the activity's subAddList. Each row shows an item name and a checkbox bound to
 * is_checked, and five fixed item keys also get a highlighted background, an icon and a tap
 * handler that opens a further screen. Checkbox changes write straight back into the same list, so
 * that list is the state shared with the listeners.
 */
package com.alrario.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SubAddAdapter extends BaseAdapter
{
	final DataSummarySubDedAddActivity activity;

SubAddAdapter(DataSummarySubDedAddActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final long getItemId(int position)
	{
		// Every row reports id 0 and a null item; rows are read by position from subAddList
		// instead.
		return 0;
	}

	@Override
	public final Object getItem(int position)
	{
		return null;
	}

	@Override
	public final int getCount()
	{
		return activity.subAddList.size();
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = LayoutInflater.from(activity).inflate(
				R.layout.jjb_my_ot_sum_two_ded_add_item, null);
		RelativeLayout rl = (RelativeLayout)view.findViewById(R.id.rl_my_ot_sum_two_ded_sub_add_item);
		TextView tv_img = (TextView)view.findViewById(R.id.tv_my_ot_sum_two_sub_add_item_img);
		TextView tv = (TextView)view.findViewById(R.id.tv_my_ot_sum_two_sub_add_item);
		CheckBox cb = (CheckBox)view.findViewById(R.id.cb_my_ot_sum_two_sub_add_item);
		tv.setText(activity.subAddList.get(position).item_name);
		// The check state is restored before the listener is attached, so restoring it does not
		// call the listener.
		if (activity.subAddList.get(position).is_checked == 1)
		{
			cb.setChecked(true);
		}
		cb.setOnCheckedChangeListener(new SubAddCheckListener(this, position));

		if (activity.subAddList.get(position).item.equalsIgnoreCase("sub_item1")
				|| activity.subAddList.get(position).item.equalsIgnoreCase("sub_item2")
				|| activity.subAddList.get(position).item.equalsIgnoreCase("sub_item3")
				|| activity.subAddList.get(position).item.equalsIgnoreCase("sub_item4")
				|| activity.subAddList.get(position).item.equalsIgnoreCase("sub_item5"))
		{
			rl.setBackgroundDrawable(activity.getResources().getDrawable(
					R.drawable.jjb_bg_sub_ded_item));
			tv_img.setVisibility(View.VISIBLE);
			rl.setOnClickListener(new SubAddClickListener(this, position));
		}
		return view;
	}
}
