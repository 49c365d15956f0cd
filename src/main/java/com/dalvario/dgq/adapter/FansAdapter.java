/*
 * Binds each NewFans record into the shared friends-list row layout. It draws the fan's avatar,
 * gender icon and badge colour, rank highlight, staff icon, follow time and nickname.
 * BaseListAdapter calls bindItem once per displayed row. A tap on the avatar hands that row's
 * record to FansClickListener, which opens the profile screen through this adapter's
 * package-visible context field.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.alrario.activity.R;

import java.util.List;

public final class FansAdapter extends BaseListAdapter
{
  /**
   * Package-visible because FansClickListener reads it to start the profile activity.
   */
  Context context;
  private List<NewFans> fans;
  private AutoListView listView;

  public FansAdapter(Context context, List<NewFans> fans, AutoListView listView)
  {
    super(fans, R.layout.dgq_my_friends_item);
    this.context = context;
    this.fans = fans;
    this.listView = listView;
  }

  @Override
  public final void bindItem(ItemHolder holder, Object item, int position)
  {
    NewFans fans = (NewFans)item;

    ImageView iv_head = (ImageView)holder.findView(R.id.iv_myfriends_users_head);
    LinearLayout ll_hong_background = (LinearLayout)holder.findView(R.id.ll_hong_background);
    TextView tv_ranking = (TextView)holder.findView(R.id.tv_myfriends_ranking);
    ImageView iv_hong_image = (ImageView)holder.findView(R.id.iv_hong_image);
    String fullAvatar = fans.users.fullAvatar;
    int sex = fans.users.sex;
    iv_head.setTag(fullAvatar);
    RankHighlight.applyRankHighlight(this.context, ll_hong_background, tv_ranking, iv_hong_image, ll_hong_background, fans.users.topMark);
    holder.setImageUrlStyled(R.id.iv_myfriends_users_head, fullAvatar, sex)
      .setSexImage(R.id.iv_myfriends_users_sex, sex, 0)
      .setImageDrawableRes(R.id.iv_myfriends_users_sex, AvatarBitmaps.genderIconRes(sex));
    // A sex of 0 selects the women badge background; every other value gets the man background.
    if (sex == 0)
    	holder.setBackgroundResource(R.id.ll_dgq_include_myfriends_item_age, R.drawable.dgq_editorail_women_shape);
    else {
    	holder.setBackgroundResource(R.id.ll_dgq_include_myfriends_item_age, R.drawable.dgq_editorail_man_shape);
    }
    // Only isWaiter equal to 1 shows the admin icon; any other value hides it, so a reused row
    // never keeps a stale icon.
    if (fans.users.isWaiter == 1)
    	holder.setBackgroundResource(R.id.iv_adm_icon, R.drawable.dgq_adm_icon).setVisibility(R.id.iv_adm_icon, View.VISIBLE);
    else
    	holder.setVisibility(R.id.iv_adm_icon, View.GONE);
    // The row layout is shared with FriendsAdapter, so rank and age text are hidden here. The
    // signature line is reused to show when the fan followed, formatted from the seconds in
    // fans.datetime.
    holder.setVisibility(R.id.iv_myfriends_users_sex, View.VISIBLE)
      .setVisibility(R.id.tv_myfriends_users_rank, View.GONE)
      .setVisibility(R.id.tv_dgq_include_myfriends_item_age, View.GONE)
      .setVisibility(R.id.tv_myfriends_users_inc, View.VISIBLE)
      .setText(R.id.tv_myfriends_head_user_feeling, (CharSequence)DateFormatUtil.formatDateFromSeconds(fans.datetime))
      .setText(R.id.tv_myfriends_users_nickname, (CharSequence)fans.users.nickname);

    // A new listener per bind captures this row's record, so a reused row view opens the profile
    // of the fan it currently shows.
    iv_head.setOnClickListener(new FansClickListener(this, fans));
  }
}
