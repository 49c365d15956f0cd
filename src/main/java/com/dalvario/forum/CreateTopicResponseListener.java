/*
 * Delivers the topic-group reply to CreateTopicSelectTypeActivity.fillTopicGroups. The status
 * callback fills only on status 0 and shows the message on failure.
 */
package com.dalvario.forum;

final class CreateTopicResponseListener implements
		com.dalvario.dgq.net.ObjectResponseListener {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicResponseListener(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg,
			Object data) {

		// A nonzero status that reaches onSuccess is dropped without any message.
		switch (status) {
		default:
			return;
		case 0:
			com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, data);
			return;

		}
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {

		activity.showShortToast(msg);
	}

	/**
	 * Both data callbacks, failure included, pass the payload to fillTopicGroups. It must
	 * therefore accept failure payloads too.
	 */
	@Override
	public void onSuccessData(Object data) {

		com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, data);
	}

	@Override
	public void onFailureData(Object data) {

		com.dalvario.forum.CreateTopicSelectTypeActivity.fillTopicGroups(activity, data);
	}

}
