/*
 * Binds comment rows showing each author's avatar, nickname, sex icon, admin badge, rank badge and
 * a follow button, and handles clicks on the avatar and the follow button. Clicking the avatar
 * opens the author's profile screen. Clicking the follow button changes the comment's isFollow
 * value at once, swaps the icon, shows a progress bar and sends a follow or unfollow request
 * through HttpHelper. FollowCallback7 and UnfollowCallback5 then call notifyDataSetChanged, and
 * the rebind in bindItem hides the progress bar and redraws the icon from the updated isFollow.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class CommentsAdapter2 extends BaseListAdapter {
	/** 上下文 **/
	private Context context;

	/** 列表对象 **/
	private List<CommentsList> comments;

	/** 网络请求工具 **/
	private NetClient httpHelper;

	/** 自定义的ListView **/
	private AutoListView listView;

	private int mode;

	public CommentsAdapter2(Context context, List<CommentsList> comments,
			AutoListView listView, int mode) {
		super(comments, R.layout.dgq_comments_item_at);
		this.context = context;
		this.comments = comments;
		this.listView = listView;
		this.mode = mode;
		this.httpHelper = new NetClient();
	}

	@Override
	public final void bindItem(ItemHolder item, Object object, int position) {
		// The raw base class passes Object, so the cast assumes the list holds only CommentsList
		// entries.
		CommentsList comment = (CommentsList) object;
		ImageView avatar = item.findView(R.id.iv_comments_item_head);
		ImageView following = item.findView(R.id.iv_comments_item_add_attention);
		String avatarUrl = comment.users.fullAvatar;
		int sex = comment.users.sex;
		avatar.setTag(avatarUrl);
		item.setText(R.id.tv_comments_item_author, comment.users.nickname)
				.setImageUrlStyled(R.id.iv_comments_item_head, avatarUrl, sex)
				.setSexImage(R.id.iv_comments_item_sex, sex, 1);
		item.setVisibility(R.id.tv_comments_item_content, View.GONE);
		if (comment.admin == 1) {
			item.setVisibility(R.id.iv_adm_icon, View.VISIBLE)
					.setBackgroundResource(R.id.iv_adm_icon,
							R.drawable.dgq_adm_icon);
		} else {
			item.setVisibility(R.id.iv_adm_icon, View.GONE);
		}

		// Every bind resets the progress bar to hidden and the button to visible, which clears the
		// in-flight state shown by a click once a callback triggers a rebind.
		item.setVisibility(R.id.pb_attention_topic_like, View.GONE)
				.setVisibility(R.id.iv_comments_item_add_attention,
						View.VISIBLE);
		// 隐藏掉关注按钮
		if (comment.uid == BaseApp.userSession.uid) {
			item.setVisibility(R.id.iv_comments_item_add_attention, View.GONE);
		} else {
			item.setVisibility(R.id.iv_comments_item_add_attention,
					View.VISIBLE);
		}
		// isFollow 0 or -1 means not followed and shows the add icon, 1 shows the followed icon
		// and 2 the mutual icon; the current user's own comments get no icon change.
		if (comment.isFollow == 0 || comment.isFollow == -1) {
			if (comment.uid != BaseApp.userSession.uid) {
				item.setImageDrawableRes(R.id.iv_comments_item_add_attention,
						R.drawable.add_attention);
			} else {
				item.setVisibility(R.id.pb_attention_topic_like, View.GONE);
			}
		} else if (comment.isFollow == 1) {
			item.setImageDrawableRes(R.id.iv_comments_item_add_attention,
					R.drawable.not_attention_other);
		} else if (comment.isFollow == 2) {
			item.setImageDrawableRes(R.id.iv_comments_item_add_attention,
					R.drawable.each_attention);
		}
		item.setBackgroundResource(R.id.ll_comments_item_rank,
				RankBadges.rankDrawable(comment.users.rank));
		item.setText(R.id.tv_comments_item_rank, comment.users.rank + "");
		// A fresh listener per bind captures this row's comment and holder, so a recycled view
		// always acts on the item it currently shows.
		AttentionClickListener listener = new AttentionClickListener(comment,
				position, item);
		following.setOnClickListener(listener);
		avatar.setOnClickListener(listener);

	}

	final class AttentionClickListener implements View.OnClickListener {
		private CommentsList comment;
		private int position;
		private ItemHolder holder;

		public AttentionClickListener(CommentsList comment, int position,
				ItemHolder holder) {
			this.comment = comment;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public final void onClick(View view) {
			Intent intent = new Intent();
			switch (view.getId()) {
			case R.id.iv_comments_item_head:
				intent.setClass(context, SetIEditorialActivity.class);
				intent.putExtra("author", comment.users.nickname);
				intent.putExtra("uid", comment.uid);
				intent.putExtra("avatar", comment.users.fullAvatar);
				intent.putExtra("sex", comment.users.sex);
				intent.putExtra("rank", comment.users.rank);
				context.startActivity(intent);
				break;
			case R.id.iv_comments_item_add_attention:
				// Shows the progress bar in place of the button until the request callback makes
				// the list rebind.
				holder.setVisibility(R.id.pb_attention_topic_like,
						View.VISIBLE).setVisibility(
						R.id.iv_comments_item_add_attention, View.GONE)

				;
				// 0 goes to 1 with a follow request and 2 goes to 0 with an unfollow request; each
				// sets the new state and icon before sending, so the row reflects the click
				// immediately.
				if (comment.isFollow == 0) {
					comment.isFollow = 1;
					holder.setImageDrawableRes(
							R.id.iv_comments_item_add_attention,
							R.drawable.not_attention_other);
					followUser(comment, holder);
				} else if (comment.isFollow == 1) {
					// From 1, a click unfollows (isFollow becomes -1); the next click re-follows
					// through the -1 branch (isFollow becomes 1).
					comment.isFollow = -1;
					holder.setImageDrawableRes(
							R.id.iv_comments_item_add_attention,
							R.drawable.add_attention);
					unfollowUser(comment);
				} else if (comment.isFollow == 2) {
					comment.isFollow = 0;
					holder.setImageDrawableRes(
							R.id.iv_comments_item_add_attention,
							R.drawable.add_attention);
					unfollowUser(comment);
				} else if (comment.isFollow == -1) {
					// The -1 state re-follows only other users; on the current user's own row it
					// just hides the progress bar again.
					if (comment.uid != BaseApp.userSession.uid) {
						comment.isFollow = 1;
						holder.setImageDrawableRes(
								R.id.iv_comments_item_add_attention,
								R.drawable.not_attention_other);
						followUser(comment, holder);
					} else {
						holder.setVisibility(R.id.pb_attention_topic_like,
								View.GONE);
					}
				}
			default:
				break;
			}

		}
	}

	/** 关注用户 **/
	public final void followUser(CommentsList comment, ItemHolder holder) {
		// On failure FollowCallback7 resets isFollow to 0 and hides the progress bar, so a failed
		// follow falls back to the not-followed icon.
		HttpHelper.send(ApiClient.followUser(comment.uid),
				new FollowCallback7(this, holder, comment));
	}

	/** 取消关注 **/
	public final void unfollowUser(CommentsList comment) {
		// UnfollowCallback5 ignores failures, so the state set by the click stays in place.
		HttpHelper.send(ApiClient.unfollowUser(comment.uid),
				new UnfollowCallback5(this));
	}

}
