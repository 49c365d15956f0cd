package com.dalvario.forum;

import android.content.Intent;

import com.dalvario.dgq.entity.UserInfoEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.TodayStatus;

/**
 * 签到的回调：记下今日已签到，播放领取工钱的动画并打开签到结果页
 */
final class SignCallback implements ResponseListener {

    final RegistrationBeforeActivity activity;
    final UserInfoEntity userInfo;

    SignCallback(RegistrationBeforeActivity activity, UserInfoEntity userInfo) {
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object data) {
        activity.progressDialog.dismiss();
        if (statusCode != 0) {
            activity.showShortToast(message);
            return;
        }
        Object result = JsonUtil.getJsonObject(data, "results");
        int money = JsonUtil.getInt(result, "money");
        userInfo.todayIsSign = 1;
        userInfo.signNum++;
        userInfo.payPoints += money;
        TodayStatus.saveTodaySign();
        TodayStatus.saveSignedCount(1);
        activity.showUserInfo();
        activity.animaText.setText("+" + money);
        activity.startViewAnimation(activity.animaText);

        Intent intent = new Intent(activity, RegistrationResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("desc", JsonUtil.getString(result, "desc"));
        intent.putExtra("experience", "" + JsonUtil.getInt(result, "experience"));
        activity.startActivity(intent);
    }

    @Override
    public void onFailure(int statusCode, String message, Object data) {
        activity.progressDialog.dismiss();
        activity.showShortToast(message);
    }
}
