/*
 * Caches response text by key: get checks an in-memory string LRU first, then a file of that name
 * under the files-directory root, and returns null when neither has content. put writes the text
 * through FileUtil, first emptying the cache directory once it passes 5 MB. remove deletes the
 * key's file and ignores any error. The single instance is built on first use with BaseApp's
 * instance as its Context.
 */
package com.dalvario.dgq.net;

import android.content.Context;
import android.support.v4.util.LruCache;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.FileUtil;
import com.alrario.gai.base.BaseApp;

import java.io.File;

/**
 * 网络数据缓存类
 */
public class FileCache {
	private static final String TAG = FileUtil.className(FileCache.class);
	private static final String cacheRoot;
	public static FileCache instance = null;
	Context context;
	private LruCache<String, String> memoryCache;
	// 硬盘缓存对象
	private File cacheDir;
	static {
		cacheRoot = DeviceInfo.getFilesDirPath();
	}

	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}

	private FileCache() {
		context = BaseApp.getInstance();
		// 取最大内存
		final int maxMemory = (int) (Runtime.getRuntime().maxMemory());
		// The limit is one eighth of the heap in bytes, the unit StringLruCache.sizeOf uses; a 64
		// MB heap gives 8,388,608.
		final int memCacheSize = maxMemory / 8;
		// init lru cache
		memoryCache = new StringLruCache(this, memCacheSize);
		// init cache dir
		cacheDir = FileUtil.getStorageDir(context, cacheRoot);
	}

	private String getFromMemory(String key) {
		return memoryCache.get(key);
	}

	/**
	 * 只写文件
	 */
	public final void put(String key, String value) {
		// 清理app文件缓存
		long size = FileUtil.getFileSize(cacheDir);
		// Above 5 MB (5,242,880 bytes), every file in the directory is deleted before the new text
		// is saved.
		if (size > 1024 * 1024 * 5) {
			FileUtil.deleteFiles(cacheDir, false);
		}
		FileUtil.saveTextFile(context, key, value);
	}

	/**
	 * 删除缓存key
	 */
	public static void remove(String key) {
		try {
			FileUtil.deleteFile(cacheRoot + File.separator + key);
		} catch (Exception e) {
		}
	}

	public final String get(String key) {
		String ret = null;
		String filePath = cacheRoot + File.separator + key;
		// 先内存再读文件
		if (getFromMemory(key) != null) {
			ret = getFromMemory(key);
		} else {
			boolean isExist = FileUtil.isFileExists(filePath);
			long size = FileUtil.getFileSize(new File(cacheRoot, key));
			// A missing or zero-length file yields null rather than an empty string.
			if (isExist && size > 0) {
				ret = FileUtil.readTextFile(filePath);
			}
		}
		return ret;
	}
}
