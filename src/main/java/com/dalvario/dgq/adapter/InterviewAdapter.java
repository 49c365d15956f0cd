/*
 * Binds interview entries into list rows, grouping them under section headers by manage type and
 * filling job, fee and recommender details only when those parts are present. bindItem compares
 * each item's manageType with the one before it, which it reads from the adapter's own reference
 * to the entity list, so that list must be in display order. One InterviewClickListener per row
 * serves both the progress text and the whole row. It either opens the progress screen through the
 * app cache or opens the company screen with ids passed as intent extras.
 */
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

public final class InterviewAdapter extends BaseListAdapter
{
  private Context context;
  /**
   * Kept alongside the list given to the superclass so bindItem can read the previous item's
   * manageType.
   */
  private List<InterViewEntity> entities;

  public InterviewAdapter(Context context, List<InterViewEntity> entities)
  {
    super(entities, R.layout.dgq_my_appl_list_item);
    this.context = context;
    this.entities = entities;
  }

  @Override
  public final void bindItem(ItemHolder holder, Object data, int position)
  {
    InterViewEntity entity = (InterViewEntity)data;
    LinearLayout sectionHead = (LinearLayout)holder.findView(R.id.ll_appl_item_section_head);
    TextView sectionTitle = (TextView)holder.findView(R.id.tv_appl_item_section_title);
    RelativeLayout itemLayout = (RelativeLayout)holder.findView(R.id.rl_appl_item_all);
    TextView checkProgressText = (TextView)holder.findView(R.id.tv_appl_item_check_progress);
    TextView checkText = (TextView)holder.findView(R.id.tv_appl_item_check);
    // The check button never shows in this list.
    checkText.setVisibility(View.GONE);
    int manageType = entity.manageType;
    // The section header is shown only where the manage type differs from the previous item's.
    int previousType = position - 1 >= 0 ? this.entities.get(position - 1).manageType : 0;
    if (previousType != manageType)
    {
      sectionHead.setVisibility(View.VISIBLE);
      // Type 1 gets the waiting-for-interview title and every other type gets the completed title.
      if (manageType == 1)
        sectionTitle.setText("等待面试");
      else
        sectionTitle.setText("已完成面试");
    }
    else
    {
      sectionHead.setVisibility(View.GONE);
    }
    if (entity.jobPosition != null)
    {
      // Joined as "company | position"; with no companyInfo only the position is shown.
      holder.setText(R.id.tv_appl_item_job, (entity.jobPosition.companyInfo != null ? entity.jobPosition.companyInfo.company + " | " : "") + entity.jobPosition.position);
      holder.setText(R.id.tv_appl_item_salary, "￥" + entity.jobPosition.salary);
      holder.setText(R.id.tv_appl_item_recom_term, entity.jobPosition.sexControl);
      if (entity.jobPosition.sexControl.equals("男女不限"))
        holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.jjb_job_sex_no);
      else
        holder.setBackgroundResource(R.id.iv_appl_item_recom_term, R.drawable.dgq_recom_sex_req);
      // A fee of exactly "0" shows the free label; otherwise the fee is wrapped in the
      // referral-fee prefix and the yuan suffix, so "50" becomes 内荐费50元.
      if (entity.jobPosition.recommendFee.equals("0"))
        holder.setText(R.id.tv_appl_item_recom_salary, "免费");
      else
        holder.setText(R.id.tv_appl_item_recom_salary, "内荐费" + entity.jobPosition.recommendFee + "元");
    }
    if (entity.recommenderInfo != null)
    {
      // The avatar needs both a picture URL and jobInfo, because the style argument comes from
      // jobInfo.users.sex.
      if ((entity.recommenderInfo.realPicFull != null) && (entity.jobInfo != null))
        holder.setImageUrlStyled(R.id.dgq_appl_item_recom_avater, entity.recommenderInfo.realPicFull, entity.jobInfo.users.sex);
      if (entity.recommenderInfo.realname != null)
        holder.setText(R.id.tv_appl_item_recom_name, entity.recommenderInfo.realname);
      if (entity.recommenderInfo.recommenderDesc != null)
        holder.setText(R.id.tv_appl_item_recom_job, entity.recommenderInfo.recommenderDesc);
    }
    InterviewClickListener listener = new InterviewClickListener(position, entity, holder);
    checkProgressText.setOnClickListener(listener);
    itemLayout.setOnClickListener(listener);
  }

  final class InterviewClickListener
    implements View.OnClickListener
  {
    private int position;
    private InterViewEntity entity;
    private ItemHolder holder;

    public InterviewClickListener(int position, InterViewEntity entity, ItemHolder holder)
    {
      this.position = position;
      this.entity = entity;
      this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
      Intent intent = new Intent();
      // The progress case returns inside the switch, while the row case falls out of it to the
      // company logic below; any other view id returns at default.
      switch (view.getId())
      {
      default:
        return;
      case R.id.tv_appl_item_check_progress:
        InterviewAdapter.this.actionRecorder.onEvent("298", OpType.onClick);
        // The entity is handed over through the app-wide cache under the key applItem rather than
        // as an intent extra.
        BaseApp.getInstance().putCacheObject("applItem", this.entity);
        intent.setClass(InterviewAdapter.this.context, ApplRecomProgressActivity.class);
        InterviewAdapter.this.context.startActivity(intent);
        return;
      case R.id.rl_appl_item_all:
      }
      // Opening the company needs both jobPosition and companyInfo, since their ids and names fill
      // the extras; without them a toast says the company does not exist.
      if ((this.entity.jobPosition == null) || (this.entity.jobPosition.companyInfo == null))
      {
        BaseApp.showToast("该公司不存在");
        return;
      }
      InterviewAdapter.this.actionRecorder.onEvent("297", OpType.onClick);
      intent.setClass(InterviewAdapter.this.context, JobCompanyActivity.class);
      intent.putExtra("id", this.entity.jobPosition.companyInfo.id);
      intent.putExtra("position_id", this.entity.jobPosition.id);
      // recommender_id is added only when recommender info exists, so it can be absent from the
      // intent.
      if (this.entity.recommenderInfo != null)
        intent.putExtra("recommender_id", this.entity.recommenderInfo.id);
      intent.putExtra("company", this.entity.jobPosition.companyInfo.company);
      intent.putExtra("salary", this.entity.jobPosition.salary);
      intent.putExtra("companyImage", this.entity.jobPosition.companyInfo.companyImage);
      intent.putExtra("type", 2);
      InterviewAdapter.this.context.startActivity(intent);
    }
  }
}
