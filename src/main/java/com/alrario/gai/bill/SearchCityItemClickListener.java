/*
 * On a tap on a city row, reads that row's name and number texts and sends them back to the caller
 * as the name and code extras with result code 1001, then closes the activity.
 */
package com.alrario.gai.bill;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class SearchCityItemClickListener implements
		AdapterView.OnItemClickListener {
	final SearchCityActivity activity;

	SearchCityItemClickListener(SearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TextView tv_search_city_item = (TextView) view
				.findViewById(R.id.name);
		TextView tv_search_city_code = (TextView) view
				.findViewById(R.id.number);
		String cityName = tv_search_city_item.getText().toString();
		String cityCode = tv_search_city_code.getText().toString();
		// This is the intent that started the activity, so any extras it already carried are
		// returned along with name and code.
		Intent intent = activity.getIntent();
		intent.putExtra("name", cityName);
		intent.putExtra("code", cityCode);
		activity.setResult(1001, intent);
		activity.finish();
	}

}
