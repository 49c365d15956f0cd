/*
 * Handles the server reply to a reward claim from a quest reward row. It closes the loading dialog
 * on both outcomes. On status 0 it shows a toast, removes that row's reward from the adapter's
 * list and asks the list view to refresh.
 */
package com.dalvario.dgq.adapter;

import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;

final class AwardRequestCallback
  implements ResponseListener
{
  final QuestRewardAdapter.QuestRewardClickListener parent;

  AwardRequestCallback(QuestRewardAdapter.QuestRewardClickListener parent)
  {
    this.parent = parent;
  }

  @Override
  public final void onFailure(int status, String msg, Object data)
  {
    this.parent.adapter.loadingDialog.dismissDialog();
  }

  @Override
  public final void onSuccess(int status, String msg, Object data)
  {
    this.parent.adapter.loadingDialog.dismissDialog();
    if (status == 0)
    {
      Toast.makeText(this.parent.adapter.context, "领取奖励成功", Toast.LENGTH_SHORT).show();
      this.parent.rewards.remove(this.parent.position);
      this.parent.adapter.listView.refresh();
    }
  }
}
