package com.dalvario.dgq.util.select;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取手机里的图片（MediaStore），按所在文件夹分组，新图在前
 */
public final class ImageSelector {

	private static ImageSelector instance;

	private final List<ImageItem> images = new ArrayList<ImageItem>();
	private final Map<String, ImageFolder> folders = new LinkedHashMap<String, ImageFolder>();

	public static ImageSelector getInstance() {
		if (instance == null) {
			instance = new ImageSelector();
		}
		return instance;
	}

	/** 重新读取全部图片 */
	public void init(Context context) {
		images.clear();
		folders.clear();
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " desc");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			if (path == null) {
				continue;
			}
			ImageItem item = new ImageItem();
			item.imagePath = path;
			images.add(item);
			File parent = new File(path).getParentFile();
			String name = parent == null ? "" : parent.getName();
			ImageFolder folder = folders.get(name);
			if (folder == null) {
				folder = new ImageFolder();
				folder.name = name;
				folders.put(name, folder);
			}
			folder.images.add(item);
		}
		cursor.close();
	}

	public List<ImageItem> getImages() {
		return images;
	}

	public List<ImageFolder> getFolders() {
		return new ArrayList<ImageFolder>(folders.values());
	}
}
