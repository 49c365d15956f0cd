package com.dalvario.forum;

import android.view.View;

import com.alrario.gai.base.BaseApp;

import java.util.List;

/**
 * Handles a company search or a city load. cityLoad picks the list type.
 */
final class CompanySearchApiListener implements
		com.dalvario.dgq.net.ResponseListener {
	final com.dalvario.forum.CompanyListActivity activity;
	final boolean cityLoad;

	CompanySearchApiListener(
			com.dalvario.forum.CompanyListActivity paramCompanyListActivity,
			boolean paramBoolean) {
		this.activity = paramCompanyListActivity;
		this.cityLoad = paramBoolean;
	}

	@Override
	public void onSuccess(int paramInt, String paramString,
			Object paramObject) {

		// Only code 0 updates the list. Other codes and failures hide the progress indicator and
		// show the message.
		if (paramInt == 0) {
			BaseApp.userSession.put("myCity",
					activity.cityName);
			List<com.dalvario.dgq.entity.Company> localList = com.dalvario.dgq.parser.TopicParser2
					.parseCompanies(paramObject);
			activity.companies.clear();
			activity.companies.addAll(localList);
			// The end marker comes from the response's "endMark" field.
			activity.companyListView
					.setEndMark(com.dalvario.dgq.net.JsonUtil.getFieldValue(
							paramObject, "endMark"));
			// A search shows its heading and list type 1. A city load uses type 0 and keeps the
			// heading.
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
			activity.createTopicText.setText("创建“"
					+ activity.keyword + "”为新公司/工厂");
			// This check comes after the heading is set, so an empty result replaces it with the
			// no-match text.
			if (localList.size() == 0)
				activity.searchResultText.setText("没有搜到与"
						+ activity.keyword + "相关的公司");
		} else {
			onFailure(paramInt, paramString, paramObject);
		}

	}

	@Override
	public void onFailure(int paramInt, String paramString,
			Object paramObject) {
		activity.searchProgress.setVisibility(View.GONE);
		activity.showShortToast(paramString);
	}

}
