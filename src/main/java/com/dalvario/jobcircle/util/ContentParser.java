package com.dalvario.jobcircle.util;

import com.dalvario.dgq.util.HaoUtility;

/**
 * One-way MD5 digests of texts: request signatures, cache and draft keys, checksums and the
 * password and verify code as the server compares them.
 */
public final class ContentParser {

	public static String digest(String text) {
		return HaoUtility.md5(text);
	}

	public static String encode(String text) {
		return digest(text);
	}

	public static String encrypt(String text) {
		return digest(text);
	}

	public static String hash(String text) {
		return digest(text);
	}

	public static String parse(String text) {
		return digest(text);
	}

	public static String toKey(String text) {
		return digest(text);
	}

	public static String buildKey(String text) {
		return digest(text);
	}

	public static String getUrl(String text) {
		return digest(text);
	}

	public static String buildChecksum(String text) {
		return digest(text);
	}
}
