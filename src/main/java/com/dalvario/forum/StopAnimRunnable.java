/*
 * Stops the arrow animation if one exists, calls afterArrowAnim, then resets addHotIcon to its
 * default background; when there is no animation, run does nothing.
 */
package com.dalvario.forum;

import com.alrario.activity.R;

class StopAnimRunnable implements Runnable {
	final PostListActivity activity;
	StopAnimRunnable(final PostListActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void run() {
		if (activity.arrowAnim != null) {
			activity.arrowAnim.stop();
			activity.afterArrowAnim();
			activity.addHotIcon
					.setBackgroundResource(R.drawable.topic_add_default);
		}
	}
}
