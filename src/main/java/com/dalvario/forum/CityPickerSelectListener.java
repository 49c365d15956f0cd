/*
 * Reacts to a province choice: it enables the button for any row except the first, records the
 * province name on the activity, and rebuilds the city spinner from that province's city list.
 * Each time, a new CitySpinnerListener holding this listener, the province position and the cities
 * replaces the previous one.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.entity.CityModel;
import com.dalvario.dgq.entity.ProvinceModel;

import java.util.List;

final class CityPickerSelectListener implements Spinner.OnItemSelectedListener {

	final AddFriendActivity activity;
	final Button button;
	final List provinces;
	final Spinner spinner;

	CityPickerSelectListener(AddFriendActivity activity, Button button, List provinces, Spinner spinner) {
		this.activity = activity;
		this.button = button;
		this.provinces = provinces;
		this.spinner = spinner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
		// This runs for position 0 too, so provinces must hold an entry at index 0 even though
		// that choice keeps the button disabled.
		activity.province = ((ProvinceModel) provinces.get(position)).getProvince();
		List<CityModel> citylist = ((ProvinceModel) provinces.get(position)).getCity_list();
		activity.cityAdapter = new CityAdapter(citylist);
		spinner.setAdapter(activity.cityAdapter);
		spinner.setOnItemSelectedListener(new CitySpinnerListener(this, position, citylist));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
