package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;

final class PlaceholderHandler extends Handler {
	final SetIEditorialActivity activity;

	PlaceholderHandler(SetIEditorialActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
	}
}
