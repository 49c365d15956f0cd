// Stand-in for the Getui push SDK (com.igexin.sdk). No push service is rebuilt: starting it hands the app its
// client id the way Getui does, as a broadcast "com.igexin.sdk.action.<package>" with action 10002 and
// "clientid"; no pushes come.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private final String clientId = UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Intent intent = new Intent("com.igexin.sdk.action." + context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", clientId);
        context.sendBroadcast(intent);
    }

    /** Answers 0: the tags are set. */
    public int setTag(Context context, Tag[] tags) {
        return 0;
    }
}
