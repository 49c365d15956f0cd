/*
 * Lets only the group owner remove a member by long press. It opens a cancellable HXAlertDialog
 * for a result with request code 4 and records the member in longClickUsername for the result
 * handling.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;

import com.easemob.chat.EMChatManager;

final class LongClickRemoveListener
  implements View.OnLongClickListener
{
  final GroupDetailsActivity.MemberAdapter adapter;
  final String username;
  final String message;

  LongClickRemoveListener(GroupDetailsActivity.MemberAdapter adapter, String username, String message)
  {
    this.adapter = adapter;
    this.username = username;
    this.message = message;
  }

  @Override
  public final boolean onLongClick(View v)
  {
    if (EMChatManager.getInstance().getCurrentUser().equals(this.username)) {
      // A long press on the current user's own entry is consumed and does nothing.
      return true;
    }

    if (this.adapter.activity.group.getOwner().equals(EMChatManager.getInstance().getCurrentUser())) {
      Intent intent = new Intent(this.adapter.activity, HXAlertDialog.class);
      intent.putExtra("msg", this.message);
      intent.putExtra("cancel", true);
      this.adapter.activity.startActivityForResult(intent, 4);
      this.adapter.activity.longClickUsername = this.username;
    }
    return false;
  }
}
