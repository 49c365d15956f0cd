/*
 * Runs on its own thread and only posts the prepared QZone bundle to the helper's handler with
 * what 100, which ShareHandler routes to shareToQzone.
 */
package com.dalvario.dgq.share;

import android.os.Bundle;
import android.os.Message;

final class QzoneShareTask implements  Runnable{
	final QqShareHelper shareHelper;
	final Bundle bundle;
	QzoneShareTask (QqShareHelper shareHelper,Bundle bundle) {
		super();
		this.shareHelper=shareHelper;
		this.bundle=bundle;
	}
	public void run() {
		Message message = new Message();
        message.what = 100;//QZone
        message.obj = bundle;
        shareHelper.handler.sendMessage(message);

	}

}
