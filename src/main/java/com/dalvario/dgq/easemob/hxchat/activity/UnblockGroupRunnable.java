package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.easemob.chat.EMGroupManager;

/**
 * Lets the group's messages through again; on failure the message shows.
 */
final class UnblockGroupRunnable implements Runnable {
	final GroupDetailsActivity activity;
	final String message;

	UnblockGroupRunnable(GroupDetailsActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		try {
			EMGroupManager.getInstance().unblockGroupMessage(activity.groupId);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.blockedView.setVisibility(View.INVISIBLE);
					activity.unblockedView.setVisibility(View.VISIBLE);
					activity.progressDialog.dismiss();
				}
			});
		} catch (Exception e) {
			activity.runOnUiThread(new DismissToastRunnable(this));
		}
	}
}
