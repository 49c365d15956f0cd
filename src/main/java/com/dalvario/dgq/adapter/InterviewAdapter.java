package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.ApplRecomProgressActivity;
import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.OpType;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

/**
 * Lists the user's applications, grouped under a header per manageType.
 */
public final class InterviewAdapter extends BaseListAdapter
{
  private Context context;
  private List<InterViewEntity> entities;

  public InterviewAdapter(Context paramContext, List<InterViewEntity> paramList)
  {
    super(paramList, R.layout.dgq_my_appl_list_item);
    this.context = paramContext;
    this.entities = paramList;
  }

  @Override
  public final void bindItem(ItemHolder paramItemHolder, Object paramObject, int paramInt)
  {
    InterViewEntity localInterViewEntity = (InterViewEntity)paramObject;
    LinearLayout localLinearLayout = (LinearLayout)paramItemHolder.findView(R.id.ll_appl_item_section_head);
    TextView localTextView1 = (TextView)paramItemHolder.findView(R.id.tv_appl_item_section_title);
    RelativeLayout localRelativeLayout = (RelativeLayout)paramItemHolder.findView(R.id.rl_appl_item_all);
    TextView localTextView2 = (TextView)paramItemHolder.findView(R.id.tv_appl_item_check_progress);
    TextView localTextView3 = (TextView)paramItemHolder.findView(R.id.tv_appl_item_check);
    // 8 is View.GONE, so the check button never shows in this list.
    localTextView3.setVisibility(View.GONE);
    int i = localInterViewEntity.manageType;
    // The section header is shown only where the manage type differs from the previous item's.
    int j = paramInt - 1 >= 0 ? ((InterViewEntity)this.entities.get(paramInt - 1)).manageType : 0;
    // Position 0 compares against 0, so the first row gets a header unless its type is 0. The list
    // must be sorted by manageType. Example: types [1, 1, 2] give headers at positions 0 and 2,
    // while [1, 2, 1] would give three.
    if (j != i)
    {
      localLinearLayout.setVisibility(View.VISIBLE);
      // Type 1 takes the waiting title; any other type takes the completed title.
      if (i == 1)
        localTextView1.setText("等待面试");
      else
        localTextView1.setText("已完成面试");
    }
    else
    {
      localLinearLayout.setVisibility(View.GONE);
    }
    // Without a job position, the job, salary, term and fee fields are not set for this row.
    if (localInterViewEntity.jobPosition != null)
    {
      paramItemHolder.setText(R.id.tv_appl_item_job, (localInterViewEntity.jobPosition.companyInfo != null ? localInterViewEntity.jobPosition.companyInfo.company + " | " : "") + localInterViewEntity.jobPosition.position);
      paramItemHolder.setText(R.id.tv_appl_item_salary, "￥" + localInterViewEntity.jobPosition.salary);
      paramItemHolder.setText(R.id.tv_appl_item_recom_term, localInterViewEntity.jobPosition.sexControl);
      if (localInterViewEntity.jobPosition.sexControl.equals("男女不限"))
        paramItemHolder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.jjb_job_sex_no);
      else
        paramItemHolder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.dgq_recom_sex_req);
      if (localInterViewEntity.jobPosition.recommendFee.equals("0"))
        paramItemHolder.setText(R.id.tv_appl_item_recom_salary, "免费");
      else
        paramItemHolder.setText(R.id.tv_appl_item_recom_salary, "内荐费" + localInterViewEntity.jobPosition.recommendFee + "元");
    }
    if (localInterViewEntity.recommenderInfo != null)
    {
      // The avatar is set only when both the picture URL and jobInfo are present, since the style
      // argument comes from jobInfo.
      if ((localInterViewEntity.recommenderInfo.realPicFull != null) && (localInterViewEntity.jobInfo != null))
        paramItemHolder.setImageUrlStyled(R.id.dgq_appl_item_recom_avater, localInterViewEntity.recommenderInfo.realPicFull, localInterViewEntity.jobInfo.users.sex);
      if (localInterViewEntity.recommenderInfo.realname != null)
        paramItemHolder.setText(R.id.tv_appl_item_recom_name, localInterViewEntity.recommenderInfo.realname);
      if (localInterViewEntity.recommenderInfo.recommenderDesc != null)
        paramItemHolder.setText(R.id.tv_appl_item_recom_job, localInterViewEntity.recommenderInfo.recommenderDesc);
    }
    InterviewClickListener localInterviewClickListener = new InterviewClickListener(paramInt, localInterViewEntity, paramItemHolder);
    localTextView2.setOnClickListener(localInterviewClickListener);
    localRelativeLayout.setOnClickListener(localInterviewClickListener);
  }

  final class InterviewClickListener
    implements View.OnClickListener
  {
    private int position;
    private InterViewEntity entity;
    private ItemHolder holder;

    public InterviewClickListener(int paramInt, InterViewEntity paramInterViewEntity, ItemHolder paramItemHolder)
    {
      this.position = paramInt;
      this.entity = paramInterViewEntity;
      this.holder = paramItemHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
      Intent localIntent = new Intent();
      switch (paramView.getId())
      {
      default:
        return;
      case R.id.tv_appl_item_check_progress:
        InterviewAdapter.this.imageHelper.onEvent("298", OpType.onClick);
        // The progress screen gets the entity through the app cache under "applItem", not through
        // intent extras, so both sides must use that key.
        BaseApp.getInstance().putCacheObject("applItem", this.entity);
        localIntent.setClass(InterviewAdapter.this.context, ApplRecomProgressActivity.class);
        InterviewAdapter.this.context.startActivity(localIntent);
        return;
      // This case drops out of the switch into the company-page code below.
      case R.id.rl_appl_item_all:
      }
      // Without a position or company there is no id to open, so only a toast is shown.
      if ((this.entity.jobPosition == null) || (this.entity.jobPosition.companyInfo == null))
      {
        BaseApp.showToast("该公司不存在");
        return;
      }
      InterviewAdapter.this.imageHelper.onEvent("297", OpType.onClick);
      localIntent.setClass(InterviewAdapter.this.context, JobCompanyActivity.class);
      localIntent.putExtra("id", this.entity.jobPosition.companyInfo.id);
      localIntent.putExtra("position_id", this.entity.jobPosition.id);
      if (this.entity.recommenderInfo != null)
        localIntent.putExtra("recommender_id", this.entity.recommenderInfo.id);
      localIntent.putExtra("company", this.entity.jobPosition.companyInfo.company);
      localIntent.putExtra("salary", this.entity.jobPosition.salary);
      localIntent.putExtra("companyImage", this.entity.jobPosition.companyInfo.companyImage);
      // Type 2 marks the company page as opened from the application list; JobManageAdapter passes
      // 1.
      localIntent.putExtra("type", 2);
      InterviewAdapter.this.context.startActivity(localIntent);
    }
  }
}
