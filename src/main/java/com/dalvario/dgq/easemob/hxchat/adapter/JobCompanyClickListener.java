/*
 * Opens JobCompanyActivity for a job shared in chat. It copies the company's id, name and image
 * together with the position id, recommender id and salary from JobData into intent extras.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.dgq.entity.JobData;

final class JobCompanyClickListener implements View.OnClickListener{
	final ChatMessageAdapter host;
	final JobData jobData;

	JobCompanyClickListener(ChatMessageAdapter host, JobData jobData){
		this.host = host;
		this.jobData = jobData;
	}


	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		intent.setClass(host.context,JobCompanyActivity.class);
		// The "id" extra is the company id from companyInfo, while "position_id" is the job's own
		// id.
		intent.putExtra("id",jobData.companyInfo.id);
		intent.putExtra("position_id",jobData.id);
		intent.putExtra("recommender_id",jobData.rid);
		intent.putExtra("company",jobData.companyInfo.company);
		intent.putExtra("salary",jobData.salary);
		intent.putExtra("companyImage",jobData.companyInfo.companyImage);
		intent.putExtra("type",2);
		host.context.startActivity(intent);
	}
}
