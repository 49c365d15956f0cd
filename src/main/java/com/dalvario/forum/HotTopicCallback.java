/*
 * Handles the server reply to a topic request. On code 0 it sets mark to 0, rebuilds the top heat
 * layout, and shows the heat button in its heated-today or not-heated style. It then lowers
 * members by one.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

class HotTopicCallback implements ResponseListener {
	final PostListActivity activity;

	HotTopicCallback(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		if (0 == code) {
			// mark is set before initTopHeatLayout, so the layout is built for mark 0.
			activity.mark = 0;
			activity.initTopHeatLayout(activity.mark);
			activity.addAttentionText.setVisibility(View.VISIBLE);
			activity.addHotText.setVisibility(View.VISIBLE);
			activity.addHotText2.setVisibility(View.GONE);
			activity.hotLayout.setVisibility(View.GONE);
			activity.hotCount.setVisibility(View.GONE);
			if (activity.isTodayHeat == 1) {// 今日已加热
				activity.addHotText.setText("已加热 " + activity.heatNum);
				activity.addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
			} else {// 今日未加热
				activity.addHotText.setText("加热 " + activity.heatNum);
				activity.addHotText.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_red);
			}
			// Decrements the count and shows the new value; for example, 12 is shown as "11".
			activity.members--;
			activity.membersText.setText(activity.members + "");
		}
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
	}
}
