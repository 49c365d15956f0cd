/*
 * Wraps the caller's logout callback. On success it drops the helper's contact and robot caches
 * and closes the database before forwarding; errors and progress are forwarded unchanged, and a
 * null caller callback is allowed.
 */
package com.dalvario.dgq.easemob.hxchat;

import com.easemob.EMCallBack;
import com.dalvario.dgq.easemob.hxchat.db.DbManager;

final class LogoutCallback implements EMCallBack {
    final HxChatHelper helper;
    final EMCallBack callback;

    LogoutCallback(HxChatHelper helper, EMCallBack callback) {
      this.helper = helper;
      this.callback = callback;
    }

    @Override
    public void onSuccess() {
        helper.setUsers(null);
        helper.clearRobotUsers();
        DbManager.getInstance().closeDb();
        if(callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        if(callback != null) {
            callback.onError(code, message);
        }
    }

    @Override
    public void onProgress(int progress, String status) {
        if(callback != null) {
            callback.onProgress(progress, status);
        }
    }
}
