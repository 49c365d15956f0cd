/*
 * Runs off the UI thread to block messages for the activity's group, then posts the outcome back
 * to the UI thread: ShowUnblockedRunnable on success, or ShowBlockFailRunnable with the stored
 * message on any exception.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.easemob.chat.EMGroupManager;

final class BlockGroupRunnable implements Runnable
{
  final GroupDetailsActivity activity;
  final String message;

  BlockGroupRunnable(GroupDetailsActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public final void run()
  {
    try
    {
      EMGroupManager.getInstance().blockGroupMessage(this.activity.groupId);

      this.activity.runOnUiThread(new ShowUnblockedRunnable(this));
    } catch (Exception e) {
      e.printStackTrace();
      this.activity.runOnUiThread(new ShowBlockFailRunnable(this));
    }
  }
}
