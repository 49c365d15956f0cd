/*
 * Loads a local image file scaled down to fit a requested width and height. decodeSampledBitmap
 * calls readImageSize, which opens its own stream and decodes only the bounds. It then derives a
 * sample size from both dimensions and decodes its separate stream with that size. Both steps
 * reuse static BitmapFactory.Options objects shared by all callers, so each use holds that
 * object's lock.
 */
package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片辅助类
 * 
 */
public final class BitmapLoader {
	/**
	 * readImageSize returns this same instance for a missing file or a failed open, and
	 * decodeSampledBitmap checks for it to return null without decoding.
	 */
	private static final IntPair EMPTY_SIZE = new IntPair(0, 0);
	private static final BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	private static final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
	static {
		boundsOptions.inJustDecodeBounds = true;
	}

	private static IntPair readImageSize(String url) {
		File file = new File(url);
		if (!file.exists()) {
			return EMPTY_SIZE;
		}

		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// Holding the lock across the decode and the read keeps another thread from
			// overwriting outWidth and outHeight between the two steps.
			synchronized (boundsOptions) {
				BitmapFactory.decodeStream(fis, null, boundsOptions);
				return new IntPair(boundsOptions.outWidth, boundsOptions.outHeight);
			}
		} catch (FileNotFoundException e) {
			return EMPTY_SIZE;
		} finally {
			closeQuietly(fis);
		}
	}

	/**
	 * 按给定的宽高计算采样率后加载本地图片
	 * 
	 * @param url
	 *            图片文件路径
	 * @param width
	 *            Maximum width desired
	 * @param height
	 *            Maximum height desired
	 */
	public static Bitmap decodeSampledBitmap(String url, int width, int height) {
		Bitmap bitmap = null;
		File file = new File(url);
		if (file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				IntPair origSize = readImageSize(url);
				if (origSize.equals(EMPTY_SIZE)) {
					return bitmap;
				}

				// Integer ratio of source to target on the axis that shrinks most, e.g. 4000x3000
				// into 1000x1000 gives max(4, 3) = 4.
				int sampleSize = Math.max(origSize.getFirst() / width,
						origSize.getSecond() / height);

				// 共享的 Options 需要同步访问
				synchronized (sampleOptions) {
					sampleOptions.inSampleSize = sampleSize;
					bitmap = BitmapFactory.decodeStream(fis, null, sampleOptions);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				closeQuietly(fis);
			}
		}
		return bitmap;
	}

	/**关闭流 */
	private static void closeQuietly(InputStream closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
				ignored.printStackTrace();
			}
		}
	}
}
