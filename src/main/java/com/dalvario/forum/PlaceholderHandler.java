/*
 * Handler for SetIEditorialActivity that passes every message to the base Handler and does nothing
 * else.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class PlaceholderHandler extends Handler {
	final SetIEditorialActivity activity;

	PlaceholderHandler(SetIEditorialActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
