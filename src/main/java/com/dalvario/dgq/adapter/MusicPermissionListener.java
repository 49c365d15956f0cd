/*
 * Answers a confirmation sheet for playing music. Choice 0 shows the play icon, hides pause,
 * registers the music task for the dynamic held by the item listener and stores musicIsFirst as
 * false in the app cache.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.widget.ConfirmDialog;

final class MusicPermissionListener implements ConfirmDialog.ActionSheetListener {
	final DynamicListAdapter adapter;
	final DynamicListAdapter.ItemClickListener holderOwner;

	MusicPermissionListener(DynamicListAdapter adapter, DynamicListAdapter.ItemClickListener holderOwner) {
		this.adapter = adapter;
		this.holderOwner = holderOwner;
	}

	@Override
	public final void onItemClick(int which) {
		switch (which) {
		default:
			break;
		case 0:
			this.holderOwner.holder.playIcon.setVisibility(View.VISIBLE);
			this.holderOwner.holder.pauseIcon.setVisibility(View.GONE);
			this.adapter.registerMusicTask(this.holderOwner.dynamic);
			this.adapter.app.putCacheObject("musicIsFirst", Boolean.valueOf(false));
		}
	}
}
