/*
 * Handles the reply to a request that binds the user to a company picked in CompanyListActivity.
 * On status 0 it puts companyId in the user session as "bindingTid" and companyDisplayName as
 * "company", saves the name to prefs as "companyname", and then calls onBindSuccess. onFailure
 * shows the server message.
 */
package com.dalvario.forum;

import com.alrario.gai.base.BaseApp;

final class BindCompanyApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CompanyListActivity activity;
	final int companyId;

	BindCompanyApiListener(
			com.dalvario.forum.CompanyListActivity activity,
			int companyId) {
		this.activity = activity;
		this.companyId = companyId;
	}

	@Override
	public void onSuccess(int status, String msg, Object data) {

		if (status == 0) {
			BaseApp.userSession.put("bindingTid", companyId);
			BaseApp.userSession.put("company",
					activity.companyDisplayName);
			activity.prefs.put("companyname",
					activity.companyDisplayName);
			com.dalvario.forum.CompanyListActivity.onBindSuccess(activity);
		}
		activity.showShortToast("绑定成功!");
	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {
		activity.showShortToast(msg);
	}

}
