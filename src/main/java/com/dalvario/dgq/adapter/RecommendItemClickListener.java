/*
 * Handles taps in a posting's nested recommender list. It maps the tapped position to an entry of
 * the wrapped adapter and fills that entry's company, salary and image from the adapter and its
 * age requirement from the posting row. The entry is then cached as an object and as JSON, its id
 * stored as "rid", and FoundHeRecommandActivity started with recommender and posting extras.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.forum.FoundHeRecommandActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.JsonUtil;
import com.alrario.gai.base.BaseApp;

final class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final JobCompanyAdapter adapter;
    final JobCompanyData companyData;

    RecommendItemClickListener(JobCompanyAdapter adapter, JobCompanyData companyData) {
	this.adapter = adapter;
	this.companyData = companyData;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	adapter.actionRecorder.logEvent("290", OpType.onClick);
	// The nested list shows the preview entries, or the full list once more has loaded it.
	android.widget.Adapter recommenders = ((android.widget.HeaderViewListAdapter) parent.getAdapter()).getWrappedAdapter();
	// The nested AutoListView holds its refresh header at position 0.
	position -= ((android.widget.ListView) parent).getHeaderViewsCount();
	// Positions index the entries shown, so only taps on the header or footer do nothing.
	if (position >= 0 && recommenders.getCount() > position) {
	    JobRecommandMan recommendInfo = (JobRecommandMan) recommenders.getItem(position);
	    // company, salary and companyImage come from adapter-wide fields; ageRequirement comes
	    // from this listener's posting row.
	    recommendInfo.company = adapter.company;
	    recommendInfo.salary = adapter.salary;
	    recommendInfo.ageRequirement = companyData.ageRequirement;
	    recommendInfo.companyImage = adapter.companyImage;

	    BaseApp.getInstance().putCacheObject("jobRecommandMan",
		    recommendInfo);
	    adapter.prefs.setInt("rid", recommendInfo.id);
	    // Serialized after the posting fields are filled in, so the JSON under "applPro" carries
	    // them.
	    String applPro = JsonUtil.toJson(recommendInfo);
	    BaseApp.getInstance().putCacheObject("applPro", applPro);

	    Intent it = new Intent();
	    it.setClass(adapter.context, FoundHeRecommandActivity.class);
	    // id, city and recommendRequirement are the tapped row's position's.
	    it.putExtra("id", companyData.id);
	    it.putExtra("sexId", recommendInfo.sexId);
	    it.putExtra("uid", recommendInfo.uid);
	    it.putExtra("city", companyData.city);
	    it.putExtra("recommenderDesc", recommendInfo.recommenderDesc);
	    it.putExtra("realPicFull", recommendInfo.realPicFull);
	    it.putExtra("realname", recommendInfo.realname);
	    it.putExtra("relaPicFull", recommendInfo.realPicStatus);
	    it.putExtra("recommendType", recommendInfo.recommendType);
	    it.putExtra("sexControl", recommendInfo.sexControl);
	    it.putExtra("recommendFee", recommendInfo.recommendFee);
	    it.putExtra("recommenderMessage",
		    recommendInfo.recommenderMessage);
	    it.putExtra("recommendRequirement", companyData.recommendRequirement);
	    adapter.context.startActivity(it);
	}
    }
}
