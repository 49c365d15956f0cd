/*
 * Handles the reply to a job application sent from CommitJobDataActivity. On success it parses the
 * payload into an InterViewEntity, caches it under "applItem", opens ApplRecomProgressActivity and
 * finishes this screen. On failure it shows the server message.
 */
package com.dalvario.forum;

final class CommitJobApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CommitJobDataActivity activity;

	CommitJobApiListener(
			com.dalvario.forum.CommitJobDataActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {

		activity.showShortToast("提交成功");
		activity.interviewEntity = com.dalvario.dgq.net.JsonUtil
				.parseObject(data,
						com.dalvario.dgq.entity.InterViewEntity.class);
		activity.app.putCacheObject("applItem", activity.interviewEntity);
		activity.openActivity(ApplRecomProgressActivity.class);
		activity.finish();
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {

		activity.showShortToast(msg);
	}

}
