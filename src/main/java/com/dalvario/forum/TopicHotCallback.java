/*
 * On a reply to the heat request, calls onTopicHeated, raises heatNum by one, stops the fire
 * animation and restyles the heat button as heated. Failures are ignored.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

class TopicHotCallback implements ResponseListener {
	final PostListActivity activity;
	TopicHotCallback(final PostListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(int code, String msg, Object data) {
		// code is not checked, so any reply that reaches onSuccess counts as heated.
		activity.onTopicHeated();
		activity.heatNum++;
		activity.hotCount.setText(activity.heatNum+"");
		if (activity.fireAnim != null) {
			activity.fireAnim.stop();
		}
		// With mark 1, only addHotText2 changes, and it shows no number. Otherwise addHotText
		// shows the new count, for example "已加热 6" after 5.
		if (activity.mark == 1) {
			activity.addHotText2.setText("已加热");
			activity.addHotText2
					.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
		} else {
			activity.addHotText.setText("已加热 " + activity.heatNum);
			activity.addHotText
					.setBackgroundResource(R.drawable.jjb_canvas_topic_hot_oriange);
		}
	}

	@Override
	public void onFailure(int code, String msg, Object data) {
	}



}
