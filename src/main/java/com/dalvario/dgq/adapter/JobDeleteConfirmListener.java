/*
 * Receives the choice made in the delete confirmation dialog and, for choice 0, sends the delete
 * request with the user's uid and the job id, handing the reply to JobDeleteCallback.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

final class JobDeleteConfirmListener
  implements ConfirmDialog.ActionSheetListener
{
  final JobManageAdapter adapter;
  final JobData data;
  final ItemHolder holder;

  JobDeleteConfirmListener(JobManageAdapter adapter, JobData data, ItemHolder holder)
  {
    this.adapter = adapter;
    this.data = data;
    this.holder = holder;
  }

  @Override
  public final void onItemSelected(int which)
  {
    // Any other choice returns without sending; case 0 falls out of the switch to the request.
    switch (which)
    {
    default:
      return;
    case 0:
    }
    BaseApp.getInstance();
    HttpHelper.send(ApiClient.deletePosition(BaseApp.userSession.uid, this.data.id), new JobDeleteCallback(this.adapter, this.data));
  }
}
