/*
 * Worker that removes one member from the activity's group through EMGroupManager, then posts
 * RemoveSuccessRunnable or RemoveFailRunnable to the UI thread.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMGroupManager;

final class RemoveUserRunnable implements Runnable
{
  final InviteOrRemoveClickListener clickListener;
  final String username;
  final ProgressDialog progressDialog;

  RemoveUserRunnable(InviteOrRemoveClickListener clickListener, String username, ProgressDialog progressDialog)
  {
    this.clickListener = clickListener;
    this.username = username;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void run()
  {
    try
    {
      EMGroupManager.getInstance().removeUserFromGroup(this.clickListener.adapter.activity.groupId, this.username);
      // Delete mode is cleared before the success runnable redraws the members, so the grid comes
      // back in normal mode.
      this.clickListener.adapter.isInDeleteMode = false;
      this.clickListener.adapter.activity.runOnUiThread(new RemoveSuccessRunnable(this));
    } catch (final Exception e) {
      // On failure the dialog is dismissed here, because RemoveFailRunnable only shows the toast.
      this.progressDialog.dismiss();

      this.clickListener.adapter.activity.runOnUiThread(new RemoveFailRunnable(this, e));
    }
  }
}
