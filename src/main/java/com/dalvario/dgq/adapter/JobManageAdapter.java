/*
 * Binds the user's own posted jobs into rows with open, stop, delete and edit actions, all handled
 * by one JobManageClickListener per row. Stop sends a status switch answered by JobStatusCallback,
 * and delete runs through ConfirmDialog, JobDeleteConfirmListener and JobDeleteCallback. Open and
 * edit start activities. Stop, delete and edit act only when companyShow is 1 and otherwise show a
 * still-under-review toast.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.forum.JobPushStepOneActivity;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class JobManageAdapter extends BaseListAdapter
{
  /**
   * Static, so it is shared by every instance and points at the list given to the most recently
   * constructed adapter; JobDeleteCallback removes deleted jobs from here.
   */
  public static List<JobData> jobDataList;
  private Context context;
  /**
   * Zero until setRecommenderId is called; sent as recommender_id when a row is opened.
   */
  private int recommenderId;

  public JobManageAdapter(List<JobData> jobs, Context context)
  {
    super(jobs, R.layout.dgq_job_manage_list_item);
    this.context = context;
    jobDataList = jobs;
  }

  @Override
  public final void bindItem(ItemHolder holder, Object data, int position)
  {
    JobData jobData = (JobData)data;
    RelativeLayout itemLayout = (RelativeLayout)holder.findView(R.id.rl_appl_item_all);
    TextView stopText = (TextView)holder.findView(R.id.tv_job_manage_stop);
    TextView deleteText = (TextView)holder.findView(R.id.tv_job_manage_delete);
    TextView changeText = (TextView)holder.findView(R.id.tv_job_manage_change);
    // Status -1 shows the open label and any other status restores the layout's label here; after
    // a toggle, JobStatusCallback sets the label from the returned status.
    if (stopText.getTag(R.id.tv_job_manage_stop) == null)
      stopText.setTag(R.id.tv_job_manage_stop, stopText.getText());
    // Because the tag holds the layout's original text from the first bind, the else branch
    // restores that label even when this view last showed the open label.
    if (jobData.status == -1)
      stopText.setText("打开");
    else
      stopText.setText((CharSequence)stopText.getTag(R.id.tv_job_manage_stop));
    // companyInfo must be non-null here, and the parts are joined as company|position without
    // spaces.
    holder.setText(R.id.tv_appl_item_job, jobData.companyInfo.company + "|" + jobData.position);
    holder.setText(R.id.tv_appl_item_salary, "￥" + jobData.salary);
    holder.setText(R.id.tv_appl_item_recom_term, jobData.sexControl);
    if (jobData.sexControl.equals("男女不限"))
      holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.jjb_job_sex_no);
    else
      holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.dgq_recom_sex_req);
    if (jobData.recommendFee.equals("0"))
      holder.setText(R.id.tv_appl_item_recom_salary, "免费");
    else
      holder.setText(R.id.tv_appl_item_recom_salary, "内荐费" + jobData.recommendFee + "元");
    // One listener serves the row and all three action texts, and the clicked view's id selects
    // the action.
    JobManageClickListener listener = new JobManageClickListener(position, jobData, holder);
    itemLayout.setOnClickListener(listener);
    stopText.setOnClickListener(listener);
    deleteText.setOnClickListener(listener);
    changeText.setOnClickListener(listener);
  }

  public final void setRecommenderId(int recommenderId)
  {
    this.recommenderId = recommenderId;
  }

  /**
   * Only opens the dialog; the request is sent by JobDeleteConfirmListener on choice 0, and the
   * list changes only when JobDeleteCallback gets a success.
   */
  public final void showDeleteConfirm(JobData jobData, ItemHolder holder)
  {
    new ConfirmDialog(this.context).show("确认要删除内荐信息吗？删除后不可恢复", new JobDeleteConfirmListener(this, jobData, holder));
  }

  final class JobManageClickListener
    implements View.OnClickListener
  {
    private int position;
    private JobData jobData;
    private ItemHolder holder;

    public JobManageClickListener(int position, JobData jobData, ItemHolder holder)
    {
      this.position = position;
      this.jobData = jobData;
      this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
      Intent intent = new Intent();
      switch (view.getId())
      {
      case R.id.rl_appl_item_all:
        JobManageAdapter.this.actionRecorder.onEvent("316", OpType.onClick);
        intent.setClass(JobManageAdapter.this.context, JobCompanyActivity.class);
        // The company id comes from companyId rather than companyInfo, and type 1 is passed where
        // InterviewAdapter passes 2.
        intent.putExtra("id", this.jobData.companyId);
        intent.putExtra("position_id", this.jobData.id);
        intent.putExtra("recommender_id", JobManageAdapter.this.recommenderId);
        intent.putExtra("company", this.jobData.companyInfo.company);
        intent.putExtra("companyFull", this.jobData.companyInfo.companyFull);
        intent.putExtra("salary", this.jobData.salary);
        intent.putExtra("companyImage", this.jobData.companyInfo.companyImage);
        intent.putExtra("type", 1);
        JobManageAdapter.this.context.startActivity(intent);
        return;
      case R.id.tv_job_manage_stop:
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.actionRecorder.onEvent("317", OpType.onClick);
          BaseApp.getInstance();
          // The job's current status is sent, and JobStatusCallback stores the returned status on
          // this JobData so the next toggle sends that one.
          HttpHelper.send(ApiClient.switchPositionStatus(BaseApp.userSession.uid, this.jobData.id, this.jobData.status), new JobStatusCallback(JobManageAdapter.this, this.holder, this.jobData));
          return;
        }
        BaseApp.showToast("还在审核中");
        return;
      case R.id.tv_job_manage_delete:
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.actionRecorder.onEvent("318", OpType.onClick);
          JobManageAdapter.this.showDeleteConfirm(this.jobData, this.holder);
          return;
        }
        BaseApp.showToast("还在审核中");
        return;
      case R.id.tv_job_manage_change:
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.actionRecorder.onEvent("319", OpType.onClick);
          intent.setClass(JobManageAdapter.this.context, JobPushStepOneActivity.class);
          // The edit screen gets the full company name and the department, not the job id.
          intent.putExtra("company", this.jobData.companyInfo.companyFull);
          intent.putExtra("department", this.jobData.department);
          JobManageAdapter.this.context.startActivity(intent);
          return;
        }
        BaseApp.showToast("还在审核中");
        return;
      default:
        return;
      }
    }
  }
}
