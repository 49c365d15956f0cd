/*
 * Logs the message and switches the member adapter into delete mode. It then redraws the adapter,
 * so later taps reach the removal branch of InviteOrRemoveClickListener, which checks
 * isInDeleteMode.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.easemob.util.EMLog;

final class LogClickListener
  implements View.OnClickListener
{
  final GroupDetailsActivity.MemberAdapter adapter;
  final String message;

  LogClickListener(GroupDetailsActivity.MemberAdapter adapter, String message)
  {
    this.adapter = adapter;
    this.message = message;
  }

  @Override
  public final void onClick(View v)
  {
    EMLog.d("GroupDetailsActivity", this.message);
    this.adapter.isInDeleteMode = true;
    this.adapter.notifyDataSetChanged();
  }
}
