/*
 * Hides the soft keyboard when the groups screen is touched, using the focused view's window
 * token.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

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
    // Skip when the soft input state is already hidden or nothing has focus.
    if ((this.activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) && (this.activity.getCurrentFocus() != null))
      this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    // Returning false leaves the touch unconsumed, so the touched view still handles it, for
    // example by scrolling a list.
    return false;
  }
}
