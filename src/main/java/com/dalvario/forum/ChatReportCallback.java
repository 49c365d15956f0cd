/*
 * Shows the result of a report through showProgress. Status 0 shows a fixed text; any other
 * status, and any failure, shows the server message.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ChatReportCallback implements ResponseListener {
	final ChatEditoralActivity activity;

	ChatReportCallback(ChatEditoralActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		if (status == 0) {
			activity.showProgress("\u4e3e\u62a5\u6210\u529f\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u5904\u7406\uff1b\u611f\u8c22\u60a8\u8ba9\u6253\u5de5\u5708\u66f4\u52a0\u5b89\u9759\u548c\u8c10\u3002");
		} else {
			activity.showProgress(message);
		}
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		// Failures use the same display as a non-zero status.
		activity.showProgress(message);
	}

}
