/*
 * List adapter for sign-in rows, drawn in one of two modes chosen by the type given at
 * construction: a ranking with medals, follow buttons and sign counts, or money records showing
 * addtime, money and a worth badge. getView inflates each row once, caches its views in a
 * RegistrationViewHolder and rebinds it from the RegiestrationInfo at each position. Every bind
 * attaches a new RegistrationItemClickListener. Its follow request reports to
 * RegistrationFollowCallback, which restyles the same holder and refreshes the list. The items
 * list is held by reference, so callers change it and then call notifyDataSetChanged.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

/**
 * 各种签到列表 适配器
 */
@SuppressLint("NewApi")
public final class RegistrationAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and start activities, and read by RegistrationFollowCallback to show
	 * toasts.
	 */
	Context context;
	private List<RegiestrationInfo> items;
	private NetClient requestManager;
	private AutoListView listView;
	/**
	 * A value of 1 selects the ranking mode and any other value the money-record mode. The click
	 * listener also reads it, so following is possible only in mode 1.
	 */
	int type;

	public RegistrationAdapter(Context context, AutoListView listView, List<RegiestrationInfo> items, int type) {
		this.context = context;
		this.listView = listView;
		this.items = items;
		this.type = type;
		requestManager = new NetClient();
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
		final RegistrationViewHolder itemHolder;
		// Rows are recycled. A new row inflates the layout and looks up each view once into a
		// holder kept as its tag, while a recycled row reuses that holder. Because of this reuse,
		// every bind below sets each view's visibility and content again; otherwise the previous
		// row's values would still show.
		if (convertView == null) {
			itemHolder = new RegistrationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_gegiestration_item_list, null);
			itemHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_include_regiestration_item_user_alexa);
			itemHolder.commentIcon = (ImageView) convertView.findViewById(R.id.iv_comments_regiestration_user_compile);
			itemHolder.alexaIcon = (ImageView) convertView.findViewById(R.id.iv_include_regiestration_item_user_alexa);
			itemHolder.headImage = (ImageView) convertView.findViewById(R.id.iv_include_regiestrationitem_user_head_image);
			itemHolder.alexaText = (TextView) convertView.findViewById(R.id.tv_regiestration_user_alexa_text);
			itemHolder.commentLayout = (LinearLayout) convertView.findViewById(R.id.ll_comments_regiestration_user_compile);
			itemHolder.commentProgress = (ProgressBar) convertView.findViewById(R.id.pb_comments_regiestration_user_compile);
			itemHolder.commentText = (TextView) convertView.findViewById(R.id.tv_comments_regiestration_user_compile);
			itemHolder.bottomNext = (TextView) convertView.findViewById(R.id.tv_include_regiestration_item_bottom_next);
			itemHolder.bottomNum = (TextView) convertView.findViewById(R.id.tv_include_regiestration_item_bottom_num);
			itemHolder.bottomText = (TextView) convertView.findViewById(R.id.tv_include_regiestration_item_bottom_text);
			itemHolder.nickname = (TextView) convertView.findViewById(R.id.tv_include_regiestration_item_head_user_nickname);
			itemHolder.worthLayout = (LinearLayout) convertView.findViewById(R.id.ll_registration_worth);
			itemHolder.worthNum = (TextView) convertView.findViewById(R.id.tv_registration_worth_num);
			itemHolder.worthImage = (ImageView) convertView.findViewById(R.id.ll_registration_worth_image);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (RegistrationViewHolder) convertView.getTag();
		}
		final RegiestrationInfo entry = items.get(position);
		//签到类型 1 签到排行
		if (type == 1) {
			itemHolder.worthLayout.setVisibility(View.GONE);
			itemHolder.worthImage.setVisibility(View.GONE);
			itemHolder.itemLayout.setVisibility(View.VISIBLE);
			itemHolder.alexaIcon.setVisibility(View.VISIBLE);
			//判断是否已经关注是显示不同的按钮
			if (entry.is_follow == 1) {
				itemHolder.commentLayout.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
				itemHolder.commentIcon.setImageResource(R.drawable.attention_sccusse);
				itemHolder.commentText.setTextColor(Color.parseColor("#888888"));
				itemHolder.commentText.setText("已关注");
			}else {
				itemHolder.commentLayout.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				itemHolder.commentIcon.setImageResource(R.drawable.add_green);
				itemHolder.commentText.setTextColor(Color.parseColor("#399CFF"));
				itemHolder.commentText.setText("关注");
			}
			// The int is concatenated with an empty string to make text, because setText with a
			// bare int would treat it as a resource id.
			itemHolder.bottomNum.setText(entry.sign_number+"");
			itemHolder.alexaText.setVisibility(View.VISIBLE);
			itemHolder.alexaText.setTextSize(14);
			//排名
			if (position == 0) {
				itemHolder.alexaText.setVisibility(View.GONE);
				itemHolder.alexaIcon.setBackgroundResource(R.drawable.ranking_top1);
			}else if (position == 1) {
				itemHolder.alexaText.setVisibility(View.GONE);
				itemHolder.alexaIcon.setBackgroundResource(R.drawable.ranking_top2);
			}else if (position == 2) {
				itemHolder.alexaText.setVisibility(View.GONE);
				itemHolder.alexaIcon.setBackgroundResource(R.drawable.ranking_top3);
			}else {
				itemHolder.alexaIcon.setVisibility(View.GONE);
				itemHolder.alexaText.setVisibility(View.VISIBLE);
				itemHolder.alexaText.setTextSize(20);
				itemHolder.alexaText.setText((position + 1)+"");
			}
			
		} else {
			// Money-record mode: the follow button turns into a plain white label showing addtime,
			// and the bottom line shows money between two fixed words.
			itemHolder.itemLayout.setVisibility(View.GONE);
			itemHolder.commentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
			itemHolder.commentIcon.setVisibility(View.INVISIBLE);
			itemHolder.commentText.setTextColor(Color.parseColor("#888888"));
			itemHolder.commentText.setText(entry.addtime);
			itemHolder.bottomText.setText("获得");
			itemHolder.bottomNum.setText(entry.money + "");
			itemHolder.bottomNext.setText("工钱");

			// The amounts 2000 and 5000 replace the worth text with a fixed image. Any other
			// amount shows desc in the worth layout.
			if (entry.money == 2000) {
				itemHolder.worthLayout.setVisibility(View.GONE);
				itemHolder.worthImage.setVisibility(View.VISIBLE);
				itemHolder.worthImage.setBackgroundResource(R.drawable.regesition_money_20);
			} else if (entry.money == 5000) {
				itemHolder.worthLayout.setVisibility(View.GONE);
				itemHolder.worthImage.setVisibility(View.VISIBLE);
				itemHolder.worthImage.setBackgroundResource(R.drawable.regesition_money_50);
			} else {
				itemHolder.worthLayout.setVisibility(View.VISIBLE);
				itemHolder.worthNum.setText(entry.desc);
				itemHolder.worthImage.setVisibility(View.GONE);
			}
		}
		String avatarURL = entry.avatar;
		itemHolder.headImage.setTag(avatarURL);
		final ImageView avatar = itemHolder.headImage;
		// Loads the avatar using the size params for key 1. If starting the load throws, including
		// running out of memory, a default avatar bitmap is set instead.
		try {
			ImageLoader.getInstance().displayImage(avatarURL, avatar, ImageLoaderConfig.getSizedParams(1).getBitmapParams(), ImageLoaderConfig.getSizedParams(1).getPhotoParams());
		} catch (Exception e) {
			avatar.setImageBitmap(AvatarBitmaps.defaultAvatar(context, 1));
		} catch (OutOfMemoryError e) {
			avatar.setImageBitmap(AvatarBitmaps.defaultAvatar(context, 1));
		}

		// Nicknames of up to 7 characters show in full, and longer ones are cut to their first 6;
		// for example, "ABCDEFGH" shows "ABCDEF".
		itemHolder.nickname.setText(entry.nickname.length() <= 7 ? entry.nickname : entry.nickname.substring(0, 6) + "");
		// A new listener is created on each bind with this position, entry and holder, so a
		// recycled row's old listener is replaced on both clickable views.
		final RegistrationItemClickListener itemClickListener = new RegistrationItemClickListener(position, entry, itemHolder);
		// 关注
		itemHolder.commentLayout.setOnClickListener(itemClickListener);
		itemHolder.headImage.setOnClickListener(itemClickListener);
		
		return convertView;
	}

	/**
	 * Handles the two clickable views of a row, told apart by view id.
	 */
	final class RegistrationItemClickListener implements View.OnClickListener {
		RegiestrationInfo entry;
		private RegistrationViewHolder holder;
		private int position;

		public RegistrationItemClickListener(int position, RegiestrationInfo entry, RegistrationViewHolder holder) {
			this.entry = entry;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_comments_regiestration_user_compile:
				//如果是排行界面,并且未关注 则关注
				if (entry.is_follow == 0&&type==1) {
					holder.commentProgress.setVisibility(View.VISIBLE);
					holder.commentIcon.setVisibility(View.GONE);
					HttpHelper.send(ApiClient.followUser(entry.uid), new RegistrationFollowCallback(RegistrationAdapter.this, entry, holder));
				}
				break;

			case R.id.iv_include_regiestrationitem_user_head_image:
				Intent myintent = new Intent();
				// A logged-in user opens SetIEditorialActivity with the person's nickname, uid,
				// avatar and list position, with isPost false. Otherwise the login screen opens
				// with no extras.
				if (BaseApp.isLoggedIn()) {
					myintent.setClass(context, SetIEditorialActivity.class);
					myintent.putExtra("author", entry.nickname);
					myintent.putExtra("uid", entry.uid);
					myintent.putExtra("avatar", entry.avatar);
					myintent.putExtra("position", position);
					myintent.putExtra("isPost", false);
					context.startActivity(myintent);
				} else {
					myintent.setClass(context, Loging_Activity.class);
					context.startActivity(myintent);
				}

				break;

			}

		}

	}
	/**
	 * Views of one inflated row, looked up once in getView and stored as the row's tag.
	 * RegistrationFollowCallback updates the follow button through this same holder.
	 */
	final class RegistrationViewHolder {
		LinearLayout itemLayout;
		LinearLayout commentLayout;
		TextView nickname;
		TextView bottomText;
		TextView bottomNum;
		TextView bottomNext;
		TextView commentText;
		TextView alexaText;
		ImageView headImage;
		ImageView alexaIcon;
		ImageView commentIcon;
		ProgressBar commentProgress;
		LinearLayout worthLayout;
		TextView worthNum;

		ImageView worthImage;
	}
}
