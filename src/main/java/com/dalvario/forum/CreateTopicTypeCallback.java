package com.dalvario.forum;

final class CreateTopicTypeCallback implements
		com.dalvario.dgq.location.LocationHelper.LocationCallback {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicTypeCallback(
			com.dalvario.forum.CreateTopicSelectTypeActivity paramCreateTopicSelectTypeActivity) {
		this.activity = paramCreateTopicSelectTypeActivity;
	}

	@Override
	public void onLocated(String paramString1, String paramString2,
			String paramString3, String paramString4) {

		// The third argument goes to draftIcon and the fourth to draftDesc.
		activity.draftTitle = paramString1;
		activity.draftTag = paramString2;
		activity.draftDesc = paramString4;
		activity.draftIcon = paramString3;
		// The default icon loads only while iconChanged is false.
		if (!activity.uploadIcon)
			com.dalvario.forum.CreateTopicSelectTypeActivity.loadIcon(activity.iconView, activity.draftIcon);
	}

}
