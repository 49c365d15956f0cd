/*
 * Reads talk info from a code 0 response and stores its status in AddFriendActivity.companyStatus.
 * It also gives the activity a new PostDetailParser2 model. Other codes and failures change
 * nothing.
 */
package com.dalvario.forum;

import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ResponseListener;

final class TolkInfoCallback implements ResponseListener {
	final AddFriendActivity activity;

	TolkInfoCallback(AddFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		if (code == 0) {
			JjbTolkInfo tolkInfo = new JjbTolkInfo();
			activity.model = new PostDetailParser2();
			// parseTolkInfo is static, and its result replaces the empty JjbTolkInfo created
			// above.
			tolkInfo = PostDetailParser2
					.parseTolkInfo(data);
			activity.companyStatus = tolkInfo.status;
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
	}
}
