/*
 * Location callback. It stores the district, flag and address it receives on PostActivity as
 * province, city and locationName, and ignores msg.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class PostTagCallback implements com.dalvario.dgq.location.LocationHelper.LocationCallback {
	final PostActivity activity;

	PostTagCallback(PostActivity activity) {
		this.activity = activity;
	}

	public void onLocated(String adDistrict, String flag, String address, String msg) {
		activity.province = adDistrict;
		activity.city = flag;
		activity.locationName = address;
	}
}
