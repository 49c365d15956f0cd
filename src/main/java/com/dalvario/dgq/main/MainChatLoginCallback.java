/*
 * Records in BaseHelper whether the chat login succeeded and, on success, signals that sync is
 * done once contacts are synced too.
 */
package com.dalvario.dgq.main;

import com.easemob.EMCallBack;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;

final class MainChatLoginCallback implements EMCallBack {
	public final void onSuccess() {
		BaseHelper.getInstance().setChatSynced(true);
		// Both flags must be true, so whichever of this callback and the contacts callback
		// finishes second calls notifySyncDone.
		if (BaseHelper.getInstance().isContactsSynced())
			BaseHelper.getInstance().notifySyncDone();
	}

	public final void onProgress(int progress, String status) {
	}

	public final void onError(int code, String message) {
		BaseHelper.getInstance().setChatSynced(false);
	}
}
