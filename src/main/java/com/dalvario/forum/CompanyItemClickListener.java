package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles a tap on a company row.
 */
final class CompanyItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanyItemClickListener(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity) {
		this.activity = paramCompanyListActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {

		// Row 0 is the list's header, so the tapped company is companies' paramInt - 1; positions
		// at or past the end of companies are ignored.
		paramInt -= 1;
		if (activity.companies.size() <= paramInt)
			return;
		com.dalvario.dgq.entity.Company localCompany = (com.dalvario.dgq.entity.Company) activity.companies
				.get(paramInt);
		activity.topicId = localCompany.tid;
		activity.companyFullName = localCompany.title;
		activity.companyDisplayName = localCompany.company;
		String str = localCompany.address;
		// fromWhere must be non-null here. In the "appl_recom" flow the pick is confirmed in a
		// dialog instead of binding.
		if (activity.fromWhere.equals("appl_recom")) {
			new com.dalvario.dgq.widget.ConfirmDialog(activity.context).showDialog(
					"您选择的公司是："
							+ activity.companyDisplayName,
					new com.dalvario.forum.CompanyPickDialogListener(this,
							localCompany, str));

		} else {
			activity.hideKeyboard();
			// A company with tid 0 is flagged bindOnly.
			if (activity.topicId == 0) {
				activity.bindOnly = true;
			} else {
				activity.bindOnly = false;
			}
			// If bindPopup is already showing, the tap only dismisses it. Otherwise the popup
			// opens, or the result is returned directly when not in topic mode and bindCompanyOk
			// is set.
			if ((activity.bindPopup == null)
					|| (!activity.bindPopup.isShowing())) {
				if ((activity.inTopicMode) || (!activity.bindCompanyOk)) {
					activity.showBindPopup();
				} else {
					com.dalvario.forum.CompanyListActivity.openTopic(activity);
				}
			} else {
				activity.bindPopup.dismiss();
			}
		}
	}

}
