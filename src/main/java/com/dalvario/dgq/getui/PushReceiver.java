/*
 * Handles push broadcasts by their integer action extra and ignores any other action. 10001 hands
 * a non-null payload to the chat handler as a string. 10002 stores a non-empty client id, and for
 * a logged-in user whose id is not yet marked bound, uploads it with CidBindCallback. The cidbind
 * preference is the state the two classes share: it starts at 0 and the callback sets it to 1 on
 * success.
 */
package com.dalvario.dgq.getui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.dgq.chat.PushMessageHandler;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.PrefsHelper;
import com.alrario.gai.base.BaseApp;

/**
 * 推送消息接收类
 */
public class PushReceiver extends BroadcastReceiver {
    Context appContext = BaseApp.getContext();
    private PushMessageHandler chatManager = PushMessageHandler
            .getInstance(appContext);
    private NetClient netClient = new NetClient();
    /**
     * Package-private so that CidBindCallback can write the cidbind flag through it.
     */
    PrefsHelper prefs = PrefsHelper.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // 获取action值
        int action = bundle.getInt("action");
        switch (action) {
        // 应用数据接收
            case 10001: {
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String msg = new String(payload);
                    chatManager.onSocketMessage(msg);
                }
                break;
            }
            // cid 接收
            case 10002: {
                String cid = bundle.getString("clientid");
                // 1.cid保存到手机
                if (!cid.equals("")) {
                    prefs.setString("cid", cid);
                }
                // 2.已登录时才绑定cid
                if (BaseApp.isLoggedIn()) {
                    // Defaults to 0 when it was never stored, so the first cid broadcast after
                    // login triggers an upload.
                    int cidbind = prefs.getInt("cidbind", 0);
                    // 3.cid未绑定时上传到dgq
                    if (cidbind == 0 && !cid.equals("")) {
                        HttpHelper.send(ApiClient.updateCid(cid),
                                new CidBindCallback(this));

                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
