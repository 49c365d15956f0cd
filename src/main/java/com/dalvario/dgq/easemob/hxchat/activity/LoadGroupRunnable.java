/*
 * Runs off the UI thread to fetch the activity's group from the server and store it locally, then
 * posts UpdateGroupViewRunnable. Any exception instead posts HideProgressRunnable so the progress
 * bar stops.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

final class LoadGroupRunnable implements Runnable
{
  final GroupDetailsActivity activity;

  LoadGroupRunnable(GroupDetailsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    try
    {
      EMGroup group = EMGroupManager.getInstance().getGroupFromServer(this.activity.groupId);

      // The local copy is written before the UI update is posted.
      EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
      this.activity.runOnUiThread(new UpdateGroupViewRunnable(this));
    }
    catch (Exception e)
    {
      this.activity.runOnUiThread(new HideProgressRunnable(this));
    }
  }
}
