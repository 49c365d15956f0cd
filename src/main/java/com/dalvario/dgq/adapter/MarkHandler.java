/*
 * Receives a message with what 0 after a guessed topic was opened, copies the "mark" int from its
 * data into that topic entity and refreshes the adapter; other codes are ignored.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.entity.JjbTopicEntity;

final class MarkHandler extends Handler {
    final JjbTopicEntity entity;
    final TopicGuessAdapter adapter;

    MarkHandler(TopicGuessAdapter adapter, JjbTopicEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                entity.mark = msg.getData().getInt("mark");
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
