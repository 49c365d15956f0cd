package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 非WIFI或无网络时的下载提示。有网络时确定即开始下载。
 */
final class DownloadDialogListener implements ConfirmDialog.ActionSheetListener {
	final DownLoadAppAdapter adapter;
	final boolean connected;
	final DownLoadInfo info;
	final int position;
	final DownLoadAppAdapter.DownLoadViewHolder holder;

	DownloadDialogListener(DownLoadAppAdapter adapter, boolean connected,
			DownLoadInfo info, int position, DownLoadAppAdapter.DownLoadViewHolder holder) {
		this.adapter = adapter;
		this.connected = connected;
		this.info = info;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public final void onItemSelected(int which) {
		if (which == 0 && connected) {
			adapter.startDownload(info, position, holder);
		}
	}
}
