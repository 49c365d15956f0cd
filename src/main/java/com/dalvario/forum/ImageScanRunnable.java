/*
 * Queries MediaStore for JPEG and PNG images and groups them by parent folder into ImageFloder
 * entries on PictureSlelectActivity. The first time a folder is met, ImageFileFilter lists it,
 * which both counts its images and fills imagePaths. After the cursor closes, checkedPaths is
 * cleared and message 272 is sent to the activity's handler. PictureSelectHandler then dismisses
 * the progress dialog and shows the images.
 */
package com.dalvario.forum;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.dalvario.dgq.entity.ImageFloder;

import java.io.File;

final class ImageScanRunnable implements Runnable {
	final PictureSlelectActivity activity;

	ImageScanRunnable(PictureSlelectActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver resolver = activity.getContentResolver();
		String[] mimeTypes = { "image/jpeg", "image/png" };
		// With no direction given, rows are sorted by date_modified ascending, so a folder's first
		// image path is the earliest-modified match the scan meets there.
		Cursor cursor = resolver.query(uri, null,
				"mime_type=? or mime_type=?", mimeTypes, "date_modified");
		try {
		Log.e("TAG", cursor.getCount() + "");
		while (cursor.moveToNext()) {
			String imagePath = cursor.getString(cursor
					.getColumnIndex("_data"));
			Log.e("TAG", imagePath);
			File imageFile = new File(imagePath);
			File parentDir = imageFile.getParentFile();
			if (parentDir != null) {
				String dirPath = parentDir.getAbsolutePath();
				// Many rows share a folder, so checkedPaths makes sure each folder is listed and
				// counted only once.
				if (!activity.checkedPaths.contains(dirPath)) {
					activity.checkedPaths.add(dirPath);
					ImageFloder folder = new ImageFloder();
					folder.setDir(dirPath);
					folder.setFirstImagePath(imagePath);
					// The count comes from the filtered array length. For example, a folder
					// holding 3 .jpg files and 1 .txt file counts 3 and adds 3 paths.
					int imageCount = parentDir
							.list(new ImageFileFilter(this, parentDir)).length;
					activity.selectedCount += imageCount;
					folder.setCount(imageCount);
					activity.folders.add(folder);
					// Remember the folder holding the most images
					if (imageCount > activity.cameraFlag) {
						activity.cameraFlag = imageCount;
						activity.cameraDir = parentDir;
					}
				}
			}
		}
		} finally {
			// The finally block closes the cursor even when a row throws.
			cursor.close();
		}
		PictureSlelectActivity.clearCheckedPaths(activity);
		// 272 tells the handler that scanning has finished
		activity.handler.sendEmptyMessage(272);
	}
}
