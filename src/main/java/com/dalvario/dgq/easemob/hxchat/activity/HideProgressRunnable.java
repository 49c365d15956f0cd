/*
 * Posted to the UI thread when LoadGroupRunnable fails; it makes the details progress bar
 * INVISIBLE, so the bar keeps its layout space.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class HideProgressRunnable implements Runnable
{
  final LoadGroupRunnable loadRunnable;

  HideProgressRunnable(LoadGroupRunnable runnable)
  {
    this.loadRunnable = runnable;
  }

  @Override
  public final void run() {
    this.loadRunnable.activity.progressBar.setVisibility(View.INVISIBLE);
  }
}
