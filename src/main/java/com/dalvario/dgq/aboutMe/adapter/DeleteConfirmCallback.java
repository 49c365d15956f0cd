package com.dalvario.dgq.aboutMe.adapter;

import android.view.View;

import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;

final class DeleteConfirmCallback implements ConfirmDialog.ActionSheetListener {
	final AboutMineAdapter adapter;
	final AboutMine mine;
	final int position;

	DeleteConfirmCallback(AboutMineAdapter adapter, AboutMine mine,
			int position) {
		this.adapter = adapter;
		this.mine = mine;
		this.position = position;
	}

	@Override
	public void onOptionSelected(int optionNumber) {
		// Only option 0 acts; any other option does nothing.
		switch (optionNumber) {
		case 0:
			if (adapter.source == 1) {
				// Comment items are deleted by mine.id. Likes and other items are deleted by the
				// thread's thid.
				adapter.pendingRequest = ApiClient.deleteSysComment(mine.id);
			} else {
				adapter.pendingRequest = ApiClient.deleteGood(mine.threadInfo.thid);
			}
			HttpHelper.send(adapter.pendingRequest, new DeleteResultCallback(adapter));
			// The row is removed locally right away and is not restored if the request fails.
			// mine is the item captured when the dialog opened.
			adapter.items.remove(mine);
			if (adapter.items.size()==0) {
				adapter.listView.setVisibility(View.GONE);
				adapter.emptyView.setVisibility(View.VISIBLE);
			}
			adapter.notifyDataSetChanged();
			break;

		default:
			break;
		}
	}
}
