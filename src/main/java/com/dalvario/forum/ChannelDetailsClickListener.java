/*
 * Opens the channel details screen for the current topic and passes the topic's fields from
 * PostListActivity as extras. It then closes the menu popup if it is showing.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

class ChannelDetailsClickListener implements View.OnClickListener {
	final PostListActivity activity;

	ChannelDetailsClickListener(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Nothing is launched until topicInfo has been loaded, but the popup below is still
		// dismissed.
		if (activity.topicInfo != null) {
			Intent intent = new Intent(activity.getApplication(), ChannelDetailsActivity.class);
			intent.putExtra("binding", activity.binding);
			intent.putExtra("towntalk", activity.towntalk);
			intent.putExtra("author", activity.author);
			intent.putExtra("desc", activity.desc);
			intent.putExtra("mark", activity.mark);
			intent.putExtra("tid", activity.tid);
			intent.putExtra("uid", activity.uid);
			intent.putExtra("avatar", activity.avatar);
			intent.putExtra("sex", activity.sex);
			intent.putExtra("image", activity.fullIcon);
			intent.putExtra("threads", activity.threads);
			intent.putExtra("members", activity.members);
			intent.putExtra("posttype", activity.postType);
			intent.putExtra("postStatus", activity.postStatus);
			// Started for a result with request code 259, so PostListActivity receives the outcome
			// in onActivityResult.
			activity.startActivityForResult(intent,
					259);
		}
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.onPopupDismissed();
		}
	}
}
