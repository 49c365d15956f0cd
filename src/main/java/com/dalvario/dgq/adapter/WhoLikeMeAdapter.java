/*
 * Lists the users on one side of a like relationship, chosen by the WhoLikeMeType. LikeMe rows
 * read uidInfo, Ilike rows read fidInfo, and a row whose needed info is missing gets blank
 * defaults. getView copies the chosen user's fields into adapter fields, then binds the avatar,
 * sex icon, age background, rank badge, rank highlight, signature, nickname and date from them. A
 * WhoLikeClickListener made for each row keeps that row's uid and opens SetIEditorialActivity for
 * it on tap.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.entity.enums.WhoLikeMeType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class WhoLikeMeAdapter extends BaseAdapter
{
	/**
	 * These fields are scratch space for getView. Each call overwrites them for the row being
	 * bound, so outside getView they hold the last row bound.
	 */
	String nickname = "";
	String signature = "";
	int uid = 0;
	int rank = 0;
	int topMark = 0;
	String avatarUrl = "";
	int sex = 0;
	int pendingCount = 0;
	int selectedIndex = 0;
	private WhoLikeMeType type;
	private Context context;
	private AutoListView listView;
	private List<UserLikeData> likeList;

	public WhoLikeMeAdapter(Context context, List<UserLikeData> likeList, AutoListView listView, WhoLikeMeType type)
	{
		this.context = context;
		this.likeList = likeList;
		this.listView = listView;
		this.type = type;
	}

	@Override
	public final int getCount()
	{
		return this.likeList.size();
	}

	@Override
	public final Object getItem(int index)
	{
		return this.likeList.get(index);
	}

	@Override
	public final long getItemId(int position)
	{
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		WhoLikeViewHolder whoLikeViewHolder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(this.context).inflate(R.layout.dgq_my_friends_item, null);
			whoLikeViewHolder = new WhoLikeViewHolder();
			convertView.setTag(whoLikeViewHolder);
		}
		else
		{
			whoLikeViewHolder = (WhoLikeViewHolder)convertView.getTag();
		}
		whoLikeViewHolder.avatarView = ((ImageView)convertView.findViewById(R.id.iv_myfriends_users_head));
		whoLikeViewHolder.ageLayout = ((LinearLayout)convertView.findViewById(R.id.ll_dgq_include_myfriends_item_age));
		whoLikeViewHolder.sexView = ((ImageView)convertView.findViewById(R.id.iv_myfriends_users_sex));
		whoLikeViewHolder.ageView = ((TextView)convertView.findViewById(R.id.tv_dgq_include_myfriends_item_age));
		whoLikeViewHolder.feelingView = ((TextView)convertView.findViewById(R.id.tv_myfriends_head_user_feeling));
		whoLikeViewHolder.nicknameView = ((TextView)convertView.findViewById(R.id.tv_myfriends_users_nickname));
		whoLikeViewHolder.rankView = ((TextView)convertView.findViewById(R.id.tv_myfriends_users_rank));
		whoLikeViewHolder.rankingView = ((TextView)convertView.findViewById(R.id.tv_myfriends_ranking));
		whoLikeViewHolder.hongBackground = ((LinearLayout)convertView.findViewById(R.id.ll_hong_background));
		whoLikeViewHolder.hongImage = ((ImageView)convertView.findViewById(R.id.iv_hong_image));
		whoLikeViewHolder.topFirstLine = convertView.findViewById(R.id.v_top_first_line);
		whoLikeViewHolder.topLine = convertView.findViewById(R.id.v_top_line);
		whoLikeViewHolder.bottomLine = convertView.findViewById(R.id.v_bottom_line);
		whoLikeViewHolder.dateView = ((TextView)convertView.findViewById(R.id.tv_dateTime));
		whoLikeViewHolder.rootLayout = ((RelativeLayout)convertView.findViewById(R.id.rl_who_like_me));
		UserLikeData item = this.likeList.get(position);
		// Example: with type Ilike and a row whose fidInfo is null, the else branch applies, so
		// the row shows an empty nickname, sex 0 and uid 0.
		if ((this.type.equals(WhoLikeMeType.LikeMe)) && (item.uidInfo != null))
		{
			this.avatarUrl = item.uidInfo.fullAvatar;
			this.sex = item.uidInfo.sex;
			this.nickname = item.uidInfo.nickname;
			this.signature = item.uidInfo.signature;
			this.uid = item.uidInfo.uid;
			this.rank = item.uidInfo.rank;
			this.topMark = item.uidInfo.topMark;
		}else if ((this.type.equals(WhoLikeMeType.Ilike)) && (item.fidInfo != null))
		{
			this.avatarUrl = item.fidInfo.fullAvatar;
			this.sex = item.fidInfo.sex;
			this.nickname = item.fidInfo.nickname;
			this.signature = item.fidInfo.signature;
			this.uid = item.fidInfo.uid;
			this.rank = item.fidInfo.rank;
			this.topMark = item.fidInfo.topMark;
		}else
		{
			this.avatarUrl = "";
			this.sex = 0;
			this.nickname = "";
			this.signature = "";
			this.uid = 0;
			this.rank = 0;
			this.topMark = 0;
		}
		// The avatar view is tagged with the URL used for this row's load.
		whoLikeViewHolder.avatarView.setTag(this.avatarUrl);
		// The bottom line is always hidden. Position 0 shows topFirstLine and hides topLine, and
		// every later row does the reverse.
		whoLikeViewHolder.bottomLine.setVisibility(View.GONE);

		if (position == 0)
		{
			whoLikeViewHolder.topFirstLine.setVisibility(View.VISIBLE);
			whoLikeViewHolder.topLine.setVisibility(View.GONE);
		}else {
		whoLikeViewHolder.topFirstLine.setVisibility(View.GONE);
			whoLikeViewHolder.topLine.setVisibility(View.VISIBLE);
	    }

		whoLikeViewHolder.dateView.setVisibility(View.VISIBLE);
		// addTime is turned into a string and passed to DateFormatUtil as a count of seconds.
		String date = DateFormatUtil.formatDateFromSeconds(String.valueOf(item.addTime));
		whoLikeViewHolder.dateView.setText(date);
		ImageView avatarView = whoLikeViewHolder.avatarView;

		// The display parameters for the avatar come from getSizedParams, which takes the row's
		// sex.
		if (avatarView != null)
			ImageLoader.getInstance().displayImage(this.avatarUrl, avatarView, ImageLoaderConfig.getSizedParams(this.sex).getBitmapParams(), ImageLoaderConfig.getSizedParams(this.sex).getPhotoParams());

		whoLikeViewHolder.sexView.setImageDrawable(this.context.getResources().getDrawable(AvatarBitmaps.avatarIconRes(this.sex)));
		whoLikeViewHolder.sexView.setImageDrawable(this.context.getResources().getDrawable(AvatarBitmaps.trantAvatarRes(this.sex)));
		// Sex 0, including a blank row, gets the women background; any other value, such as 1,
		// gets the man background.
		if (this.sex == 0)
			whoLikeViewHolder.ageLayout.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		else
			whoLikeViewHolder.ageLayout.setBackgroundResource(R.drawable.dgq_editorail_man_shape);

		// The rank goes to RankBadges and the topMark to RankHighlight, which fill the rank text
		// and the highlight views.
		RankBadges.setRankView(this.rank, whoLikeViewHolder.rankView);
		RankHighlight.applyRankHighlight(context, whoLikeViewHolder.hongBackground,  whoLikeViewHolder.rankingView, whoLikeViewHolder.hongImage, whoLikeViewHolder.hongBackground, this.topMark);

		// A null or empty signature hides the feeling line instead of showing blank text.
		if ((this.signature != null) && (!this.signature.equals("")))
		{
			whoLikeViewHolder.feelingView.setVisibility(View.VISIBLE);
			whoLikeViewHolder.feelingView.setText(this.signature);
		}else{
			whoLikeViewHolder.feelingView.setVisibility(View.GONE);
		}
        whoLikeViewHolder.nicknameView.setText(this.nickname);
		// The uid is passed in at bind time because the adapter's uid field changes with the next
		// row bound; a blank row passes uid 0.
		WhoLikeClickListener clickListener = new WhoLikeClickListener(this.likeList.get(position), whoLikeViewHolder, this.uid);
		whoLikeViewHolder.rootLayout.setOnClickListener(clickListener);
		return convertView;
	}
	/**
	 * Opens SetIEditorialActivity with the uid captured for its row, and is attached only to the
	 * row's root layout.
	 */
	final class WhoLikeClickListener implements View.OnClickListener
	{

		UserLikeData item = new UserLikeData();
		WhoLikeViewHolder holder;
		int uid;

		WhoLikeClickListener(UserLikeData item,  WhoLikeViewHolder holder, int uid)
		{
			this.item = item;
			this.holder = holder;
			this.uid = uid;
		}

		@Override
		public final void onClick(View view)
		{
			// Only rl_who_like_me leads anywhere; other ids fall to the default case and do
			// nothing.
			switch (view.getId())
			{
			case R.id.rl_who_like_me:
				Intent intent = new Intent();
				intent.setClass(WhoLikeMeAdapter.this.context, SetIEditorialActivity.class);
				intent.putExtra("uid", this.uid);
				WhoLikeMeAdapter.this.context.startActivity(intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Kept as each row view's tag; getView looks up every field again on each bind.
	 */
	static final class WhoLikeViewHolder
	{
		ImageView avatarView;
		TextView ageView;
		TextView feelingView;
		TextView nicknameView;
		TextView rankingView;
		TextView rankView;
		ImageView sexView;
		LinearLayout ageLayout;
		ImageView hongImage;
		LinearLayout hongBackground;
		View topFirstLine;
		View topLine;
		View bottomLine;
		TextView dateView;
		RelativeLayout rootLayout;
	}
}
