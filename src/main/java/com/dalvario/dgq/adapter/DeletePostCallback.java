/*
 * Receives the delete-thread reply and reaches the adapter and post through
 * DeletePostDialogListener and then DeletePostClickListener. It hides the loading state in both
 * outcomes.
 */
package com.dalvario.dgq.adapter;

import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ResponseListener;

final class DeletePostCallback implements ResponseListener {
	final DeletePostDialogListener parent;

	DeletePostCallback(DeletePostDialogListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		this.parent.parent.adapter.menuDialog.hideLoading();
		BaseApp.showToast(msg);
		if (this.parent.parent.adapter.moreDialog.isShowing()) {
			this.parent.parent.adapter.moreDialog.cancel();
		}
		// Removal is by object, so it targets the bound post whatever its current index.
		this.parent.parent.adapter.dynamics.remove(this.parent.parent.postData);
		BaseApp.showToast("删除成功!");
		this.parent.parent.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		this.parent.parent.adapter.menuDialog.hideLoading();
		// The failure toast is shown only while the more-options dialog is open.
		if ((this.parent.parent.adapter.moreDialog != null)
				&& (this.parent.parent.adapter.moreDialog.isShowing())) {
			BaseApp.showToast("删除失败，请刷新再试");
			this.parent.parent.adapter.moreDialog.cancel();
		}
	}
}
