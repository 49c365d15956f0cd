/*
 * Posted to the UI thread after a member removal fails. It shows a long toast made of the
 * listener's errorPrefix followed by the exception's message.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.Toast;

final class RemoveFailRunnable implements Runnable
{
  final RemoveUserRunnable removeRunnable;
  final Exception e;

  RemoveFailRunnable(RemoveUserRunnable runnable, Exception e)
  {
    this.removeRunnable = runnable;
    this.e = e;
  }

  @Override
  public final void run() {
    Toast.makeText(this.removeRunnable.clickListener.adapter.activity.getApplicationContext(), this.removeRunnable.clickListener.errorPrefix + this.e.getMessage(), Toast.LENGTH_LONG).show();
  }
}
