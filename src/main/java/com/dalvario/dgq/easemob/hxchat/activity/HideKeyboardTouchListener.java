package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.MotionEvent;
import android.view.View;

final class HideKeyboardTouchListener
  implements View.OnTouchListener
{
  final GroupsActivity activity;

  HideKeyboardTouchListener(GroupsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event)
  {
    // 2 is SOFT_INPUT_STATE_HIDDEN and flag 2 is HIDE_NOT_ALWAYS; skip when nothing has focus.
    if ((this.activity.getWindow().getAttributes().softInputMode != 2) && (this.activity.getCurrentFocus() != null))
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), 2);

    // False keeps the touch flowing to the view.
    return false;
  }
}
