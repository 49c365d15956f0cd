/*
 * Carries the result of a group-information load back to GroupsActivity. On success it schedules a
 * DelayedRefreshRunnable one second later. On failure it shows a long toast and hides the progress
 * bar, but only while the activity is not finishing.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.Toast;

import com.alrario.activity.R;

final class GroupLoadRunnable implements Runnable
{
  final GroupsActivity.GroupInfoCallback callback;
  final boolean success;

  GroupLoadRunnable(GroupsActivity.GroupInfoCallback callback, boolean success)
  {
    this.callback = callback;
    this.success = success;
  }

  @Override
  public final void run()
  {
    if (this.success)
    {
      // 1000L is in milliseconds, the unit postDelayed uses.
      this.callback.activity.handler.postDelayed(new DelayedRefreshRunnable(this), 1000L);
    }
    else if (!this.callback.activity.isFinishing()) {
      String failedText = this.callback.activity.getResources().getString(R.string.Failed_to_get_group_chat_information);

      Toast.makeText(this.callback.activity, failedText, Toast.LENGTH_LONG).show();
      this.callback.activity.progressBar.setVisibility(View.GONE);
    }
  }
}
