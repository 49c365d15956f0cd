/*
 * Binds a list of DedAdd entries to list rows and reuses each inflated row through a holder kept
 * in its tag. Entries whose item is ded_compassionate_leave or ded_sick_leave are charged by the
 * hour: the row shows an hourly rate, hours and the amount worked out from them. Every other entry
 * shows only its item_value. Both kinds of amount are shown with a leading minus sign.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.util.NumberRounder;

import java.util.List;

//扣款/补贴明细条目
public class DedAddAdapter extends BaseAdapter {

	private List<DedAdd> dedAdds;
	private Context context;

	public DedAddAdapter(Context context,List<DedAdd> dedAdds) {
		this.context = context;
		this.dedAdds = dedAdds;
	}

	@Override
	public int getCount() {
		return dedAdds.size();
	}

	@Override
	public Object getItem(int position) {
		return dedAdds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前条目布局
		DedAddViewHolder holder;
		// A new row is inflated only when there is no recycled view; a recycled view already
		// carries its holder in the tag.
		if (convertView == null) {
			
			convertView = View.inflate(context,
					R.layout.jjb_my_ot_sum_two_sub_item, null);
			holder = new DedAddViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (DedAddViewHolder) convertView.getTag();
		}
		// 根据当前条目下面的子控件
		holder.itemName = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_txt);
		holder.itemValue = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_value);
		holder.yuanDayValues = (TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_values);
		holder.yuanDayTxt = (TextView) convertView.findViewById(R.id.tv_my_ot_sum_two_sub_item_yuan_day_txt);
		holder.dayTxt = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_txt);
		holder.dayValues = (TextView) convertView.findViewById(R.id.tv_ot_sum_two_sub_item_day_values);
		// The match ignores case, so "DED_SICK_LEAVE" also takes the hourly path.
		if(dedAdds.get(position).item.equalsIgnoreCase("ded_compassionate_leave") || dedAdds.get(position).item.equalsIgnoreCase("ded_sick_leave")){
			//按小时扣款的请假项
			holder.yuanDayValues.setVisibility(View.VISIBLE);
			holder.yuanDayTxt.setVisibility(View.VISIBLE);
			holder.yuanDayTxt.setText("元/时");//元/时
			holder.dayTxt.setVisibility(View.VISIBLE);
			holder.dayTxt.setText("时");//时
			holder.dayValues.setVisibility(View.VISIBLE);
			// A null or empty mins becomes "0" and a null or empty yuan_hour becomes "0.0". The
			// default is written back into the list element, so it stays there. Any other text
			// that is not numeric makes Float.parseFloat throw NumberFormatException.
			if(dedAdds.get(position).mins == null || dedAdds.get(position).mins.equalsIgnoreCase(""))
				dedAdds.get(position).mins = "0";
			if(dedAdds.get(position).yuan_hour == null || dedAdds.get(position).yuan_hour.equalsIgnoreCase(""))
				dedAdds.get(position).yuan_hour = "0.0";
			holder.yuanDayValues.setText(NumberRounder.roundToString(dedAdds.get(position).yuan_hour));
			// Minutes are turned into hours before rounding. For example, mins "90" gives 90/60 =
			// 1.5.
			float time = NumberRounder.round((Float.parseFloat(dedAdds.get(position).mins))/60);
			holder.dayValues.setText(String.valueOf(time));
			// The amount uses the rounded hours, not the raw minutes. For example, yuan_hour "20"
			// with 1.5 hours gives 30.0, which is shown as "-30.0".
			float money = NumberRounder.round(Float.parseFloat(dedAdds.get(position).yuan_hour)*time);
			String moneyStr = String.valueOf(money);
			holder.itemValue.setText("-"+moneyStr);
			
		}else{
			// A recycled row may come from a leave entry, so the four hourly views must be hidden
			// here explicitly.
			holder.yuanDayValues.setVisibility(View.GONE);
			holder.yuanDayTxt.setVisibility(View.GONE);
			holder.dayTxt.setVisibility(View.GONE);
			holder.dayValues.setVisibility(View.GONE);
			String itemValue = String.valueOf(dedAdds.get(position).item_value);
			holder.itemValue.setText("-"+itemValue);
			
		}
		holder.itemName.setText(dedAdds.get(position).item_name);
		return convertView;
	}
	
	/**
	 * Caches a row's text views. The leave-only views are the hourly rate with its unit and the
	 * hours with its unit.
	 */
	static final class DedAddViewHolder {
		TextView itemName;
		TextView itemValue;
		TextView yuanDayValues;
		TextView yuanDayTxt;
		TextView dayTxt;
		TextView dayValues;  //时
		
	}
}
