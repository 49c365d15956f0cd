/*
 * Copies the theme, tag and location reported by LocationHelper into GodUploadPhotoActivity. The
 * activityIds argument is not used.
 */
package com.dalvario.forum;

import com.dalvario.dgq.location.LocationHelper;

final class ThemeLoadCallback implements LocationHelper.LocationCallback {
	final GodUploadPhotoActivity activity;

	ThemeLoadCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLocated(String theme, String tag, String location,
			String activityIds) {
		activity.theme = theme;
		activity.tag = tag;
		activity.location = location;
	}
}
