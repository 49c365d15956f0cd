/*
 * Handles the reply to the share log sent by ShareTaskQzoneListener. Code 0 acts on the activity's
 * shareStatus, other codes do nothing, and a failure shows a share-failed toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class ShareTaskResultCallback implements ResponseListener {

    private final ShareTaskActivity activity;

    ShareTaskResultCallback(ShareTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String message, Object data) {
        switch (code) {
            case 0:
                // A shareStatus of 1 shows the reward dialog, marks the start button done and
                // unclickable, cancels the countdown and shows a completion note. A value of -1
                // shows a time-over toast, and any other value does nothing.
                if (activity.shareStatus == 1) {
                    ShareTaskActivity.showRewardDialog(activity, "恭喜你，完成本次限时任务，获得一次抽奖机会，最高可中：", "立即抽奖");
                    activity.startText.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
                    activity.startText.setText("已完成");
                    activity.startText.setClickable(false);
                    activity.countDownTimer.cancel();
                    activity.timeWarnText.setText("本次任务已完成，请期待下次任务");
                } else if (activity.shareStatus == -1) {
                    activity.showLongToast("很抱歉，活动时间已过，不能抽奖哦");
                }
                break;
        }
    }

    @Override
    public final void onFailure(int code, String message, Object data) {
        activity.showShortToast("分享失败");
    }
}
