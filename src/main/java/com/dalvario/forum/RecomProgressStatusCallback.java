/*
 * Handles the reply to a status update from RecomProgressActivity and redraws its three-step
 * timeline of message, recommendation and interview. The reply is parsed into an InterViewEntity,
 * and its status is copied onto the activity's entity. A switch on that status then sets each
 * step's dot, time, status text and label. Status -4 and the default case show statusImage and
 * hide recomLayout. Status 1 keeps that layout but turns it into a failure confirmation. A failed
 * request changes nothing.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.DateFormatUtil;
import com.alrario.activity.R;

final class RecomProgressStatusCallback implements ResponseListener {

    final RecomProgressActivity activity;

    RecomProgressStatusCallback(RecomProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * Failure is ignored, so both the timeline and activity.interViewEntity keep their previous
     * state.
     */
    @Override
    public void onFailure(int statusCode, String message, Object entity) {
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        InterViewEntity interView = JsonUtil.parseObject(entity, InterViewEntity.class);
        // The application's new status is kept, so the next choice (内荐失败) starts from it.
        activity.interViewEntity.status = interView.status;

        switch (interView.status) {
            //我确认不可内荐
            case -4:
                // The dot is sized by setSquareSize to 8dp converted to pixels by
                // DeviceInfo.dipToPx.
                RecomProgressActivity.setSquareSize(activity.pushMessStatusImage, DeviceInfo.dipToPx(8.0F));
                activity.pushMessStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_orage_shape));
                // Times here come from the stored entity's createAt; formatDateAt gets 0, 1 or 2
                // as its second argument, one value per step.
                activity.pushMessTime.setText(DateFormatUtil.formatDateAt(activity.interViewEntity.createAt, 0));
                activity.pushMessStatus.setText("成功");
                activity.pushMessage.setText("提交内荐资料");

                RecomProgressActivity.setSquareSize(activity.pushRecomStatusImage, DeviceInfo.dipToPx(8.0F));
                activity.pushRecomStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_orage_shape));
                activity.pushRecomTime.setText(DateFormatUtil.formatDateAt(activity.interViewEntity.createAt, 1));
                activity.pushRecomStatus.setText("你已确认不可内荐");
                // The recommendation label is removed, so the status text alone states the
                // refusal.
                activity.pushRecom.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the interview step's space in the layout while
                // showing nothing.
                activity.pushInterviewStatusImage.setVisibility(View.INVISIBLE);
                activity.pushInterviewTime.setVisibility(View.INVISIBLE);
                activity.pushInterviewStatus.setVisibility(View.INVISIBLE);
                activity.pushInterview.setVisibility(View.INVISIBLE);
                activity.pushInterviewStatusView.setVisibility(View.INVISIBLE);

                activity.statusImage.setVisibility(View.VISIBLE);
                activity.recomLayout.setVisibility(View.GONE);
                break;
            //求职被邀请面试
            case 1:
                RecomProgressActivity.setSquareSize(activity.pushMessStatusImage, DeviceInfo.dipToPx(8.0F));
                activity.pushMessStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_orage_shape));
                activity.pushMessTime.setText(DateFormatUtil.formatDateAt(activity.interViewEntity.createAt, 0));
                activity.pushMessStatus.setText("成功");
                activity.pushMessage.setText("提交内荐资料");

                // The recommendation step gets a 15dp success drawable instead of the 8dp dot that
                // the other steps use.
                RecomProgressActivity.setSquareSize(activity.pushRecomStatusImage, DeviceInfo.dipToPx(15.0F));
                activity.pushRecomStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_recom_pro_success));
                activity.pushRecomTime.setText(DateFormatUtil.formatDateAt(activity.interViewEntity.createAt, 1));
                activity.pushRecomStatus.setText("已完成");
                activity.pushRecom.setText("内荐人推荐");

                activity.pushInterviewStatusImage.setVisibility(View.VISIBLE);
                activity.pushInterviewTime.setVisibility(View.VISIBLE);
                activity.pushInterview.setVisibility(View.VISIBLE);
                activity.pushInterviewStatusView.setVisibility(View.VISIBLE);
                activity.pushInterviewStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_gry_shape));
                // The expected interview time is the formatted createAt prefixed with 预计.
                activity.pushInterviewTime.setText("预计" + DateFormatUtil.formatDateAt(activity
                        .interViewEntity.createAt, 2));
                activity.pushInterviewStatus.setVisibility(View.GONE);
                activity.pushInterview.setText("等待对方完成面试");

                // Only canNotRecom is left, relabelled; a press then confirms the failure.
                activity.sureRecom.setVisibility(View.GONE);
                activity.canNotRecom.setText("内荐失败（公司拒绝）");
                // With recomFailed set, the cancel dialog records its alternate event IDs for the
                // same choices.
                activity.recomFailed = true;
                activity.bottomNotify.setText("求职者未面试或不符合公司要求，请确认内荐失败");
                break;
            // Unlike the two cases above, this branch takes its times from the reply's createAt
            // rather than from the stored entity.
            default:
                RecomProgressActivity.setSquareSize(activity.pushMessStatusImage, DeviceInfo.dipToPx(8.0F));
                activity.pushMessStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_orage_shape));
                activity.pushMessTime.setText(DateFormatUtil.formatDateAt(interView.createAt, 0));
                // The message step's status text is hidden here instead of being set to 成功.
                activity.pushMessStatus.setVisibility(View.GONE);
                activity.pushMessage.setText("求职者已提交入职资料");

                RecomProgressActivity.setSquareSize(activity.pushRecomStatusImage, DeviceInfo.dipToPx(8.0F));
                activity.pushRecomStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_recom_pro_success));
                activity.pushRecomTime.setText(DateFormatUtil.formatDateAt(interView.createAt, 1));
                activity.pushRecomStatus.setText("已同意");
                activity.pushRecom.setText("内荐");

                activity.pushInterviewTime.setVisibility(View.VISIBLE);
                activity.pushInterviewStatus.setVisibility(View.VISIBLE);
                activity.pushInterview.setVisibility(View.VISIBLE);
                activity.pushInterviewStatusView.setVisibility(View.VISIBLE);
                activity.pushInterviewStatusImage.setImageDrawable(activity.getResources().getDrawable
                        (R.drawable.dgq_oval_job_gry_shape));
                activity.pushInterviewTime.setText(DateFormatUtil.formatDateAt(interView.createAt, 2));
                activity.pushInterviewStatus.setText("求职者面试失败");
                // The interview label is hidden, so that step shows only its time and the 求职者面试失败
                // status text.
                activity.pushInterview.setVisibility(View.GONE);

                activity.statusImage.setVisibility(View.VISIBLE);
                activity.recomLayout.setVisibility(View.GONE);
                break;
        }
    }
}
