/*
 * Posted to the UI thread when blocking group messages throws. It closes the progress dialog and
 * shows BlockGroupRunnable's message as a long toast.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

final class ShowBlockFailRunnable implements Runnable
{
  final BlockGroupRunnable blockRunnable;

  ShowBlockFailRunnable(BlockGroupRunnable runnable)
  {
    this.blockRunnable = runnable;
  }

  @Override
  public final void run() {
    this.blockRunnable.activity.progressDialog.dismiss();
    Toast.makeText(this.blockRunnable.activity.getApplicationContext(), this.blockRunnable.message, Toast.LENGTH_LONG).show();
  }
}
