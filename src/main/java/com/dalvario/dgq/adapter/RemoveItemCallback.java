/*
 * Handles a reply that removes one post. Status 0 with non-null data drops the post captured at
 * construction, and any other outcome shows the server message in the menu dialog.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

final class RemoveItemCallback implements ResponseListener {
	final DynamicListAdapter adapter;
	final int actionType; // 操作类型，构造时固定为1
	final int position;
	final Object post;

	RemoveItemCallback(DynamicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.actionType = 1;
		this.position = position;
		// The post is captured as an object, so removal targets it even if indices shift before
		// the reply arrives.
		this.post = adapter.dynamics.get(position);
	}

	@Override
	public final void onSuccess(int status, String msg, Object data) {
		if ((status == 0) && (data != null)) {
			if (this.actionType == 1) {
				this.adapter.dynamics.remove(this.post);
				this.adapter.notifyDataSetChanged();
			}
		} else {
			this.adapter.menuDialog.showMessage(msg);
		}
	}

	@Override
	public final void onFailure(int status, String msg, Object data) {
		this.adapter.menuDialog.showMessage(msg);
	}
}
