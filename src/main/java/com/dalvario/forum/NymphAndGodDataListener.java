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
		activity.addItemToContainer(list);
	}

	@Override
	public void onFailure(int code, String message, Object res) {
		// The container is filled on failure as well, keeping whatever extraResponse held before.
		activity.addItemToContainer(list);
        activity.showShortToast(message);
	}
}
