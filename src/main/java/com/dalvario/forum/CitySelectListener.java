/*
 * Records the chosen residence city as residingCityInit for the province that
 * ProvinceSelectListener set up, using that province's city list.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.CityModel;

import java.util.List;

final class CitySelectListener implements
		AdapterView.OnItemSelectedListener {
	final ProvinceSelectListener parent;
	final int position;
	final List cities;

	CitySelectListener(ProvinceSelectListener provinceListener, int provincePosition,
			List cityList) {
		parent = provinceListener;
		position = provincePosition;
		cities = cityList;
	}

	@Override
	public final void onItemSelected(
			AdapterView<?> adapterView,
			View view, int cityPosition, long id) {
		// Province index 0 is the one for which the confirm button is disabled, and it always
		// yields an empty city, whatever cityPosition is.
		if (position == 0) {
			parent.activity.residingCityInit = "";
		} else {
			parent.activity.residingCityInit = ((CityModel) cities
					.get(cityPosition)).getCity();
		}
	}

	@Override
	public final void onNothingSelected(
			AdapterView<?> adapterView) {
	}
}
