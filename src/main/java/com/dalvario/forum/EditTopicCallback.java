/*
 * After a topic edit is accepted with status 0, returns the edited text to the caller under the
 * "desc" extra with result code 526, then closes the editor and shows a toast.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.net.ResponseListener;

final class EditTopicCallback implements ResponseListener {
    final EditTopicActivity activity;

    EditTopicCallback(EditTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String result, Object data) {
        if (statusCode == 0) {
            // The activity's own intent becomes the result, so any extras it arrived with travel
            // back beside "desc".
            Intent intent = this.activity.getIntent();
            intent.putExtra("desc", this.activity.content);
            this.activity.setResult(526, intent);
            this.activity.finish();
            this.activity.showShortToast("修改成功");
        }
    }

    /**
     * Failures are silent and the editor stays open.
     */
    @Override
    public final void onFailure(int statusCode, String errorMsg, Object data) {
    }
}
