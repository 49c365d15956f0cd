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

/**
 * Lists the user's posted jobs, each row opening the company page or offering stop, delete and
 * edit actions.
 */
public final class JobManageAdapter extends BaseListAdapter
{
  /**
   * Static so JobDeleteCallback can remove a deleted item; each new adapter overwrites it, so
   * deletes act on the list of the most recently built adapter.
   */
  public static List<JobData> jobDataList;
  private Context context;
  /**
   * Stays 0 unless setRecommenderId is called before a row is clicked, and is sent as the
   * "recommender_id" extra.
   */
  private int recommenderId;

  public JobManageAdapter(List<JobData> paramList, Context paramContext)
  {
    super(paramList, R.layout.dgq_job_manage_list_item);
    this.context = paramContext;
    jobDataList = paramList;
  }

  @Override
  public final void bindItem(ItemHolder paramItemHolder, Object paramObject, int paramInt)
  {
    JobData localJobData = (JobData)paramObject;
    RelativeLayout localRelativeLayout = (RelativeLayout)paramItemHolder.findView(R.id.rl_appl_item_all);
    TextView localTextView1 = (TextView)paramItemHolder.findView(R.id.tv_job_manage_stop);
    TextView localTextView2 = (TextView)paramItemHolder.findView(R.id.tv_job_manage_delete);
    TextView localTextView3 = (TextView)paramItemHolder.findView(R.id.tv_job_manage_change);
    // Status -1 shows the open label and any other status restores the layout's label here; after
    // a toggle, JobStatusCallback sets the label from the returned status.
    if (localTextView1.getTag(R.id.tv_job_manage_stop) == null)
      localTextView1.setTag(R.id.tv_job_manage_stop, localTextView1.getText());
    if (localJobData.status == -1)
      localTextView1.setText("打开");
    else
      localTextView1.setText((CharSequence)localTextView1.getTag(R.id.tv_job_manage_stop));
    paramItemHolder.setText(R.id.tv_appl_item_job, localJobData.companyInfo.company + "|" + localJobData.position);
    paramItemHolder.setText(R.id.tv_appl_item_salary, "￥" + localJobData.salary);
    paramItemHolder.setText(R.id.tv_appl_item_recom_term, localJobData.sexControl);
    if (localJobData.sexControl.equals("男女不限"))
      paramItemHolder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.jjb_job_sex_no);
    else
      paramItemHolder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.dgq_recom_sex_req);
    if (localJobData.recommendFee.equals("0"))
      paramItemHolder.setText(R.id.tv_appl_item_recom_salary, "免费");
    else
      paramItemHolder.setText(R.id.tv_appl_item_recom_salary, "内荐费" + localJobData.recommendFee + "元");
    // One listener per row serves all four views and branches on the clicked view's id.
    JobManageClickListener localJobManageClickListener = new JobManageClickListener(paramInt, localJobData, paramItemHolder);
    localRelativeLayout.setOnClickListener(localJobManageClickListener);
    localTextView1.setOnClickListener(localJobManageClickListener);
    localTextView2.setOnClickListener(localJobManageClickListener);
    localTextView3.setOnClickListener(localJobManageClickListener);
  }

  public final void setRecommenderId(int paramInt)
  {
    this.recommenderId = paramInt;
  }

  /**
   * The delete request is only sent from the listener if the user confirms in the dialog.
   */
  public final void showDeleteConfirm(JobData paramJobData, ItemHolder paramItemHolder)
  {
    new ConfirmDialog(this.context).show("确认要删除内荐信息吗？删除后不可恢复", new JobDeleteConfirmListener(this, paramJobData, paramItemHolder));
  }

  final class JobManageClickListener
    implements View.OnClickListener
  {
    private int position;
    private JobData jobData;
    private ItemHolder holder;

    public JobManageClickListener(int paramInt, JobData paramJobData, ItemHolder paramItemHolder)
    {
      this.position = paramInt;
      this.jobData = paramJobData;
      this.holder = paramItemHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
      Intent localIntent = new Intent();
      switch (paramView.getId())
      {
      case R.id.rl_appl_item_all:
        JobManageAdapter.this.imageHelper.onEvent("316", OpType.onClick);
        localIntent.setClass(JobManageAdapter.this.context, JobCompanyActivity.class);
        localIntent.putExtra("id", this.jobData.companyId);
        localIntent.putExtra("position_id", this.jobData.id);
        localIntent.putExtra("recommender_id", JobManageAdapter.this.recommenderId);
        localIntent.putExtra("company", this.jobData.companyInfo.company);
        localIntent.putExtra("companyFull", this.jobData.companyInfo.companyFull);
        localIntent.putExtra("salary", this.jobData.salary);
        localIntent.putExtra("companyImage", this.jobData.companyInfo.companyImage);
        // Type 1 tells JobCompanyActivity it was opened from job management; InterviewAdapter
        // passes 2.
        localIntent.putExtra("type", 1);
        JobManageAdapter.this.context.startActivity(localIntent);
        return;
      case R.id.tv_job_manage_stop:
        // Stop, delete and edit all require companyShow == 1; any other value only shows the
        // under-review toast.
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.imageHelper.onEvent("317", OpType.onClick);
          JobManageAdapter localJobManageAdapter2 = JobManageAdapter.this;
          JobData localJobData3 = this.jobData;
          ItemHolder localItemHolder2 = this.holder;
          BaseApp.getInstance();
          // Sends the current status rather than a target one, and JobStatusCallback applies
          // whatever status the reply carries.
          HttpHelper.send(ApiClient.switchPositionStatus(BaseApp.userSession.uid, localJobData3.id, localJobData3.status), new JobStatusCallback(localJobManageAdapter2, localItemHolder2, localJobData3));
          return;
        }
        BaseApp.showToast("还在审核中");
        return;
      case R.id.tv_job_manage_delete:
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.imageHelper.onEvent("318", OpType.onClick);
          JobManageAdapter.this.showDeleteConfirm(this.jobData, this.holder);
          return;
        }
        BaseApp.showToast("还在审核中");
        return;
      case R.id.tv_job_manage_change:
        if (this.jobData.companyShow == 1)
        {
          JobManageAdapter.this.imageHelper.onEvent("319", OpType.onClick);
          localIntent.setClass(JobManageAdapter.this.context, JobPushStepOneActivity.class);
          // The edit screen gets the full company name and department only, not the position id.
          localIntent.putExtra("company", this.jobData.companyInfo.companyFull);
          localIntent.putExtra("department", this.jobData.department);
          JobManageAdapter.this.context.startActivity(localIntent);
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
