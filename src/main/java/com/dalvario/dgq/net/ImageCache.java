/*
 * Loads bitmaps by URL through three tiers and hands them to callers through Handlers: a memory
 * LRU keyed by the digest of the URL, a disk directory of files with the same digest names, and an
 * HTTP download. loadAsync answers from memory when it can, otherwise queues a LoadTask on a
 * four-thread pool. The loading map marks URLs in flight, and the waiting map collects later
 * callers for the same URL, both guarded by locking waiting. LoadTask goes through loadFromDisk,
 * downloadWithRetry and saveToDisk, then clears its URL from both maps. Disk reads refresh file
 * times, so saveToDisk's oldest-first cleanup spares recently read images.
 */
package com.dalvario.dgq.net;

import com.dalvario.dgq.base.UrlConfig;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.support.v4.util.LruCache;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageCache {
	private static final String TAG = FileUtil.className(ImageCache.class);
	private static ImageCache instance = null;

	Context context;
	private ExecutorService executor;
	/**
	 * Once this many URLs are marked loading, loadAsync shuts the pool down and clears loading
	 * before queuing the next task.
	 */
	private int maxTasks = 10;
	/**
	 * URL to the number of retries made so far; presence means a task for that URL is in flight.
	 */
	Hashtable<String, Integer> loading;
	/**
	 * URL to the handlers of callers that asked while it was loading; they receive the same result
	 * when the task ends.
	 */
	Hashtable<String, Vector<BitmapHandler>> waiting;
	private LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	private ImageCache(Context c) {
		context = c;
		// 缓存区使用最大内存值的1/8
		final int maxMemory = (int) Runtime.getRuntime().maxMemory() / 1024;
		final int memCacheSize = maxMemory / 8;
		// init lru cache for memory
		memoryCache = new BitmapLruCache(this, memCacheSize);
		loading = new Hashtable<String, Integer>();
		waiting = new Hashtable<String, Vector<BitmapHandler>>();
		diskCacheDir = FileUtil.getStorageDir(context,
				"Android/data/com.dalvario.dgq/image");
	}

	/**
	 * The Context from the first call is kept; later arguments are ignored.
	 */
	public static synchronized ImageCache getInstance(Context c) {
		if (instance == null) {
			instance = new ImageCache(c);
		}
		return instance;
	}

	/**
	 * The first bitmap stored for a key is kept; null bitmaps, such as a failed decode, are not
	 * cached.
	 */
	private void cacheBitmap(String key, Bitmap bitmap) {
		// 缓存bitmap流，既然取得数据就直接返回，无需重新缓存了
		if (getFromMemory(key) != null) {
			return;
		}
		if (bitmap != null) {
			// cache it
			memoryCache.put(key, bitmap);
		}
	}

	private Bitmap getFromMemory(String key) {
		return memoryCache.get(key);
	}

	/*
	 * 从本地获取图片
	 */
	public final Bitmap loadFromDisk(String key) {
		Bitmap ret = null;
		try {
			if (key == null || key.equals(""))
				return ret;
			// Disk files and memory entries are both keyed by this digest, not by the raw URL.
			String cacheKey = ContentParser.digest(key);
			// 先查看有没有已经下载的文件，如果有，则本地获取并直接返回
			if (FileUtil.fileExists(diskCacheDir, cacheKey)
					&& FileUtil.getFileSize(new File(diskCacheDir, cacheKey)) > 0) {
				String pathName = diskCacheDir.getPath() + File.separator
						+ cacheKey;
				ret = BitmapFactory.decodeFile(pathName);
				// Refreshing the modification time makes this file sort as newest, so saveToDisk's
				// cleanup deletes it after untouched files.
				ImageCache.touchFile(pathName);
				cacheBitmap(cacheKey, ret);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		// Null for an empty key, a missing or empty file, undecodable data, or any exception or
		// OutOfMemoryError.
		return ret;
	}

	public final void loadAsync(String url, BitmapCallback callback) {
		if (url == null || url.equals(""))
			return;
		// Checking loading and adding a waiter under this lock pairs with LoadTask removing both
		// under the same lock, so a waiter added here is always seen by the task that ends.
		synchronized (waiting) {
			// 正在下载的图片，下载完成时一并交给这个调用者
			if (loading.containsKey(url)) {
				if (!waiting.containsKey(url))
					waiting.put(url, new Vector<BitmapHandler>());
				waiting.get(url).add(new BitmapHandler(callback));
				return;
			}
		}
		// 如果内存缓存器有，则直接返回给调用者
		BitmapHandler cb = new BitmapHandler(callback);
		// The handler is created on the calling thread, so the callback runs on that thread's
		// Looper.
		Bitmap cached = getFromMemory(ContentParser.digest(url));
		if (cached != null) {
			ImageCache.deliverBitmap(cb, cached);
			return;
		}
		LoadTask task = new LoadTask(this, url, cb);
		try {
			// At ten or more in-flight URLs, shutdownNow interrupts running tasks and loading is
			// cleared.
			if (loading.size() >= maxTasks) {
				shutdownExecutor();
			}
			loading.put(url, 0);
		} catch (Exception e) {
		}
		// The pool is created lazily, and again after each shutdown, with four threads.
		if (executor == null)
			if (executor == null)
				executor = Executors.newFixedThreadPool(4);
		executor.execute(task);
	}

	/*
	 * 保存图片
	 */
	public final void saveToDisk(String key, Bitmap bitmap, Boolean isPng) {
		try {
			if (key == null || key.equals("")) {
				return;
			}
			String cacheKey = ContentParser.digest(key);
			// The bitmap goes into memory before any disk cleanup or write.
			cacheBitmap(cacheKey, bitmap);
			// 取当前应用的缓存文件夹
			String pathName = diskCacheDir.getPath();
			File[] files = new File(pathName).listFiles();
			// SD卡可用时才检查并清理缓存
			if (files != null && Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// File sizes are summed in bytes as an int.
				int totalSize = 0; // 文件总大小
				for (int i = 0; i < files.length; i++) {
					totalSize = (int) (totalSize + files[i].length());
				}
				// Cleanup runs when the directory holds over 40 MB or external storage has under
				// 10 MB free.
				if (totalSize > (1024 * 1024 * 40) || 10 > getAvailableSpaceMb()) {// or
																					// 10MB
																					// left
					// 计算需要释放的文件总数，排序并将最旧的删除，默认先删除40%
					int toBeDeleted = (int) (1 + 0.4 * files.length);
					// The oldest files come first, and 40% of the count plus one are deleted; for
					// example, 50 files gives (int)(1 + 20) = 21 deletions.
					Arrays.sort(files, new FileAgeComparator());
					for (int i = 0; i < toBeDeleted && i < files.length; i++) {
						files[i].delete();
						loading.clear();
					}
				}
				getAvailableSpaceMb();
			}
			// PNG is used when the key ends in PNG in any case or isPng is true; anything else is
			// stored as JPEG.
			if (key.toUpperCase().endsWith("PNG") || isPng) {
				FileUtil.saveBitmap(diskCacheDir, cacheKey, bitmap,
						Bitmap.CompressFormat.PNG);
			} else {
				FileUtil.saveBitmap(diskCacheDir, cacheKey, bitmap,
						Bitmap.CompressFormat.JPEG);
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
	}

	/*
	 * 获取来自缓存或下载的图片
	 */
	public final Bitmap getCachedBitmap(String key) {
		// Synchronous lookup on the calling thread, memory then disk; it never downloads and
		// returns null on a miss.
		Bitmap ret = null;
		// 图片路径不合法则直接返回
		if (key == null || key.equals("")) {
			return ret;
		}
		try {
			String cacheKey = ContentParser.digest(key);
			// 先取内存缓存，如果有，则直接返回
			if (getFromMemory(cacheKey) != null) {
				return getFromMemory(cacheKey);
			}
			// 先查看有没有已经下载的文件，如果有，则本地获取并直接返回
			if (FileUtil.fileExists(diskCacheDir, cacheKey)
					&& FileUtil.getFileSize(new File(diskCacheDir, cacheKey)) > 0) {
				String pathName = diskCacheDir.getPath() + File.separator
						+ cacheKey;
				ret = BitmapFactory.decodeFile(pathName);
				ImageCache.touchFile(pathName);
				cacheBitmap(cacheKey, ret);
				return ret;
			}
		} catch (Exception e) {
		} catch (OutOfMemoryError e) {
		}
		return ret;
	}

	/**
	 * Returns null without connecting when offline or the URL is empty; the connection goes to
	 * UrlConfig.server(url).
	 */
	private Bitmap downloadBitmap(String url) {
		Bitmap newBitmap = null;
		// 先尝试合法网络连接和URL，如果不通过则不在尝试
		if (!DeviceInfo.isNetworkConnected() || url == null || url.equals(""))
			return newBitmap;

		try {
			String type = FileUtil.getFileExtension(url);
			// 实例化与网络的HTTP连接，获取download的图片流
			HttpURLConnection conn = (HttpURLConnection) new URL(UrlConfig.server(url))
					.openConnection();
			// Only a read timeout is set; any non-200 reply leaves the result null.
			conn.setReadTimeout(5 * 1000);
			if (conn.getResponseCode() == 200) {
				InputStream is = conn.getInputStream();
				// 取得长度
				int contentLength = conn.getContentLength();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try {
					byte[] tmp = new byte[1024];
					// The whole body is read into memory in 1 KB chunks before decoding.
					for (int i = 0; (i = is.read(tmp)) != -1;) {
						bos.write(tmp, 0, i);
					}
					// 解析图片
					byte[] imgBytes = bos.toByteArray();
					// 先拿到图片相关信息
					BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
					// A bounds-only decode fills outWidth and outHeight without allocating pixels.
					decodeOptions.inJustDecodeBounds = true;
					BitmapFactory
							.decodeByteArray(imgBytes, 0, imgBytes.length,
									decodeOptions);

					// Images over 204,800 pixels are subsampled by the larger of the sides divided
					// by 720, rounded up; 1440x2000 gives ratios 2 and 3, so inSampleSize is 3. If
					// either ratio is 1, as for a 700-pixel-wide image, the sample size stays at
					// its default.
					if (decodeOptions.outWidth
							* decodeOptions.outHeight > 800 * 256) {
						int heightRatio = (int) Math
								.ceil(decodeOptions.outHeight / 720.0);
						int widthRatio = (int) Math
								.ceil(decodeOptions.outWidth / 720.0);
						if (heightRatio > 1 && widthRatio > 1) {
							if (heightRatio > widthRatio) {
								decodeOptions.inSampleSize = heightRatio;
							} else {
								decodeOptions.inSampleSize = widthRatio;
							}
						}
						decodeOptions.inJustDecodeBounds = false;
						Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0,
						        imgBytes.length, decodeOptions);
						// 大图压缩
						if (type.length() > 0 && type.equalsIgnoreCase("PNG")) {
							// Both branches pass the decoded bitmap to compressBitmapTo100KB.
							newBitmap = BitmapUtils
									.compressBitmapTo100KB(bitmap);
						} else {
							newBitmap = BitmapUtils
									.compressBitmapTo100KB(bitmap);
						}
					} else {
						// Smaller images are decoded at full size and skip compression.
						newBitmap = BitmapFactory.decodeByteArray(imgBytes, 0,
								imgBytes.length);
					}
				} catch (Exception e) {
					newBitmap = null;
				} catch (OutOfMemoryError e) {
					newBitmap = null;
				} finally {
					if (is != null) {
						is.close();
					}
					bos.close();
				}
			}
			conn.disconnect();
		} catch (Exception e) {
			newBitmap = null;
		}
		return newBitmap;
	}

	/**
	 * 下载失败时重试一次
	 */
	final Bitmap downloadWithRetry(String url) {
		Bitmap result = null;
		if (url == null || url.equals("")) {
			return result;
		}
		try {
			result = downloadBitmap(url);
			// No retry once the URL has left loading, for example after shutdownExecutor cleared
			// it.
			if (loading.get(url) == null) {
				return result;
			}
			int cnt = loading.get(url);
			// The count starts at 0 from loadAsync and is raised to 1 before the recursive call,
			// so at most one retry is made.
			if (result == null && cnt <= 0) {
				cnt++;
				loading.put(url, cnt);
				result = downloadWithRetry(url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	private static int getAvailableSpaceMb() {
		final int MB = 1024 * 1024;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
				.getPath());
		double availableBlocks = stat.getAvailableBlocks();
		// Available blocks times block size in whole megabytes; the double operand keeps the
		// product out of int arithmetic.
		return (int) (stat.getBlockSize() * availableBlocks / MB);
	}

	private static void touchFile(String key) {
		File fp = new File(key);
		fp.setLastModified(System.currentTimeMillis());
	}

	/**
	 * Queued tasks are dropped and running ones interrupted; the next loadAsync builds a new pool.
	 */
	private synchronized void shutdownExecutor() {
		if (executor != null) {
			executor.shutdownNow();
			executor = null;
			loading.clear();
		}
	}

	/**
	 * bitmap result send to handler
	 */
	static final class BitmapHandler extends Handler {
		private BitmapCallback callback;

		public BitmapHandler(BitmapCallback c) {
			callback = c;
		}

		@Override
		public final void handleMessage(Message msg) {
			// Runs on the creating thread's Looper and passes msg.obj, which is null after a
			// failed load.
			super.handleMessage(msg);
			callback.onBitmapLoaded((Bitmap) msg.obj);
		}
	}

	/**
	 * send result bitmap to callback
	 * 
	 * @param callback
	 * @param result
	 */
	static void deliverBitmap(BitmapHandler callback, Bitmap result) {
		// A null handler is skipped without sending anything.
		if (callback != null) {
			Message msg = callback.obtainMessage();
			msg.obj = result;
			callback.sendMessage(msg);
		}
	}

	public interface BitmapCallback {
		void onBitmapLoaded(Bitmap bitmap);
	}

	private final class FileAgeComparator implements Comparator {
		@Override
		public final int compare(Object obj1, Object obj2) {
			File file1 = (File) obj1;
			File file2 = (File) obj2;
			// Ascending by last-modified time, so older files sort first; equal times compare as
			// 0.
			if (file1.lastModified() > file2.lastModified())
				return 1;
			else if (file1.lastModified() == file2.lastModified())
				return 0;
			else
				return -1;
		}
	}
}
