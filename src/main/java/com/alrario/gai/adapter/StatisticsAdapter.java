/*
 * Shows overtime totals as list rows with a type, hours, money and hourly money. The colour bar is
 * chosen from the overtime type id. When the list is empty it shows three placeholder rows
 * labelled 1.5, 2.0 and 3.0, each with zeros.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.StatisticsRecordData;

import java.util.List;

public class StatisticsAdapter extends BaseAdapter {

	private List<StatisticsRecordData> statistics;
	private Context context;

	public StatisticsAdapter(Context context,List<StatisticsRecordData> statistics) {
		this.context = context;
		this.statistics = statistics;
	}

	@Override
	public int getCount() {
		// An empty list still reports 3 rows so the placeholders are drawn.
		return statistics.size() == 0 ? 3 : statistics.size();
	}


	@Override
	public Object getItem(int position) {
		return statistics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前条目布局
		StatisticsViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.jjb_my_ot_sum_one_item, null);
			holder = new StatisticsViewHolder();
			holder.leftColor = (RelativeLayout) convertView.findViewById(R.id.rl_jjb_my_ot_sum_one_item_left_color);
			holder.sumType = (TextView) convertView.findViewById(R.id.tv_sum_type);
			holder.sumHours = (TextView) convertView.findViewById(R.id.tv_sum_hours);
			holder.sumMoney = (TextView) convertView.findViewById(R.id.tv_sum_money);
			holder.hourMoney = (TextView) convertView.findViewById(R.id.tv_hour_money);
			convertView.setTag(holder);
		} else {
			holder = (StatisticsViewHolder) convertView.getTag();
		}
		// Placeholder positions 0, 1 and 2 map to the one, two and three drawables, matching type
		// ids 1 to 3 below.
		if(statistics.size() == 0){
			if(position == 0){
				holder.sumType.setText("1.5");
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_one);
			}else if(position == 1){
				holder.sumType.setText("2.0");
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_two);
			}else if(position == 2){
				holder.sumType.setText("3.0");
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_three);
			}
			holder.sumHours.setText("0");
			holder.sumMoney.setText("0");
			holder.hourMoney.setText("0");
		}else{
			StatisticsRecordData recordData = statistics.get(position);
			// Type ids 1, 2 and 3 pick the colour; any other id leaves the background as it was.
			switch (recordData.getOt_type_id()) {
			case 1:
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_one);
				break;
			case 2:
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_two);
				break;
			case 3:
				holder.leftColor.setBackgroundResource(R.drawable.jjb_ot_sum_three);
				break;
			default:
				break;
			}
			// The getters return objects whose toString text is shown as is.
			holder.sumType.setText(recordData.getSumType().toString());
			holder.sumHours.setText(recordData.getSumHours().toString());
			holder.sumMoney.setText(recordData.getSumMoney().toString());
			holder.hourMoney.setText(recordData.getHourMoney().toString());
		}
		
		
		return convertView;
	}
	
	static final class StatisticsViewHolder {
		RelativeLayout leftColor;
		TextView sumType;   //类型
		TextView sumHours;   //总时长
		TextView sumMoney;   //总金额
		TextView hourMoney;  //每小时金额
		
	}

}
