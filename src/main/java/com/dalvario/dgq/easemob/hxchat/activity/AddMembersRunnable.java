package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroupManager;
import com.alrario.activity.R;

/**
 * Adds the picked contacts to the activity's group, then lists its members and their count; on failure the
 * message shows.
 */
final class AddMembersRunnable implements Runnable {
	final GroupDetailsActivity activity;
	final String[] newmembers;
	final String errorPrefix;

	AddMembersRunnable(GroupDetailsActivity activity, String[] newmembers, String errorPrefix) {
		this.activity = activity;
		this.newmembers = newmembers;
		this.errorPrefix = errorPrefix;
	}

	@Override
	public final void run() {
		try {
			EMGroupManager.getInstance().addUsersToGroup(activity.groupId, newmembers);
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.progressDialog.dismiss();
					GroupDetailsActivity.refreshMembers(activity);
					((TextView) activity.findViewById(R.id.group_name)).setText(activity.group.getGroupName() + "(" + activity.group.getAffiliationsCount() + activity.countSuffix);
				}
			});
		} catch (final Exception e) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					activity.progressDialog.dismiss();
					Toast.makeText(activity.getApplicationContext(), errorPrefix + e.getMessage(), Toast.LENGTH_LONG).show();
				}
			});
		}
	}
}
