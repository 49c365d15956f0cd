/*
 * Renders a ranked list of Them entries: each row shows the user's avatar, sex, nickname, rank
 * badge, signature, follow button, sort number, top-three marks and heat/thread/essence counts.
 * Avatar taps open the user's page when logged in, or the login screen otherwise. Follow taps
 * restyle the row at once, flip them.isFollow locally and send a follow or unfollow request.
 * FollowCallback6 or UnfollowCallback4 then set the flag from the result and call
 * notifyDataSetChanged, which re-runs getView so the row matches the flag.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class ThemListAdapter extends BaseAdapter {

	private Context context;
	private List<Them> items;
	private HttpHelper helper;
	AutoListView listView;
	int selected=-1;
	public ThemListAdapter(Context context, List<Them> items,
			AutoListView listView) {
		super();
		this.context = context;
		this.items = items;
		this.helper = new HttpHelper();
	
		this.listView=listView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ThemViewHolder holder;
		// The holder is created only on inflation, but the findViewById lookups below run on every
		// bind and refill it each time.
		if (convertView == null) {
			holder = new ThemViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_list_them_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ThemViewHolder) convertView.getTag();
		}
		holder.avatarImage = (ImageView) convertView
				.findViewById(R.id.iv_dgq_them_item_avatar);//头像
		holder.nicknameText = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_nickname);//昵称
		holder.sexIcon = (ImageView) convertView
				.findViewById(R.id.iv_them_sex);//性别
		holder.rankText = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_rank);//等级
		holder.myInfoText = (TextView) convertView
				.findViewById(R.id.tv_My_info);
		holder.typeNameText = (TextView) convertView
				.findViewById(R.id.tv_dgq_them_item_type_name);//个性签名
		holder.attentionLayout = (LinearLayout) convertView
				.findViewById(R.id.ll_dgq_dgq_item_attention);//关注布局
		holder.attentionIcon = (ImageView) convertView
				.findViewById(R.id.iv_dgq_dgq_item_attention);//关注图标
		holder.attentionText = (TextView) convertView
				.findViewById(R.id.tv_dgq_dgq_item_attention);//关注文字

		holder.feelingLayout = (LinearLayout) convertView
				.findViewById(R.id.ll_feeling);
		holder.rankingText = (TextView) convertView
				.findViewById(R.id.tv_thenhere_ranking);

		holder.hongBackground = (LinearLayout) convertView
				.findViewById(R.id.ll_hong_background);
		holder.hongImage = (ImageView) convertView
				.findViewById(R.id.iv_hong_image);
		holder.admIcon = (ImageView) convertView
				.findViewById(R.id.iv_adm_icon);

		holder.rankNumText = (TextView) convertView
				.findViewById(R.id.iv_dgq_them_item_rank_num);
		holder.rankImage = (ImageView) convertView
				.findViewById(R.id.iv_dgq_them_item_rank);
		holder.rankIconImage = (ImageView) convertView
				.findViewById(R.id.iv_dgq_them_item_rank_icon);
		holder.registText = (TextView) convertView
				.findViewById(R.id.tv_rank_them_regist);
		holder.postText = (TextView) convertView
				.findViewById(R.id.tv_rank_them_post);
		holder.selectText = (TextView) convertView
				.findViewById(R.id.tv_rank_them_select);

		final Them them = items.get(position);
		// The avatar view is tagged with the avatar URL being loaded into it.
		holder.avatarImage.setTag(them.users.fullAvatar);
		ImageView avatarView = holder.avatarImage;
		String fullAvatar = them.users.fullAvatar;
		if (avatarView != null && fullAvatar != null) {
			// Image options are chosen by the user's sex, so the placeholder matches it.
			ImageLoader.getInstance().displayImage(
					fullAvatar,
					avatarView,
					ImageLoaderConfig.getAvatarParams(items.get(position).users.sex).getBitmapParams(),
					ImageLoaderConfig.getAvatarParams(items.get(position).users.sex).getPhotoParams());
		}
		// Sex 0 shows the women icon; any other value shows the man icon.
		if (them.users.sex == 0) {
			holder.sexIcon.setBackgroundResource(R.drawable.icn_women);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.icn_man);
		}

		// Nicknames of up to 10 characters are shown whole. Longer ones keep their first 10
		// characters plus "...", so a 12-character name "abcdefghijkl" becomes "abcdefghij...".
		if (them.users.nickname.length() < 11) {
			holder.nicknameText.setText(them.users.nickname);
		} else {
			holder.nicknameText.setText(them.users.nickname.substring(0, 10)
					+ "...");
		}

		RankBadges.setRankView(them.users.rank, holder.rankText);


		// A null or empty signature hides the whole signature row.
		if (them.users.signature == null || them.users.signature.equals("")) {
			holder.feelingLayout.setVisibility(View.GONE);
		} else {
			holder.typeNameText.setText(them.users.signature);
			holder.feelingLayout.setVisibility(View.VISIBLE);
		}

		// The first row never shows a follow button.
		if (position == 0) {
			holder.attentionLayout.setVisibility(View.GONE);
		} else {
			holder.attentionLayout.setVisibility(View.VISIBLE);
		}

		// A flag of 1 shows the gray "已关注" (followed) style and 0 shows the blue "关注" (follow)
		// style; any other value leaves these views as they were last bound.
		if (them.isFollow == 1) {
			holder.attentionLayout
					.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
			holder.attentionIcon.setImageResource(R.drawable.attention_sccusse);
			holder.attentionText.setTextColor(Color.parseColor("#888888"));
			holder.attentionText.setText("已关注");
		} else if (them.isFollow == 0) {
			holder.attentionLayout
					.setBackgroundResource(R.drawable.dgq_attention_green_shape);
			holder.attentionIcon.setImageResource(R.drawable.add_green);
			holder.attentionText.setTextColor(Color.parseColor("#399CFF"));
			holder.attentionText.setText("关注");
		}

		// By default the sort number is shown and myInfoText is hidden.
		holder.myInfoText.setVisibility(View.GONE);
		holder.rankNumText.setVisibility(View.VISIBLE);
		holder.rankNumText.setText(them.sort + "");

		// On the current user's own row, a sort of 0 or a sort beyond the last index swaps the
		// number for myInfoText. With 20 items, sort 25 or 0 shows myInfoText, while sort 5 shows
		// "5".
		if (them.uid == BaseApp.userSession.uid) {
			if (them.sort > items.size() - 1 || them.sort == 0) {
				holder.myInfoText.setVisibility(View.VISIBLE);
				holder.rankNumText.setVisibility(View.GONE);
			}
		}
		// topMark 1, 2 or 3 picks the matching top and bottom drawables; any other value hides
		// both images.
		if (them.users.topMark == 1) {
			holder.rankImage.setVisibility(View.VISIBLE);
			holder.rankIconImage.setVisibility(View.VISIBLE);
			holder.rankImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_top1));
			holder.rankIconImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_bottom1));
		} else if (them.users.topMark == 2) {
			holder.rankImage.setVisibility(View.VISIBLE);
			holder.rankIconImage.setVisibility(View.VISIBLE);
			holder.rankImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_top2));
			holder.rankIconImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_bottom2));
		} else if (them.users.topMark == 3) {
			holder.rankImage.setVisibility(View.VISIBLE);
			holder.rankIconImage.setVisibility(View.VISIBLE);
			holder.rankImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_top3));
			holder.rankIconImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_them_bottom3));
		} else {
			holder.rankImage.setVisibility(View.GONE);
			holder.rankIconImage.setVisibility(View.GONE);
		}


		holder.registText.setText("热度 " + them.heatNum);
		holder.postText.setText("帖子 " + them.threadNum);
		holder.selectText.setText("精选 " + them.essenceNum);
		// One listener serves the follow layout, the follow icon and the avatar, and is told apart
		// by view id in onClick.
		ThemItemClickListener clickListener = new ThemItemClickListener(them,holder,position);
		holder.attentionLayout.setOnClickListener(clickListener);
		holder.attentionIcon.setOnClickListener(clickListener);
		holder.avatarImage.setOnClickListener(clickListener);
		return convertView;
	}

	final class ThemItemClickListener implements View.OnClickListener {
		Them them = new Them();
		ThemViewHolder holder;
		int position;
		ThemItemClickListener(Them them,ThemViewHolder holder,int position) {
			super();
			this.them = them;
			this.holder=holder;
			this.position=position;
		}
		@Override
		public final void onClick(View item) {
			switch (item.getId()) {
			case R.id.iv_dgq_them_item_avatar:
				// Logged-in users go to the user's page with nickname, uid, avatar, sex and rank
				// as extras; others are sent to the login screen with type 0.
				if (BaseApp.isLoggedIn()) {
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", them.users.nickname);
					intent.putExtra("uid", them.uid);
					intent.putExtra("avatar", them.users.fullAvatar);
					intent.putExtra("sex", them.users.sex);
					intent.putExtra("rank", them.users.rank);
					context.startActivity(intent);
				} else {
					Intent mIntent = new Intent();
					mIntent.setClass(context, Loging_Activity.class);
					mIntent.putExtra("type", 0);
					context.startActivity(mIntent);
				}
				break;
			case R.id.ll_dgq_dgq_item_attention:
			case R.id.iv_dgq_dgq_item_attention:
			case R.id.tv_dgq_dgq_item_attention:
				if (BaseApp.isLoggedIn()) {
					// Follow path: the row switches to the followed style before the request is
					// sent, and FollowCallback6 later sets the flag to 1 on success or 0 on
					// failure and redraws.
					if (them.isFollow == 0) {
						holder.attentionLayout
								.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
						holder.attentionIcon
								.setImageResource(R.drawable.attention_sccusse);
						holder.attentionText.setTextColor(Color
								.parseColor("#888888"));
						holder.attentionText.setText("已关注");

						NetClient.send(
								ApiClient.followUser(them.uid),
								new FollowCallback6(
										ThemListAdapter.this, them));

						// The flag becomes 1 only if it is still 0, so once it is set, a second
						// tap on this row takes the unfollow branch.
						if (them.isFollow == 0) {
							them.isFollow += 1;
						}

					} else if (them.isFollow == 1) {
						holder.attentionLayout
								.setBackgroundResource(R.drawable.dgq_attention_green_shape);
						holder.attentionIcon.setImageResource(R.drawable.add_green);
						holder.attentionText
								.setTextColor(Color.parseColor("#399CFF"));
						holder.attentionText.setText("关注");

						NetClient.send(ApiClient.unfollowUser(them.uid),new UnfollowCallback4(ThemListAdapter.this, them));
						// 改变状态值
						if (them.isFollow == 1) {
							them.isFollow -= 1;
						}
					}

				} else {
					Intent mIntent = new Intent();
					mIntent.setClass(context, Loging_Activity.class);
					mIntent.putExtra("type", 0);
					context.startActivity(mIntent);
				}
				break;
			}
		}
	}
	

	static final class ThemViewHolder {
		ImageView avatarImage;
		TextView nicknameText;
		ImageView sexIcon;
		TextView rankText;
		TextView myInfoText;
		TextView typeNameText;
		LinearLayout attentionLayout;
		ImageView attentionIcon;
		TextView attentionText;
		LinearLayout feelingLayout;
		TextView rankingText;
		LinearLayout hongBackground;
		ImageView hongImage;
		ImageView admIcon;
		TextView rankNumText;
		ImageView rankImage;
		ImageView rankIconImage;
		TextView registText;
		TextView postText;
		TextView selectText;

	}
}
