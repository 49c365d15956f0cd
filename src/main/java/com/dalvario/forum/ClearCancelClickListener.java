/*
 * Click handler that sends an unfollow request for SetIEditorialActivity's uid, with
 * CancelFollowCallback handling the reply. It then closes the activity's arrow dialog without
 * waiting for the response.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;

final class ClearCancelClickListener implements View.OnClickListener {
    final SetIEditorialActivity activity;

    ClearCancelClickListener(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HttpHelper.send(ApiClient.unfollowUser(this.activity.uid), new CancelFollowCallback(this.activity));
        this.activity.arrowDialog.cancel();
    }
}
