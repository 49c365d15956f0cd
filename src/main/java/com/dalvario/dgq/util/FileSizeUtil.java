package com.dalvario.dgq.util;

import java.io.File;

/**
 * 文件大小
 */
public final class FileSizeUtil {

	/** 文件的字节数，文件不存在时为0 */
	public static long getFileSize(File file) {
		return file.exists() ? file.length() : 0;
	}
}
