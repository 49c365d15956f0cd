/*
 * Handles a tap on a member in the group details grid and does nothing outside the adapter's
 * delete mode. In delete mode, a tap on the current user opens an HXAlertDialog with
 * removeSelfMessage. A tap on anyone else starts removal on a new thread through
 * RemoveUserRunnable, which closes the progress dialog created here and posts success or failure
 * to the UI thread.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.NetUtils;
import com.alrario.activity.R;

final class InviteOrRemoveClickListener
  implements View.OnClickListener
{
  final GroupDetailsActivity.MemberAdapter adapter;
  final String username;
  final String removeSelfMessage;
  final String removingMessage;
  final String errorPrefix;

  /**
   * The three strings are passed through unchanged: one for the self-removal dialog, one for the
   * progress message, and the prefix that RemoveFailRunnable puts before the error text.
   */
  InviteOrRemoveClickListener(GroupDetailsActivity.MemberAdapter adapter, String username, String removeSelfMessage, String removingMessage, String errorPrefix)
  {
    this.adapter = adapter;
    this.username = username;
    this.removeSelfMessage = removeSelfMessage;
    this.removingMessage = removingMessage;
    this.errorPrefix = errorPrefix;
  }

  @Override
  public final void onClick(View v)
  {
    if (this.adapter.isInDeleteMode)
    {
      if (EMChatManager.getInstance().getCurrentUser().equals(this.username)) {
        this.adapter.activity.startActivity(new Intent(this.adapter.activity, HXAlertDialog.class).putExtra("msg", this.removeSelfMessage));
      }
      else if (!NetUtils.hasNetwork(this.adapter.activity.getApplicationContext())) {
        // Without network no removal is attempted.
        Toast.makeText(this.adapter.activity.getApplicationContext(), this.adapter.activity.getString(R.string.network_unavailable), Toast.LENGTH_SHORT).show();
      }
      else
      {
        EMLog.d("group", "remove user from group:" + this.username);

        ProgressDialog dialog = new ProgressDialog(this.adapter.activity);
        dialog.setMessage(this.removingMessage);
        // Touches outside the dialog do not close it; RemoveUserRunnable or its success runnable
        // dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // The network call runs off the UI thread, and the dialog is passed along so the worker's
        // outcome can close it.
        new Thread(new RemoveUserRunnable(this, this.username, dialog)).start();
      }
    }
  }
}
