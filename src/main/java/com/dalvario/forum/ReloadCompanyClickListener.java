package com.dalvario.forum;

import android.view.View;

final class ReloadCompanyClickListener implements
		android.view.View.OnClickListener {
	final com.dalvario.forum.CompanyListActivity activity;

	ReloadCompanyClickListener(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public void onClick(View paramView) {
		// Each click calls reloadCompanies on the owning activity.
		com.dalvario.forum.CompanyListActivity.searchCompanies(activity, true);
	}

}
