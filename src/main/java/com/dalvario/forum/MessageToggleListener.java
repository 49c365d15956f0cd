/*
 * Turns the group's message blocking on or off when the switch changes. Each change starts a new
 * worker thread, so the EMGroupManager calls run off the UI thread.
 */
package com.dalvario.forum;

import android.widget.CompoundButton;

/**
 * 消息屏蔽
 */
final class MessageToggleListener implements CompoundButton.OnCheckedChangeListener {
	final GroupInfoActivity activity;

	MessageToggleListener(GroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// 开启屏蔽
			new BlockMessageThread(activity).start();
		} else {
			// 关闭屏蔽
			new UnblockMessageThread(activity).start();
		}
	}
}
