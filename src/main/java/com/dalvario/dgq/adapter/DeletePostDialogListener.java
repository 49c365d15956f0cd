/*
 * Answers the delete confirmation. Only choice 0 shows a loading message and sends a delete-thread
 * request for the bound post's thid, and DeletePostCallback handles the reply and hides that
 * loading again.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class DeletePostDialogListener implements ConfirmDialog.ActionSheetListener {
	final DeletePostClickListener parent;

	DeletePostDialogListener(DeletePostClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onItemClick(int which) {
		if (which == 0) {
			ApiRequest request = ApiClient.deleteThread(this.parent.postData.thid);
			this.parent.adapter.menuDialog.showLoading("正在删除...");
			HttpHelper.send(request, new DeletePostCallback(this));
		}
	}
}
