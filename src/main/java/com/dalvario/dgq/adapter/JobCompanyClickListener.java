/*
 * Opens JobCompanyActivity for the job shown in one ApplJobAdapter row. The extras carry the
 * company id, the position id, the recommender id, the short and full company names, salary, image
 * and a fixed type of 1.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.dgq.entity.JobData;

final class JobCompanyClickListener implements View.OnClickListener {
    final JobData job;
    final ApplJobAdapter adapter;

    JobCompanyClickListener(ApplJobAdapter adapter, JobData job) {
        this.adapter = adapter;
        this.job = job;
    }

    @Override
    public final void onClick(View v) {
        Intent int_jobComapny = new Intent();
        int_jobComapny.setClass(adapter.context, JobCompanyActivity.class);
        // Here "id" carries the companyId and the job's own id goes under "position_id", whereas
        // JobListAdapter puts job.id under "id".
        int_jobComapny.putExtra("id", job.companyId);
        int_jobComapny.putExtra("position_id", job.id);
        int_jobComapny.putExtra("recommender_id", job.rid);
        // companyInfo must be non-null; three of the extras come from it.
        int_jobComapny.putExtra("company", job.companyInfo.company);
        int_jobComapny.putExtra("companyFull", job.companyInfo.companyFull);
        int_jobComapny.putExtra("salary", job.salary);
        int_jobComapny.putExtra("companyImage", job.companyInfo.companyImage);
        int_jobComapny.putExtra("type", 1);
        adapter.context.startActivity(int_jobComapny);
    }
}
