package com.dalvario.forum;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class NoticeDialogItemListener implements ConfirmDialog.ActionSheetListener {

	final NoticeActivity activity;

	NoticeDialogItemListener(NoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(int index) {
		// Only index 0 acts: it sends the delete request for pkid; any other choice does
		// nothing.
		switch (index) {
			case 0:
				// 删除
				HttpHelper.send(ApiClient.deleteAnnouncement(activity.pkid), new NoticeDeleteResultListener(this));
				break;
			default:
				break;
		}
	}
	
}
