/*
 * Applies the daily-share task state from a post-detail reply to RegistrationBeforeActivity. The
 * payload is parsed into a fresh JjbPostDetail and any running countdown is stopped.
 * daily_share_status then chooses between restarting the countdown, showing the share text and
 * showing the ended time text.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.PostDetailParser;
import com.alrario.gai.base.BaseApp;

final class DailyShareCallback implements ResponseListener {
    final RegistrationBeforeActivity activity;

    DailyShareCallback(RegistrationBeforeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int status, String msg, Object data) {
        this.activity.postDetail = new JjbPostDetail();
        this.activity.postDetail = PostDetailParser.parseExtraInfo(this.activity.postDetail, data);
        // Cancelling first keeps a repeated reply from leaving two timers running at once.
        if (this.activity.countDownTimer != null) {
            this.activity.countDownTimer.cancel();
        }
        this.activity.takeState = this.activity.postDetail.daily_share_status;
        if (this.activity.takeState == -1) {
            // The end time is multiplied by 1000 before it goes to the timer, so 90 becomes 90000.
            // A status other than -1, 1 or 2 leaves the views as they are.
            this.activity.countDownTimer = this.activity.new SignCountDownTimer(this.activity.postDetail.daily_share_endtime * 1000);
            this.activity.countDownTimer.start();
        } else if (this.activity.takeState == 1) {
            this.activity.takeShareText.setVisibility(View.VISIBLE);
            this.activity.taskTimeText.setVisibility(View.GONE);
        } else if (this.activity.takeState == 2) {
            this.activity.takeShareText.setVisibility(View.GONE);
            this.activity.taskTimeText.setVisibility(View.VISIBLE);
            this.activity.taskTimeText.setText("活动已结束");
        }
    }

    @Override
    public final void onFailure(int status, String msg, Object data) {
        BaseApp.showToast(msg);
    }
}
