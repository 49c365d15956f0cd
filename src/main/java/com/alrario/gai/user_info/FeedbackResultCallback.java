/*
 * Handles the reply to a feedback submission: the server's reason message is shown every time, and
 * User_Feedback_Activity closes only when statusCode is 0.
 */
package com.alrario.gai.user_info;

import com.alrario.gai.sync.ResultCallback;

final class FeedbackResultCallback implements ResultCallback {
	
	@SuppressWarnings("synthetic-access")
	FeedbackResultCallback(User_Feedback_Activity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	public final void onResult(int statusCode, String reasonMessage, Object data) {
		activity.showShortToast(reasonMessage);
		if (statusCode == 0) {
			activity.finish();
		}
	}
	
	final User_Feedback_Activity activity;
	
}
