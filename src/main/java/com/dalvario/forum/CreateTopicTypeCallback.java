/*
 * Copies a location fix into CreateTopicSelectTypeActivity. Unless uploadIcon is set, it then
 * loads the icon for the located city into iconView. CreateTopicPickCallback sets uploadIcon, so a
 * later fix does not replace an image the user picked.
 */
package com.dalvario.forum;

final class CreateTopicTypeCallback implements
		com.dalvario.dgq.location.LocationHelper.LocationCallback {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicTypeCallback(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(String latitude, String longitude,
			String city, String district) {

		activity.latitude = latitude;
		activity.longitude = longitude;
		activity.district = district;
		activity.city = city;
		// The default icon loads only while uploadIcon is false.
		if (!activity.uploadIcon)
			com.dalvario.forum.CreateTopicSelectTypeActivity.loadIcon(activity.iconView, activity.city);
	}

}
