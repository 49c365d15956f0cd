/*
 * Ends the job-posting flow when the request succeeds by finishing each activity listed in
 * BaseApp.activities, whatever the code; a failure passes the message to the activity's showError
 * instead.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class PushStepFourCallback implements ResponseListener {
    final JobPushStepFourActivity activity;

    PushStepFourCallback(JobPushStepFourActivity activity) { this.activity = activity; }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        for (int i = 0; i < BaseApp.activities.size(); i++) {
            BaseApp.activities.get(i).finish();
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        activity.showError(msg);
    }
}
