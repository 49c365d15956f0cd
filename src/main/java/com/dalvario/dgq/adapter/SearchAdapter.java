/*
 * List adapter for people found by a contacts, fellow or colleague search, with the type given at
 * construction. getView binds each SearchOrInviteInfo to a cached SearchViewHolder: avatar,
 * nickname, signature, rank badge, age and gender badge, and a follow-state icon. Tapping the row
 * or the avatar opens SetIEditorialActivity for that person. Tapping the icon flips the entry's
 * follow flag at once and sends a follow or unfollow request; SearchFollowCallback or
 * SearchUnfollowCallback then keeps or reverts the flag and refreshes the list. An optional
 * add-friends header can appear on the first row.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.RelationshipIcons;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

/**
 * 搜索 联系人Adapter
 */
public final class SearchAdapter extends BaseAdapter {
	/**
	 * Set through setHeaderCount. The header shows only when this is above 0 and showHeader is 1.
	 */
	int headerCount;
	long lastId = 0;
	/**
	 * Stays 0 until enableHeader sets it to 1. Nothing resets it.
	 */
	int showHeader = 0;
	/**
	 * Decides which id the click listener uses: fid for contacts, uid for fellow and colleague.
	 * Other types get no navigation and no request.
	 */
	SearchAndInviteType searchType;
	private Context context;
	private List<SearchOrInviteInfo> items;
	private NetClient requestManager;
	private LayoutInflater inflater;

	public SearchAdapter(Context context, List<SearchOrInviteInfo> items, SearchAndInviteType searchType) {
		this.context = context;
		this.items = items;
		requestManager = new NetClient();
		inflater = LayoutInflater.from(context);
		this.searchType = searchType;
	}

	public final void enableHeader() {
		showHeader = 1;
	}

