/*
 * Handles a tap on a company row in CompanyListActivity. It copies the company's tid, title and
 * display name onto the activity. If the screen was opened from "appl_recom", it then asks the
 * user to confirm the pick. Otherwise it works the bind popup: a showing popup is dismissed, and a
 * hidden one is shown unless the company can be opened straight away as a topic.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AdapterView;

final class CompanyItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanyItemClickListener(
			com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {

		// Row 0 is the list's header, so the tapped company is companies' position - 1; positions
		// at or past the end of companies are ignored.
		position -= 1;
		if (activity.companies.size() <= position)
			return;
		com.dalvario.dgq.entity.Company company = activity.companies
				.get(position);
		activity.topicId = company.tid;
		activity.companyFullName = company.title;
		activity.companyDisplayName = company.company;
		String address = company.address;
		if (activity.fromWhere.equals("appl_recom")) {
			new com.dalvario.dgq.widget.ConfirmDialog(activity.context).showDialog(
					"您选择的公司是："
							+ activity.companyDisplayName,
					new com.dalvario.forum.CompanyPickDialogListener(this,
							company, address));

		} else {
			activity.hideKeyboard();
			if (activity.topicId == 0) {
				activity.bindOnly = true;
			} else {
				activity.bindOnly = false;
			}
			if ((activity.bindPopup == null)
					|| (!activity.bindPopup.isShowing())) {
				// openTopic is reached only outside topic mode and only after a company is already
				// bound. If either condition fails, the bind popup is shown.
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
