/*
 * Handles a tap on a channel row: it highlights the channel, marks it read, clears its status and
 * redraws, then either returns the channel to the posting screen as a result or opens its post
 * list, depending on isFromPost.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.JjbTolkInfo;

final class PostPushItemClickListener implements AdapterView.OnItemClickListener {
    final MainPostPushActivity activity;

    PostPushItemClickListener(MainPostPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the list's header, so the tapped channel is items' position - 1.
        position -= 1;
        JjbTolkInfo topic = activity.items.get(position);
        activity.listAdapter.setSelectedPosition(position);
        activity.statisticsHelper.markTopicRead(topic.tid);
        topic.status = 0;
        activity.listAdapter.notifyDataSetChanged();
        JjbTolkInfo currentTopic = activity.items.get(position);
        // Bound channels whose companyStatus is -1 stop here, after being marked read but before
        // any navigation.
        if (currentTopic.binding == 1 && currentTopic.companyStatus == -1) {
            return;
        }
        // Only postStatus 0 counts as open; any other value shows the not-yet-opened toast
        // instead.
        if (topic.postStatus == 0) {
            Intent intent = new Intent();
            if (activity.isFromPost) {
                intent.setClass(activity.activityContext, PostActivity.class);
                intent.putExtra("tid", topic.tid);
                intent.putExtra("tv_post_list_title", topic.towntalk);
                intent.putExtra("posttype", activity.items.get(position).Ttype);
                // Result code 701 carries the chosen channel's tid, title and type back to the
                // calling screen before this one finishes.
                activity.setResult(701, intent);
                activity.finish();
            } else {
                intent.setClass(activity.activityContext, PostListActivity.class);
                intent.putExtra("tid", topic.tid);
                intent.putExtra("towntalk", topic.towntalk);
                intent.putExtra("postStatus", topic.postStatus);
                intent.putExtra("posttype", activity.items.get(position).Ttype);
                activity.activityContext.startActivity(intent);
            }
        } else {
            activity.showLongToast("该频道还未开通哦！");
        }
    }
}
