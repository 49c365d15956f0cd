/*
 * Drives RegistrationActivity's download queue from handler messages. Code 801 reports progress,
 * and at 100 the finished item is removed from downloadList. Code 803 reports an error with a
 * toast and removes the item too. After either removal the list is saved to the app cache under
 * downList, and the head of the queue, if any, is started with resultHandler. Code 804 finds a
 * downloadApps entry by identifier and starts it if its status is 0.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.alrario.gai.base.BaseApp;

final class RegistrationDownloadHandler extends Handler {

    final RegistrationActivity activity;

    RegistrationDownloadHandler(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 下载进度变化
            case 801:
                Bundle data = msg.getData();
                int progress = data.getInt("prog", 0);
                data.getInt("tag", 0);
                Object obj = msg.obj;
                DownLoadInfo zItem;
                // A message without obj is checked against a new, empty DownLoadInfo instead.
                if (null != obj)
                    zItem = (DownLoadInfo) obj;
                else
                    zItem = new DownLoadInfo();
                if (progress == 100) {
                    if (ListUtil.containsItem(activity.downloadList, zItem))
                        activity.downloadList.remove(zItem);
                    BaseApp.getInstance().putCacheObject("downList", activity.downloadList);
                    if (activity.downloadList.size() > 0) {
                        // The next download is taken from the head of downloadList once the
                        // previous one has finished.
                        activity.downloader.download(activity.downloadList.get(0), "", activity.resultHandler, 0);
                    }
                }
                break;
            // 下载出错
            case 803:
                obj = msg.obj;
                if (null != obj)
                    zItem = (DownLoadInfo) obj;
                else
                    zItem = new DownLoadInfo();
                String error = "下载失败，请重新下载";
                // The network check picks the toast: no connection gives the network text, and
                // otherwise the generic retry text is shown.
                if (!DeviceInfo.isNetworkConnected())
                    error = "网络连接失败，请检查网络";
                activity.showLongToast(error);
                if (ListUtil.containsItem(activity.downloadList, zItem))
                    activity.downloadList.remove(zItem);
                BaseApp.getInstance().putCacheObject("downList", activity.downloadList);
                if (activity.downloadList.size() > 0) {
                    activity.downloader.download(activity.downloadList.get(0), "", activity.resultHandler, 0);
                }
                break;
            // 加入下载列表
            case 804:
                obj = msg.obj;
                String identifier = null;
                if (null != obj)
                    identifier = (String) obj;
                int listPosition = -1;
                // listPosition stays -1 when no identifier matches, and the loop stops at the
                // first match.
                for (int i = 0; i < activity.downloadApps.size(); i++) {
                    if (activity.downloadApps.get(i).identifier.equals(identifier)) {
                        listPosition = i;
                        break;
                    }
                }
                if (listPosition >= 0) {
                    // Status is set to 1 right after starting, so a repeated 804 for the same
                    // identifier does not start the entry again.
                    if (activity.downloadApps.get(listPosition).status == 0) {
                        activity.startDownload(activity.downloadApps.get(listPosition), 0);
                        activity.downloadApps.get(listPosition).status = 1;
                    }
                }
                break;
            default:
                break;
        }
    }
}
