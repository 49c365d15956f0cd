/*
 * Makes the Tencent SDK share call on the helper's Looper thread for messages posted by the share
 * tasks: what 100 goes to QZone and 101 to QQ.
 */
package com.dalvario.dgq.share;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class ShareHandler extends Handler{
	final QqShareHelper outer;

	ShareHandler(QqShareHelper qqShareHelper) {
		outer = qqShareHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		Object response = msg.obj;
		switch (msg.what) {
		case 100://QZone
			// Messages with a null obj or any other what are dropped, and no result reaches the
			// callback.
			if (response != null) {
				Bundle bundle= (Bundle) response;
				QqShareHelper.tencent.shareToQzone(outer.activity, bundle, new QzoneListener(this));
			}
			break;
		case 101:
			if (response != null) {
				Bundle bundle= (Bundle) response;
				QqShareHelper.tencent.shareToQQ(outer.activity, bundle, new QqListener(this));
			}
			break;

		}
	}

}
