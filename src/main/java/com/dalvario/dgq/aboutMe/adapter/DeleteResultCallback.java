/*
 * Shows the outcome of a delete request: a success toast only when the result code is 0, nothing
 * for other success codes, and a failure toast from onFailure.
 */
package com.dalvario.dgq.aboutMe.adapter;

import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class DeleteResultCallback implements ResponseListener {
	final AboutMineAdapter adapter;

	DeleteResultCallback(AboutMineAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(int resultCode, String msg, Object data) {
		if (resultCode == 0) {
			BaseApp.showToast("删除成功！");
		}
	}

	@Override
	public void onFailure(int resultCode, String msg, Object data) {
		BaseApp.showToast("删除失败！");
	}
}
