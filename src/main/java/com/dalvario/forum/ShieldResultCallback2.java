/*
 * Handles the server reply to blocking a post, branching on which screen opened the share screen.
 * Success needs code 0 and non-null data. The reply shows a message, saves the position (and the
 * tid, from the posts list) through appHelper, and closes the screen through finishAfterDelay.
 * onFailure only shows the message, and a fromWhere matching neither name leaves a success reply
 * unhandled.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

final class ShieldResultCallback2 implements ResponseListener {
    final ShareNewActivity activity;
    final int type;
    final int tid;

    ShieldResultCallback2(ShareNewActivity activity, int tid) {
        this.activity = activity;
        // The constructor sets type to 1 for every instance, so in both screen branches the type 1
        // path is the one taken.
        this.type = 1;
        this.tid = tid;
    }

    // 屏蔽回调
    @Override
    public final void onSuccess(int code, String msg, Object data) {
        // From the posts list, success needs code 0 and non-null data, and it saves position and
        // tid. The screen closes through finishAfterDelay either way.
        if (this.activity.fromWhere.equalsIgnoreCase("PostedAdapter")) {
            if (code == 0 && data != null) {
                if (this.type == 2) {
                    this.activity.showToast("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
                    this.activity.appHelper.putValue("position", this.activity.position);
                    this.activity.appHelper.putValue("thid", this.tid);
                } else if (this.type == 1) {
                    this.activity.showToast("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
                    this.activity.appHelper.putValue("position", this.activity.position);
                    this.activity.appHelper.putValue("thid", this.tid);
                }
            } else {
                // A failure here shows the server message in the progress dialog rather than a
                // toast.
                this.activity.progressDialog.showMessage(msg);
            }
            this.activity.finishAfterDelay();
        } else if (this.activity.fromWhere.equalsIgnoreCase("CommentsActivity")) {
            // From the comments screen, even success shows msg through
            // progressDialog.showMessage. The screen closes only on success.
            if (code == 0 && data != null) {
                if (this.type == 2) {
                    this.activity.progressDialog.showMessage(msg);
                    this.activity.appHelper.putValue("position", this.activity.position);
                } else if (this.type == 1) {
                    this.activity.progressDialog.showMessage(msg);
                    this.activity.appHelper.putValue("position", this.activity.position);
                }
                this.activity.finishAfterDelay();
            } else {
                this.activity.progressDialog.showMessage(msg);
            }
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        this.activity.progressDialog.showMessage(msg);
    }
}
