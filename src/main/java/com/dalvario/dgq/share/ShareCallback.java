/*
 * Receives a share result: status 0 on success and -1 on cancel or failure, with the message text
 * and its bundle.
 */
package com.dalvario.dgq.share;

import android.graphics.Bitmap;
import android.os.Bundle;

public interface ShareCallback {
	public abstract void onShareResult(int status, String msg, Bundle data,
                                       Bitmap result);

}
