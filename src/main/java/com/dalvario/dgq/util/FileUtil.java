/*
 * Static helpers for files on the device: choosing and creating a storage directory, recursively
 * measuring or deleting a tree, splitting a URL into a file name or extension, writing a Bitmap or
 * text, and reading text back. The methods share no state. Most catch their own exceptions and
 * fall back to null, false or 0 instead of throwing.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * 文件工具类
 * 
 */
public class FileUtil {

	/**
	 * Fully qualified class name, used as the log tag when getStorageDir creates a directory.
	 */
	private static final String TAG = FileUtil.class.getName();

	/**
	 * 获取文件夹。
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            文件夹名
	 * @return 文件对象
	 */
	/** 日志标签：类名 */
	public static String className(Class<?> cls) {
		// Simple name without the package, e.g. FileUtil.class gives "FileUtil", unlike TAG.
		return cls.getSimpleName();
	}

	public static File getStorageDir(Context context, String name) {
		File file = null;
		try {
			String path = null;
			// SD卡是否可用，可用则优先创建目录在该卡中，反之则创建在cache目录下
			boolean isSDCardMounted = Environment.getExternalStorageState()
					.equals(Environment.MEDIA_MOUNTED);
			if (isSDCardMounted) {
				path = Environment.getExternalStorageDirectory()
						+ File.separator + name;
			} else {
				path = context.getCacheDir().getPath() + File.separator + name;
			}
			file = new File(path);
			if (!file.exists()) {
				// The mkdirs result is only logged, so the returned File may name a directory that
				// was not created; null comes back only when an exception occurs.
				boolean mkdirs = file.mkdirs();
				Log.i(TAG, path + " has created. " + mkdirs);
			}
		} catch (Exception e) {
			file = null;
		}
		return file;
	}

	/**
	 * 清除缓存文件。目录下的内容都会删除
	 * 
	 * @param file
	 *            目标文件或目录
	 * @param isDeleteDir
	 *            是否删除目录
	 */
	public static void deleteFiles(File file, boolean isDeleteDir) {
		try {
			if (file.exists()) {
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					if (files != null) {
						for (File f : files) {
							// Children are always deleted with true, so nested directories go too;
							// isDeleteDir applies only to the top-level file, and false empties a
							// directory but keeps it.
							deleteFiles(f, true);
						}
					}
				}
				if (isDeleteDir)
					file.delete();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 获取文件大小
	 * 
	 * @param file
	 *            文件
	 */
	public static long getFileSize(File file) {
		long size = 0;
		try {
			if (file != null && file.exists()) {
				if (file.isDirectory()) {
					File[] files = file.listFiles();
					if (files != null) {
						for (File f : files) {
							// Sums file lengths through every level, e.g. a directory holding a
							// 10-byte file and a subdirectory with a 5-byte file gives 15; a null,
							// missing or unlistable entry adds 0.
							size += getFileSize(f);
						}
					}
				} else {
					size += file.length();
				}
			}
		} catch (Exception e) {
		}
		return size;
	}

	/**
	 * 获取URL文件名
	 * 
	 * @param urlFile
	 *            例如：http://www.baidu.com/test.png
	 * @return test.png
	 */
	public static String getFileName(String urlFile) {
		int left = urlFile.lastIndexOf("/");
		int right = urlFile.length();
		String fileName = null;
		if (left != -1 && right != -1) {
			fileName = urlFile.substring(left + 1, right);
		}
		return fileName;
	}

	/**
	 * 获取URL文件扩展名
	 * 
	 * @param urlFile
	 *            文件地址
	 * @return 最后一个“.”之后的内容
	 */
	public static String getFileExtension(String urlFile) {
		int left = urlFile.lastIndexOf(".");
		int right = urlFile.length();
		String extension = null;
		// Everything after the last ".", e.g. "a.tar.gz" gives "gz"; no dot gives null.
		if (left != -1 && right != -1) {
			extension = urlFile.substring(left + 1, right);
		}
		return extension;
	}

	public static void saveBitmap(File f, String filename, Bitmap bitmap,
			Bitmap.CompressFormat format) {
		if (bitmap == null) {
			return;
		}
		File file = new File(f, filename);
		FileOutputStream fos = null;
		try {
			file.createNewFile();
			fos = new FileOutputStream(file);
			// Quality 90 affects lossy formats such as JPEG; an IOException is printed and the
			// method returns normally.
			bitmap.compress(format, 90, fos);
			fos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean fileExists(File f, String filename) {
		File file = new File(f, filename);
		return file.exists();
	}

	public static boolean isFileExists(String url) {
		boolean exits = false;
		try {
			File file = new File(url);
			exits = file.exists();
		} catch (Exception e) {
		}
		return exits;
	}

	public static boolean deleteFile(String url) {
		if (url == null || url.equals("")) {
			return false;
		}
		try {
			File file = new File(url);
			if (file.exists()) {
				file.delete();
				// True means the file existed; the value returned by delete() is not checked.
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 保存原始文本文件到应用私有目录。
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            文件名
	 * @param value
	 *            文本内容
	 */
	public static void saveTextFile(Context context, String name, String value) {
		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		try {
			// MODE_PRIVATE writes into the app's private files directory and replaces any existing
			// file of that name; the writer encodes with the platform default charset.
			fos = context.openFileOutput(name, Context.MODE_PRIVATE);
			osw = new OutputStreamWriter(fos);
			osw.write(value);
			osw.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		} finally {
			try {
				if (osw != null) {
					osw.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取文本文件
	 * 
	 * @param path
	 *            文件路径
	 * @return 文件内容
	 */
	public static String readTextFile(String path) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			int available = fis.available();
			// The buffer is sized from available() and filled by one read; bytes decode with the
			// default charset, and a missing file, an IO error or running out of memory returns
			// null.
			byte[] buffer = new byte[available];
			fis.read(buffer);
			return new String(buffer);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}
}
