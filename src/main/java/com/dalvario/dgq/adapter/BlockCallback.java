/*
 * Handles the reply to a block request for one post: success removes that post and shows a
 * thank-you, and any other outcome shows the server message.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.net.ResponseListener;

	final class BlockCallback implements ResponseListener {
		final PostedAdapter adapter;
		final int position;// 位置
		final Object post;

		BlockCallback(PostedAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
			// Removing by this captured object rather than by index keeps the same post targeted
			// if rows shift before the reply arrives.
			this.post = adapter.posts.get(position);
		}

		@Override
		public void onSuccess(int code, String message, Object json) {
			// Removal needs code 0 and non-null json. post is the item captured at creation.
			if (code == 0 && json != null) {
				adapter.posts.remove(post);
				adapter.notifyDataSetChanged();
				adapter.loadingDialog
						.showSuccess("屏蔽成功，我们会尽快处理；感谢您让打工圈更加安静和谐。");
			} else {
				adapter.loadingDialog.showError(message);
			}
		}

		@Override
		public void onFailure(int code, String message, Object errors) {
			adapter.loadingDialog.showMessage(message);
		}
	}
