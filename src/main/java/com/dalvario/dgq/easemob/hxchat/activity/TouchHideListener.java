/*
 * On any touch of the chat view it hides the keyboard and closes the more panel, the emoji
 * container and the button container. It also resets the smiley icon to its unchecked state.
 */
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

    this.activity.more.setVisibility(View.GONE);

    this.activity.iconSmilesFileselector.setVisibility(View.VISIBLE);
    this.activity.iconSmilesFileselectorCheck.setVisibility(View.INVISIBLE);

    this.activity.emojiIconContainer.setVisibility(View.GONE);

    this.activity.btnContainer.setVisibility(View.GONE);

    // Returning false lets the touched view handle the event as well.
    return false;
  }
}
