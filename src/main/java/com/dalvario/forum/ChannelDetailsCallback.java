/*
 * Feeds channel notice data to showNotices and shows failure messages as short toasts.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class ChannelDetailsCallback implements ObjectResponseListener {
	final ChannelDetailsActivity activity;

	ChannelDetailsCallback(ChannelDetailsActivity context) {
		this.activity = context;
	}

	@Override
	public void onSuccess(int status, String message, Object data) {
		// showNotices runs for status 0 and for both data callbacks, including onFailureData.
		if (status == 0)
			activity.showNotices(data);
	}

	@Override
	public void onFailure(int status, String message, Object data) {
		activity.showShortToast(message);
	}

	@Override
	public void onSuccessData(Object data) {
		activity.showNotices(data);

	}

	@Override
	public void onFailureData(Object data) {
		activity.showNotices(data);
	}
}
