package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.CityModel;

import java.util.List;

/**
 * The province position is fixed when the listener is built, and index picks a city from that
 * province's list.
 */
final class CitySpinnerListener implements AdapterView.OnItemSelectedListener {
	final CityPickerSelectListener outer;
	final int position;
	final List cities;

	CitySpinnerListener(CityPickerSelectListener outer, int position,
			List cities) {
		this.outer = outer;
		this.position = position;
		this.cities = cities;
	}

	/**
	 * cities is read only when position is non-zero. Otherwise city is empty for any
	 * index.
	 */
	public final void onItemSelected(AdapterView<?> parent,
			View view, int index, long id) {
		// The first province entry has no cities to choose from
		if (position == 0)
			outer.activity.city = "";
		else
			outer.activity.city = ((CityModel) cities.get(index)).getCity();
	}

	public final void onNothingSelected(
			AdapterView<?> parent) {
	}
}
