/*
 * Applies a location fix to CompanyListActivity. It stores the coordinates and district, picks the
 * city to show, turns on needBind and starts a company search.
 */
package com.dalvario.forum;

final class CityPickCallback implements
		com.dalvario.dgq.location.LocationHelper.LocationCallback {
	final com.dalvario.forum.CompanyListActivity activity;

	CityPickCallback(com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String latitude, String longitude,
			String city, String district) {
		// Latitude, longitude and district are stored directly.
		activity.latitude = latitude;
		activity.longitude = longitude;
		activity.district = district;
		// A null city becomes "" so the comparison below cannot throw.
		if (city == null)
			city = "";
		// An empty cityName takes the located city, so the match below always succeeds in that
		// case; e.g. cityName "" and city "X" gives cityName "X" and selectedPosition 1.
		if (activity.cityName.length() == 0)
			activity.cityName = city;
		if (activity.cityName.equalsIgnoreCase(city))
			activity.selectedPosition = 1;
		else
			activity.selectedPosition = 0;
		// While cityName is still empty, the label keeps its own current text, trimmed.
		activity.cityText
				.setText(activity.cityName.length() > 0 ? activity.cityName : activity.cityText
						.getText().toString().trim());
		// CompanySearchWatcher only searches while needBind is set, so typed keywords start
		// searching once this callback has run.
		if (!activity.needBind) {
			activity.needBind = true;
		}
		// No new search starts while the activity's searching flag is set.
		if (!activity.searching)
			com.dalvario.forum.CompanyListActivity.searchCompanies(activity, true);
	}

}
