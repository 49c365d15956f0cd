/*
 * Opens the profile screen for the fan captured at bind time. It passes nickname, uid, avatar URL,
 * sex and rank under the same extra keys that FriendsAdapter's avatar click uses.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.NewFans;

final class FansClickListener
  implements View.OnClickListener
{
  final FansAdapter adapter;
  final NewFans fan;

  FansClickListener(FansAdapter adapter, NewFans fans)
  {
    this.adapter = adapter;
    this.fan = fans;
  }

  @Override
  public final void onClick(View v)
  {
    Intent intent = new Intent();
    intent.setClass(this.adapter.context, SetIEditorialActivity.class);
    intent.putExtra("author", this.fan.users.nickname);

    intent.putExtra("uid", this.fan.users.uid);
    intent.putExtra("avatar", this.fan.users.fullAvatar);
    intent.putExtra("sex", this.fan.users.sex);
    intent.putExtra("rank", this.fan.users.rank);
    // The activity is started through the adapter's context rather than the clicked view's.
    this.adapter.context.startActivity(intent);
  }
}
