/*
 * Reacts to a province choice in the city dialog. It enables the confirm button except at index 0,
 * stores the province name in residingProvinceInit, and fills the city spinner with that
 * province's cities. Each new choice attaches a fresh CitySelectListener that knows the province
 * index.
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

final class ProvinceSelectListener implements
		AdapterView.OnItemSelectedListener {
	final SetIEditorialTwoActivity activity;
	final Button button;
	final List provinces;
	final Spinner citySpinner;

	ProvinceSelectListener(SetIEditorialTwoActivity activity, Button confirmButton,
			List provinceList, Spinner spinner) {
		this.activity = activity;
		button = confirmButton;
		provinces = provinceList;
		citySpinner = spinner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent,
			View v, int position, long id) {
		// Index 0 disables confirmation.
		if (position == 0) {
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
		}
		// Index 0 is still read from the list, so provinces must hold an entry there.
		activity.residingProvinceInit = ((ProvinceModel) provinces
				.get(position)).getProvince();
		List<CityModel> cities = ((ProvinceModel) provinces
				.get(position)).getCity_list();
		// A new adapter replaces the old one, so the city list always matches the current
		// province.
		activity.itemAdapter = new CityAdapter(cities);
		citySpinner.setAdapter(activity.itemAdapter);
		// The listener is replaced on each choice so it holds this province's index and list.
		citySpinner
				.setOnItemSelectedListener(new CitySelectListener(this,
						position, cities));
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
