/*
 * Handles the reply to a new-channel submission from CreateTopicSelectTypeActivity. Status 0
 * removes the stored "topicimage" preference, shows a progress message, sets result 118 and
 * finishes. Other statuses in onSuccess do nothing, and onFailure shows the server message as a
 * long toast.
 */
package com.dalvario.forum;

final class CreateTopicApiListener implements com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicApiListener(com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {

		if (status == 0) {
			activity.preferences.remove("topicimage");
			// the icon URL is read but its value is not used
			com.dalvario.dgq.net.JsonUtil.getStringField(
					com.dalvario.dgq.net.JsonUtil.getJsonField(data,
							"results"), "iconFull");
			activity.showProgress("你创建的频道已提交审核，审核结果会由“消息-打工圈小助手”提示；敬请留意。");
			activity.setResult(118);
			activity.finish();
		}
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {
		activity.showLongToast(msg);
	}
}
