/*
 * Handles the anonymity action sheet: choosing the first button marks the post as anonymous and
 * swaps the icon to the anonymous drawable.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;

/**
 * 匿名选项弹窗回调监听器，用于更新匿名状态
 */
final class AnonymityOptionListener implements ConfirmDialog.ActionSheetListener {
	final PostActivity activity;

	AnonymityOptionListener(PostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onButtonClick(int which) {
		// Only button index 0 has an effect; every other index leaves isAnonymous and the icon
		// unchanged.
		switch (which) {
		case 0:
			activity.anonymityIcon
					.setImageResource(R.drawable.jjb_anonymity_yes);
			activity.isAnonymous = true;
			break;
		}
	}
}
