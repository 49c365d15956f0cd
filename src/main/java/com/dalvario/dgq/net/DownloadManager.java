/*
 * Starts file downloads on background threads and shows their progress in a status-bar
 * notification with id 0. Each entry point rebuilds the notification from the dgq_notification
 * layout, sets notifying, and passes the manager itself to a thread. The thread writes savePath,
 * based on saveDir, back onto the manager and posts progress to handler, whose DownloadHandler
 * updates the notification and installs the saved APK on completion. The downloading flag gates
 * the package and info paths: while it is true, a call only refreshes the notification.
 */
package com.dalvario.dgq.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadManager {
	Context context;
	NotificationManager notificationManager;
	/**
	 * Shared with DownloadHandler, which edits its contentView and reposts it under id 0.
	 */
	Notification notification;
	private List<JjbPostDetail> postDetailList;
	private List<DownLoadInfo> downloadList;
	private String defaultDir = Environment.getExternalStorageDirectory()
			.getPath() + "/otherapp";
	String saveDir = Environment.getExternalStorageDirectory().getPath()
			+ "/otherapp";
	/**
	 * Set by the running download thread before it writes; DownloadHandler reads it when
	 * installing.
	 */
	String savePath = "";
	/**
	 * Keeps downloadPostDetail and downloadNext from starting a second thread; DownloadHandler
	 * clears it on finish or failure.
	 */
	boolean downloading = false;
	private String notifyText = "正在下载,成功后将自动安装";
	// 标记是否启用notification显示下载进度
	boolean notifying = false;
	/**
	 * Built together with the manager, so it handles messages on the looper of the thread that
	 * constructs the DownloadManager.
	 */
	Handler handler = new DownloadHandler(this);

	public DownloadManager(Context context) {
		this.context = context;
	}

	public final void downloadFromUrl(String url, String notifyText) {
		// Every entry point resets saveDir to defaultDir, so files land under otherapp on external
		// storage.
		this.saveDir = defaultDir;
		this.notifyText = notifyText;
		Intent intent = new Intent(context, MainFragmentActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher_dgq;
		notification.tickerText = this.notifyText;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.dgq_notification);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
		notifying = true;
		// This path neither checks nor sets downloading; DownloadHandler sets it on each 1001
		// progress message.
		new UrlDownloadThread(this,url,"").start();
	}

	/**
	 * 使用自己定义的下载功能下载
	 */
	public final void downloadPostDetail(JjbPostDetail postDetail,
			String notifyText, Handler mHandler) {
		// The list cached under downList2 is used as is; when nothing is cached, an empty list is
		// used instead.
		Object listobj = BaseApp.getInstance().takeCacheObject("downList2",
				false);
		if (listobj!=null) {
			postDetailList = (List<JjbPostDetail>) listobj;
		}else{
			postDetailList = new ArrayList<JjbPostDetail>();
		}
		this.saveDir = defaultDir;
		this.notifyText = notifyText;
		Log.i("TAG", saveDir + "savePath");
		Intent intent = new Intent(context, MainFragmentActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher_dgq;
		notification.tickerText = this.notifyText;
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.dgq_notification);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
		notifying = true;
		// A thread starts only when ListUtil.containsPackage is false and no download is running;
		// otherwise the call just reposts the notification.
		if (!ListUtil.containsPackage(postDetailList,postDetail.appPackage)&&!downloading) {
			downloading = true;
			String downloadUrl  = postDetail.content.download_url;
			String packageName = postDetail.content.app_package;
			PackageDownloadThread thread = new PackageDownloadThread(this,mHandler,packageName,downloadUrl,"");
			thread.start();
		}
	}

	public final void downloadNext(DownLoadInfo info,String notifyText, Handler mHandler, int tag) {
		Object listobj = BaseApp.getInstance().takeCacheObject("downList", false);
		if (listobj!=null) {
			downloadList = (List<DownLoadInfo>) listobj;
		}else{
			downloadList = new ArrayList<DownLoadInfo>();
		}
		this.saveDir = defaultDir;
		this.notifyText = notifyText;
		Intent intent = new Intent(context, MainFragmentActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				intent, 0);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notification = new Notification();
		notification.icon = R.drawable.ic_launcher_dgq;
		notification.tickerText = "有" + downloadList.size() + "个应用在下载";
		RemoteViews contentView = new RemoteViews(context.getPackageName(),
				R.layout.dgq_notification);
		notification.contentView = contentView;
		notification.contentIntent = contentIntent;
		notificationManager.notify(0, notification);
		notifying = true;
		// Starts only when ListUtil.containsInfo is true and nothing is downloading. It then
		// downloads the list's first entry, which need not be info.
		if (ListUtil.containsInfo(downloadList,info)&& !downloading) {
			downloading = true;
			DownLoadInfo fromInfo = downloadList.get(0);
			// tag travels unchanged to the caller's handler in every 800, 801 and 803 bundle.
			InfoDownloadThread thread = new InfoDownloadThread(this,mHandler,fromInfo, tag);
			thread.start();
		}
	}

	public final void installApk(String savePath) {
		// A null path skips the install intent but still logs.
		if (savePath != null) {
			File apkFile = new File(savePath);
			Intent intent = new Intent();
			// NEW_TASK lets the activity start from a context that is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
		Log.i("TAG", "the end");
	}

	/** 见downloadNext */
	public final void download(DownLoadInfo info, String notifyText, Handler mHandler, int tag) {
		downloadNext(info, notifyText, mHandler, tag);
	}

	public final void startDownload(DownLoadInfo info, String notifyText, Handler mHandler, int tag) {
		downloadNext(info, notifyText, mHandler, tag);
	}

	/** 见downloadFromUrl */
	public final void startDownload(String url, String notifyText) {
		downloadFromUrl(url, notifyText);
	}
}
