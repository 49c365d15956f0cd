package com.dalvario.dgq.util;

import java.io.File;

/**
 * 文件大小
 */
public final class FileSizeUtil {

	/** 文件的字节数，见FileUtil.getFileSize */
	public static long getFileSize(File file) {
		return FileUtil.getFileSize(file);
	}
}
