/*
 * Blocks the group's chat messages through EMGroupManager on a background thread. It then stores
 * true in messageEnabled and in appHelper under "is_group" plus the group id.
 */
package com.dalvario.forum;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 屏蔽群消息
 */
final class BlockMessageThread extends Thread {
	final GroupInfoActivity activity;

	BlockMessageThread(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// If this call throws, neither value is updated and the exception is only printed.
			EMGroupManager.getInstance().blockGroupMessage(activity.groupId);
			activity.messageEnabled = true;
			activity.appHelper.put("is_group" + activity.groupId, true);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}
		
		super.run();
	}
}
