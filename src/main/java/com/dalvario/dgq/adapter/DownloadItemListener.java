/*
 * Confirm-sheet listener bound to one DownLoadInfo and its row position; choosing item 0 starts
 * that download through the adapter, and any other choice does nothing.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.widget.ConfirmDialog;

final class DownloadItemListener implements ConfirmDialog.ActionSheetListener {
	final DownLoadAppAdapter2 adapter;
	final DownLoadInfo info;
	final int position;

	DownloadItemListener(DownLoadAppAdapter2 adapter, DownLoadInfo info,
			int position) {
		this.adapter = adapter;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onItemSelected(int which) {
		switch (which) {
		case 0:
			adapter.startDownload(info, position);
			break;
		}
	}
}
