/*
 * Binds each city's name into a province/city row and turns the text at selectedPosition blue.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Color;

import com.dalvario.dgq.entity.CityModel;
import com.alrario.activity.R;

import java.util.List;

public final class CityAdapter extends BaseListAdapter {
		
	List<CityModel> cities;
	
	int selectedPosition;
	
	public CityAdapter(List<CityModel> cities) {
		super(cities, R.layout.dgq_province_city_item);
		this.cities = cities;
		// -1 matches no row index, so no row is coloured until a real position is stored here.
		selectedPosition = -1;
	}

	@Override
	public void bindItem(ItemHolder holder, Object o, int position) {
		CityModel city = (CityModel) o;
		
		holder.setText(R.id.tv_porc_text, (CharSequence) city.getCity());
		if(selectedPosition == position){
			holder.setTextColor(R.id.tv_porc_text, Color.BLUE);
		}
	}

	
}
