package com.alrario.gai.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * 请求数据的编码：把请求的json文本编成Base64，服务端按Base64解开。
 */
public final class CredentialHasher {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private CredentialHasher() {
	}

	/** 编码请求文本 */
	public static String encode(String text) {
		if (text == null) {
			return "";
		}
		return Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
	}

	/** 同encode，用于整段请求 */
	public static String encrypt(String text) {
		return encode(text);
	}

	/** 同encode，用于整段请求与凭据 */
	public static String hash(String text) {
		return encode(text);
	}

	/** 编码一个凭据；key是调用方的标识，不参与编码 */
	public static String hash(String text, String key) {
		return encode(text);
	}
}
