/*
 * Turns DownloadThread's progress codes into notification updates, on the looper of the thread
 * that built it. Code 1001 shows a percentage, 1002 marks completion and opens the downloaded file
 * as an Android package to install, 1003 shows a failure, and -1 only clears the flag. It writes
 * the downloading flag and the notification that DownloadManager owns.
 */
package com.alrario.gai.net;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alrario.activity.R;

import java.io.File;

final class DownloadHandler extends Handler {
    final DownloadManager manager;

    @Override
    public final void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            Log.i("msg what", String.valueOf(msg.what));
            // Every sender puts an Integer in obj, so this parse works; code 1000 is also sent but
            // matches no case and only reaches super.
            int result = Integer.parseInt(msg.obj.toString());
            switch (msg.what) {
                case (-1): {
                    manager.downloading = false;
                    break;
                }
                case 1001: {
                    manager.downloading = true;
                    Log.i("notify", "result ======= " + result);
                    manager.notification.contentView.setTextViewText(R.id.content_view_text1, result + "%");
                    manager.notification.contentView.setProgressBar(R.id.content_view_progress, 100, result, false);
                    manager.notificationManager.notify(0, manager.notification);
                    break;
                }
                case 1002: {
                    manager.notification.contentView.setTextViewText(R.id.content_view_text1, "下载完成");
                    manager.notification.contentView.setProgressBar(R.id.content_view_progress, 100, 100, false);
                    manager.notificationManager.notify(0, manager.notification);
                    manager.downloading = false;
                    // DownloadThread wrote this path before streaming began, so it names the file
                    // that just finished.
                    File file = new File(manager.savedFilePath);

                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    manager.context.startActivity(intent);
                    Log.i("install success" , "the end");
                    // Removes notification 0, and any other notification of this app, once the
                    // installer has been launched.
                    manager.notificationManager.cancelAll();
                    break;
                }
                case 1003: {
                    manager.notification.contentView.setTextViewText(R.id.content_view_text1, "文件下载失败");

                    manager.notificationManager.notify(0, manager.notification);
                    manager.downloading = false;
                    break;
                }
            }
        }
        super.handleMessage(msg);
    }

    DownloadHandler(DownloadManager manager) {
        super();
        this.manager = manager;
    }
}
