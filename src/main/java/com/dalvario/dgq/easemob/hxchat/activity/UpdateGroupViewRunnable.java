/*
 * Posted to the UI thread after LoadGroupRunnable stores the group. It writes the title with the
 * member count, hides the progress bar and refreshes the members. It then shows either the owner
 * or the member controls, and either the blocked or the unblocked row, based on the group's state.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.alrario.activity.R;

final class UpdateGroupViewRunnable implements Runnable
{
  final LoadGroupRunnable loadRunnable;

  UpdateGroupViewRunnable(LoadGroupRunnable runnable)
  {
    this.loadRunnable = runnable;
  }

  /**
   * Example: a group named Team with 5 affiliations is titled Team(5).
   */
  @Override
  public final void run() {
    ((TextView)this.loadRunnable.activity.findViewById(R.id.group_name)).setText(this.loadRunnable.activity.group.getGroupName() + "(" + this.loadRunnable.activity.group.getAffiliationsCount() + ")");

    this.loadRunnable.activity.progressBar.setVisibility(View.INVISIBLE);

    // The members refresh runs after the title and progress bar are updated, so the progress bar
    // is already hidden while the grid is rebuilt.
    GroupDetailsActivity.refreshMembers(this.loadRunnable.activity);

    // The owner sees the owner-only block and everyone else sees the member block; the hidden
    // block is GONE, so it takes no space.
    if (EMChatManager.getInstance().getCurrentUser().equals(this.loadRunnable.activity.group.getOwner()))
    {
      this.loadRunnable.activity.memberOnlyView.setVisibility(View.GONE);
      this.loadRunnable.activity.ownerOnlyView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.loadRunnable.activity.memberOnlyView.setVisibility(View.VISIBLE);
      this.loadRunnable.activity.ownerOnlyView.setVisibility(View.GONE);
    }

    // The block state is logged before the matching row is shown.
    EMLog.d("GroupDetailsActivity", "group msg is blocked:" + this.loadRunnable.activity.group.getMsgBlocked());

    // Unlike the owner and member blocks, these rows use INVISIBLE, so the hidden row keeps its
    // space; exactly one of the two is visible.
    if (this.loadRunnable.activity.group.isMsgBlocked()) {
      this.loadRunnable.activity.blockedView.setVisibility(View.VISIBLE);
      this.loadRunnable.activity.unblockedView.setVisibility(View.INVISIBLE);
    }
    else {
      this.loadRunnable.activity.blockedView.setVisibility(View.INVISIBLE);
      this.loadRunnable.activity.unblockedView.setVisibility(View.VISIBLE);
    }
  }
}
