/*
 * Picks between update and publish mode for the photo screen from the parsed activity info,
 * setting the share button label, the progress text and the success text together. A failed
 * request changes nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ActivityInfoCallback implements ResponseListener {
	final GodUploadPhotoActivity activity;

	ActivityInfoCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int status, String msg,Object data) {
		activity.infos = activity.configManager.parseInfos(activity.infos, data);
		// One or more parsed entries selects the update wording (更新) for all three texts. An empty
		// list selects the publish wording (发布).
		if (activity.infos.size() > 0) {
			activity.shareButton.setText("更新");
			activity.progressMessage = "正在更新照片...";
			activity.describe = "更新成功!";
		} else {
			activity.shareButton.setText("发布");
			activity.progressMessage = "正在发布照片...";
			activity.describe = "发布成功!";
		}
	}

	@Override
	public final void onFailure(int status, String msg,Object data) {
	}
}
