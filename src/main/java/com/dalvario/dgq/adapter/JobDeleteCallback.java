package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

/**
 * Removes a job from the shared list once the server confirms deletion.
 */
final class JobDeleteCallback
  implements ResponseListener
{
  final JobManageAdapter adapter;
  final JobData data;

  JobDeleteCallback(JobManageAdapter paramJobManageAdapter, JobData paramJobData)
  {
    this.adapter = paramJobManageAdapter;
    this.data = paramJobData;
  }

  @Override
  public final void onFailure(int paramInt, String paramString, Object paramObject)
  {
    // The server's message is shown as is, and the list is left unchanged.
    BaseApp.showToast(paramString);
  }

  @Override
  public final void onSuccess(int paramInt, String paramString, Object paramObject)
  {
    // List.remove drops the first element equal to data; if none matches, the list stays the same.
    JobManageAdapter.jobDataList.remove(this.data);
    this.adapter.notifyDataSetChanged();
  }
}
