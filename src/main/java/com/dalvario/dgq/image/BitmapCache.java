package com.dalvario.dgq.image;

import android.graphics.Bitmap;

import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.net.ImageCache;

/**
 * 网络图片的本地缓存（内存和磁盘），见ImageCache
 */
public final class BitmapCache {

	/** 已缓存的图片，没有时为null */
	public static Bitmap get(String url) {
		return ImageCache.getInstance(BaseApp.getContext()).getCachedBitmap(url);
	}

	public static Bitmap getBitmap(String url) {
		return get(url);
	}

	/** 在后台下载图片存入缓存 */
	public static void cacheUrl(String url) {
		ImageCache.getInstance(BaseApp.getContext()).loadAsync(url, new ImageCache.BitmapCallback() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap) {
			}
		});
	}
}