	public final void setHeaderCount(int headerCount) {
		this.headerCount = headerCount;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Contact entries are typed by their tag: -2 gives 0, 2 gives 1, -1 gives 2, and 1 gives 3.
	 * Any other tag, and every non-contact entry, gives 0. The results stay within the 4 types
	 * declared below, so a row view is only recycled into a row of the same type.
	 */
	public final int getItemViewType(int position) {
		if (items.get(position).getSearchAndInviteType() == SearchAndInviteType.contacts) {
			if (items.get(position).getTag() == -2) {
				return 0;
			} else if (items.get(position).getTag() == 2) {
				return 1;
			} else if (items.get(position).getTag() == -1) {
				return 2;
			}else if (items.get(position).getTag() == 1) {
				return 3;
			} 
			
		}
		return 0;
	}

	public final int getViewTypeCount() {
		return 4;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder itemHolder;
		if (convertView == null) {
			itemHolder = new SearchViewHolder();
			convertView = inflater.inflate(R.layout.dgq_include_search_item, null);
			itemHolder.listLayout = (LinearLayout) convertView.findViewById(R.id.ll_list_layout);
			itemHolder.addFriendsLayout = (LinearLayout) convertView.findViewById(R.id.ll_add_friends_recent_contacts);
			itemHolder.titleText = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_title);
			itemHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_dgq_include_search_item);
			itemHolder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_dgq_include_search_item_avatar);
			itemHolder.nicknameText = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_nickname);
			itemHolder.rankLayout = (LinearLayout) convertView.findViewById(R.id.ll_dgq_include_search_item_rank);
			itemHolder.rankText = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_rank);
			itemHolder.typeNameText = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_type_name);
			itemHolder.attentionIcon = (ImageView) convertView.findViewById(R.id.iv_dgq_include_search_item_attention);
			itemHolder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_dgq_include_search_item_sex);
			itemHolder.attentionProgress = (ProgressBar) convertView.findViewById(R.id.pb_attention_townsman);
			itemHolder.ageLayout = (LinearLayout) convertView.findViewById(R.id.ll_dgq_include_search_item_age);
			itemHolder.ageText = (TextView) convertView.findViewById(R.id.tv_dgq_include_search_item_age);
			itemHolder.adminIcon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (SearchViewHolder) convertView.getTag();
		}
		// The else branch matters: a recycled view from row 0 would otherwise keep showing the
		// header at a later position.
		if (showHeader == 1 && headerCount > 0 && position == 0) {
			itemHolder.addFriendsLayout.setVisibility(View.VISIBLE);
		} else {
			itemHolder.addFriendsLayout.setVisibility(View.GONE);
		}
		// With an empty list the whole list layout is hidden instead of reading an item.
		if (items.size() > 0) {
			SearchOrInviteInfo info = items.get(position);
			int sex = info.getSex();
			String avatarURL = info.getAvatar();
			int rank = info.getRank();
			String nickname = info.getNickname();
			String lastPost = info.getSignature();
			itemHolder.typeNameText.setVisibility(View.VISIBLE);
			itemHolder.typeNameText.setText(lastPost);
			itemHolder.nicknameText.setText(nickname);
			itemHolder.titleText.setVisibility(View.GONE);
			// The row tagged 1 only keeps an empty contact list showing its header: no person on it.
			itemHolder.itemLayout.setVisibility(info.getTag() == 1 ? View.GONE : View.VISIBLE);

			itemHolder.avatarImage.setTag(avatarURL);
			itemHolder.rankLayout.setBackgroundResource(RankBadges.rankDrawable(rank));
			RankBadges.setRankView(rank, itemHolder.rankText);
			// On every bind the spinner is hidden and the icon shown, so a spinner started on the
			// view's previous row does not carry over. The icon image follows the entry's follow
			// flag.
			itemHolder.attentionProgress.setVisibility(View.GONE);
			itemHolder.attentionIcon.setVisibility(View.VISIBLE);
			itemHolder.attentionIcon.setBackgroundResource(RelationshipIcons.relationshipDrawable(info.getIsFollow()));

			if (itemHolder.avatarImage != null) {
				// Avatar bitmap and photo params are both chosen by the entry's sex value.
				ImageLoader.getInstance().displayImage(avatarURL, itemHolder.avatarImage, ImageLoaderConfig.getSizedParams(sex).getBitmapParams(), ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
			}

			// The age shows only when strictly between 12 and 100; for example, 13 and 99 show,
			// while 12 or 100 leave the text empty.
			if (12 < info.getAge() && info.getAge() < 100) {
				itemHolder.ageText.setText(info.getAge() + "");
			} else {
				itemHolder.ageText.setText("");
			}
			itemHolder.sexIcon.setImageDrawable(context.getResources().getDrawable(AvatarBitmaps.genderIconRes(sex)));
			// Sex 0 gets the women background, and every other value gets the man background.
			if (sex == 0) {
				itemHolder.ageLayout.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
			} else {
				itemHolder.ageLayout.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
			}

			// One new listener per bind is shared by the three clickable views and carries this
			// entry and holder.
			SearchItemClickListener listener = new SearchItemClickListener(info,itemHolder,position,searchType);
			itemHolder.attentionIcon.setOnClickListener(listener);
			itemHolder.avatarImage.setOnClickListener(listener);
			itemHolder.itemLayout.setOnClickListener(listener);
		} else {
			itemHolder.listLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	final class SearchItemClickListener implements View.OnClickListener {
		SearchOrInviteInfo info = new SearchOrInviteInfo();
		int position;
		SearchViewHolder holder;
		SearchAndInviteType searchType;
		
		SearchItemClickListener(SearchOrInviteInfo info , SearchViewHolder holder, int position,SearchAndInviteType searchType) {
			this.info = info;
			this.holder = holder;
			this.position = position;
			this.searchType = searchType;
		}

		public final void onClick(View v) {

			switch (v.getId()) {

			case R.id.rl_dgq_include_search_item:
			case R.id.iv_dgq_include_search_item_avatar:
				// Contacts pass fid as the uid extra, while fellow and colleague pass uid. Both
				// also pass nickname, avatar, sex and rank.
				if (searchType.equals(SearchAndInviteType.contacts)) {
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", info.getNickname());
					intent.putExtra("uid", info.getFid());
					intent.putExtra("avatar", info.getAvatar());
					intent.putExtra("sex", info.getSex());
					intent.putExtra("rank", info.getRank());
					context.startActivity(intent);
				} else if (searchType.equals(SearchAndInviteType.fellow)||searchType.equals(SearchAndInviteType.colleague)) {
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", info.getNickname());
					intent.putExtra("uid", info.getUid());
					intent.putExtra("avatar", info.getAvatar());
					intent.putExtra("sex", info.getSex());
					intent.putExtra("rank", info.getRank());
					context.startActivity(intent);
				}

				break;

			case R.id.iv_dgq_include_search_item_attention:
				// The spinner shows before the type and flag checks. The flag is flipped before
				// the request returns, and the callbacks undo the flip on failure. A flag other
				// than 0 or 1 sends nothing.
				holder.attentionProgress.setVisibility(View.VISIBLE);
				if (searchType.equals(SearchAndInviteType.contacts)) {
					if (info.getIsFollow() == 0) {
						info.setIsFollow(1);
						HttpHelper.send(ApiClient.followUser(info.getFid()), new SearchFollowCallback(SearchAdapter.this, info , holder));
					} else if (info.getIsFollow() == 1) {
						info.setIsFollow(0);
						HttpHelper.send(ApiClient.unfollowUser(info.getFid()), new SearchUnfollowCallback(SearchAdapter.this, holder , info));
					}
				} else if (searchType.equals(SearchAndInviteType.fellow)||searchType.equals(SearchAndInviteType.colleague)) {
					if (info.getIsFollow() == 0) {
						info.setIsFollow(1);
						HttpHelper.send(ApiClient.followUser(info.getUid()), new SearchFollowCallback(SearchAdapter.this, info , holder));
					} else if (info.getIsFollow() == 1) {
						info.setIsFollow(0);
						HttpHelper.send(ApiClient.unfollowUser(info.getUid()), new SearchUnfollowCallback(SearchAdapter.this, holder , info));
					}
				}
				// The icon is redrawn right away from the flipped flag, so it shows the expected
				// state while the request runs.
				holder.attentionIcon.setBackgroundResource(RelationshipIcons.relationshipDrawable(info.getIsFollow()));
				break;
			}

		}

	}

	/**
	 * Views of one inflated row, kept as the row's tag. The follow callbacks hide
	 * attentionProgress through it.
	 */
	static final class SearchViewHolder {
		LinearLayout listLayout;
		ImageView adminIcon;
		LinearLayout addFriendsLayout;
		RelativeLayout itemLayout;
		ImageView avatarImage;
		TextView nicknameText;
		LinearLayout rankLayout;
		TextView rankText;
		TextView typeNameText;
		TextView titleText;
		ImageView attentionIcon;
		ImageView sexIcon;
		ProgressBar attentionProgress;
		TextView ageText;
		LinearLayout ageLayout;
	}
}
