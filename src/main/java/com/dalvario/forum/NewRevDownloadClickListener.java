/*
 * Starts downloading activity.url through the activity's dialog helper, showing a progress
 * message, then closes the screen.
 */
package com.dalvario.forum;

import android.view.View;

final class NewRevDownloadClickListener implements View.OnClickListener {

	final New_Rev activity;

	NewRevDownloadClickListener(New_Rev activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialogHelper.startDownload(activity.url, "正在下载,成功后将自动安装");
		activity.finish();
	}
}
