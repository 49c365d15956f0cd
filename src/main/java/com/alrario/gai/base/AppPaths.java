package com.alrario.gai.base;

import java.io.File;

/**
 * 应用文件路径
 */
public final class AppPaths {

	/**
	 * 拍照保存的图片路径
	 */
	public static String getPhotoPath() {
		File dir = BaseApp.getContext().getExternalFilesDir(null);
		if (dir == null) {
			dir = BaseApp.getContext().getFilesDir();
		}
		return new File(dir, "photo.jpg").getAbsolutePath();
	}
}
