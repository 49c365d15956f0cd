/*
 * Runs a keyword company search on every edit of CompanyListActivity's search box. onTextChanged
 * reads the whole field rather than the changed slice and stores it as keyword. Only a non-empty
 * keyword with needBind set is passed to the adapter through setKeyword; the progress indicator is
 * then shown and searchCompanies is called with false.
 */
package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CompanySearchWatcher implements TextWatcher {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanySearchWatcher(com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s,
			int start, int before, int count) {
		activity.keyword = activity.searchInput.getText()
				.toString();
		if ((!activity.keyword.equals("")) && (activity.needBind)) {
			activity.companyAdapter.setKeyword(activity.keyword);
			activity.searchProgress.setVisibility(View.VISIBLE);
			com.dalvario.forum.CompanyListActivity.searchCompanies(activity, false);
		}
	}
}
