/*
 * Opens PostActivity for a tapped channel and then closes RecommendTopicActivity. The first two
 * list positions are skipped, and every later position maps to activity.topics at position - 2.
 * The intent carries fixed values for tid, title, posttype and isTopic, plus the chosen topic's
 * icon, name and tid.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 频道列表条目点击
 */
final class RecommendTopicItemClickListener implements AdapterView.OnItemClickListener {

    final RecommendTopicActivity activity;

    RecommendTopicItemClickListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 2 opens topics.get(0), position 3 opens topics.get(1), and so on.
        if (position < 2) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(activity.context, PostActivity.class);
        intent.putExtra("tid", 2);
        intent.putExtra("tv_post_list_title", "圈友推荐频道");
        intent.putExtra("icon", activity.topics.get(position - 2).icon);// 标签头像
        intent.putExtra("towntalk", activity.topics.get(position - 2).towntalk);//标签名称
        intent.putExtra("tid_url", activity.topics.get(position - 2)
                .tid);
        intent.putExtra("posttype", 4);
        intent.putExtra("isTopic", false);
        activity.context.startActivity(intent);
        activity.finish();
    }
}
