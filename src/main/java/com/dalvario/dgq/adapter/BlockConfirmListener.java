/*
 * Runs when the ban confirmation sheet is answered. Only choice 0 shows a loading message and
 * sends a ban request for the author's uid, and the reply is handed to a DialogCallback built from
 * this listener.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

	final class BlockConfirmListener implements ConfirmDialog.ActionSheetListener {
		final PostedAdapter adapter;
		final JjbPostDetail detail;

		BlockConfirmListener(PostedAdapter adapter, JjbPostDetail detail) {
			this.adapter = adapter;
			this.detail = detail;
		}

		@Override
		public void onItemClick(int result) {
			if (result == 0) {
				/*封号*/
				adapter.loadingDialog
						.showLoading("正在封号...");
				ApiRequest request = ApiClient.killUser(detail.uid);
				HttpHelper.send(request,
						new DialogCallback(this));
			}
		}
	}
