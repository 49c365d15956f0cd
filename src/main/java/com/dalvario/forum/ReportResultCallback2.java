/*
 * Handles the server reply to a report, branching on which screen opened the share screen
 * (fromWhere, compared ignoring case) and on the report type. Success means code 0. The reply
 * shows a thank-you toast or the server message, may save the position for the caller, and closes
 * the screen either after a delay or at once with a result. onFailure does nothing, and a
 * fromWhere matching none of the three names leaves the reply unhandled.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.net.ResponseListener;

final class ReportResultCallback2 implements ResponseListener {
    final ShareNewActivity activity;
    final int type;
    final int tid;

    ReportResultCallback2(ShareNewActivity activity, int type, int tid) {
        this.activity = activity;
        this.type = type;
        this.tid = tid;
    }

    // 举报结果回调
    @Override
    public final void onSuccess(int code, String msg, Object data) {
        // From the posts list, a successful type-1 report saves position and tid. Both types
        // close the screen through finishAfterDelay, even on error.
        if (this.activity.fromWhere.equalsIgnoreCase("PostedAdapter")) {
            // A type other than 1 or 2 falls through the switch, so nothing is shown and the
            // screen stays open.
            switch (this.type) {
                case 1:
                    if (code == 0) {
                        this.activity.appHelper.setInt("position", this.activity.position);
                        this.activity.appHelper.setInt("thid", this.tid);
                        this.activity.showToast("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
                    } else {
                        this.activity.showToast(msg);
                    }
                    this.activity.finishAfterDelay();
                    break;
                case 2:
                    if (code == 0) {
                        this.activity.showToast("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
                    } else {
                        this.activity.showToast(msg);
                    }
                    this.activity.finishAfterDelay();
                    break;
            }
        } else if (this.activity.fromWhere.equalsIgnoreCase("CommentsActivity")) {
            // On success, type 1 sets result code 330 with the thank-you text in the "result"
            // extra and finishes at once instead of after a delay. On failure it only toasts and
            // keeps the screen open.
            switch (this.type) {
                case 1:
                    if (code == 0) {
                        this.activity.appHelper.setInt("position", this.activity.position);
                        Intent intent = new Intent();
                        intent.setClass(this.activity.activityContext, CommentsActivity.class);
                        intent.putExtra("result", "举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
                        this.activity.setResult(330, intent);
                        this.activity.finish();
                    } else {
                        this.activity.showToast(msg);
                    }
                    break;
                // Type 2 shows only failures; on success nothing is shown and the screen stays
                // open.
                case 2:
                    if (code != 0) {
                        this.activity.showToast(msg);
                    }
                    break;
            }
        } else if (this.activity.fromWhere.equalsIgnoreCase("CommentsActivityList")) {
            // From the comments list, type is not checked and the screen closes whatever the code.
            if (code == 0) {
                this.activity.showToast("举报成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
            } else {
                this.activity.showToast(msg);
            }
            this.activity.finishAfterDelay();
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
    }
}
