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

/**
 * datas is the same list handed to the base adapter. bindView reads both the passed item and
 * datas.get(position), so both must refer to the same entries.
 */
public final class RankingAdapter extends BaseListAdapter
{
  private NetClient dataService;
  private Context context;
  private List<RankDatas> datas;
  int defaultIcon = 0;
  AutoListView listView;

  public RankingAdapter(Context paramContext, List<RankDatas> paramList, AutoListView paramAutoListView)
  {
    super(paramList, R.layout.dgq_ranking_item);
    this.context = paramContext;
    this.datas = paramList;
    this.listView = paramAutoListView;
    this.dataService = new NetClient();
  }

  public final void setDefaultIcon(int paramInt)
  {
    this.defaultIcon = paramInt;
  }

  @Override
  public final void bindItem(ItemHolder paramItemHolder, Object paramObject, int paramInt)
  {
    RankDatas localRankDatas = (RankDatas)paramObject;
    RoundImageView localRoundImageView = (RoundImageView)paramItemHolder.findView(R.id.iv_rank_icon);
    LinearLayout localLinearLayout = (LinearLayout)paramItemHolder.findView(R.id.ll_rank_add_attention);
    // The first three positions use medal images. From position 3 on, the rank is shown as 1-based
    // text, so position 3 shows "4".
    if (paramInt < 3)
      paramItemHolder.setVisibility(R.id.iv_rank_nmb, 0).setVisibility(R.id.tv_rank_nmb, 8);
    else
      paramItemHolder.setVisibility(R.id.iv_rank_nmb, 8).setVisibility(R.id.tv_rank_nmb, 0);
    if (paramInt == 0)
      paramItemHolder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top1);
    else if (paramInt == 1)
      paramItemHolder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top2);
    else if (paramInt == 2)
      paramItemHolder.setBackgroundResource(R.id.iv_rank_nmb, R.drawable.ranking_top3);
    else if (paramInt >= 3)
      paramItemHolder.setText(R.id.tv_rank_nmb, ""+(paramInt + 1));
    localRoundImageView.setTag(((RankDatas)this.datas.get(paramInt)).users.fullAvatar);
    paramItemHolder.setImageUrlStyled(R.id.iv_rank_icon, localRankDatas.users.fullAvatar, this.defaultIcon);
    // Nicknames of 9 or more chars are cut to their first 8 chars plus "...", so a 10-char name
    // shows 8 chars and then "...". The nickname must not be null.
    if (((RankDatas)this.datas.get(paramInt)).users.nickname.length() < 9)
      paramItemHolder.setText(R.id.tv_rank_name, localRankDatas.users.nickname);
    else
      paramItemHolder.setText(R.id.tv_rank_name, localRankDatas.users.nickname.substring(0, 8) + "...");
    paramItemHolder.setText(R.id.tv_rank_integral, "积分：" + localRankDatas.jf);
    // isFollow 0 shows the green not-followed style. Any other value shows the gray followed
    // style.
    if (localRankDatas.isFollow == 0)
      paramItemHolder.setBackgroundResource(R.id.ll_rank_add_attention, R.drawable.dgq_attention_green_shape).setImageDrawableRes(R.id.iv_rank_add, R.drawable.add_green).setTextColor(R.id.tv_rank_attention, Color.parseColor("#399cff")).setText(R.id.tv_rank_attention, "关注");
    else
      paramItemHolder.setBackgroundResource(R.id.ll_rank_add_attention, R.drawable.dgq_attention_gray_shape).setImageDrawableRes(R.id.iv_rank_add, R.drawable.attention_sccusse).setTextColor(R.id.tv_rank_attention, Color.parseColor("#888888")).setText(R.id.tv_rank_attention, "已关注");
    paramItemHolder.setText(R.id.tv_rank_liked, "被在乎 " + localRankDatas.good).setText(R.id.tv_rank_comments, "被回复 " + localRankDatas.post).setText(R.id.tv_rank_select, "精选帖 " + localRankDatas.thread);
    // One listener serves both the follow button and the avatar, and onClick picks the action by
    // view id.
    RankClickListener localRankClickListener = new RankClickListener(localRankDatas, paramItemHolder, paramInt);
    localLinearLayout.setOnClickListener(localRankClickListener);
    localRoundImageView.setOnClickListener(localRankClickListener);
  }

  final class RankClickListener
    implements View.OnClickListener
  {
    int position;
    RankDatas datas = new RankDatas();
    ItemHolder holder;

    RankClickListener(RankDatas paramRankDatas, ItemHolder paramItemHolder, int paramInt)
    {
      this.datas = paramRankDatas;
      this.holder = paramItemHolder;
      this.position = paramInt;
    }

    @Override
    public final void onClick(View paramView)
    {
      switch (paramView.getId())
      {
      case R.id.ll_rank_add_attention:
        // Following and opening a profile both need a login. Without one, the login screen opens
        // with type 0.
        if (BaseApp.isLoggedIn())
        {
          HttpHelper.send(ApiClient.followUser(this.datas.uid), new FollowRequestCallback(RankingAdapter.this, this.datas, this.holder));
        }
        else
        {
          Intent localIntent2 = new Intent();
          localIntent2.setClass(RankingAdapter.this.context, Loging_Activity.class);
          localIntent2.putExtra("type", 0);
          RankingAdapter.this.context.startActivity(localIntent2);
        }
        break;
      case R.id.iv_rank_icon:
        if (BaseApp.isLoggedIn())
        {
          Intent localIntent1 = new Intent();
          localIntent1.setClass(RankingAdapter.this.context, SetIEditorialActivity.class);
          localIntent1.putExtra("author", this.datas.users.nickname);
          localIntent1.putExtra("uid", this.datas.uid);
          localIntent1.putExtra("avatar", this.datas.users.fullAvatar);
          RankingAdapter.this.context.startActivity(localIntent1);
        }
        else
        {
          Intent localIntent3 = new Intent();
          localIntent3.setClass(RankingAdapter.this.context, Loging_Activity.class);
          localIntent3.putExtra("type", 0);
          RankingAdapter.this.context.startActivity(localIntent3);
        }
        break;
      }
    }
  }
}
