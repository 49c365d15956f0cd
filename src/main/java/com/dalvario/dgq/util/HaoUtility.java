/*
 * Computes an MD5 digest of a string as a zero-padded 32-character lowercase hex string, returning
 * null if the algorithm is unavailable.
 */
package com.dalvario.dgq.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HaoUtility {
	public static enum JSON_TYPE {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR
	}

	public static String md5(String s) {
		return digest(s, "MD5");
	}

	private static String digest(String s, String algorithm) {
		String digestStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(s.getBytes());
			// Signum 1 reads the digest as unsigned, but BigInteger drops leading zeros, so a
			// digest starting with byte 0x0a yields 31 characters and the loop prepends one "0".
			digestStr = new BigInteger(1, md.digest()).toString(16);
			int align = 32;
			if (digestStr.length() < align) {
				int n = align - digestStr.length();
				for (int i = 0; i < n; i++) {
					digestStr = "0" + digestStr;
				}
			}

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		return digestStr;
	}
}
