package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

/**
 * Closes the activity's progress dialog, then shows the unblock runnable's message as a long toast.
 */
final class DismissToastRunnable implements Runnable
{
  final UnblockGroupRunnable unblockRunnable;

  DismissToastRunnable(UnblockGroupRunnable runnable)
  {
    this.unblockRunnable = runnable;
  }

  @Override
  public final void run() {
    this.unblockRunnable.activity.progressDialog.dismiss();
    Toast.makeText(this.unblockRunnable.activity.getApplicationContext(), this.unblockRunnable.message, Toast.LENGTH_LONG).show();
  }
}
