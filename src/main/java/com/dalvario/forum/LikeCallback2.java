/*
 * Updates SetIEditorialActivity after a like request. Status 0 changes the like label, raises the
 * local like count by one, shows the new count and plays the animation. A failure shows the server
 * message and sets uid to 0.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class LikeCallback2 implements ResponseListener {
    final SetIEditorialActivity activity;

    LikeCallback2(SetIEditorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object obj) {
        if (code == 0) {
            this.activity.likeTaText.setText("明天再赞");
            this.activity.userCenterGoodNum++;
            this.activity.likeNumberText.setText("" + this.activity.userCenterGoodNum);
            SetIEditorialActivity.playLikeAnimation(this.activity);
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object obj) {
        this.activity.showShortToast(msg);
        this.activity.uid = 0;
    }
}
