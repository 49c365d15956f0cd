/*
 * Copies the located latitude, longitude and city into NewPostActivity fields; the district value
 * is received but not stored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class NewPostInfoCallback implements LocationHelper.LocationCallback {
	
	final NewPostActivity activity;
	
	NewPostInfoCallback(NewPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String latitude, String longitude, String city,
			String district) {
		activity.latitude = latitude;
		activity.longitude = longitude;
		activity.city = city;
	}
}
