/*
 * Handles the SDK command-message broadcast once MessageEventListener has registered it. The
 * profile in "cmd_value_user" is parsed and cached in UserInfoCache under the "cmd_value" key.
 * Then the chat screen's cached Handler, if any, is kept on the helper and sent code 1000.
 */
package com.dalvario.dgq.easemob.hxchat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.store.UserInfoCache;
import com.alrario.gai.base.BaseApp;

/**
 * 透传aciton回调,聊天到获取聊天用户信息
 *
 */
final class CmdBroadcastReceiver extends BroadcastReceiver {
    final MessageEventListener listener;

    CmdBroadcastReceiver(MessageEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getStringExtra("cmd_value");
        String dgquserdata = intent.getStringExtra("cmd_value_user");
        DgqUserInfo userInfo =UserInfoParser.parse(dgquserdata);
        UserInfoCache.addUserInfo(action, userInfo);
        // Without a cached chatActivityHandle, nothing is signalled, but the profile stays cached.
        Object obj = BaseApp.getInstance().takeCacheObject("chatActivityHandle",false);
         Handler handle;
         if(obj != null){
             handle=(Handler) obj;
             listener.chatHelper.chatActivityHandler = handle;
             listener.chatHelper.chatActivityHandler.sendEmptyMessage(1000);
         }
    }
}
