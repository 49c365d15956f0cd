/*
 * Binds the job list, drawing each JobData in one of two forms chosen by its type. Type 1 is a
 * regular posting with wage, gender and fee limits, address and distance. Any other type is a
 * recommended company entry with a headcount and a check label. One JobItemClickListener per row
 * is attached to three views and branches on the clicked view and the job type. It can open job
 * details, join the company's group chat through GroupEnterCallback, open GroupPacketActivity, or
 * send a logged-out user to the login screen. GroupEnterCallback reaches this adapter's context
 * and loadingDialog, which is why both are public.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvario.forum.GroupPacketActivity;
import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

/**
 * 职位列表页面适配器
 * 
 * 
 */
public final class JobListAdapter extends BaseListAdapter {
	/**
	 * Public so GroupEnterCallback can start ChatActivity from it.
	 */
	public Context context;
	private List<JobData> jobs;
	/**
	 * One dialog per adapter: the row listener shows it before the join-group request and
	 * GroupEnterCallback dismisses it on both outcomes.
	 */
	public ProgressDialogHelper loadingDialog;

	public JobListAdapter(Context context, List<JobData> jobs) {
		super(jobs, R.layout.jjb_job_list_item);
		this.context = context;
		this.jobs = jobs;
		loadingDialog = new ProgressDialogHelper(context);
	}

	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		JobData data = (JobData) item;
		holder.findView(R.id.iv_company_image);
		LinearLayout llAll = (LinearLayout) holder.findView(R.id.ll_company_all);
		LinearLayout llCompanyName = (LinearLayout) holder.findView(R.id.ll_company_top_title);
		RelativeLayout rlCheck = (RelativeLayout) holder.findView(R.id.rl_company_buttom_check);
		// Type 1 is the only value drawn as a regular posting; every other type takes the
		// recommended-entry layout below.
		if (data.type == 1) {
			// 正式渲染工作数据
			holder.setVisibility(R.id.tv_wage, View.VISIBLE).setVisibility(R.id.ll_job_confine, View.VISIBLE).setVisibility(R.id.iv_location, View.VISIBLE)
					.setVisibility(R.id.tv_job_location, View.VISIBLE).setVisibility(R.id.tv_distance, View.VISIBLE).setVisibility(R.id.tv_job_check, View.GONE)
					.setVisibility(R.id.tv_job_title, View.GONE);
			// The wage gets a ¥ prefix, so a salary of "3000" shows as ¥3000; the fee, address and
			// distance are shown as sent.
			holder.setText(R.id.tv_company_name, data.company).setText(R.id.tv_wage, "¥" + data.salary).setText(R.id.tv_sex_confine, data.sexControl)
					.setText(R.id.tv_welfare_tag, data.tagIndexInfo).setText(R.id.tv_money_confine, data.recommendFee).setText(R.id.tv_job_location, data.address)
					.setText(R.id.tv_distance, data.distance).setTextColor(R.id.tv_welfare_tag, Color.parseColor("#666666"));
			// For a sexId other than 1, 2 or 3 no image is set, so the view keeps whatever it
			// showed before.
			if (data.sexId == 1) {
				holder.setImageResource(R.id.iv_sex_confine, R.drawable.jjb_job_sex_no);
			} else if (data.sexId == 2) {
				holder.setImageResource(R.id.iv_sex_confine, R.drawable.jjb_job_sex_man);
			} else if (data.sexId == 3) {
				holder.setImageResource(R.id.iv_sex_confine, R.drawable.jjb_job_sex_woman);
			}
			// companyImage must be non-null; an empty string falls back to the default picture
			// instead of loading a URL.
			if (!data.companyImage.equals("")) {
				holder.setImageUrl(R.id.iv_company_image, data.companyImage);
			} else {
				holder.setImageDrawableRes(R.id.iv_company_image, R.drawable.pictures_defult);
			}
		} else {
			// 推荐渲染数据
			holder.setVisibility(R.id.ll_job_confine, View.GONE).setVisibility(R.id.iv_location, View.GONE)
					.setVisibility(R.id.tv_job_location, View.GONE).setVisibility(R.id.tv_distance, View.GONE).setVisibility(R.id.tv_job_check, View.VISIBLE)
					.setVisibility(R.id.tv_job_title, View.VISIBLE).setVisibility(R.id.tv_wage, View.VISIBLE);
			// In this layout the wage view shows the status count with a 人 suffix, so a status of
			// 12 shows as 12人.
			holder.setText(R.id.tv_company_name, data.company).setText(R.id.tv_wage, data.status + "人").setText(R.id.tv_welfare_tag, data.tagIndexInfo)
					.setTextColor(R.id.tv_welfare_tag, Color.parseColor("#a1a1a1"));
			if (!data.companyImage.equals("")) {
				holder.setImageUrl(R.id.iv_company_image, data.companyImage);
			} else {
				holder.setImageDrawableRes(R.id.iv_company_image, R.drawable.pictures_defult);
			}
		}
		// 设置点击工作事件
		JobItemClickListener listener = new JobItemClickListener(position, data, holder);
		// The same listener serves all three views; onClick tells them apart by view id.
		llAll.setOnClickListener(listener);
		llCompanyName.setOnClickListener(listener);
		rlCheck.setOnClickListener(listener);// 审核中的点击职位事件
	}

	/**
	 * 点击职位跳转到职位详情事件
	 * 
	 */
	final class JobItemClickListener implements View.OnClickListener {
		/**
		 * Position and holder are stored, but only job and the outer adapter are read when a click
		 * is handled.
		 */
		private int position;
		JobData job;
		private ItemHolder holder;
		/**
		 * Exposes the outer adapter so GroupEnterCallback can reach its context and loading dialog
		 * through this listener.
		 */
		final JobListAdapter adapter = JobListAdapter.this;

		public JobItemClickListener(int position, JobData job, ItemHolder holder) {
			this.job = job;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			// One Intent is built before the switch, and each case sets its own target class on
			// it.
			Intent intent = new Intent();
			switch (v.getId()) {
				// 工作详情
				case R.id.ll_company_all:
					// 统计
					if (job.type == 1) {
						actionRecorder.logEvent("284", OpType.onClick);
						String company = job.company;
						int id = job.id;
						String salary = job.salary;
						intent.setClass(context, JobCompanyActivity.class);
						intent.putExtra("company", company);
						intent.putExtra("salary", salary);
						intent.putExtra("id", id);
						intent.putExtra("companyImage", job.companyImage);
						context.startActivity(intent); // 进入工作详情页
					}
					break;
				// 跳转到职位详情页面(推荐 的职位)
				case R.id.ll_company_top_title:
					// A title click opens the same details for type 1; other types try to join the
					// company's group chat.
					if (job.type == 1) {
						String company = job.company;
						int id = job.id;
						String salary = job.salary;
						intent.setClass(context, JobCompanyActivity.class);
						intent.putExtra("company", company);
						intent.putExtra("salary", salary);
						intent.putExtra("id", id);
						intent.putExtra("companyImage", job.companyImage);
						context.startActivity(intent); // 进入工作详情页
					} else {
						if (BaseApp.getInstance().isLoggedIn()) {
							// The dialog goes up before the request is sent, and only
							// GroupEnterCallback takes it down again.
							loadingDialog.showStaticMessage("正在进入...");
							HttpHelper.send(ApiClient.addGroupUser(job.companyFull, BaseApp.userSession.uid), new GroupEnterCallback(this));

						} else {
							// A logged-out user is sent to the login screen and no request is
							// made.
							intent.setClass(context, Loging_Activity.class);
							context.startActivity(intent);
						}
					}
					break;
				// 审核中的职位
				case R.id.rl_company_buttom_check:
					// The check area opens the same details for type 1; for other types it opens
					// GroupPacketActivity when logged in, or login otherwise.
					if (job.type == 1) {
						String company = job.company;
						int id = job.id;
						String salary = job.salary;
						intent.setClass(context, JobCompanyActivity.class);
						intent.putExtra("company", company);
						intent.putExtra("salary", salary);
						intent.putExtra("id", id);
						intent.putExtra("companyImage", job.companyImage);
						context.startActivity(intent); // 进入工作详情页
					} else {
						if (BaseApp.getInstance().isLoggedIn()) {
							// 统计
							actionRecorder.logEvent("335", OpType.onClick);
							intent.setClass(context, GroupPacketActivity.class);
							intent.putExtra("from", "job");
							context.startActivity(intent);
						} else {
							intent.setClass(context, Loging_Activity.class);
							context.startActivity(intent);
						}
					}
					break;
			}
		}

	}
}
