package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.PostDanymic;
import com.alrario.gai.base.BaseApp;

final class DeletePostClickListener implements View.OnClickListener {
	final DynamicListAdapter adapter;
	final PostDanymic postData;
	/**
	 * Index of the row in dynamics; postData is what is removed once deletion succeeds.
	 */
	final int position;

	DeletePostClickListener(DynamicListAdapter adapter, PostDanymic postData,
			int position) {
		this.adapter = adapter;
		this.postData = postData;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// When not logged in, no dialog opens and the click does nothing.
		if (BaseApp.isLoggedIn()) {
			this.adapter.mobileDataDialog.showConfirm("是否删除该帖子",
					new DeletePostDialogListener(this));
		}
	}
}
