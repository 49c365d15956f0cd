/*
 * Adapts async HTTP callbacks for a plain ResponseListener without touching the cache. Every reply
 * is parsed with caching off and is reported through onSuccess only when the body's status field
 * is 0; other replies, and HTTP failures, go to onFailure.
 */
package com.dalvario.dgq.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class ListenerResponseHandler extends AsyncHttpResponseHandler {
	final ApiRequest request;
	final ResponseListener callback;

	ListenerResponseHandler(ApiRequest request, ResponseListener callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		ResponseResult rr = HttpHelper.parseResponse(this.request, responseBody, false);
		this.callback.onFailure(rr.getStatus(), rr.getMsg(), rr.getData());
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Passing false is what separates this handler from CachingResponseHandler, which
		// refreshes FileCache on success.
		ResponseResult rr = HttpHelper.parseResponse(this.request, responseBody, false);
		if (rr.getStatus()==0) {
			this.callback.onSuccess(rr.getStatus(), rr.getMsg(), rr.getData());
		} else {
			this.callback.onFailure(rr.getStatus(), rr.getMsg(), rr.getData());
		}
	}
}
