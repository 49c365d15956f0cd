/*
 * Starts the new-version download from New_RevActivity: it turns off the reminder preference,
 * checks external storage, logs the click, hands the APK URL to the downloader and closes the
 * screen.
 */
package com.alrario.gai.user_info;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.alrario.gai.dbmanager.OP_type;

final class DownloadClickListener implements View.OnClickListener {
	
	@SuppressWarnings("synthetic-access")
	DownloadClickListener(New_RevActivity activity) {
		this.activity = activity;
	}
	
	@SuppressWarnings("synthetic-access")
	@Override
	// 下载最新版本
	public final void onClick(View v) {
		
		// The reminder is switched off even when storage is unavailable and no download starts.
		activity.prefsHelper.setBoolean("is_reminder", false);
		
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			
			try {
				if (!activity.hasStarted) {
					activity.dbHelper.logOperationNoRemark("017", OP_type.onClick);
					activity.downloader.startDownload(activity.appRev.apkDownloadUrl, "正在下载...");
					activity.downloadButton.setText("正在下载...");
					activity.finish();
				}
			} catch (Exception e) {}
		} else {
			Toast.makeText(activity.getApplicationContext(), "sd卡不可用", Toast.LENGTH_LONG).show();
		}
		
	}
	
	private final New_RevActivity activity;
}
