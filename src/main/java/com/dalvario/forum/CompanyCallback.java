/*
 * Passes company-list responses to JobCompanyActivity.showCompanies with the stored refresh or
 * load-more type. It also switches the company list's load-more on or off.
 */
package com.dalvario.forum;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ObjectResponseListener;

final class CompanyCallback implements ObjectResponseListener {
	final ListenerType type;

	CompanyCallback(JobCompanyActivity activity, ListenerType listenerType) {
		this.activity = activity;
		type = listenerType;
	}

	@Override
	public final void onSuccess(int code, String msg, Object data) {
		activity.companyList.setLoadEnable(true);
		// Load-more is re-enabled for any code, but companies are shown only when the code is 0.
		if (code == 0) {
			JobCompanyActivity.showCompanies(activity, type, data);
		}
	}

	@Override
	public final void onFailure(int code, String msg, Object data) {
		// A failed request only turns load-more off and shows nothing.
		activity.companyList.setLoadEnable(false);
	}

	@Override
	public final void onSuccessData(Object data) {
		JobCompanyActivity.showCompanies(activity, type, data);
	}

	@Override
	public final void onFailureData(Object data) {
		// Failure-side data is still shown, and load-more stays enabled.
		activity.companyList.setLoadEnable(true);
		JobCompanyActivity.showCompanies(activity, type, data);
	}
	
	final JobCompanyActivity activity;
}
