/*
 * List adapter that shows province names in rows with one text view each, recycling row views
 * through a ViewHolder stored as the view tag, and colors the row at selectedIndex blue.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvario.dgq.entity.ProvinceModel;
import com.alrario.activity.R;

import java.util.List;

public final class ProvinceAdapter extends BaseAdapter {
	List<ProvinceModel> provinces;

	Context context;

	int selectedIndex;

	public ProvinceAdapter(
			List<ProvinceModel> provinces, Context context) {
		this.provinces = provinces;
		this.context = context;
		// -1 matches no position, so no row is blue until selectedIndex is set to a valid index.
		this.selectedIndex = -1;
	}

	@Override
	public final int getCount() {
		return this.provinces.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.provinces.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is given; a recycled view already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.dgq_province_city_item, null);
			holder.nameText = ((TextView) convertView
					.findViewById(R.id.tv_porc_text));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ProvinceModel tempModel = this.provinces.get(position);
		holder.nameText.setText(tempModel.getProvince());
		// Only a matching position sets the color; for other positions the text color is not
		// touched here.
		if (this.selectedIndex == position) {
			holder.nameText.setTextColor(Color.BLUE);
		}
		return convertView;
	}

	private static final class ViewHolder {
		TextView nameText;
	}
}
