/*
 * On success, stores the response as the activity's extraResponse and starts list loading. On
 * failure the list still loads, with extraResponse left as it was, and the message is toasted
 * afterwards. Both paths pass the same list to startListLoading.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ResponseListener;

import java.util.ArrayList;

final class NymphAndGodDataListener implements ResponseListener {

	final NymphAndGodActivity activity;
	final ArrayList list;

	NymphAndGodDataListener(NymphAndGodActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onSuccess(int code, String message, Object res) {
		activity.extraResponse = res;
		NymphAndGodActivity.startListLoading(activity, list);
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		NymphAndGodActivity.startListLoading(activity, list);
        activity.showShortToast(message);
	}
}
