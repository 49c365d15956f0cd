/*
 * Posted to the UI thread after a member is removed. It closes the progress dialog, refreshes the
 * member grid and rewrites the group title with the new member count.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.TextView;

import com.alrario.activity.R;

final class RemoveSuccessRunnable implements Runnable
{
  final RemoveUserRunnable removeRunnable;

  RemoveSuccessRunnable(RemoveUserRunnable runnable)
  {
    this.removeRunnable = runnable;
  }

  @Override
  public final void run() {
    this.removeRunnable.progressDialog.dismiss();
    // Example: a group named Team with 5 affiliations is titled Team(5 followed by countSuffix.
    GroupDetailsActivity.refreshMembers(this.removeRunnable.clickListener.adapter.activity);
    ((TextView)this.removeRunnable.clickListener.adapter.activity.findViewById(R.id.group_name)).setText(this.removeRunnable.clickListener.adapter.activity.group.getGroupName() + "(" + this.removeRunnable.clickListener.adapter.activity.group.getAffiliationsCount() + this.removeRunnable.clickListener.adapter.activity.countSuffix);
  }
}
