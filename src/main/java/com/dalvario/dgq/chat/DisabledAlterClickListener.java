/*
 * Click listener that keeps the DisabledAlterActivity it was built with and finishes it on any
 * click.
 */
package com.dalvario.dgq.chat;

import android.view.View;

final class DisabledAlterClickListener
  implements View.OnClickListener
{
  final DisabledAlterActivity activity;

  DisabledAlterClickListener(DisabledAlterActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }
}
