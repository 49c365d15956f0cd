/*
 * Memory LRU cache of strings sized at two bytes per char, so its limit is in bytes.
 */
package com.dalvario.dgq.net;

import android.support.v4.util.LruCache;

/**
 *String LruCache 
 */
final class StringLruCache extends LruCache<String, String> {
	final FileCache owner;
	StringLruCache(FileCache p,int memCacheSize) {
		super(memCacheSize);
		owner=p;
	}
	@Override
	protected final int sizeOf(String key, String value) {
		return value.length() * 2;
	}
}
