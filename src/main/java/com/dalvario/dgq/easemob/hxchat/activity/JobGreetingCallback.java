package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.net.ResponseListener;

/**
 * The job greeting was sent to this recommender: it is not sent again ("jobto" + peer).
 */
final class JobGreetingCallback implements ResponseListener {
	final ChatActivity activity;

	JobGreetingCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int statusCode, String result, Object blob) {
		activity.appHelper.putBoolean("jobto" + activity.toChatUsername, true);
	}

	@Override
	public final void onFailure(int statusCode, String result, Object blob) {
	}
}
