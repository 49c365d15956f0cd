package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.MotionEvent;
import android.view.View;

final class TouchHideListener
  implements View.OnTouchListener
{
  final ChatActivity activity;

  TouchHideListener(ChatActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    this.activity.hideSoftKeyboard();

    // Collapses the extra panels and resets the emoticon toggle to its normal icon.
    this.activity.more.setVisibility(8);

    this.activity.iconSmilesFileselector.setVisibility(0);
    this.activity.iconSmilesFileselectorCheck.setVisibility(4);

    this.activity.emojiIconContainer.setVisibility(8);

    this.activity.btnContainer.setVisibility(8);

    // Returning false leaves the touch unconsumed, so the touched view still handles it.
    return false;
  }
}
