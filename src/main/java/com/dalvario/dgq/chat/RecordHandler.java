/*
 * Ignores the message contents and, for every message it receives, calls a RecordButton accessor
 * on the button it was built with.
 */
package com.dalvario.dgq.chat;

import android.os.Handler;
import android.os.Message;

final class RecordHandler extends Handler {

	final RecordButton button;

	RecordHandler(RecordButton recordButton) {
		this.button = recordButton;
	}

	@Override
	public final void handleMessage(Message message) {
		RecordButton.access$4500(button);
	}
}
