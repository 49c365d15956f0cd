package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.widget.ConfirmDialog;

/**
 * 非WIFI或无网络时的下载提示。有网络时确定即开始下载。
 */
final class ConfirmDownloadListener implements ConfirmDialog.ActionSheetListener {
	final DownLoadAppAdapter2 adapter;
	final boolean down;
	final DownLoadInfo info;
	final int position;

	ConfirmDownloadListener(DownLoadAppAdapter2 adapter, boolean down,
			DownLoadInfo info, int position) {
		this.adapter = adapter;
		this.down = down;
		this.info = info;
		this.position = position;
	}

	@Override
	public final void onItemSelected(int which) {
		if (which == 0 && down) {
			adapter.startDownload(info, position);
		}
	}
}
