/*
 * Handler tied to CreateTopicSelectTypeActivity. Its handleMessage only calls the base Handler, so
 * messages posted to it do no work here.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class CreateTopicHandler extends Handler {
	final com.dalvario.forum.CreateTopicSelectTypeActivity activity;

	CreateTopicHandler(
			com.dalvario.forum.CreateTopicSelectTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
