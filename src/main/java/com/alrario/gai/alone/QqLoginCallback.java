/*
 * Handles the reply to the QQ open-id check started by LoginHelper.loginByQq. Success follows the
 * same steps as the mobile login: save the session, prepare the stores for the uid, log in to
 * chat, then open the main screen or finish the caller with RESULT_OK. Failure code 4 finishes the
 * caller with 404 and opens registration marked as a QQ sign-up. That screen is prefilled from the
 * locally loaded user.
 */
package com.alrario.gai.alone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.TodayStatus;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.LoginFrom;
import com.alrario.gai.util.DateUtil;

final class QqLoginCallback implements ResponseListener {
	final LoginHelper owner;
	final Activity activity;
	final String openId;

	QqLoginCallback(final LoginHelper owner, final Activity activity, String openId) {
		this.owner = owner;
		this.activity = activity;
		this.openId = openId;
	}

	@Override
	public final void onSuccess(int code, String content, Object results) {
		owner.loadingDialog.dismissDialog();
		owner.prefsHelper.setBoolean("is_new_login", false);
		// Must run before the uid is read by the store calls below.
		BaseApp.userSession.saveLoginResult(results);
		
		Boolean.valueOf(BaseApp.userSession.nickname);
		Boolean.valueOf(BaseApp.isLoggedIn());
		owner.numberStore.initNumbers("good", "post", BaseApp.userSession.uid);
		owner.messageStore.clearTempMessages(BaseApp.userSession.uid);
		owner.friendStore.removeFriend(BaseApp.userSession.uid);
		BaseApp.getInstance().putCacheObject("MineFragmentOnResume", true);
		BaseApp.userSession.loadLoginInfo();
		// The overtime part's user (sys_user, as the login saved it), read by the backup and the salary screens.
		BaseApp.dbManager.loadUser();
		ChatLoginManager.getInstance().login();
		// This is the same today-sign gate as in the mobile path, storing the date and the
		// zhuanPanIssnd flag only when the sign has neither been done nor shown.
		if (!TodayStatus.isTodaySign() && !TodayStatus.isShowedTodaySign()) {
			String now = DateUtil.today().replace("-", "");
			owner.lastLoginDate = Integer.parseInt(now);
			owner.zhuanPanEnabled = owner.prefsHelper.getBoolean("zhuanPanIssnd", true);
		}
		

		if (BaseApp.loginFrom == LoginFrom.frontCoverActivity) {
			Intent intent = new Intent();
			intent.setClass(owner.context, MainFragmentActivity.class);
			owner.context.startActivity(intent);
		}
		if (activity != null) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public final void onFailure(int code, String content, Object results) {
		owner.loadingDialog.dismissDialog();
		// Unlike the mobile path, code 4 here also finishes the calling activity. Any other code
		// only dismisses the dialog.
		if (code == 4) {
			if (activity != null) {
				activity.setResult(404);
				activity.finish();
			}
			// loadUser runs first so nickname and genderCode are filled. regType 2 and the qq
			// value make User_reg_add_Activity prefill the nickname and sex and register through
			// the QQ request.
			owner.userDbManager.loadUser();
			Intent intent = new Intent();
			intent.setClass(owner.context, User_reg_add_Activity.class);
			Bundle bundle = new Bundle();
			bundle.putString("from", "from_salary_record_new");
			bundle.putString("from_qq_mobile", "qq");
			bundle.putInt("regType", 2);
			bundle.putString("QQ_openid", openId);
			bundle.putString("QQ_nickname", owner.userDbManager.nickname);
			bundle.putInt("QQ_UserSex", owner.userDbManager.genderCode);
			intent.putExtras(bundle);
			owner.context.startActivity(intent);
		}
	}
}
