/*
 * Turns the progress messages that the download threads send to DownloadManager.handler into
 * updates of the manager's single notification and its downloading flag. When a download finishes,
 * it starts installing the APK.
 */
package com.dalvario.dgq.net;

import android.os.Handler;
import android.os.Message;

import com.alrario.activity.R;

final class DownloadHandler extends Handler {
	final DownloadManager manager;

	DownloadHandler(DownloadManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (!Thread.currentThread().isInterrupted()) {
			// The threads put an Integer in obj, so this parse yields the percent; a 1000 start
			// message parses to 0 and matches no case.
			int progress = Integer.parseInt(msg.obj.toString());
			switch (msg.what) {
			case -1:
				manager.downloading = false;
				break;
			case 1001:
				manager.downloading = true;
				manager.notification.contentView.setTextViewText(R.id.content_view_text1,
						progress + "%");
				manager.notification.contentView.setProgressBar(R.id.content_view_progress, 100, progress,
						false);
				manager.notificationManager.notify(0, manager.notification);
				break;
			case 1002:
				manager.notification.contentView.setTextViewText(R.id.content_view_text1,
						"下载完成");
				manager.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 100,
						false);
				manager.notificationManager.notify(0, manager.notification);
				manager.downloading = false;
				// Installs from manager.savePath, which holds the path last written by any
				// download thread; cancelAll then removes all of this app's notifications.
				manager.installApk(manager.savePath);
				manager.notificationManager.cancelAll();
				break;
			case 1003:
				manager.notification.contentView.setTextViewText(R.id.content_view_text1,
						"文件下载失败");
				manager.notificationManager.notify(0, manager.notification);
				manager.downloading = false;
				break;
			}
		}
		super.handleMessage(msg);
	}
}
