/*
 * Runs one image load on the pool: disk first, otherwise a download with one retry, then it
 * delivers to the requesting handler and saves to disk. Afterwards, under the waiting lock, it
 * drops the URL from loading and waiting, then hands the same result, possibly null, to each
 * caller that queued meanwhile.
 */
package com.dalvario.dgq.net;

import android.graphics.Bitmap;

import java.util.Vector;

final class LoadTask implements Runnable {
	final String url;
	final ImageCache.BitmapHandler callback;
	final ImageCache owner;

	LoadTask(ImageCache p, String url, ImageCache.BitmapHandler callback) {
		owner = p;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public final void run() {
		// 先尝试从本地获取，如果有，则直接返回，不在下载
		Bitmap result = owner.loadFromDisk(url);
		if (result != null) {
			ImageCache.deliverBitmap(callback, result);
		} else {
			// 下载图片，失败时重试一次
			result = owner.downloadWithRetry(url);
			// 把结果返回给handler
			ImageCache.deliverBitmap(callback, result);
			// 保存图片
			owner.saveToDisk(url, result, false);
		}
		// 不管成功失败都将该url移除出容器，并把结果交给下载期间等待它的调用者
		Vector<ImageCache.BitmapHandler> others;
		synchronized (owner.waiting) {
			owner.loading.remove(url);
			others = owner.waiting.remove(url);
		}
		if (others != null)
			for (ImageCache.BitmapHandler other : others)
				ImageCache.deliverBitmap(other, result);
	}
}
