/*
 * Opens ChatActivity for the tapped group, passing chatType 2 and the group id, and starts it for
 * a result with request code 0.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMGroup;

final class GroupItemClickListener
  implements AdapterView.OnItemClickListener
{
  final GroupsActivity activity;

  GroupItemClickListener(GroupsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.activity, ChatActivity.class);

    // The list position runs one ahead of the adapter, so position 1 reads adapter item 0.
    EMGroup group = (EMGroup)this.activity.groupAdapter.getItem(position - 1);

    intent.putExtra("chatType", 2);
    intent.putExtra("groupId", group.getGroupId());
    this.activity.startActivityForResult(intent, 0);
  }
}
