/*
 * Applies the result of a follow request to the post header. Status 0 marks the author as
 * followed, restyles the follow button to its grey followed look and posts a message to
 * messageHandler. Other statuses and failures only swap the progress spinner back to the icon and
 * may show a message.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 关注请求结果回调：处理接口返回的不同状态码，更新UI并同步关注状态
 */
final class FollowCallback implements ResponseListener {
    final CommentsActivity activity;

    FollowCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int statusCode, String message, Object data) {
        switch (statusCode) {
            case 0:
                // 关注请求成功（status=0）
                activity.head.isFollow = 1;
                activity.followProgress.setVisibility(View.GONE);
                activity.followIcon.setVisibility(View.VISIBLE);
                activity.followLayout.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
                activity.followIcon.setImageResource(R.drawable.attention_sccusse);
                activity.followText.setTextColor(Color.parseColor("#888888"));
                activity.followText.setText("已关注");

                // 通知关注状态
                if (activity.messageHandler != null) {
                    Message msgFollow = new Message();
                    msgFollow.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putInt("isFollow", activity.head.isFollow);
                    msgFollow.setData(bundle);
                    activity.messageHandler.sendMessage(msgFollow);
                }
                break;
            // Any non-zero status hides the spinner and shows the server message as a long toast.
            default:
                // 关注请求失败（其他status）
                activity.followProgress.setVisibility(View.GONE);
                activity.followIcon.setVisibility(View.VISIBLE);
                Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public final void onFailure(int statusCode, String message, Object data) {
        activity.followProgress.setVisibility(View.GONE);
        activity.followIcon.setVisibility(View.VISIBLE);
        // Only this exact server message produces a toast; other failures just swap the spinner
        // back to the icon.
        if (message.equals("你已经被加入黑名单!")) {
            BaseApp.showToast("你已被TA加入黑名单!");
        }
    }
}
