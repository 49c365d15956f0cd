/*
 * Applies the server reply to a follow request from a ranking row to that row's data and widgets.
 * On status 0 it marks the entry as followed and restyles the button the way bindItem draws a
 * followed entry. It then tells the adapter its data changed, so rows rebind from isFollow.
 */
package com.dalvario.dgq.adapter;

import android.graphics.Color;
import android.view.View;

import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class FollowRequestCallback
  implements ResponseListener
{
  final RankingAdapter adapter;
  final RankDatas datas;
  final ItemHolder holder;

  FollowRequestCallback(RankingAdapter adapter, RankDatas datas, ItemHolder holder)
  {
    this.adapter = adapter;
    this.datas = datas;
    this.holder = holder;
  }

  @Override
  public final void onFailure(int status, String msg, Object data)
  {
    // A failure resets the row to not-followed. msg must be non-null, and one exact
    // blacklist message from the server also shows a toast.
    this.datas.isFollow = 0;
    if (msg.equals("你已经被加入黑名单!"))
      BaseApp.showToast("你已被TA加入黑名单!");
  }

  @Override
  public final void onSuccess(int status, String msg, Object data)
  {
    switch (status)
    {
    default:
      // Any non-zero status only makes the add icon visible again and leaves isFollow as it was.
      this.holder.setVisibility(R.id.iv_rank_add, View.VISIBLE);
      break;
    case 0:
      // This is set before the notify below so the rebind also draws the followed style.
      this.datas.isFollow = 1;
      this.holder.setVisibility(R.id.iv_rank_add, View.VISIBLE).setBackgroundResource(R.id.ll_rank_add_attention, R.drawable.dgq_attention_gray_shape).setImageDrawableRes(R.id.iv_rank_add, R.drawable.attention_sccusse).setTextColor(R.id.tv_rank_attention, Color.parseColor("#888888")).setText(R.id.tv_rank_attention, "已关注");
    }
    this.adapter.notifyDataSetChanged();
  }
}
