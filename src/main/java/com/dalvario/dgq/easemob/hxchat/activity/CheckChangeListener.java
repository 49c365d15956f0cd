/*
 * Records a contact row's checkbox state in the adapter's isCheckedArray. Existing group members
 * stay checked, and in single-choice mode every other position is cleared.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.widget.CheckBox;
import android.widget.CompoundButton;

final class CheckChangeListener
  implements CompoundButton.OnCheckedChangeListener
{
  final GroupPickContactsActivity.PickContactsAdapter adapter;
  final String username;
  final CheckBox checkBox;
  final int position;

  CheckChangeListener(GroupPickContactsActivity.PickContactsAdapter adapter, String username, CheckBox checkBox, int position)
  {
    this.adapter = adapter;
    this.username = username;
    this.checkBox = checkBox;
    this.position = position;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // A contact already in the group cannot be unchecked: the box is forced back on and the stored
    // value becomes true.
    if (this.adapter.activity.existMembers.contains(this.username)) {
      this.checkBox.setChecked(true);
      isChecked = true;
    }
    this.adapter.isCheckedArray[this.position] = isChecked;
    // Example: with three rows and position 1 checked in single-choice mode, the array becomes
    // false, true, false, and the list redraws to match.
    if ((this.adapter.activity.isSingleChoice) && (isChecked)) {
      for (int i = 0; i < this.adapter.isCheckedArray.length; i++) {
        if (i != this.position) {
          this.adapter.isCheckedArray[i] = false;
        }
      }
      this.adapter.activity.contactAdapter.notifyDataSetChanged();
    }
  }
}
