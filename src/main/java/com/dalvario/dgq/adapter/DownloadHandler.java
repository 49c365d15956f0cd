/*
 * Reacts to download messages for DownLoadAppAdapter2, sharing its pendingList queue, downloadList
 * rows, downloader and handler. On 801 with "prog" at 100, and on any 803, the message's
 * DownLoadInfo leaves the queue, the queue is cached under "downList", and the new head is started
 * at its matching row. On 804 the identifier triggers one status request for a matching row still
 * at status 0.
 */
package com.dalvario.dgq.adapter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.alrario.gai.base.BaseApp;

final class DownloadHandler extends Handler {
	final DownLoadAppAdapter2 adapter;

	DownloadHandler(DownLoadAppAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = null;
		Object obj;
		switch (msg.what) {
		case 801:
			DownLoadInfo pause;

			data = msg.getData();
			// Missing progress reads as 0, so only an explicit 100 finishes an item.
			int prog = data.getInt("prog", 0);
			obj = msg.obj;

			if (obj != null) {
				pause = (DownLoadInfo) obj;
			} else {
				// A null obj becomes an empty DownLoadInfo so the queue lookups below never run on
				// null.
				pause = new DownLoadInfo();
			}
			if (prog == 100) {
				if (ListUtil
						.contains(adapter.pendingList, pause)) {
					adapter.pendingList.remove(pause);
				}
				BaseApp.getInstance().putCacheObject(
						"downList", adapter.pendingList);
				if (adapter.pendingList.size() > 0) {
					// Finds the row whose app_id matches the queue head; e.g. a match at
					// downloadList index 3 calls downloadNext(head, "", handler, 3). With no match
					// nothing starts and the head stays queued.
					int nextPosition = -1;
					for (int i = 0; i < adapter.downloadList.size(); i++) {
						if (adapter.downloadList.get(i).app_id == adapter.pendingList
								.get(0).app_id) {
							nextPosition = i;
							break;
						}
					}
					if (nextPosition >= 0) {
						adapter.downloader
						.downloadNext(adapter.pendingList.get(0), "",
								adapter.handler,
								nextPosition);
					}
				}
			}
			// Runs for every progress message, not only at 100, so rows redraw their progress.
			adapter.notifyDataSetChanged();
			break;
		case 803:
			if (msg.obj != null) {
				pause = (DownLoadInfo) msg.obj;
			} else {
				pause = new DownLoadInfo();
			}
			String hint = "";
			if (DeviceInfo.isNetworkConnected()) {
				hint = "下载失败，请重新下载";
			} else {
				hint = "网络连接失败，请检查网络";
			}
			Toast.makeText(adapter.context, hint,
					Toast.LENGTH_LONG).show();
			// A failed item leaves the queue the same way a finished one does, then the next head
			// starts.
			if (ListUtil.contains(adapter.pendingList, pause)) {
				adapter.pendingList.remove(pause);
			}
			BaseApp.getInstance().putCacheObject("downList",
					adapter.pendingList);
			if (adapter.pendingList.size() > 0) {
				int nextPosition = -1;
				for (int i = 0; i < adapter.downloadList.size(); i++) {
					if (adapter.downloadList.get(i).app_id == adapter.pendingList
							.get(0).app_id) {
						nextPosition = i;
						break;
					}
				}
				if (nextPosition >= 0) {
					adapter.downloader
					.downloadNext(adapter.pendingList.get(0), "",
							adapter.handler,
							nextPosition);
				}
			}
			break;
		case 804:

			String identifier = null;
			obj = msg.obj;
			if (obj != null) {
				identifier = (String) msg.obj;
			}
			int find = -1;
			for (int i = 0; i < adapter.downloadList.size(); i++) {
				if (adapter.downloadList.get(i).identifier
						.equals(identifier)) {
					find = i;
					break;
				}
			}
			if (find >= 0
					&& adapter.downloadList.get(find).status == 0) {
				adapter.requestAppStatus(adapter.downloadList
						.get(find));
				// Marking the row 1 means a repeated message for the same identifier requests
				// status only once.
				adapter.downloadList.get(find).status = 1;
				adapter.notifyDataSetChanged();
			}

			break;
		default:
			break;
		}
	}
}
