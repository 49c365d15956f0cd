/*
 * Handles the reply to an account login. On code 0 it saves the session, reads cid under results
 * as cidbind and marks the found and topic screens for refresh. It then routes by fromContext,
 * refreshes the avatar, counters, temporary messages and friends for the new uid, broadcasts the
 * socket login and closes the screen. Any other code, or a failure, only shows the message after
 * dismissing the dialog.
 */
package com.dalvario.dgq.login;

import com.dalvario.dgq.entity.enums.FromContext;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

import org.json.JSONObject;

final class LoginCallback implements ResponseListener {
	
	private final LoginActivity activity;
	
	LoginCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int code, String replyMsg, Object resultObj) {
		activity.progressDialog.dismiss();
		if (code == 0) {
			// Runs before the later steps that read BaseApp.userSession.uid.
			BaseApp.userSession.saveLoginResult(resultObj);
			final JSONObject result = JsonUtil.getJsonObject(resultObj, "results");
			final int cidbind = JsonUtil.getInt(result, "cid");
			// 登录后标记关注界面需要刷新
			BaseApp.getInstance().putCacheObject("FoundFragment", true);
			// 登录后标记主题界面需要刷新
			BaseApp.getInstance().putCacheObject("TopicFragment", true);
			activity.appHelper.setInt("cidbind", cidbind);
			
			// Only logins started from the front cover take the cover route; every other source
			// uses finishLoginInPlace().
			if (activity.fromContext == FromContext.FrontCoverActivity) {
				LoginActivity.finishLoginToMain(activity);
			} else {
				LoginActivity.finishLoginInPlace(activity);
			}
			LoginActivity.updateAvatar(activity);
			activity.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
            activity.messageStore.clearTempMessages(BaseApp.userSession.uid);
            activity.friendStore.getFriends(BaseApp.userSession.uid);
             
            LoginActivity.sendLoginSocketBroadcast(activity);
            
			// isfirstentry is cleared only on a successful login, before finish() closes the
			// screen.
			activity.appHelper.setBoolean("isfirstentry", false);
			activity.finish();
		} else {
			activity.showShortToast(replyMsg);
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg, Object data) {
		activity.progressDialog.dismiss();
		activity.showShortToast(errorMsg);
	}
	
}
