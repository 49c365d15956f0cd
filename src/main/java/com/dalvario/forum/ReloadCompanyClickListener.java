package com.dalvario.forum;

import android.view.View;

final class ReloadCompanyClickListener implements
		android.view.View.OnClickListener {
	final com.dalvario.forum.CompanyListActivity activity;

	ReloadCompanyClickListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The bind popup's confirm: binds the picked company (or creates it, bindOnly).
		com.dalvario.forum.CompanyListActivity.confirmBind(activity);
	}

}
