/*
 * Renders the replies of a thread. Each row shows the poster's avatar, name, badges, date, floor
 * number and message, plus an optional quoted earlier reply and a like control. getView reuses
 * rows through CommentViewHolder and rewrites the views it sets, because a recycled row still
 * carries the previous item's state. All clicks go to CommentClickListener, which dispatches on
 * the clicked view's id. It opens a profile or the login screen, bumps the like count, or passes
 * the position to the activity's ReplyHandler. A quoted reply comes from the comment given to
 * setHighlightComment or is looked up in the same list by its sort value.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class CommentsAdapter extends BaseAdapter {

	/**
	 * This count is shown only on the first row, as 已有 N 回复, and only when it is above zero.
	 */
	int commentCount;// 默认显示的回帖总数量

	CommentsActivity.ReplyHandler listener;

	Context context;
	int selectedIndex = -1;
	private BitmapDrawable replyBackground;
	private List<CommentsData> comments;

	private Context activityContext;
	private AutoListView listView;
	private CommentsHead head;
	/**
	 * When true, row 0 gets the highlight background and white date and floor text. Its quote may
	 * also come from highlightComment.
	 */
	private boolean highlightFirst;
	private int replyNumber;
	/**
	 * Rows whose author uid equals this value show the topicJx label; all other rows hide it.
	 */
	int landlordUid;

	boolean replyExpanded = false;
	/**
	 * When true, rows hide the rank badge, skip the top-mark highlight and get no avatar click
	 * listener.
	 */
	private boolean simpleMode = false;

	private CommentsData highlightComment;
	BaseApp app;

	public CommentsAdapter(Context context, AutoListView listView,
			List<CommentsData> comments, CommentsActivity.ReplyHandler listener,
			CommentsHead head, BitmapDrawable replyBackground) {
		super();
		this.context = context;
		this.activityContext = context;
		this.listView = listView;
		this.comments = comments;
		this.listener = listener;
		this.head = head;
		app = (BaseApp) context.getApplicationContext();
		this.replyBackground = replyBackground;
	}

	public void setHighlightFirst(boolean bl) {
		this.highlightFirst = bl;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the list is not blank. getView then hides that
		// row's content area but still fills in the participant and reply counters.
		if (comments.size() == 0) {
			return 1;
		}
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final CommentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activityContext).inflate(
					R.layout.dgq_comments_list_item, null);
			holder = new CommentViewHolder();

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_list_item);
			holder.nameLayout = (RelativeLayout) convertView
					.findViewById(R.id.LL_name);
			holder.bottomLayout = (LinearLayout) convertView
					.findViewById(R.id.LL_bottom);
			holder.nicknameView = (TextView) convertView
					.findViewById(R.id.tv_userNickname);
			holder.feelingView = (TextView) convertView
					.findViewById(R.id.tv_userFeeling);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.tv_dateTime);
			holder.floorView = (TextView) convertView
					.findViewById(R.id.tv_floor);

			holder.headImage = (RoundImageView) convertView
					.findViewById(R.id.iv_userHead);
			holder.contentText = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_comment);
			holder.replyButton = (ImageButton) convertView
					.findViewById(R.id.btn_msgComment);

			holder.recommentReplyLayout = (LinearLayout) convertView
					.findViewById(R.id.LL_Recomment_reply);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.iv_userSex);
			holder.rankImageView = (TextView) convertView.findViewById(R.id.tv_comments_list_item_rank_image);// 等级

			holder.recommentText = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_Recomment);
			holder.recommentLayout = (LinearLayout) convertView
					.findViewById(R.id.LL_Recomment);

			holder.masterNickname = (TextView) convertView
					.findViewById(R.id.tv_MasterUserNickname);
			holder.masterDate = (TextView) convertView
					.findViewById(R.id.tv_Master_dateTime);
			holder.masterFloor = (TextView) convertView
					.findViewById(R.id.tv_Masterfloor);
			holder.masterSexImage = (ImageView) convertView
					.findViewById(R.id.iv_MasterUserSex);
			holder.masterFeeling = (TextView) convertView
					.findViewById(R.id.tv_MasterUserFeeling);
			holder.replyNumLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_list_item_num);
			holder.bottomTxt1 = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_txt1);
			holder.bottomNum = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_num);
			holder.bottomTxt2 = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_comment_txt2);

			holder.fansRanking = (TextView) convertView.findViewById(R.id.tv_newfans_ranking);
			holder.hongBackground = (LinearLayout) convertView.findViewById(R.id.ll_hong_background);
			holder.topicJx = (TextView) convertView.findViewById(R.id.tv_comments_topicjx);
			holder.hongImage = (ImageView) convertView.findViewById(R.id.iv_hong_image);

			holder.commentDisplayLayout = (LinearLayout) convertView.findViewById(R.id.ll_include_item_head_user_comment_displays);
			holder.commentDisplayText = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_comment_displays);
			
			holder.admIcon = (ImageView) convertView.findViewById(R.id.iv_adm_icon);
			
			holder.zambiaLayout = (LinearLayout) convertView.findViewById(R.id.ll_zambia);
			holder.zambiaImage = (ImageView) convertView.findViewById(R.id.iv_zambia);
			holder.zambiaText = (TextView) convertView.findViewById(R.id.tv_zambia);
			holder.zambiaDefaultImage = holder.zambiaImage.getDrawable();
			holder.zambiaDefaultText = holder.zambiaText.getText();
			convertView.setTag(holder);
			
		} else {
			holder = (CommentViewHolder) convertView.getTag();

		}
		// 显示当前有多少个人参加了回复
		if(replyNumber == 0){
			// A replyNumber of 0 hides the participant counter and clears its text, so a recycled
			// row cannot show a stale number.
			holder.commentDisplayLayout.setVisibility(View.GONE);
			holder.commentDisplayText.setText("");
		}else{
			holder.commentDisplayLayout.setVisibility(View.VISIBLE);
			holder.commentDisplayText.setText(replyNumber + "");
		}
		if (commentCount > 0 && position == 0) {
			holder.replyNumLayout.setVisibility(View.VISIBLE);
			holder.bottomTxt1.setText("已有");
			holder.bottomNum.setText(commentCount + "");
			holder.bottomTxt2.setText("回复");
		} else {
			holder.replyNumLayout.setVisibility(View.GONE);
		}
		if (comments.size() > 0) {// 判断跟帖的数据不为空的情况
			holder.itemLayout.setVisibility(View.VISIBLE);

			final CommentsData data = comments.get(position);
			// The avatar URL joined with the thread id is stored as the image view's tag for this
			// binding.
			holder.headImage.setTag(data.users.fullAvatar + data.thid);
			RoundImageView iv = holder.headImage;
			String url = data.users.fullAvatar;
			ImageView sexView = holder.sexImage;
			// 性别图片
			int sex = data.users.sex;
		    // If the loader throws or runs out of memory while starting, the avatar falls back to
		    // the default bitmap for the poster's sex.
		    try {
		    	ImageLoader.getInstance().displayImage(
						url,
						iv,
						ImageLoaderConfig.getSizedParams(sex).getOptions(),
						ImageLoaderConfig.getSizedParams(sex).getListener());
			} catch (Exception e) {
				iv.setImageBitmap(AvatarBitmaps
						.defaultAvatar(activityContext, sex));
			}catch(OutOfMemoryError e){
				iv.setImageBitmap(AvatarBitmaps
						.defaultAvatar(activityContext, sex));
			}
			sexView.setImageBitmap(AvatarBitmaps.avatar(activityContext, sex));

			if(data.admin==1){
				holder.admIcon.setVisibility(View.VISIBLE);
				holder.admIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
			}else{
				holder.admIcon.setVisibility(View.GONE);
			}
			
			// uid 20001 is the account this code labels 匿名 (anonymous), so its sex icon and rank
			// badge are hidden. simpleMode hides the rank badge again further down, whatever is
			// set here.
			if (data.uid == 20001) {
				holder.sexImage.setVisibility(View.GONE);
				holder.rankImageView.setVisibility(View.GONE);
			} else {
				holder.sexImage.setVisibility(View.VISIBLE);
				holder.rankImageView.setVisibility(View.VISIBLE);
			}
			// Posts by the thread author (head.uid) get the 楼主 label and a blue name and message.
			// Other posts show the author's name in black with grey text. Both branches set the
			// label, name colour and text colour, so a recycled row never keeps the other style.
			if (data.uid == head.uid) {
				if (data.uid == 20001) {
					holder.nicknameView.setText("匿名楼主");
				} else {
					holder.nicknameView.setText("楼主");
				}
				holder.nicknameView.setTextColor(Color.parseColor("#399cff"));
				holder.contentText.setText(data.message, TextView.BufferType.SPANNABLE);
				
				holder.contentText.setTextColor(Color.parseColor("#399cff"));
			} else {
				holder.nicknameView.setText(data.author);
				holder.nicknameView.setTextColor(Color.parseColor("#ff000000"));
				holder.contentText.setText(data.message, TextView.BufferType.SPANNABLE);
				
				holder.contentText.setTextColor(Color.parseColor("#444444"));
			}

			if (simpleMode) {
				holder.rankImageView.setVisibility(View.GONE);
			} else {
				RankBadges.setRankView(data.users.rank, holder.rankImageView);

			}
			if (!simpleMode) {
				RankHighlight.applyRankHighlight(activityContext, holder.hongBackground, holder.fansRanking, holder.hongImage,holder.hongBackground, data.users.topMark);
				
			}
			
			// 是否为精华贴
			if (landlordUid == data.uid) {
				holder.topicJx.setVisibility(View.VISIBLE);
			} else {
				holder.topicJx.setVisibility(View.GONE);
			}
			holder.dateView.setText(DateFormatUtil.formatDateFromSeconds(String.valueOf(data.adddate)) + "");

			// The floor is sort minus one, so a reply with sort 3 shows 2楼.
			holder.floorView.setText((data.sort - 1) + "楼");

			// markPost holds the sort of the quoted reply, and 0 means no quote. For row 0 under
			// highlightFirst, highlightComment is tried first. Otherwise, or if it is null, the
			// loaded list is searched. A quote not found there leaves the quote block hidden.
			int markPost = data.markPost;
			// 如果markPost等于0，就是不包含引用的情况
			CommentsData reply = null;
			if (markPost != 0) {
				if (highlightFirst && position == 0) {
					reply = highlightComment;
				}
				if (reply == null) {
					reply = findCommentBySort(markPost);
				}
			}
			if (reply != null) {
				// The block is hidden when the quoted author is null or empty. The quote's text
				// fields below are still written either way.
				if (reply.author == null || reply.author.equals("")) {
					holder.recommentLayout.setVisibility(View.GONE);
				} else {
					holder.recommentLayout.setVisibility(View.VISIBLE);
					holder.recommentLayout.setBackgroundDrawable(replyBackground);
				}

				holder.recommentText.setText(reply.message, TextView.BufferType.SPANNABLE);
				if (reply.uid == 20001) {
					holder.masterNickname.setText("匿名圈友");
				} else {
					holder.masterNickname.setText(reply.author);
				}

				// A quoted sex of 0 gets the pink tag colour; every other value gets blue.
				if (reply.sex == 0) {
					holder.masterFeeling.setBackgroundColor(Color.parseColor("#fa7daf"));
				} else {
					holder.masterFeeling.setBackgroundColor(Color.parseColor("#8ab7ca"));
				}
				holder.masterDate.setText(DateFormatUtil.formatDateFromSeconds(String.valueOf(reply.adddate)) + "");
				holder.masterFloor.setText((reply.sort - 1) + "楼");
			} else {
				holder.recommentLayout.setVisibility(View.GONE);
			}
			// Row 0 gets the highlight background and white date and floor text, and every other
			// row gets a white background with grey text.
			if (highlightFirst) {
				if (position == 0) {
					convertView.setBackgroundColor(activityContext.getResources()
							.getColor(R.color.dgq_color_ffe0be));
					holder.dateView.setTextColor(activityContext.getResources().getColor(
							R.color.dgq_white));
					holder.floorView.setTextColor(activityContext.getResources().getColor(
							R.color.dgq_white));
				} else {
					convertView.setBackgroundColor(activityContext.getResources()
							.getColor(R.color.dgq_white));
					holder.dateView.setTextColor(activityContext.getResources().getColor(
							R.color.dgq_color_888888));
					holder.floorView.setTextColor(activityContext.getResources().getColor(
							R.color.dgq_color_cccccc));
				}
			}
			// The avatar opens a profile only outside simpleMode. The reply button and the quote
			// area always report this row's position.
			if (!simpleMode) {
				holder.headImage.setOnClickListener(new CommentClickListener(
						position, data));
			}
			holder.replyButton.setOnClickListener(new CommentClickListener(
					position, data));
			holder.recommentReplyLayout.setOnClickListener(new CommentClickListener(
					position, data));
			
			// 赞
			holder.zambiaImage.clearAnimation();
			// The like icon and count are reset to the defaults captured at inflation, and any
			// running animation is cleared first. A recycled row may still show the previous
			// item's incremented count.
			holder.zambiaImage.setImageDrawable(holder.zambiaDefaultImage);
			holder.zambiaText.setText(holder.zambiaDefaultText);
			// The like listeners carry the holder, so onClick can update this row's count and
			// icon.
			holder.zambiaLayout.setOnClickListener(new CommentClickListener(holder,
					position, data));
			holder.zambiaImage.setTag(new CommentClickListener(holder,
					position, data));
			holder.zambiaText.setTag(new CommentClickListener(holder,
					position, data));
		} else {
			holder.itemLayout.setVisibility(View.GONE);
		}
		return convertView;
	}

	// 跟帖点击事件
	final class CommentClickListener implements View.OnClickListener {
		/**
		 * Reply and avatar listeners are built with only position and data, which leaves holder
		 * null. The like listeners are built with the holder that the like case in onClick relies
		 * on.
		 */
		private int position;
		private CommentsData data;
		private CommentViewHolder holder;

		public CommentClickListener(int position, CommentsData data) {
			super();
			this.data = data;
			this.position = position;
		}

		public CommentClickListener(CommentViewHolder holder, int position,
				CommentsData data) {
			super();
			this.data = data;
			this.position = position;
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			Intent intention = null;
			// Dispatch is by the clicked view's id, so one listener class serves every clickable
			// part of a row. Ids not listed here do nothing.
			switch (view.getId()) {
			case R.id.iv_userHead: // 个人信息
				
				// Logged-out users are sent to the login screen instead of a profile.
				if (BaseApp.isLoggedIn()) {

					if (data.uid == 20001) {
						Toast.makeText(activityContext, "不能查看匿名者个人中心~",
								Toast.LENGTH_SHORT).show();
					} else {
						// The profile screen receives the author name, uid, avatar URL, sex and
						// rank as extras.
						intention = new Intent();
						intention.setClass(activityContext, SetIEditorialActivity.class);
						intention.putExtra("author", data.author);
						// 作者id
						intention.putExtra("uid", data.uid);
						intention.putExtra("avatar", data.users.fullAvatar); // 头像大图
						intention.putExtra("sex", data.users.sex);
						intention.putExtra("rank", data.users.rank);
						activityContext.startActivity(intention);
					}
				} else {
					intention = new Intent();
					intention.setClass(activityContext,
							Loging_Activity.class);
					activityContext.startActivity(intention);
				}
				break;
			case R.id.ll_zambia:
			case R.id.iv_zambia:
			case R.id.tv_zambia:// 赞
				
				if (BaseApp.isLoggedIn()) {
					
					Animation animation = AnimationUtils.loadAnimation(
							activityContext, R.anim.zambia_comment);
					// The displayed count is parsed and incremented in the view only, so 12
					// becomes 13. The text must be a plain integer, since Integer.parseInt throws
					// on anything else. The next bind of this row restores the default text.
					holder.zambiaText.setText(Integer.parseInt(holder.zambiaText
							.getText().toString().trim()) + 1 + "");// 加完后
					holder.zambiaImage.setImageResource(R.drawable.after_zambia);
					holder.zambiaImage.startAnimation(animation);

					// Shows this row's position as a toast.
					Toast.makeText(activityContext, "" + position, Toast.LENGTH_SHORT).show();
				} else {
					intention = new Intent();
					intention.setClass(activityContext,
							Loging_Activity.class);
					activityContext.startActivity(intention);
				}
				break;
			// The reply button and the quote area both pass the same row position to
			// ReplyHandler.reply.
			case R.id.btn_msgComment: // 点击事件消息回复
				listener.reply(position);
				break;
			case R.id.LL_Recomment_reply: // 点击回复对象
				listener.reply(position);
				break;
			default:
				break;

			}
		}

	}

	// ViewHolder
	final static class CommentViewHolder {
		/**
		 * Holds each row's view lookups, done once when the row is inflated. zambiaDefaultImage
		 * and zambiaDefaultText keep the like views' starting state so getView can restore it on
		 * every rebind.
		 */
		TextView feelingView;
		TextView nicknameView;
		TextView dateView;
		TextView floorView;

		RoundImageView headImage;
		EmoticonsTextView contentText;
		ImageButton replyButton;
		LinearLayout recommentReplyLayout;
		ImageView sexImage;

		TextView rankImageView;// 等级

		EmoticonsTextView recommentText;
		LinearLayout recommentLayout;

		TextView masterNickname;
		TextView masterDate;
		TextView masterFloor;
		ImageView masterSexImage;
		TextView masterFeeling;

		LinearLayout replyNumLayout; // 留言数量的布局
		TextView bottomTxt1;
		TextView bottomNum;
		TextView bottomTxt2;

		LinearLayout itemLayout;
		RelativeLayout nameLayout;
		LinearLayout bottomLayout;

		TextView fansRanking;
		LinearLayout hongBackground;
		TextView topicJx;
		ImageView hongImage;

		// 参与回复的人数
		LinearLayout commentDisplayLayout;
		TextView commentDisplayText;
		
		//adm图标
		public ImageView admIcon;
		// 赞
		LinearLayout zambiaLayout;
		ImageView zambiaImage;
		TextView zambiaText;
		Drawable zambiaDefaultImage;
		CharSequence zambiaDefaultText;

	}

	/**
	 * Sets the quote for row 0 when highlightFirst is on. It takes priority over a lookup by sort
	 * in the list.
	 */
	public void setHighlightComment(CommentsData parcelable) {
		highlightComment = parcelable;
	}

	/**
	 * A linear scan that returns the first comment whose sort equals the argument. It returns null
	 * when nothing matches or the list is empty. For example, with sorts 2, 3 and 4, an argument
	 * of 3 returns the second element.
	 */
	private CommentsData findCommentBySort(int sort) {
		CommentsData data = null;
		for (int i = 0; i < comments.size(); i++) {
			CommentsData temp = comments.get(i);
			if (temp.sort == sort) {
				data = temp;
				break;
			}
		}
		return data;
	}
}
