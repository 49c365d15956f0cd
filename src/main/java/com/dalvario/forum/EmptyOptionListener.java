/*
 * Action-sheet listener that ignores every option.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

final class EmptyOptionListener implements ConfirmDialog.ActionSheetListener {
	final SetIEditorialActivity activity;

	EmptyOptionListener(SetIEditorialActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onOptionSelected(int optionInt) {
	}
}
