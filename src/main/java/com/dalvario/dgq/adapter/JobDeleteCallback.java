/*
 * Handles the reply to a job deletion request: a failure shows the server's message as a toast,
 * and a success removes the job from JobManageAdapter's static list and refreshes the adapter.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class JobDeleteCallback
  implements ResponseListener
{
  final JobManageAdapter adapter;
  final JobData data;

  JobDeleteCallback(JobManageAdapter adapter, JobData data)
  {
    this.adapter = adapter;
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
    JobManageAdapter.jobDataList.remove(this.data);
    this.adapter.notifyDataSetChanged();
  }
}
