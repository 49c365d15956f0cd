package com.dalvario.dgq.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;

import com.dalvario.dgq.entity.MyFile;

import java.io.File;

/**
 * Finds an app package that DownloadManager has already downloaded to sdcard/otherapp.
 */
public final class DownloadFileHelper {

	private final Context context;
	private final File dir = new File(Environment.getExternalStorageDirectory(), "otherapp");

	public DownloadFileHelper(Context context) {
		this.context = context;
	}

	/**
	 * The downloaded file of the package; its package name stays null when there is none, so
	 * callers download it first.
	 */
	public MyFile findFile(String packageName) {
		File[] files = dir.listFiles();
		if (files != null && packageName != null) {
			for (File file : files) {
				PackageInfo info = context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
				if (info != null && packageName.equals(info.packageName)) {
					return new MyFile(file.getPath(), info.packageName);
				}
			}
		}
		return new MyFile(null, null);
	}

	public MyFile findByPackage(String packageName) {
		return findFile(packageName);
	}
}
