/*
 * Logs whether the join command sent by ChatRoomChangeHandler succeeded or failed, under the tag
 * sendCMDMsg; progress reports are ignored.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.util.Log;

import com.easemob.EMCallBack;

final class SendCmdCallback implements EMCallBack {
    final HxChatHelper helper;

    SendCmdCallback(HxChatHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess() {
        Log.i("sendCMDMsg","ok");
    }

    @Override
    public void onError(int code, String message) {
        Log.i("sendCMDMsg","onError");
    }

    @Override
    public void onProgress(int progress, String status) {
        
    }
    
}
