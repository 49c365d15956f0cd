package com.alrario.gai.user_info;

import android.os.Handler;
import android.os.Message;

import com.alrario.gai.entity.FactoryInfo;
import com.alrario.gai.sync.FactoryListParser;

/**
 * Shows the factories found by a search, one per line; any other message shows that nothing
 * was found.
 */
final class GpsMessageHandler extends Handler {
    final GpsActivity activity;

    GpsMessageHandler(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.factoryInfos = new FactoryListParser().parseFactories(msg.obj);
            StringBuilder text = new StringBuilder();
            for (FactoryInfo info : activity.factoryInfos) {
                text.append(info.name).append(' ').append(info.address).append('\n');
            }
            activity.resultText.setText(text.toString());
        } else {
            activity.resultText.setText("没有找到");
        }
    }
}
