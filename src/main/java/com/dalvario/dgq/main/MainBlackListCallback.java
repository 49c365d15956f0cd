/*
 * Stores the blacklist fetched through the chat SDK with the contact manager and records in
 * BaseHelper whether that sync succeeded.
 */
package com.dalvario.dgq.main;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;

import java.util.List;

final class MainBlackListCallback implements EMValueCallBack {
	public final void onSuccess(Object obj) {
		// The cast is unchecked; any other result type throws here, before the synced flag is set.
		List<String> blackList = (List<String>) obj;
		EMContactManager.getInstance().saveBlackList(blackList);
        BaseHelper.getInstance().setBlackListSynced(true);
	}

	public final void onError(int code, String message) {
		BaseHelper.getInstance().setBlackListSynced(false);
	}
}
