package com.dalvario.dgq.net;

/**
 * Called with the server's answer (null when the request failed).
 */
public interface HttpListener {

	void onLoadingComplete(Object result);
}
