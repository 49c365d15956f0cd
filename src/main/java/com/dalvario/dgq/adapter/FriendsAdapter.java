/*
 * Binds UidInfo users into the friends-list row and runs each row's follow button. bindItem picks
 * the button icon from the user's relation fields, the adapter mode and the caller name.
 * FriendClickListener shows the progress bar, updates the icon and fields at once, and sends a
 * request through follow or unfollow. FollowCallback3 and UnfollowCallback then hide the bar,
 * revert fields on failure and call notifyDataSetChanged, so every row is repainted from the final
 * state. Mode 4 tracks the relation in isFollow; other modes use status.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class FriendsAdapter extends BaseListAdapter
{
  private Context context;
  /**
   * A mode of 1 hides the follow button, and 4 reads and writes isFollow. In 2, a follow sets
   * status to 1; any other mode sets status to 2 on follow.
   */
  private int mode;
  boolean pending;
  boolean busy;
  /**
   * Compared case-insensitively against three caller names that hide the follow button. It must be
   * non-null whenever mode is not 1, because equalsIgnoreCase is called on it.
   */
  private String sourceName;

  public FriendsAdapter(Context context, List<UidInfo> list, int mode, String sourceName)
  {
    super(list, R.layout.dgq_my_friends_item);
    this.context = context;
    this.mode = mode;
    this.pending = false;
    this.busy = false;
    this.sourceName = sourceName;
  }

  @Override
  public final void bindItem(ItemHolder holder, Object item, int position)
  {
    UidInfo user = (UidInfo)item;

    ImageView iv_myfriends_users_head = (ImageView)holder.findView(R.id.iv_myfriends_users_head);
    TextView tv_myfriends_users_rank = (TextView)holder.findView(R.id.tv_myfriends_users_rank);
    LinearLayout ll_hong_background = (LinearLayout)holder.findView(R.id.ll_hong_background);
    TextView tv_myfriends_ranking = (TextView)holder.findView(R.id.tv_myfriends_ranking);
    ImageView iv_hong_image = (ImageView)holder.findView(R.id.iv_hong_image);
    ImageView iv_myfriends_users_commt = (ImageView)holder.findView(R.id.iv_myfriends_users_commt);
    String avatar = user.fullAvatar;
    int sex = user.sex;
    iv_myfriends_users_head.setTag(avatar);
    if (user.isWaiter == 1)
      holder.setVisibility(R.id.iv_adm_icon, View.VISIBLE).setBackgroundResource(R.id.iv_adm_icon, R.drawable.dgq_adm_icon);
    else
      holder.setVisibility(R.id.iv_adm_icon, View.GONE);
    holder.setImageUrlStyled(R.id.iv_myfriends_users_head, avatar, sex)
      .setSexImage(R.id.iv_myfriends_users_sex, sex, 0);
    // Age is shown only from 13 through 99. For example, 12 or 100 gives an empty label, while the
    // badge background is still set below.
    if ((12 < user.age) && (user.age < 100))
    	holder.setText(R.id.tv_dgq_include_myfriends_item_age, (CharSequence)("" + user.age));
    else
    	holder.setText(R.id.tv_dgq_include_myfriends_item_age, (CharSequence)"");
    if (sex == 0)
    	holder.setBackgroundResource(R.id.ll_dgq_include_myfriends_item_age, R.drawable.dgq_editorail_women_shape);
    else {
    	holder.setBackgroundResource(R.id.ll_dgq_include_myfriends_item_age, R.drawable.dgq_editorail_man_shape);
    }
    RankBadges.setRankView(user.rank, tv_myfriends_users_rank);
    String feeling = user.signature;
    RankHighlight.applyRankHighlight(this.context, ll_hong_background, tv_myfriends_ranking, iv_hong_image, ll_hong_background, user.topMark);
    // A null or empty signature hides the line; any other value makes it visible.
    if ((feeling != null) && (!feeling.equals("")))
    	holder.setVisibility(R.id.tv_myfriends_head_user_feeling, View.VISIBLE);
    else
    	holder.setVisibility(R.id.tv_myfriends_head_user_feeling, View.GONE);
    // The nickname must be non-null. Names longer than 8 characters are cut, for example
    // "abcdefghij" becomes "abcdefgh...".
    holder.setText(R.id.tv_myfriends_head_user_feeling, (CharSequence)feeling)
      .setText(R.id.tv_myfriends_users_nickname, user.nickname.length() <= 8 ? (CharSequence)user.nickname : (CharSequence)(user.nickname.substring(0, 8) + "..."));
    // Mode 1 and the three named caller screens show no follow button. The final branch shows it
    // and chooses its icon.
    if (this.mode == 1) {
    	holder.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
    } else if (this.sourceName.equalsIgnoreCase("PostedAdapter")) {
    	holder.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
    } else if (this.sourceName.equalsIgnoreCase("ChannelDetailsActivity")) {
    	holder.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
    } else if (this.sourceName.equalsIgnoreCase("CommentsActivity")) {
    	holder.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
    } else {
    	// Hiding the progress bar here is what ends the spinner when a callback's
    	// notifyDataSetChanged rebinds the row.
    	holder.setVisibility(R.id.pb_attention_my, View.GONE);
    	holder.setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
      if (this.mode == 4)
      {
        if (user.isFollow == 0) {
          // The signed-in user's own row never gets the add icon.
          if (user.uid != BaseApp.userSession.uid)
        	  holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.add_attention);
        }
        else if (user.isFollow == 1)
        	holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.not_attention_other);
      }
      else if (user.status == 0) {
        if (user.uid != BaseApp.userSession.uid)
        	holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.add_attention);
      }
      else if (user.status == 1)
    	  holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.not_attention_other);
      else if (user.status == 2) {
    	  holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.relationship_two);
      }
    }
    // Both views share one listener class, and onClick tells them apart by view id.
    iv_myfriends_users_commt.setOnClickListener(new FriendClickListener(user, position, holder, this.mode));
    iv_myfriends_users_head.setOnClickListener(new FriendClickListener(user, position, holder, this.mode));
  }

  /**
   * The callback keeps the holder so it can hide that row's progress bar when the reply arrives.
   */
  public final void follow(UidInfo user, ItemHolder holder)
  {
    HttpHelper.send(ApiClient.followUser(user.uid), new FollowCallback3(this, holder, user));
  }

  public final void unfollow(UidInfo user, ItemHolder holder)
  {
    // UnfollowCallback hides the bar and, on failure, sets isFollow back to 1.
    HttpHelper.send(ApiClient.unfollowUser(user.uid), new UnfollowCallback(this, holder, user));
  }

  /**
   * An inner class, so it can reach the adapter's context and its follow and unfollow methods. A
   * new instance per bind captures the row's user and holder.
   */
  final class FriendClickListener
    implements View.OnClickListener
  {
    private UidInfo user;
    private int position;
    private ItemHolder holder;
    private int mode;

    public FriendClickListener(UidInfo user, int position, ItemHolder holder, int mode)
    {
      this.user = user;
      this.position = position;
      this.holder = holder;
      this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
      Intent intent = new Intent();

      switch (v.getId()) {
      case R.id.iv_myfriends_users_commt:
        // The button is swapped for the progress bar before any check. Every path below either
        // sends a request, whose callback later hides the bar, or restores the button itself.
        this.holder.setVisibility(R.id.pb_attention_my, View.VISIBLE).setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
        if (DeviceInfo.isNetworkConnected())
        {
          if (this.mode == 4)
          {
            if (this.user.isFollow == 0) {
              if (this.user.uid != BaseApp.userSession.uid)
              {
                // Icon and isFollow change before the reply arrives; FollowCallback3 resets
                // isFollow to 0 if the request fails.
                this.holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.not_attention_other);

                FriendsAdapter.this.follow(this.user, this.holder);
                if (this.user.isFollow == 0)
                  this.user.isFollow = 1;
              }
              else
                this.holder.setVisibility(R.id.pb_attention_my, View.GONE).setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
            }
            else {
              // Reached when isFollow is not 0. Only a value of 1 on another user's row goes on to
              // unfollow; anything else just restores the button.
              if ((this.user.isFollow != 1) || 
                (this.user.uid == BaseApp.userSession.uid)) {
                this.holder.setVisibility(R.id.pb_attention_my, View.GONE).setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
                break;
              }
              this.holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.add_attention);

              FriendsAdapter.this.unfollow(this.user, this.holder);
              if (this.user.isFollow != 1) {
                break;
              }
              // The optimistic change; UnfollowCallback restores 1 on failure.
              this.user.isFollow = 0; break;
            }
          }
          else if (this.user.status == 0) {
            if (this.user.uid != BaseApp.userSession.uid)
            {
              // Mode 2 records a follow as status 1, and other modes record it as status 2. For
              // example, mode 0 with status 0 becomes status 2 with the relationship_two icon.
              if (this.mode == 2) {
                this.holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.not_attention_other);

                this.user.status = 1;
              }
              else
              {
                this.holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.relationship_two);

                this.user.status = 2;
              }
              FriendsAdapter.this.follow(this.user, this.holder);
            }
            else
              this.holder.setVisibility(R.id.pb_attention_my, View.GONE).setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
          } else {
            // Any nonzero status counts as followed and is unfollowed. This path has no own-uid
            // check, unlike the follow path.
            this.holder.setImageDrawableRes(R.id.iv_myfriends_users_commt, R.drawable.add_attention);

            FriendsAdapter.this.unfollow(this.user, this.holder);

            // Status drops to 0 before the request completes.
            this.user.status = 0;
          }
        }
        else
        {
        	// No request is sent while offline, so the button is restored here instead of by a
        	// callback.
        	BaseApp.showToast("当前网络不可以，请检查网络!");
          this.holder.setVisibility(R.id.pb_attention_my, View.GONE).setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
        }
        break;
      case R.id.iv_myfriends_users_head:
        // Uses the same extras and keys as FansClickListener, opening the profile of this row's
        // user.
        intent.setClass(FriendsAdapter.this.context, SetIEditorialActivity.class);
        intent.putExtra("author", this.user.nickname);
        intent.putExtra("uid", this.user.uid);
        intent.putExtra("avatar", this.user.fullAvatar);
        intent.putExtra("sex", this.user.sex);
        intent.putExtra("rank", this.user.rank);
        FriendsAdapter.this.context.startActivity(intent);
      }
    }
  }
}
