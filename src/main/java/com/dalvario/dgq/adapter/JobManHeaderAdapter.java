package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobRecommandMan;
import com.alrario.activity.R;

import java.util.List;

/**
 * Binds one recommender header row from a JobRecommandMan; the confine row is always made visible
 * first.
 */
public final class JobManHeaderAdapter extends BaseListAdapter
{
  public JobManHeaderAdapter(List<JobRecommandMan> paramList)
  {
    super(paramList, R.layout.jjb_include_job_man_header);
  }

  @Override
  public final void bindItem(ItemHolder paramItemHolder, Object paramObject, int paramInt)
  {
    JobRecommandMan localJobRecommandMan = (JobRecommandMan)paramObject;
    paramItemHolder.setVisibility(R.id.ll_confine, 0);
    paramItemHolder.setText(R.id.job_man_name, localJobRecommandMan.realname).setText(R.id.tv_invite_type, localJobRecommandMan.recommendType).setText(R.id.job_company_name, localJobRecommandMan.recommenderDesc).setText(R.id.tv_sex_confine_manlist, localJobRecommandMan.sexControl).setImageUrlStyled(R.id.iv_job_man_avatar, localJobRecommandMan.realPicFull, 0);
    // The fee is a string, and only exactly "0" shows the free label; any other value is wrapped,
    // e.g. "50" becomes "内荐费50元".
    if (localJobRecommandMan.recommendFee.equals("0"))
      paramItemHolder.setText(R.id.tv_money_confine, "免费");
    else
      paramItemHolder.setText(R.id.tv_money_confine, "内荐费" + localJobRecommandMan.recommendFee + "元");
    // sexId 1, 2 and 3 pick the no-limit, male and female icons; any other value leaves the icon
    // untouched.
    if (localJobRecommandMan.sexId == 1)
    {
      paramItemHolder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_no);
    }
    else if (localJobRecommandMan.sexId == 2)
    {
      paramItemHolder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_man);
    }
    else if (localJobRecommandMan.sexId == 3)
    {
      paramItemHolder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_woman);
    }
  }
}
