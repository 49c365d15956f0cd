/*
 * Shows FactoryInfo entries as list rows with name, address, CID and distance. The constructor
 * flag decides whether the distance and its unit are visible. A distance below 1000 is shown in
 * metres; 1000 or more is divided by 1000 and shown in kilometres.
 */
package com.alrario.gai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.entity.FactoryInfo;

import java.util.List;

public class FactoryInfoAdapter extends BaseAdapter {
private List<FactoryInfo> factoryInfos;
private Context context;
/**
 * Applies to every row, because it is fixed at construction.
 */
boolean showDistance;

	
	public FactoryInfoAdapter(Context context, List<FactoryInfo> factoryInfos, boolean showDistance){
		this.context = context;
		this.factoryInfos = factoryInfos;
		this.showDistance = showDistance;
	}
	
	@Override
	public int getCount() {
		return factoryInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return factoryInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取当前条目布局
		FactoryInfoViewHolder holder;
		if (convertView == null) {
			
			convertView = View.inflate(context,
					R.layout.jjb_search_factory_info, null);
			holder = new FactoryInfoViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (FactoryInfoViewHolder) convertView.getTag();
		}
		// 根据当前条目下面的子控件
		holder.name = (TextView) convertView.findViewById(R.id.tv_search_factory_info_name);
		holder.address = (TextView) convertView.findViewById(R.id.tv_search_factory_info_address);
		holder.distance = (TextView) convertView.findViewById(R.id.tv_search_factory_info_distance);
		holder.distanceUnit = (TextView) convertView.findViewById(R.id.tv_search_factory_info_distance_danwei);
		holder.cid = (TextView) convertView.findViewById(R.id.tv_search_factory_info_cid);
		//是否显示距离
		if(showDistance){
			holder.distance.setVisibility(View.VISIBLE);
			holder.distanceUnit.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the space of the distance columns, unlike GONE, so row layout stays
			// the same whichever way the flag is set. The distance text is still filled in below.
			holder.distance.setVisibility(View.INVISIBLE);
			holder.distanceUnit.setVisibility(View.INVISIBLE);
		}
		holder.name.setText(factoryInfos.get(position).name);
		int distance = factoryInfos.get(position).distance;  
		// For example, 850 shows "850" with "m", and 2500 shows "2.5" with "km". Exactly 1000
		// gives 1.0, so it shows "1.0" with "km".
		if((float)distance/1000 < 1){
			holder.distance.setText(String.valueOf(distance));
			holder.distanceUnit.setText("m");
		}else{
			holder.distance.setText((float)distance/1000+"");
			holder.distanceUnit.setText("km");
		}
		holder.address.setText(factoryInfos.get(position).address);
		holder.cid.setText(factoryInfos.get(position).CID);
		return convertView;
	}
	
	static final class FactoryInfoViewHolder {
		TextView name;
		TextView address;
		TextView distance;
		TextView distanceUnit;
		TextView cid;
		
	}
}
