/*
 * Decides from the server's limits check whether the user may create a topic, and updates
 * FoundTopicActivity's indicators. The loading dialog is dismissed first on every path. Status 0
 * marks the network as available, stores the limits through applyTownLimit and sets one icon for
 * each rule: rank, daily creation and vote number. Each failed rule clears canCreateTopic, and
 * only when all three pass is it set true. Any other status, or a failure, marks the network as
 * unavailable.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class FoundTopicCheckCallback implements ResponseListener {
    final FoundTopicActivity activity;

    FoundTopicCheckCallback(FoundTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        this.activity.loadingDialog.dismissLoading();
        if (statusCode == 0) {
            this.activity.hasNetwork = true;
            // The checks below read activity.townLimit, so this call must come before them.
            FoundTopicActivity.applyTownLimit(this.activity, data);
            if (this.activity.townLimit.check_rank == 1) {
                this.activity.gradeJudgeIcon.setImageResource(R.drawable.establish_topic_3_004);
            } else {
                // Only the rank rule also reveals goRankText. A passing rule leaves canCreateTopic
                // as it was until the final test.
                this.activity.canCreateTopic = false;
                this.activity.gradeJudgeIcon.setImageResource(R.drawable.establish_topic_3_005);
                this.activity.goRankText.setVisibility(View.VISIBLE);
            }
            if (this.activity.townLimit.check_day_create == 1) {
                this.activity.timeJudgeIcon.setImageResource(R.drawable.establish_topic_3_004);
            } else {
                this.activity.canCreateTopic = false;
                this.activity.timeJudgeIcon.setImageResource(R.drawable.establish_topic_3_005);
            }
            if (this.activity.townLimit.check_vote_number == 1) {
                this.activity.topicNumJudgeIcon.setImageResource(R.drawable.establish_topic_3_004);
            } else {
                this.activity.canCreateTopic = false;
                this.activity.topicNumJudgeIcon.setImageResource(R.drawable.establish_topic_3_005);
            }
            // With rank 1, daily 1 and votes 0, the third branch has cleared canCreateTopic and
            // this test fails, so the flag stays false. All three at 1 set it true.
            if (this.activity.townLimit.check_day_create == 1 && this.activity.townLimit.check_vote_number == 1 && this.activity.townLimit.check_rank == 1) {
                this.activity.canCreateTopic = true;
                return;
            }
            return;
        }
        // A nonzero status leaves the icons and canCreateTopic untouched.
        this.activity.hasNetwork = false;
    }

    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
        this.activity.loadingDialog.dismissLoading();
        this.activity.hasNetwork = false;
    }
}
