package com.dalvario.forum;

final class CreateTopicResponseListener implements
		com.dalvario.dgq.net.ObjectResponseListener {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicResponseListener(
			com.dalvario.forum.CreateTopicSelectTypeActivity paramCreateTopicSelectTypeActivity) {
		this.activity = paramCreateTopicSelectTypeActivity;
	}

	@Override
	public void onSuccess(int paramInt, String paramString,
			Object paramObject) {

		// Only code 0 forwards the payload. Other success codes are ignored.
		switch (paramInt) {
		default:
			return;
		case 0:
			com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, paramObject);
			return;

		}
	}

	@Override
	public void onFailure(int paramInt, String paramString,
			Object paramObject) {

		activity.showShortToast(paramString);
	}

	/**
	 * Both data callbacks, failure included, pass the payload to handleTopicResponse. It must
	 * therefore accept failure payloads too.
	 */
	@Override
	public void onSuccessData(Object paramObject) {

		com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, paramObject);
	}

	@Override
	public void onFailureData(Object paramObject) {

		com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, paramObject);
	}

}
