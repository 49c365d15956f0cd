/*
 * Binds recommender entries into header rows that show name, invite type, description, sex
 * requirement, avatar and referral fee.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.JobRecommandMan;
import com.alrario.activity.R;

import java.util.List;

public final class JobManHeaderAdapter extends BaseListAdapter
{
  public JobManHeaderAdapter(List<JobRecommandMan> men)
  {
    super(men, R.layout.jjb_include_job_man_header);
  }

  @Override
  public final void bindItem(ItemHolder holder, Object data, int position)
  {
    JobRecommandMan man = (JobRecommandMan)data;
    holder.setVisibility(R.id.ll_confine, View.VISIBLE);
    holder.setText(R.id.job_man_name, man.realname).setText(R.id.tv_invite_type, man.recommendType).setText(R.id.job_company_name, man.recommenderDesc).setText(R.id.tv_sex_confine_manlist, man.sexControl).setImageUrlStyled(R.id.iv_job_man_avatar, man.realPicFull, 0);
    // A fee of exactly "0" shows the free label; any other value is shown as 内荐费 plus the fee plus
    // 元.
    if (man.recommendFee.equals("0"))
      holder.setText(R.id.tv_money_confine, "免费");
    else
      holder.setText(R.id.tv_money_confine, "内荐费" + man.recommendFee + "元");
    // sexId 1, 2 and 3 each pick their own sex icon; any other value leaves the icon as it was.
    if (man.sexId == 1)
    {
      holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_no);
    }
    else if (man.sexId == 2)
    {
      holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_man);
    }
    else if (man.sexId == 3)
    {
      holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_woman);
    }
  }
}
