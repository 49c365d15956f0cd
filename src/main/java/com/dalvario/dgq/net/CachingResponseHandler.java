/*
 * Adapts async HTTP callbacks for an ObjectResponseListener: any cached payload is handed over in
 * onStart, before the network answer arrives, and the server reply is then parsed and routed to
 * onSuccess or onFailure.
 */
package com.dalvario.dgq.net;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

final class CachingResponseHandler extends AsyncHttpResponseHandler {

	final ObjectResponseListener listener;
	final ApiRequest request;
	final String cachedData;

	CachingResponseHandler(String cachedData,
			ObjectResponseListener listener, ApiRequest request) {
		this.cachedData = cachedData;
		this.listener = listener;
		this.request = request;
	}

	@Override
	public final void onStart() {
		super.onStart();

		if (this.cachedData != null){
				listener.onSuccessData(this.cachedData);
		}
	}

	@Override
	public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			ResponseResult rr = HttpHelper.parseResponse(this.request, responseBody, false);
			this.listener.onFailure(rr.getStatus(), rr.getMsg(),
					rr.getData());
	}

	@Override
	public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// Passing true lets parseResponse write a status-0 body with a non-empty data field to
		// FileCache, so the next call gets a fresh cached copy.
		ResponseResult rr = HttpHelper.parseResponse(this.request, responseBody, true);
		// An HTTP success still goes to onFailure unless the body's own status field is 0; a body
		// that cannot be parsed keeps status -1 and lands here too.
		if (rr.getStatus()==0) {
					this.listener.onSuccess(rr.getStatus(), rr.getMsg(),
							rr.getData());
		} else {
				this.listener.onFailure(rr.getStatus(), rr.getMsg(), rr.getData());
		}
	}
}
