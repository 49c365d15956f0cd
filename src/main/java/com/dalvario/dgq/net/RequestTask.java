/*
 * Performs one ApiRequest through RequestManager.executeRequest on a pool thread and hands the
 * outcome to the ResultHandler as a Message: obj carries the data text, and the Bundle carries
 * status and msg. On every exit, the finally block frees the pending-request key and dismisses the
 * loading dialog for isSent requests.
 */
package com.dalvario.dgq.net;

import android.os.Bundle;
import android.os.Message;

import org.apache.http.HttpException;

final class RequestTask implements Runnable {

	final RequestManager requestManager;
	final ApiRequest request;
	final ResultHandler callback;
	final String key;

	RequestTask(RequestManager requestManager, ApiRequest request,
			ResultHandler callback, String key) {
		this.requestManager = requestManager;
		this.request = request;
		this.callback = callback;
		this.key = key;
	}

	@Override
	public final void run() {
		try {
			ResponseResult result = requestManager.executeRequest(this.request);

			if (result != null) {
				if (callback != null) {
					Bundle data = new Bundle();
					Message m = new Message();

					if (result.getData() != null) {
						// Null data leaves m.obj null rather than empty text.
						m.obj = result.getData();
					}
					data.putInt("status", result.getStatus());
					data.putString("msg", result.getMsg());

					m.setData(data);
					callback.sendMessage(m);
				}
			}
		} catch (HttpException e) {
			if (callback != null) {
				Bundle data = new Bundle();
				Message m = new Message();
				String channel = "";

				if (channel != null) {
					m.obj = channel;
				}

				data.putInt("status", -500);
				data.putString("msg", "请求失败");
				m.setData(data);
				callback.sendMessage(m);
			}
		}
		finally {
			// Once the key is removed, RequestManager.send accepts the same request again.
			requestManager.pendingRequests.remove(key);
			if (this.request.isSent() && requestManager.loadingDialog != null
					&& requestManager.loadingDialog.isShowing()) {
				requestManager.loadingDialog.dismissDialog();
			}
		}
	}
}
