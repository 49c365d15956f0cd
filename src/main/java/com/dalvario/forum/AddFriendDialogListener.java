package com.dalvario.forum;

import com.dalvario.dgq.widget.ConfirmDialog;

final class AddFriendDialogListener implements ConfirmDialog.ActionSheetListener {
	final AddFriendActivity activity;

	AddFriendDialogListener(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogClick(int position) {
		// Option 0 saves the chosen hometown. -1 clears forceChoice and city. Other positions do
		// nothing.
		switch (position) {
			case 0:
				AddFriendActivity.saveHometown(activity);
				break;
			case -1:
				activity.forceChoice = false;
				activity.city = "";
				break;
		}
	}

}
