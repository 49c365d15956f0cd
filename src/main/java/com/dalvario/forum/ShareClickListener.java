/*
 * Opens ShareActivity for the current topic with share type 2 and the topic's icon, description
 * and author. It then dismisses the menu popup if it is showing.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
	final PostListActivity activity;

	ShareClickListener(final PostListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity.context, ShareActivity.class);
		intent.putExtra("from_where", "ChannelDetailsActivity");
		intent.putExtra("tid", activity.tid);
		intent.putExtra("towntalk", activity.towntalk);
		intent.putExtra("shareType", 2);
		// Unlike the channel details launch, this passes icon rather than fullIcon as the image.
		intent.putExtra("image", activity.icon);
		intent.putExtra("message", activity.desc);
		intent.putExtra("author", activity.author);
		activity.startActivity(intent);

		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			activity.onPopupDismissed();
		}

	}

}
