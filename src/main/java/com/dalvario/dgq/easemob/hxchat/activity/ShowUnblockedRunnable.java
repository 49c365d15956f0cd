package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

final class ShowUnblockedRunnable implements Runnable
{
  final BlockGroupRunnable blockRunnable;

  ShowUnblockedRunnable(BlockGroupRunnable runnable)
  {
    this.blockRunnable = runnable;
  }

  @Override
  public final void run() {
    // The hidden row is INVISIBLE, so it keeps its layout space.
    this.blockRunnable.activity.blockedView.setVisibility(View.VISIBLE);
    this.blockRunnable.activity.unblockedView.setVisibility(View.INVISIBLE);

    this.blockRunnable.activity.progressDialog.dismiss();
  }
}
