/*
 * Binds each JobData row of a job-picking list: company and position, salary, the gender
 * requirement with a matching icon, and the referral fee. Two click listeners are then wired to
 * the row. Tapping the send label hands the job back through JobSelectClickListener, which closes
 * the activity. Tapping anywhere else on the row opens the company details through
 * JobCompanyClickListener. Both listeners read this adapter's context and activity fields, so the
 * constructor must set them before any row is clicked.
 */
package com.dalvario.dgq.adapter;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.JobData;
import com.alrario.activity.R;

import java.util.List;

public final class ApplJobAdapter extends BaseListAdapter {
    Context context;
    Activity activity;

    public ApplJobAdapter(List<JobData> jobDataList, Context context, Activity activity) {
        super(jobDataList, R.layout.dgq_job_group_list_item);
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void bindItem(ItemHolder holder, Object item, int position) {
        // The row's data is assumed to be a JobData with non-null companyInfo, sexControl and
        // recommendFee, since their fields and equals are used directly.
        JobData jda = (JobData) item;
        RelativeLayout allLayout = (RelativeLayout) holder.findView(R.id.rl_appl_item_all);
        TextView sendResume = (TextView) holder.findView(R.id.tv_job_manage_send);
        holder.setText(R.id.tv_appl_item_job, jda.companyInfo.company + "|" + jda.position);
        holder.setText(R.id.tv_appl_item_salary, "￥" + jda.salary);
        holder.setText(R.id.tv_appl_item_recom_term, jda.sexControl);
        // The icon is chosen by an exact string match against the "no gender limit" text in
        // sexControl; any other wording, however close, gets the requirement icon.
        if (jda.sexControl.equals("男女不限")) {
            holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.jjb_job_sex_no);
        } else {
            holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.dgq_recom_sex_req);
        }
        // Only the exact string "0" shows as free; for example a fee of "50" is shown as 内荐费50元.
        if (jda.recommendFee.equals("0")) {
            holder.setText(R.id.tv_appl_item_recom_salary, "免费");
        } else {
            holder.setText(R.id.tv_appl_item_recom_salary, "内荐费" + jda.recommendFee + "元");
        }
        // 设置投递监听事件
        JobSelectClickListener gz = new JobSelectClickListener(this, jda);
        sendResume.setOnClickListener(gz);
        // 点击工作信息，进入工作详情
        JobCompanyClickListener job = new JobCompanyClickListener(this, jda);
        allLayout.setOnClickListener(job);
    }
}
