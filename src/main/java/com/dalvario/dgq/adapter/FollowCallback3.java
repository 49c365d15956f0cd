/*
 * Handles the server reply to a request sent by FriendsAdapter.follow. Both outcomes hide the
 * row's progress bar and call notifyDataSetChanged, so bindItem redraws the button from the user's
 * fields. Failure first reverts isFollow and status to 0.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class FollowCallback3
  implements ResponseListener
{
  final FriendsAdapter adapter;
  final ItemHolder holder;
  final UidInfo user;

  FollowCallback3(FriendsAdapter adapter, ItemHolder holder, UidInfo user)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.user = user;
  }

  @Override
  public final void onSuccess(int code, String msg, Object data)
  {
    this.holder.setVisibility(R.id.pb_attention_my, View.GONE);
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onFailure(int code, String msg, Object data)
  {
    this.user.isFollow = 0;
    this.user.status = 0;
    this.holder.setVisibility(R.id.pb_attention_my, View.GONE);
    // Only this exact server message shows the toast saying the other user has blacklisted you;
    // other failures revert silently.
    if (msg.equals("你已经被加入黑名单!"))
    	BaseApp.showToast("你已被TA加入黑名单!");
    this.adapter.notifyDataSetChanged();
  }
}
