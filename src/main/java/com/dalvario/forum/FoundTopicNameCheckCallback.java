/*
 * Checks a proposed topic name against the server's topic list. On status 0 the response is parsed
 * into topic infos. If one of the first ten has a towntalk equal to the name, a toast asks for
 * another name and nothing else changes. Otherwise the list view shows the parsed topics and the
 * layout switches to the name-accepted state. Failures show the server's message.
 */
package com.dalvario.forum;

import android.util.Log;
import android.view.View;

import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.TopicParser2;

import java.util.List;

final class FoundTopicNameCheckCallback implements ResponseListener {
    final FoundTopicActivity activity;
    final String targetName;

    FoundTopicNameCheckCallback(FoundTopicActivity activity, String targetName) {
        this.activity = activity;
        this.targetName = targetName;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        if (statusCode == 0) {
            List<JjbTolkInfo> topics = TopicParser2.parseTolkInfoList(data);
            Log.d("devtag", topics.size() + "： 条目数");
            // only the first ten results are compared with the entered name
            boolean isSame = false;
            for (int i = 0; i < 10; i++) {
                // The size test guards each index, so with fewer than ten results only the ones
                // that exist are compared. equals is exact, so case and spaces count, and each
                // compared towntalk must be non-null.
                if (topics.size() > i && topics.get(i).towntalk.equals(this.targetName)) {
                    isSame = true;
                    break;
                }
            }
            if (isSame) {
                this.activity.showShortToast("此频道名已经存在，请重新输入频道名");
                return;
            }
            // The list is replaced rather than appended to, and the new size is handed to
            // setLastPageSize.
            this.activity.tolkInfos.clear();
            this.activity.tolkInfos.addAll(topics);
            this.activity.topicListView.setLastPageSize(topics.size());
            this.activity.topicAdapter.notifyDataSetChanged();
            this.activity.nameDeleteIcon.setVisibility(View.VISIBLE);
            this.activity.createTopicNameLayout.setVisibility(View.GONE);
            this.activity.createTopicNameOkLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
        this.activity.showShortToast(errorMsg);
    }
}
