/*
 * Handles the reply to a share-task request. The loading dialog is dismissed first on both paths,
 * success codes 0 and 1 save today's sign, and a failure shows the message as a long toast.
 */
package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.TodayStatus;

final class ShareTaskCallback2 implements ResponseListener {

    private final ShareTaskActivity activity;

    ShareTaskCallback2(ShareTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        activity.progressDialog.dismissLoading();
        switch (code) {
            case 0:
                int i = JsonUtil.optInt(data, "signNumber");
                activity.soundPool.play(activity.ringId, 0.2f, 0.2f, 0, 0, 1);
                Intent intent = new Intent(activity.context, MainRegistrationActivity.class);
                intent.putExtra("isregesition", 2);
                // signNumber is read with optInt, and the money extra is added only when it is
                // non-zero, so a value of 0 leaves the extra out.
                if (i != 0) {
                    intent.putExtra("money", i);
                }
                activity.startActivity(intent);
                activity.shareStatus = 2;
                // falls through to case 1
            case 1:
                // Code 0 falls through to here, so codes 0 and 1 both save today's sign. Any other
                // code does nothing more.
                TodayStatus.saveTodaySign();
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.progressDialog.dismissLoading();
        activity.showLongToast(message);
    }
}
