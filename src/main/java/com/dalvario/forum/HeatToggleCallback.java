/*
 * Updates the topic header after a heat request answers. On success it sets mark to 1, sends it on
 * through PostListActivity.sendMarkMessage, swaps the follow and heat buttons for the second heat
 * label, and raises the member count by one. Failures only hide the spinner and toast the message.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

/**
 * 加热操作回调
 */
final class HeatToggleCallback implements ResponseListener {
	final PostListActivity activity;

	HeatToggleCallback(PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		// Hidden before the code is checked, so the spinner goes away on every success reply.
		activity.progressBar.setVisibility(View.GONE); // 加载中隐藏
		if (code == 0) {
			activity.mark = 1;
			PostListActivity.sendMarkMessage(activity, activity.mark);
			
			activity.addAttentionText.setVisibility(View.GONE);
			activity.addHotText.setVisibility(View.GONE);
			activity.addHotText2.setVisibility(View.VISIBLE);
			
			// An isTodayHeat of 1 shows the finished state and stops the fire animation; any other
			// value shows the plain label and starts the animation.
			if(activity.isTodayHeat == 1){
				activity.addHotText2.setText("已加热");
				activity.addHotText2.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
				activity.addHotIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.topic_add_default));
				if(activity.fireAnim != null){
					activity.fireAnim.stop();
				}
			}else{
			activity.addHotText2.setText("加热");
			activity.startFireAnim();
			}
			
			activity.hotLayout.setVisibility(View.VISIBLE);
			activity.hotCount.setVisibility(View.VISIBLE);
			// Counted locally with no reload, e.g. 12 becomes "13".
			activity.members += 1;
			activity.membersText.setText(activity.members + "");
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		activity.progressBar.setVisibility(View.GONE); // 加载中隐藏
		if (msg != null) {
			activity.showShortToast(msg);
		}
	}
}
