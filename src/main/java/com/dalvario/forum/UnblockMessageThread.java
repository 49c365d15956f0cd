/*
 * Unblocks the group's chat messages through EMGroupManager on a background thread. It then stores
 * false in messageEnabled and in appHelper under "is_group" plus the group id.
 */
package com.dalvario.forum;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * 解除屏蔽群消息
 */
final class UnblockMessageThread extends Thread {
	final GroupInfoActivity activity;

	UnblockMessageThread(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			// If this call throws, neither value is updated and the exception is only printed.
			EMGroupManager.getInstance().unblockGroupMessage(activity.groupId);
			activity.messageEnabled = false;
			activity.appHelper.put("is_group" + activity.groupId, false);
		} catch (EaseMobException e) {
			e.printStackTrace();
		}

		super.run();
	}
}
