/*
 * Handles the reply about the user's recommender status. Status 0 opens JobGroupListActivity for a
 * result with request code 519. Any other status, or a reply that does not parse, shows "you are
 * not a recommender yet" (你现在还不是推荐人). A failed request shows the server's text briefly.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;

import com.dalvario.forum.JobGroupListActivity;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;

final class RecommenderStatusCallback implements ResponseListener {
    final ChatActivity activity;

    RecommenderStatusCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onSuccess(int statusCode, String result, Object blob) {
        RecommenderStatusEntity recommenderStatusEntity = JsonUtil.parse(blob, RecommenderStatusEntity.class);
        if (recommenderStatusEntity != null) {
            // Only status 0 opens the list; for example, status 1 shows the toast.
            if (recommenderStatusEntity.status == 0) {
                Intent intent = new Intent();
                intent.setClass(this.activity.context, JobGroupListActivity.class);
                this.activity.startActivityForResult(intent, 519);
                return;
            }
            this.activity.showLongToast("你现在还不是推荐人");
            return;
        }
        this.activity.showLongToast("你现在还不是推荐人");
    }

    @Override // com.dalvario.dgq.net.ResponseListener
    public final void onFailure(int statusCode, String result, Object blob) {
        this.activity.showShortToast(result);
    }
}
