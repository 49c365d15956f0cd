/*
 * Feeds a list view with one row per SubAdd record, in list order. getView inflates a row or
 * reuses a recycled one, then fills it. For the three shift-allowance item names it shows a rate
 * and a day count and computes the amount as rate times days. Every other item shows its stored
 * item_value, with the extra fields hidden. A missing day count or rate is written back into the
 * record as zero, so displaying the list changes the records the caller passed in.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.SubAdd;
import com.alrario.gai.util.NumberRounder;

import java.util.List;

public final class SubAddAdapter extends BaseAdapter
{
	private Context context;
	/**
	 * Held by reference, so getCount and getItem read the caller's list directly and see any
	 * changes after notifyDataSetChanged.
	 */
	private List<SubAdd> subAdds;

	public SubAddAdapter(Context context, List<SubAdd> subAdds)
	{
		this.context = context;
		this.subAdds = subAdds;
	}

	@Override
	public final int getCount()
	{
		return subAdds.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return subAdds.get(position);
	}

	@Override
	public final long getItemId(int position)
	{
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = null;
		// A null convertView means no recycled row is available; a new one is inflated and its
		// holder is stored in the tag so a later reuse can fetch it.
		if (convertView == null)
		{
			convertView = View.inflate(context, R.layout.jjb_my_ot_sum_two_sub_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.itemName = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_txt);
		holder.itemValue = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_value);
		holder.yuanDayValues = (TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_values);
		holder.yuanDayTxt = (TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_txt);
		holder.dayTxt = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_txt);
		holder.dayValues = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_values);
		// Matching is case-insensitive on the exact name, and a null item_name throws here.
		if (subAdds.get(position).item_name.equalsIgnoreCase("白班补贴") || subAdds.get(position).item_name.equalsIgnoreCase("夜班补贴") || subAdds.get(position).item_name.equalsIgnoreCase("中班补贴"))
		{
			holder.yuanDayValues.setVisibility(View.VISIBLE);
			holder.yuanDayTxt.setVisibility(View.VISIBLE);
			holder.dayTxt.setVisibility(View.VISIBLE);
			holder.dayValues.setVisibility(View.VISIBLE);
			// A null or empty field is replaced in the record itself, so the text views and the
			// parsing below never see it.
			if (subAdds.get(position).days == null || subAdds.get(position).days.equalsIgnoreCase(""))
				subAdds.get(position).days = "0";
			if (subAdds.get(position).yuan_day == null || subAdds.get(position).yuan_day.equalsIgnoreCase(""))
				subAdds.get(position).yuan_day = "0.0";
			holder.yuanDayValues.setText(NumberRounder.roundToString(subAdds.get(position).yuan_day));
			holder.dayValues.setText(subAdds.get(position).days);
			// days must be an integer string, because a value such as 1.5 makes parseInt throw
			// NumberFormatException. For example, yuan_day 12.5 and days 4 give 50.0 before
			// rounding.
			float days = Integer.parseInt(subAdds.get(position).days);
			String itemValueStr = "" + NumberRounder.round(Float.parseFloat(subAdds.get(position).yuan_day) * days);
			holder.itemValue.setText(itemValueStr);
		} else
		{
			// GONE, unlike INVISIBLE, also removes the space these views take. Resetting
			// visibility on every bind matters because a recycled row may have come from an
			// allowance item.
			holder.yuanDayValues.setVisibility(View.GONE);
			holder.yuanDayTxt.setVisibility(View.GONE);
			holder.dayTxt.setVisibility(View.GONE);
			holder.dayValues.setVisibility(View.GONE);
			holder.itemValue.setText(subAdds.get(position).item_value + "");
		}
		holder.itemName.setText(subAdds.get(position).item_name);
		return convertView;
	}

	final static class ViewHolder
	{
		TextView itemName;
		TextView itemValue;
		TextView yuanDayValues;
		TextView yuanDayTxt;
		TextView dayTxt;
		TextView dayValues;
	}
}
