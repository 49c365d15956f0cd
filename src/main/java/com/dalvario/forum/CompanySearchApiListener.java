/*
 * Applies a company search reply to CompanyListActivity. cityLoad separates a city-wide load,
 * shown as list type 0, from a keyword search, shown as list type 1 with a results heading. On
 * status 0 the companies list is replaced and endMark is passed to the list view. The list, the
 * footer and the create-company prompt are then shown.
 */
package com.dalvario.forum;

import android.view.View;

import com.alrario.gai.base.BaseApp;

import java.util.List;

final class CompanySearchApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CompanyListActivity activity;
	final boolean cityLoad;

	CompanySearchApiListener(
			com.dalvario.forum.CompanyListActivity activity,
			boolean cityLoad) {
		this.activity = activity;
		this.cityLoad = cityLoad;
	}

	@Override
	public void onSuccess(int status, String msg,
			Object data) {

		// Only code 0 updates the list. Other codes and failures hide the progress indicator and
		// show the message.
		if (status == 0) {
			// The searched city is saved to the session only after the server accepts the query.
			BaseApp.userSession.put("myCity",
					activity.cityName);
			List<com.dalvario.dgq.entity.Company> parsed = com.dalvario.dgq.parser.TopicParser2
					.parseCompanies(data);
			activity.companies.clear();
			activity.companies.addAll(parsed);
			activity.companyListView
					.setEndMark(com.dalvario.dgq.net.JsonUtil.getFieldValue(
							data, "endMark"));
			if (!cityLoad) {
				activity.searchResultText
						.setText("您搜到了这些公司");
				activity.companyAdapter.setListType(1);
			} else {
				activity.companyAdapter.setListType(0);
			}
			activity.companyAdapter
					.notifyDataSetChanged();
			activity.searchProgress.setVisibility(View.GONE);
			activity.companyListView.setVisibility(View.VISIBLE);
			activity.footLayout.setVisibility(View.VISIBLE);
			// The footer offers to create a company named after the current keyword, and it
			// appears whether or not results were found.
			activity.createTopicText.setText("创建“"
					+ activity.keyword + "”为新公司/工厂");
			// For an empty result this text replaces the heading set above. For city loads it is
			// the only time this code sets the heading.
			if (parsed.size() == 0)
				activity.searchResultText.setText("没有搜到与"
						+ activity.keyword + "相关的公司");
		} else {
			onFailure(status, msg, data);
		}

	}

	@Override
	public void onFailure(int status, String msg,
			Object data) {
		activity.searchProgress.setVisibility(View.GONE);
		activity.showShortToast(msg);
	}

}
