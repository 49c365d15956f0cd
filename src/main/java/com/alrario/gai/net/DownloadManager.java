/*
 * Starts file downloads on a background DownloadThread in one of two modes. startDownload saves
 * under the default path and shows a custom notification that DownloadHandler updates from
 * progress codes. downloadSilently saves to the app cache directory and reports only to the
 * caller's Handler. The thread reads savePath and progressEnabled and writes savedFilePath, so
 * both fields must be set before runDownload.
 */
package com.alrario.gai.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.DeviceUtil;

public final class DownloadManager {
    Context context;
    String savePath;
    boolean downloading;
    private String notifyText;
    String savedFilePath;
    Handler progressHandler;
    Notification notification;
    NotificationManager notificationManager;
    boolean progressEnabled;

    public final void startDownload(String url, String msg) {
        savePath = this.defaultPath;
        notifyText = msg;
        Log.i("downloadPath" , savePath);

        Intent intent = new Intent(context, MainFragmentActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.jjb_logo28_28;

        notification.tickerText = notifyText;
        notification.contentView = new RemoteViews(context.getPackageName(), R.layout.jjb_notification);
        notification.contentIntent = pendingIntent;

        // The notification must exist before progressEnabled turns true, because DownloadHandler
        // updates it from the first progress message on and reuses id 0.
        notificationManager.notify(0, notification);
        progressEnabled = true;

        runDownload(url, null, "");
    }

    public final void downloadSilently(String url, Handler handler, String tag) {
        savePath = DeviceUtil.getCacheDirPath();
        progressEnabled = false;
        runDownload(url, handler, tag);
    }

    public DownloadManager(Context context) {
        this.defaultPath = "/sdcard";
        savePath = defaultPath;
        savedFilePath = "";
        downloading = false;
        notifyText = "正在下载,成功后将自动安装";
        progressEnabled = false;
        // A Handler built with no arguments binds to the Looper of the constructing thread, so the
        // manager must be built on a thread that has one, such as the main thread.
        progressHandler = new DownloadHandler(this);
        this.context = context;
    }

    private void runDownload(String url, Handler handler, String tag) {
        new DownloadThread(this, handler, url, tag).start();
    }

    private String defaultPath;
}
