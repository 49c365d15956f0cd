/*
 * Logs the message and opens GroupPickContactsActivity for the current group. It passes groupId
 * and uses request code 0, so the result comes back to the details activity.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.util.EMLog;

final class StartPickContactsClickListener
  implements View.OnClickListener
{
  final GroupDetailsActivity.MemberAdapter adapter;
  final String message;

  StartPickContactsClickListener(GroupDetailsActivity.MemberAdapter adapter, String message)
  {
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public final void onClick(View v)
  {
    EMLog.d("GroupDetailsActivity", this.message);

    this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, GroupPickContactsActivity.class).putExtra("groupId", this.adapter.activity.groupId), 0);
  }
}
