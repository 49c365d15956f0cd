/*
 * Shows cities once a lookup finishes: message 0 uses its obj, message 1010 uses the string cached
 * under cityCache, and any other code hides the empty view.
 */
package com.alrario.gai.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SearchCityHandler extends Handler {

	final SearchCityActivity activity;

	SearchCityHandler(SearchCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The progress bar is hidden for every message code.
		activity.progressBar.setVisibility(View.INVISIBLE);
		switch (msg.what) {
		case 0:
			activity.cities = msg.obj;
			activity.showCities(activity.cities);
			break;
		case 1010:
			// Falls back to "" when nothing is cached.
			activity.cities = activity.cacheStore.getString("cityCache", "");
			activity.showCities(activity.cities);
			break;
		default:
			activity.emptyView.setVisibility(View.INVISIBLE);
		}
	}

}
