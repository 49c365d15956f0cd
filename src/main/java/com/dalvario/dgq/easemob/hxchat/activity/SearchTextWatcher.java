/*
 * Filters the groups list as the search text changes and shows the clear button only while the
 * text is non-empty.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher
  implements TextWatcher
{
  final GroupsActivity activity;

  SearchTextWatcher(GroupsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable)
  {
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // Filtering runs on every change, including when the text becomes empty.
    this.activity.groupAdapter.getFilter().filter(s);
    // INVISIBLE keeps the button's space, so the search row's layout does not shift.
    if (s.length() > 0)
      this.activity.clearSearchButton.setVisibility(View.VISIBLE);
    else
      this.activity.clearSearchButton.setVisibility(View.INVISIBLE);
  }
}
