/*
 * Handles the reply to a job status switch. A failure shows the server message. A success parses
 * the returned JobData, sets the stop label from its status, stores that status on the row's
 * JobData and refreshes the adapter.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class JobStatusCallback
  implements ResponseListener
{
  final JobManageAdapter adapter;
  final ItemHolder holder;
  final JobData data;

  JobStatusCallback(JobManageAdapter adapter, ItemHolder holder, JobData data)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.data = data;
  }

  @Override
  public final void onFailure(int status, String msg, Object data)
  {
    BaseApp.showToast(msg);
  }

  @Override
  public final void onSuccess(int status, String msg, Object data)
  {
    JobData result = (JobData)JsonUtil.fromObject(data, JobData.class);
    // Status 0 shows the stop label; any other status shows the open label.
    if (result.status == 0)
      this.holder.setText(R.id.tv_job_manage_stop, "暂停");
    else
      this.holder.setText(R.id.tv_job_manage_stop, "打开");
    this.data.status = result.status;
    this.adapter.notifyDataSetChanged();
  }
}
