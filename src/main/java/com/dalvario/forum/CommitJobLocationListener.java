package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

/**
 * Keeps the latest located address and coordinates, which the job data is saved with.
 */
final class CommitJobLocationListener implements LocationHelper.LocationCallback {
	final CommitJobDataActivity activity;

	CommitJobLocationListener(CommitJobDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String latitude, String longitude, String cityName, String address) {
		activity.locationAddress = address;
		activity.locationLatitude = latitude;
		activity.locationLongitude = longitude;
	}
}
