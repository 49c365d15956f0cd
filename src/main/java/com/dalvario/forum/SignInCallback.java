/*
 * Applies a sign-in reply on RegistrationBeforeActivity to the given UserInfoEntity. The progress
 * dialog closes on every outcome. Status 0 updates the entity, the progress bar, the labels and
 * the saved daily status, and any other status shows the server message as a long toast.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.UserInfoEntity;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.TodayStatus;
import com.alrario.activity.R;

final class SignInCallback implements ResponseListener {
    final RegistrationBeforeActivity activity;
    final UserInfoEntity entity;

    SignInCallback(RegistrationBeforeActivity activity2, UserInfoEntity userInfoEntity) {
        this.activity = activity2;
        this.entity = userInfoEntity;
    }

    @Override
    public final void onSuccess(int i, String str, Object obj) {
        this.activity.progressDialog.dismissDialog();
        if (i == 0) {
            this.activity.animationStart(this.activity.animaText);
            this.entity.todayIsSign = 1;
            this.entity.signNum++;
            this.entity.payPoints++;
            // The progress bar only takes nodes up to 7, while the claim prompt appears from 7 on.
            // So signNum going from 6 to 7 does both, and going from 7 to 8 only shows the prompt.
            if (this.entity.signNum <= 7) {
                this.activity.progressBar.setProgressByNode(this.entity.signNum);
            }
            if (this.entity.signNum >= 7) {
                this.activity.showHadSign("立即领取");
            }
            this.activity.moneyText.setText("工钱：" + this.entity.payPoints);
            this.activity.signText.setText("已签到");
            this.activity.signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
            TodayStatus.saveTodaySign();
            TodayStatus.saveSignedCount(1);
            return;
        }
        this.activity.showLongToast(str);
    }

    @Override
    public final void onFailure(int i, String str, Object obj) {
        this.activity.progressDialog.dismissDialog();
        this.activity.showLongToast(str);
    }
}
