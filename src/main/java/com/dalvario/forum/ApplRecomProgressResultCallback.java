/*
 * Success handler for the internal-recommendation progress request that redraws the three progress
 * rows as done. On any success code it logs event 334, sets the interview entity's status to 0,
 * restyles the push and recommendation rows, reveals and fills the interview row, and hides the
 * application layout. A failure only shows the server message as a long toast.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.activity.R;

final class ApplRecomProgressResultCallback implements ResponseListener {
  final ApplRecomProgressActivity activity;

  ApplRecomProgressResultCallback(ApplRecomProgressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    activity.statisticsHelper.recordEvent("334", OpType.onClick);
    // 修改状态
    activity.interViewEntity.status = 0;
    // 推送消息
    activity.pushMessIcon.setImageDrawable(activity.getResources().getDrawable(
        R.drawable.dgq_oval_orage_shape));
    // All three row times come from the same createAt, each formatted with a different second
    // argument: 0 here, then 1 and 2 below.
    activity.pushMessTime.setText(DateFormatUtil.formatMonthDayTime(
        activity.interViewEntity.createAt, 0));
    activity.pushMessStatus.setText("成功");
    activity.pushMessage.setText("提交内荐资料");

    // 内荐消息
    activity.pushRecomIcon.setImageDrawable(activity.getResources().getDrawable(
        R.drawable.dgq_oval_job_gry_shape));
    activity.pushRecomTime.setText(DateFormatUtil.formatMonthDayTime(
        activity.interViewEntity.createAt, 1));
    activity.pushRecomStatus.setText("已完成");
    activity.recomText.setText("内荐人推荐");
    // 内荐面试
    activity.pushInterviewIcon.setVisibility(View.VISIBLE);
    activity.interviewTimeText.setVisibility(View.VISIBLE);
    activity.interviewStatusText.setVisibility(View.VISIBLE);
    activity.interviewText.setVisibility(View.VISIBLE);
    ApplRecomProgressActivity.setViewSize(activity.pushInterviewIcon, DeviceInfo.dipToPx(15f));
    activity.pushInterviewIcon.setImageDrawable(activity.getResources().getDrawable(
        R.drawable.dgq_recom_pro_success));
    activity.interviewTimeText.setText(DateFormatUtil.formatMonthDayTime(
        activity.interViewEntity.createAt, 2));
    activity.interviewStatusText.setText("完成");
    activity.interviewText.setText("面试");
    // 申请状态隐藏
    activity.applLayout.setVisibility(View.GONE);
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.showLongToast(message);
  }
}
