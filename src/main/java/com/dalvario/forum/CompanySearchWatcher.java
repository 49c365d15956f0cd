package com.dalvario.forum;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class CompanySearchWatcher implements TextWatcher {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanySearchWatcher(com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public void afterTextChanged(Editable paramEditable) {

	}

	@Override
	public void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// The text is read from searchInput, not from the callback arguments.
		activity.keyword = activity.searchInput.getText()
				.toString();
		// A search runs only for non-empty text once needBind is set, which CityPickCallback does.
		// It passes false, so results show as a search list.
		if ((!activity.keyword.equals("")) && (activity.needBind)) {
			activity.companyAdapter.setKeyword(activity.keyword);
			activity.searchProgress.setVisibility(View.VISIBLE);
			com.dalvario.forum.CompanyListActivity.searchCompanies(activity, false);
		}
	}
}
