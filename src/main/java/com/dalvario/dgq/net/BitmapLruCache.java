/*
 * Memory LRU cache of bitmaps that sizes each entry as row bytes times height divided by 1024, so
 * its limit is in kilobytes.
 */
package com.dalvario.dgq.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Bitmap LruCache
 */
final class BitmapLruCache extends LruCache<String, Bitmap> {
	final ImageCache owner;

	BitmapLruCache(ImageCache p, int memCacheSize) {
		super(memCacheSize);
		owner = p;
	}

	@Override
	protected final int sizeOf(String key, Bitmap value) {
		return value.getRowBytes() * value.getHeight() / 1024;
	}
}
