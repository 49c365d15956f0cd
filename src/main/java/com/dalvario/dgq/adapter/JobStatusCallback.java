package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * Applies the status returned by the toggle request to the row label and the shared JobData.
 */
final class JobStatusCallback
  implements ResponseListener
{
  final JobManageAdapter adapter;
  final ItemHolder holder;
  final JobData data;

  JobStatusCallback(JobManageAdapter paramJobManageAdapter, ItemHolder paramItemHolder, JobData paramJobData)
  {
    this.adapter = paramJobManageAdapter;
    this.holder = paramItemHolder;
    this.data = paramJobData;
  }

  @Override
  public final void onFailure(int paramInt, String paramString, Object paramObject)
  {
    BaseApp.showToast(paramString);
  }

  @Override
  public final void onSuccess(int paramInt, String paramString, Object paramObject)
  {
    JobData localJobData = (JobData)JsonUtil.fromObject(paramObject, JobData.class);
    // Status 0 gets the pause label; every other returned value gets the open label.
    if (localJobData.status == 0)
      this.holder.setText(R.id.tv_job_manage_stop, "暂停");
    else
      this.holder.setText(R.id.tv_job_manage_stop, "打开");
    // Written back to the list item so later rebinds see the new status.
    this.data.status = localJobData.status;
    this.adapter.notifyDataSetChanged();
  }
}
