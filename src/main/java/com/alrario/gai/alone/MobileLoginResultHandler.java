/*
 * Finishes the mobile login once the server accepts the verify code. On success it saves the login
 * result into the app-wide session and prepares the local stores for that uid. It then loads the
 * user data and logs in to chat. Finally it opens the main screen, finishes the calling activity
 * with RESULT_OK, or both. On failure it finishes the activity with 404.
 */
package com.alrario.gai.alone;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.TodayStatus;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.util.DateUtil;

final class MobileLoginResultHandler implements ResponseListener {
	final MobileLoginCallback parent;

	MobileLoginResultHandler(final MobileLoginCallback parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(int code, String content, Object results) {		
		parent.owner.loadingDialog.dismissDialog();
		parent.owner.prefsHelper.setBoolean("is_new_login", false);
		Log.i("login", content);
		
		// Must be saved first, because the store calls that follow all key off
		// BaseApp.userSession.uid.
		BaseApp.userSession.saveLoginResult(results);
		
		parent.owner.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
		Log.i("UID", "" + BaseApp.userSession.uid);
		parent.owner.messageStore.clearTempMessages(BaseApp.userSession.uid);
		parent.owner.friendStore.removeFriend(BaseApp.userSession.uid);
		BaseApp.getInstance().putCacheObject("MineFragmentOnResume", true);
		BaseApp.userSession.loadLoginInfo();
		// The overtime part's user (sys_user, as the login saved it), read by the backup and the salary screens.
		BaseApp.dbManager.loadUser();
		ChatLoginManager.getInstance().login();
		// Only when today's sign has neither been done nor shown are today's date and the
		// zhuanPanIssnd flag (default true) copied into the owner.
		if (!TodayStatus.isTodaySign() && !TodayStatus.isShowedTodaySign()) {
			String now = DateUtil.today().replace("-", "");
			parent.owner.lastLoginDate = Integer.parseInt(now);
			parent.owner.zhuanPanEnabled = parent.owner.prefsHelper.getBoolean("zhuanPanIssnd", true);
		}
		
		// Only logins started from the front cover open the main screen. This is independent of
		// the activity check below, so both steps may run.
		if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
			Intent intent = new Intent();
			intent.setClass(parent.owner.context, MainFragmentActivity.class);
			parent.owner.context.startActivity(intent);
		}
		if (parent.activity != null) {
			// Failure returns 404, which the caller must check for.
			parent.activity.setResult(Activity.RESULT_OK);
			parent.activity.finish();
		}
	}

	@Override
	public final void onFailure(int code, String content, Object results) {
		parent.owner.loadingDialog.dismissDialog();
		if (parent.activity != null) {
			parent.activity.setResult(404);
			parent.activity.finish();
		}
	}
}
