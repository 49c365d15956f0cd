/*
 * Runs on the activity's handler one second after GroupLoadRunnable reports success. It refreshes
 * the group list, then removes the progress bar from the layout with GONE.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class DelayedRefreshRunnable
  implements Runnable
{
  final GroupLoadRunnable loadRunnable;

  DelayedRefreshRunnable(GroupLoadRunnable runnable)
  {
    this.loadRunnable = runnable;
  }

  @Override
  public final void run()
  {
    this.loadRunnable.callback.activity.refresh();
    this.loadRunnable.callback.activity.progressBar.setVisibility(View.GONE);
  }
}
