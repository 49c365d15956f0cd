/*
 * Runs on its own thread and only posts the prepared QQ bundle to the helper's handler with what
 * 101, which ShareHandler routes to shareToQQ.
 */
package com.dalvario.dgq.share;

import android.os.Bundle;
import android.os.Message;

final class QqShareTask implements  Runnable{
	final QqShareHelper shareHelper;
	final Bundle bundle;
	QqShareTask (QqShareHelper shareHelper,Bundle bundle) {
		super();
		this.shareHelper=shareHelper;
		this.bundle=bundle;
	}
	public void run() {
		Message message = new Message();
        message.what = 101;//QQ
        message.obj = bundle;
        shareHelper.handler.sendMessage(message);

	}

}
