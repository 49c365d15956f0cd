package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

/**
 * Runs the delete request when the confirm dialog reports option 0.
 */
final class JobDeleteConfirmListener
  implements ConfirmDialog.ActionSheetListener
{
  final JobManageAdapter adapter;
  final JobData data;
  final ItemHolder holder;

  JobDeleteConfirmListener(JobManageAdapter paramJobManageAdapter, JobData paramJobData, ItemHolder paramItemHolder)
  {
    this.adapter = paramJobManageAdapter;
    this.data = paramJobData;
    this.holder = paramItemHolder;
  }

  @Override
  public final void onItemSelected(int paramInt)
  {
    // Case 0 drops out of the switch to the request below; every other index returns without
    // deleting.
    switch (paramInt)
    {
    default:
      return;
    case 0:
    }
    JobManageAdapter localJobManageAdapter = this.adapter;
    JobData localJobData = this.data;
    BaseApp.getInstance();
    HttpHelper.send(ApiClient.deletePosition(BaseApp.userSession.uid, localJobData.id), new JobDeleteCallback(localJobManageAdapter, localJobData));
  }
}
