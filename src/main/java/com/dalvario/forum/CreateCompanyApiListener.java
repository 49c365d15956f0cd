package com.dalvario.forum;

import com.alrario.gai.base.BaseApp;

/**
 * Handles the reply after a new company is created.
 */
final class CreateCompanyApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CompanyListActivity activity;

	CreateCompanyApiListener(
			com.dalvario.forum.CompanyListActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {

		// The new id comes from the "tid" field. It is stored in the session as "bindingTid", with
		// the full name saved in both session and prefs as "companyname".
		activity.topicId = com.dalvario.dgq.net.JsonUtil.getIntField(
				data, "tid");
		BaseApp.userSession.setLoginInt("bindingTid", activity.topicId);
		BaseApp.userSession.setLoginString("companyname",
				activity.companyFullName);
		activity.prefs.put("companyname",
				activity.companyFullName);

		// onBindSuccess runs before the pending-review toast.
		com.dalvario.forum.CompanyListActivity.onBindSuccess(activity);
		activity.showShortToast("创建成功，请等待审核");
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {
		activity.showShortToast(msg);
	}

}
