/*
 * Response handler for the client-id upload sent by PushReceiver; a zero status marks the id as
 * bound in shared preferences.
 */
package com.dalvario.dgq.getui;

import android.util.Log;

import com.dalvario.dgq.net.ResponseListener;

final class CidBindCallback implements ResponseListener {
    final PushReceiver receiver;

    CidBindCallback(PushReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onSuccess(int statusCode, String msg, Object data) {
        // Only status 0 sets cidbind to 1, which PushReceiver checks to skip later uploads.
        if (statusCode == 0) {
            Log.i("GetuiPR", "cid绑定dgq OK->");
            receiver.prefs.setInt("cidbind", 1);
        }else {
            Log.i("GetuiPR", "cid绑定dgq 失败->");
        }
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
    }
    
}
