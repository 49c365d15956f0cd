/*
 * Chat-logout callback that ChatLoginManager passes to BaseApp's logout. Success writes one log
 * line, and progress and errors are ignored.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.util.Log;

import com.easemob.EMCallBack;

final class LogoutCallback
  implements EMCallBack
{
  final ChatLoginManager manager;

  LogoutCallback(ChatLoginManager manager)
  {
    this.manager = manager;
  }

  @Override
  public final void onSuccess()
  {
    Log.i("hx", "hxLogOut----------");
  }

  @Override
  public final void onProgress(int progress, String status)
  {
  }

  @Override
  public final void onError(int code, String message)
  {
  }
}
