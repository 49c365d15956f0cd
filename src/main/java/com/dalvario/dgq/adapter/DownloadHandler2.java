/*
 * Handles download messages for DownLoadAppAdapter and keeps its queue (downloadList) in step with
 * its displayed entries (downloads). Code 801 carries progress; at 100 it removes the finished
 * item from the queue, caches the queue under "downList" and starts the next queued item. Code 803
 * reports a failure with a toast, then removes the item and starts the next one in the same way.
 * Code 804 submits the displayed entry whose identifier matches and sets its status to 1.
 */
package com.dalvario.dgq.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.alrario.gai.base.BaseApp;

final class DownloadHandler2 extends Handler
{
	final DownLoadAppAdapter adapter;
	final DownLoadAppAdapter.DownLoadViewHolder holder;

	DownloadHandler2(DownLoadAppAdapter adapter, DownLoadAppAdapter.DownLoadViewHolder holder)
	{
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final void handleMessage(Message message)
	{
		int i = 0;
		int j;
		switch (message.what)
		{
			case 801:
			{
				// Progress is read from the message's bundle under "prog". A missing value counts
				// as 0, so the row is only refreshed.
				int prog = message.getData().getInt("prog", 0);
				Object obj = message.obj;
				DownLoadInfo info;
				if (obj != null)
					info = (DownLoadInfo)obj;
				else
					info = new DownLoadInfo();
				// Example: with the queue holding A then B, a 100 for A leaves B at the head; if
				// B's app_id is at index 3 in downloads, B is started with row index 3.
				if (prog == 100)
				{
					if (ListUtil.containsItem(this.adapter.downloadList, info))
						this.adapter.downloadList.remove(info);
					BaseApp.getInstance().putCacheObject("downList", this.adapter.downloadList);
					if (this.adapter.downloadList.size() > 0)
					{
						// find the next queued download in the displayed list
						j = 0;
						while (j < this.adapter.downloads.size()
								&& this.adapter.downloads.get(j).app_id != this.adapter.downloadList.get(0).app_id)
							j++;
						// If no displayed entry matches the queue head, nothing is started and the
						// queue stays as it is.
						if (j >= this.adapter.downloads.size())
							j = -1;
						if (j >= 0)
							this.adapter.downloader.startDownload(this.adapter.downloadList.get(0), "", this.adapter.handler, j);
					}
				}
				this.adapter.notifyDataSetChanged();
				break;
			}
			case 803:
			{
				Object obj = message.obj;
				DownLoadInfo info;
				if (obj != null)
					info = (DownLoadInfo)obj;
				else
					info = new DownLoadInfo();
				// The toast text is one of two messages, chosen by DeviceInfo.isNetworkConnected.
				String msg = DeviceInfo.isNetworkConnected() ? "下载失败，请重新下载" : "网络连接失败，请检查网络";
				Toast.makeText(this.adapter.context, msg, Toast.LENGTH_LONG).show();
				if (ListUtil.containsItem(this.adapter.downloadList, info))
					this.adapter.downloadList.remove(info);
				BaseApp.getInstance().putCacheObject("downList", this.adapter.downloadList);
				if (this.adapter.downloadList.size() > 0)
				{
					j = 0;
					while (j < this.adapter.downloads.size()
							&& this.adapter.downloads.get(j).app_id != this.adapter.downloadList.get(0).app_id)
						j++;
					if (j >= this.adapter.downloads.size())
						j = -1;
					if (j >= 0)
						this.adapter.downloader.startDownload(this.adapter.downloadList.get(0), "", this.adapter.handler, j);
				}
				break;
			}
			case 804:
			{
				String identifier = null;
				if (message.obj != null)
					identifier = (String)message.obj;
				for (; ; )
				{
					if (i >= this.adapter.downloads.size())
					{
						i = -1;
						break;
					}
					if (this.adapter.downloads.get(i).identifier.equals(identifier))
						break;
					i++;
				}

				// Only an entry still at status 0 is submitted. Setting it to 1 stops a repeated
				// 804 for the same identifier from submitting it twice.
				if (i >= 0 && this.adapter.downloads.get(i).status == 0) {
					this.adapter.submitDownloadInfo(this.adapter.downloads.get(i));
					this.adapter.downloads.get(i).status = 1;
					this.adapter.notifyDataSetChanged();
				}
				break;
			}
			default:
				break;
		}
	}
}
