package com.dalvario.dgq.net;

/**
 * Sends an ApiRequest without the cache.
 */
public final class HttpRequester {

	public static void request(ApiRequest request, ResponseListener listener) {
		HttpHelper.send(request, listener);
	}
}
