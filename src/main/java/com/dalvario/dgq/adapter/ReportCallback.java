/*
 * Handles a report reply for one post. Status 0 removes the post captured at construction and
 * shows a thank-you in the menu dialog, and other statuses or failures show the server message.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class ReportCallback implements ResponseListener {
	final int position;
	final Object post;
	final DynamicListAdapter adapter;

	ReportCallback(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		// The post is captured now, so later index shifts don't change which post is removed.
		this.post = adapter.dynamics.get(position);
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		if (status == 0) {
			this.adapter.dynamics.remove(this.post);
			this.adapter.notifyDataSetChanged();
			adapter.menuDialog.showMessage("举报成功，我们会尽快处理；"
					+ "感谢您让打工圈更加安静和谐。");
		} else {
			this.adapter.menuDialog.showMessage(msg);
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		this.adapter.menuDialog.showMessage(msg);
	}
}
