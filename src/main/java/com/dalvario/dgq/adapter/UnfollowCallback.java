/*
 * Handles the reply to FriendsAdapter.unfollow. Both outcomes hide the row's progress bar and
 * trigger a full rebind. On failure, isFollow is first set back to 1 so the button shows the
 * followed state again.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

final class UnfollowCallback
  implements ResponseListener
{
  final FriendsAdapter adapter;
  final ItemHolder holder;
  final UidInfo user;

  UnfollowCallback(FriendsAdapter adapter, ItemHolder holder, UidInfo user)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.user = user;
  }

  @Override
  public final void onSuccess(int code, String msg, Object data)
  {
    this.holder.setVisibility(R.id.pb_attention_my, View.GONE);
    // notifyDataSetChanged makes bindItem redraw the icon from the user's fields.
    this.adapter.notifyDataSetChanged();
  }

  @Override
  public final void onFailure(int code, String msg, Object data)
  {
    // Only isFollow is restored; status keeps the value the click handler set.
    this.user.isFollow = 1;

    this.holder.setVisibility(R.id.pb_attention_my, View.GONE);
    this.adapter.notifyDataSetChanged();
  }
}
