/*
 * Main-thread handler for CompanyListActivity. It takes a what-0 message carrying raw company
 * data, keeps that payload in pendingData and replaces the companies list with the result of
 * TopicParser2.parseCompanies. It then hides the search progress, passes the parsed count to
 * setLastPageSize and redraws the adapter as list type 0. Other message codes are ignored.
 */
package com.dalvario.forum;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.List;

final class CompanyListHandler extends Handler {
	final com.dalvario.forum.CompanyListActivity activity;

	CompanyListHandler(com.dalvario.forum.CompanyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		default:
			return;
		case 0:
			activity.pendingData = msg.obj;
			activity.searchProgress.setVisibility(View.GONE);
			List<com.dalvario.dgq.entity.Company> parsed = com.dalvario.dgq.parser.TopicParser2
					.parseCompanies(activity.pendingData);
			activity.companies.clear();
			activity.companies.addAll(parsed);
			activity.companyListView
					.setLastPageSize(parsed.size());
			activity.companyAdapter.setListType(0);
			activity.companyAdapter.notifyDataSetChanged();
		}
	}

}
