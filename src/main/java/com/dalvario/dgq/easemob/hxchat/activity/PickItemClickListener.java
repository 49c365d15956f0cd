/*
 * Toggles the checkbox of the tapped contact row, so a tap anywhere on the row acts like a tap on
 * the box. Any checked-change listener on the box then runs with the new state.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.alrario.activity.R;

final class PickItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GroupPickContactsActivity activity;

  PickItemClickListener(GroupPickContactsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ((CheckBox)view.findViewById(R.id.checkbox)).toggle();
  }
}
