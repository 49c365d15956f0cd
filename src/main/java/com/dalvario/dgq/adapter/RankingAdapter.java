/*
 * Binds leaderboard rows through BaseListAdapter's ItemHolder and handles taps on a row's follow
 * button and avatar. bindItem draws the rank badge or number, avatar, shortened nickname, score,
 * counts and follow state. It then attaches one RankClickListener to both tappable views. A follow
 * tap sends a request, and FollowRequestCallback handles the reply by updating the entry's
 * isFollow and refreshing this adapter. Users who are not logged in are sent to the login screen
 * instead.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.RankDatas;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class RankingAdapter extends BaseListAdapter
{
  private NetClient dataService;
  private Context context;
  private List<RankDatas> datas;
  /**
   * Placeholder image resource for avatars, set through setDefaultIcon; it stays 0 if that is
   * never called.
   */
  int defaultIcon = 0;
  AutoListView listView;

  public RankingAdapter(Context context, List<RankDatas> datas, AutoListView listView)
  {
    super(datas, R.layout.dgq_ranking_item);
    this.context = context;
    this.datas = datas;
    this.listView = listView;
    this.dataService = new NetClient();
  }

  public final void setDefaultIcon(int defaultIcon)
  {
    this.defaultIcon = defaultIcon;
  }

  @Override
  public final void bindItem(ItemHolder holder, Object data, int position)
  {
    RankDatas rankData = (RankDatas)data;
    RoundImageView avatarView = (RoundImageView)holder.findView(R.id.iv_rank_icon);
    LinearLayout followLayout = (LinearLayout)holder.findView(R.id.ll_rank_add_attention);
    // Positions 0 to 2 use an image badge and later positions use a number text. Each branch sets
    // both views, so the one not used is hidden.
    if (position < 3)
      holder.setVisibility(R.id.iv_rank_nmb, View.VISIBLE).setVisibility(R.id.tv_rank_nmb, View.GONE);
    else
      holder.setVisibility(R.id.iv_rank_nmb, View.GONE).setVisibility(R.id.tv_rank_nmb, View.VISIBLE);
    if (position == 0)
      holder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top1);
    else if (position == 1)
      holder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top2);
    else if (position == 2)
      holder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top3);
    else if (position >= 3)
      holder.setText(R.id.tv_rank_nmb, ""+(position + 1));
    avatarView.setTag(this.datas.get(position).users.fullAvatar);
    holder.setImageUrlStyled(R.id.iv_rank_icon, rankData.users.fullAvatar, this.defaultIcon);
    // Names shorter than 9 characters show whole, and longer ones keep their first 8 characters
    // plus an ellipsis. Example: a 10-character name shows its first 8 characters followed by
    // three dots.
    if (this.datas.get(position).users.nickname.length() < 9)
      holder.setText(R.id.tv_rank_name, rankData.users.nickname);
    else
      holder.setText(R.id.tv_rank_name, rankData.users.nickname.substring(0, 8) + "...");
    holder.setText(R.id.tv_rank_integral, "积分：" + rankData.jf);
    // isFollow 0 draws the follow style, and any other value draws the followed style, which
    // FollowRequestCallback also applies on success.
    if (rankData.isFollow == 0)
      holder.setBackgroundResource(R.id.ll_rank_add_attention, R.drawable.dgq_attention_green_shape).setImageDrawableRes(R.id.iv_rank_add, R.drawable.add_green).setTextColor(R.id.tv_rank_attention, Color.parseColor("#399cff")).setText(R.id.tv_rank_attention, "关注");
    else
      holder.setBackgroundResource(R.id.ll_rank_add_attention, R.drawable.dgq_attention_gray_shape).setImageDrawableRes(R.id.iv_rank_add, R.drawable.attention_sccusse).setTextColor(R.id.tv_rank_attention, Color.parseColor("#888888")).setText(R.id.tv_rank_attention, "已关注");
    holder.setText(R.id.tv_rank_liked, "被在乎 " + rankData.good).setText(R.id.tv_rank_comments, "被回复 " + rankData.post).setText(R.id.tv_rank_select, "精选帖 " + rankData.thread);
    // One listener serves both views and branches on the clicked id. It keeps this row's data and
    // holder so the follow reply can restyle this row.
    RankClickListener listener = new RankClickListener(rankData, holder, position);
    followLayout.setOnClickListener(listener);
    avatarView.setOnClickListener(listener);
  }

  final class RankClickListener
    implements View.OnClickListener
  {
    int position;
    /**
     * This default instance is replaced by the constructor argument.
     */
    RankDatas datas = new RankDatas();
    ItemHolder holder;

    RankClickListener(RankDatas datas, ItemHolder holder, int position)
    {
      this.datas = datas;
      this.holder = holder;
      this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.ll_rank_add_attention:
        // Following needs a logged-in session; otherwise the login screen opens with type 0.
        if (BaseApp.isLoggedIn())
        {
          // The request uses the entry's uid, and the row changes only when the reply arrives in
          // FollowRequestCallback.
          HttpHelper.send(ApiClient.followUser(this.datas.uid), new FollowRequestCallback(RankingAdapter.this, this.datas, this.holder));
        }
        else
        {
          Intent intent = new Intent();
          intent.setClass(RankingAdapter.this.context, Loging_Activity.class);
          intent.putExtra("type", 0);
          RankingAdapter.this.context.startActivity(intent);
        }
        break;
      case R.id.iv_rank_icon:
        // The profile screen receives the nickname, uid and avatar of the tapped entry, and a user
        // who is not logged in gets the login screen instead.
        if (BaseApp.isLoggedIn())
        {
          Intent intent = new Intent();
          intent.setClass(RankingAdapter.this.context, SetIEditorialActivity.class);
          intent.putExtra("author", this.datas.users.nickname);
          intent.putExtra("uid", this.datas.uid);
          intent.putExtra("avatar", this.datas.users.fullAvatar);
          RankingAdapter.this.context.startActivity(intent);
        }
        else
        {
          Intent intent = new Intent();
          intent.setClass(RankingAdapter.this.context, Loging_Activity.class);
          intent.putExtra("type", 0);
          RankingAdapter.this.context.startActivity(intent);
        }
        break;
      }
    }
  }
}
