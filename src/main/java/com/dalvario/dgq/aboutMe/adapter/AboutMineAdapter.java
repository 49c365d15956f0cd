/*
 * Binds each notification row into a list item and handles taps and long presses on it; source 1,
 * 2 or 3 picks the content line and what a tap does. bindItem fills the avatar, the thread
 * preview, the time, the read marker, the nickname and the source-specific line. It then attaches
 * one click listener and one long-click listener to the header, content and bottom areas. Clicks
 * open a profile, the comments screen or the login screen; for source 1 they first send a
 * mark-read request, and MarkReadCallback then sets read to 1 and redraws. Long presses open the
 * shared confirm dialog. Its callback deletes the item on the server and from items, and switches
 * to the empty view when none remain.
 */
package com.dalvario.dgq.aboutMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.dgq.aboutMe.model.AboutMine;
import com.dalvario.dgq.adapter.BaseListAdapter;
import com.dalvario.dgq.adapter.ItemHolder;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.login.LoginNotActivity;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: AboutMineAdapter
 * @Description: 有人赞我和有人评论的页面
 */
public final class AboutMineAdapter extends BaseListAdapter {
	/**
	 * Used for intents, toasts, resources and the dialog; when the comments screen opens, the
	 * click path casts it to Activity, so it must be an Activity.
	 */
	private Context context = null;
	private NetClient dataLoader;
	/** 用于区分用户是给了评论还是赞 */
	int source;
	/**
	 * Passed unchanged as the from_comment_mine extra every time the comments screen is opened.
	 */
	boolean fromComment;
	/** 列表数据 */
	List<AboutMine> items;
	List<String> sysMidList;
	/**
	 * DeleteConfirmCallback hides this list and shows emptyView once the last item has been
	 * deleted.
	 */
	AutoListView listView;
	LinearLayout emptyView;
	/**
	 * Holds the latest delete request built by DeleteConfirmCallback: a comment delete by item id
	 * for source 1, otherwise a like delete by thread thid.
	 */
	ApiRequest pendingRequest;
	int selectedPosition = -1;
	/**
	 * One dialog per adapter, reused by every row's long-press listener.
	 */
	private ConfirmDialog confirmDialog;

	public AboutMineAdapter(Context context, AutoListView listView, List<AboutMine> items, 
			int source, LinearLayout empty_layout, boolean fromComment) {
		// The same items list goes to the base adapter and is kept here, so DeleteConfirmCallback
		// can remove from it before calling notifyDataSetChanged.
		super(items, R.layout.dgq_agree_mine_item);
		this.context = context;
		this.source = source;
		this.listView = listView;
		this.items = items;
		dataLoader = new NetClient();
		emptyView = empty_layout;
		sysMidList = new ArrayList<String>();
		this.fromComment = fromComment;
		
		confirmDialog = new ConfirmDialog(this.context);
	}
	
	@Override
	public final void bindItem(ItemHolder holder, Object item, int position) {
		// item must be an AboutMine whose users and threadInfo are set, because both are read
		// below without null checks.
		AboutMine mine = (AboutMine) item;

		RoundImageView imagView = (RoundImageView) holder.findView(R.id.iv_agree_avatar);
		LinearLayout hong_ll = (LinearLayout) holder.findView(R.id.ll_hong_background);
		TextView textView	 = (TextView) holder.findView(R.id.tv_agree_ranking);
		ImageView imageView  = (ImageView) holder.findView(R.id.iv_hong_image);

		RelativeLayout rl_aboutHeader = (RelativeLayout) holder.findView(R.id.rl_agree_mine_item_head);
		RelativeLayout rl_aboutBottom = (RelativeLayout) holder.findView(R.id.rl_agree_mine_item_bottom);
		RelativeLayout rl_aboutContent = (RelativeLayout) holder.findView(R.id.rl_agree_mine_item_content);
		
		int user_sex = mine.users.sex;
		String image = mine.threadInfo.image;
		/*----------------------get user avater----------------------------*/
		String user_avater = mine.users.fullAvatar;
		if ((user_avater != null) && (!user_avater.equals(""))) {
			// The tag is non-null only when there is an avatar URL. Further down it decides between
			// loading that URL and the default bitmap for the user's sex.
			imagView.setTag(user_avater + mine.sysMid);
		} else {
			imagView.setTag(null);
		}
		/*-------------------get the value is isWaiter-------------------*/
		if (mine.users.isWaiter == 1) {
			holder.setVisibility(R.id.iv_adm_icon, View.VISIBLE).setBackgroundResource(
					R.id.iv_adm_icon, R.drawable.dgq_adm_icon);
		} else {
			holder.setVisibility(R.id.iv_adm_icon, View.GONE);
		}
		// A thread with an image shows that image and hides the text-only block; otherwise the
		// text block is shown on white with the thread message at size 7.
		if ((image != null) && (!image.equals(""))) {
			holder.setVisibility(R.id.ll_include_item_only_text, View.GONE).setVisibility(
					R.id.iv_include_item_image, View.VISIBLE).setImageUrl(R.id.iv_include_item_image, image);
		} else {
			holder.setVisibility(R.id.iv_include_item_image, View.GONE).setVisibility(
					R.id.ll_include_item_only_text, View.VISIBLE).setBackgroundColor(
					R.id.ll_include_item_only_text, Color.WHITE);
			// Colour for the text-only block: a value containing '#' is parsed as it is; a value
			// without '#' and under 6 characters falls back to the white resource; a longer one
			// gets '#' in front ("72c1f5" becomes "#72c1f5"); null or empty uses #ff72c1f5.
			// Color.parseColor throws on text it cannot parse.
			if (mine.threadInfo.color != null && !mine.threadInfo.color.equals("")) {
				if (mine.threadInfo.color.contains("#")) {
					holder.setBackgroundColor(R.id.tv_include_item_only_textMsg,
							Color.parseColor(mine.threadInfo.color));
				} else {
					if (mine.threadInfo.color.length() < 6) {
						holder.setBackgroundColor(R.id.tv_include_item_only_textMsg,
								context.getResources().getColor(R.color.dgq_color_ffffffff));
					} else {
						holder.setBackgroundColor(R.id.tv_include_item_only_textMsg,
								Color.parseColor("#" + mine.threadInfo.color));
					}
				}
			} else {
				holder.setBackgroundColor(R.id.tv_include_item_only_textMsg,
						Color.parseColor("#ff" + "72c1f5"));
			}
			holder.setText(R.id.tv_include_item_only_textMsg, mine.threadInfo.message).setTextSize(
					R.id.tv_include_item_only_textMsg, 7);
		}

		/*----------------------get user avater----------------------------*/
		if ((imagView.getTag() != null)) {
			holder.setImageUrlStyled(R.id.iv_agree_avatar, user_avater, user_sex);
		} else {
			imagView.setImageBitmap(AvatarBitmaps.defaultAvatar(context, user_sex));
		}
		
		/*----------------------get user sex icon----------------------------*/
		if (mine.users.uid == 20001) {
			// The user id 20001 gets no sex icon; every other user gets the icon that
			// AvatarBitmaps picks for their sex.
			holder.setVisibility(R.id.iv_agree_sex, View.GONE);
		} else {
			holder.setVisibility(R.id.iv_agree_sex, View.VISIBLE).setBackgroundResource(
					R.id.iv_agree_sex, AvatarBitmaps.avatarIconRes(user_sex));
		}

		/*------------------ set the time format ---------------------*/
		holder.setText(R.id.tv_agree_time,
				DateFormatUtil.formatDateFromSeconds(mine.time));
		// read becomes 1 after MarkReadCallback succeeds, and only then is the
		// ll_agree_comment_above block shown.
		if (mine.read == 1) {
			holder.setVisibility(R.id.ll_agree_comment_above, View.VISIBLE);
		} else {
			holder.setVisibility(R.id.ll_agree_comment_above, View.GONE);
		}
		// ---- get the user nickName ----
		holder.setText(R.id.tv_agree_title, mine.users.nickname);
		// 根据类型拼装内容
		switch (source) {
		case 1: // 评论
			String temp = "回复了你：" + mine.actionContent;
			// The prefix is 5 characters long, so a 15-character reply gives 20 characters, which
			// is over 19 and becomes the first 18 characters plus "..."; a 14-character reply (19
			// in total) is kept whole.
			if (temp.length() > 19) {
				temp = temp.substring(0, 18) + "...";
			}
			holder.setAgreeContent(temp);
			break;
		// Sources 2 and 3 show fixed text; for any other source this method sets no content line.
		case 2: // 赞
			holder.setAgreeContent("在乎了你，给Ta赞和回复把在乎传递下去。");
			break;
		case 3:
			holder.setAgreeContent("我发布了一个帖子，能给我一个温暖的回复吗？");
			break;
		}
		
		/*---------------------------排名----------------------------*/
		RankHighlight.applyRankHighlight(context, hong_ll, textView, imageView, hong_ll, mine.users.topMark);
		
		// A new listener on each bind captures this row's position, item and source, so a tap acts
		// on the item bound to the row most recently.
		ItemClickListener itemClickListener=new ItemClickListener(position, mine, source);
		rl_aboutHeader.setOnClickListener(itemClickListener);
		rl_aboutBottom.setOnClickListener(itemClickListener);
		rl_aboutContent.setOnClickListener(itemClickListener);
	
		
		// A long press on any of the three areas asks the user to confirm deleting this item.
		ItemLongClickListener listener=new ItemLongClickListener(position, mine);
		rl_aboutHeader.setOnLongClickListener(listener);
		rl_aboutBottom.setOnLongClickListener(listener);
		rl_aboutContent.setOnLongClickListener(listener);
	}

	/**
	 * Dispatches by the id of the tapped area. The header opens the user's profile, the content
	 * area depends on login and type, and the bottom area opens the comments screen for any
	 * logged-in user.
	 */
	final class ItemClickListener implements View.OnClickListener {
		private AboutMine mine;
		private int position;
		private int type;
		
		public ItemClickListener(int position, AboutMine mine, int type) {
			this.mine = mine;
			this.position = position;
			this.type = type;
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			/*---------------------点击头像区域-------------------*/
			case R.id.rl_agree_mine_item_head:
				// User id 20001 gets only a toast instead of the profile screen.
				if (mine.users.uid==20001) {
					Toast.makeText(context, "不能查看匿名者个中心", Toast.LENGTH_SHORT).show();
				}else{
					// The profile screen receives the tapped user's nickname, uid, avatar, sex and
					// rank.
					Intent intent = new Intent();
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", mine.users.nickname);
					intent.putExtra("uid", mine.users.uid);
					intent.putExtra("avatar", mine.users.fullAvatar);
					intent.putExtra("sex", mine.users.sex);
					intent.putExtra("rank", mine.users.rank);
					context.startActivity(intent);
				}
				break;
			/*---------------------点击评论区域-------------------*/
			case R.id.rl_agree_mine_item_content:
				// Logged-out users go to the login screen; for logged-in users, a tap on an item
				// whose user uid is 0 does nothing.
				if (BaseApp.isLoggedIn()) {
					if (mine.users.uid!=0) {
						switch (type) {
							/*-------------有人赞我点击中间进入评论详情页-------------*/
							case 1:
							case 3:
								//标为已读
								if(source==1){
									String mid=mine.sysMid;
									List<String> list=new ArrayList<String>();
									list.add(mid);
									// Only source 1 marks the item read, by its id. The comments
									// screen opens at once without waiting, and MarkReadCallback
									// redraws the row when the server answers with code 0.
									HttpHelper.send(ApiClient.readComment(mine.id), new MarkReadCallback(AboutMineAdapter.this, mine));
								}
								// The comments screen gets the thread's image url, its poster uid
								// as "uid", tid, thid, message and post type. It also gets the
								// acting user's nickname, sex and rank, the item's actionSort, and
								// the time formatted from seconds.
								Intent intent_agree = new Intent();
								intent_agree.setClass(context, CommentsActivity.class);
								intent_agree.putExtra("from_comment_mine", fromComment);
								intent_agree.putExtra("openKB", false);
								intent_agree.putExtra("url", mine.threadInfo.image);
								intent_agree.putExtra("uid", mine.threadInfo.uid);
								intent_agree.putExtra("tid", mine.threadInfo.tid);
								intent_agree.putExtra("thid", mine.threadInfo.thid);
								intent_agree.putExtra("message", mine.threadInfo.message);
								intent_agree.putExtra("author", mine.users.nickname);
								intent_agree.putExtra("datetime", DateFormatUtil.formatDateFromSeconds(mine.time));
								intent_agree.putExtra("sex", mine.users.sex);
								intent_agree.putExtra("sort", mine.actionSort);
								intent_agree.putExtra("posttype", mine.threadInfo.type);
								intent_agree.putExtra("rank", mine.users.rank);
								intent_agree.putExtra("isFristComm", true);
								intent_agree.putExtra("fromWhere", "isMessage");
								context.startActivity(intent_agree);
								((Activity) context).overridePendingTransition(R.anim.dgq_in_from_right, R.anim.dgq_out_to_left);
								break;
							// Type 2 opens the profile of the user who acted, like a header tap
							// but without the 20001 check.
							case 2:
								Intent profileIntent = new Intent();
								profileIntent.setClass(context, SetIEditorialActivity.class);
								profileIntent.putExtra("author", mine.users.nickname);
								profileIntent.putExtra("uid", mine.users.uid);
								profileIntent.putExtra("avatar", mine.users.fullAvatar);
								profileIntent.putExtra("sex", mine.users.sex);
								profileIntent.putExtra("rank", mine.users.rank);
								context.startActivity(profileIntent);
								break;
							default:
								break;
						}
					}
				}else {
					Intent intent = new Intent();
					intent.setClass(context, LoginNotActivity.class);
					context.startActivity(intent);
				}
				break;
			/*---------------------点击评论按钮或底部区域-------------------*/
			case R.id.ll_agree_comment:
			// This branch skips the uid and type checks: any logged-in tap opens the comments
			// screen, and for source 1 it marks the item read first.
			case R.id.rl_agree_mine_item_bottom:
				if (BaseApp.isLoggedIn()) {
					//标为已读
					if(source==1){
						String mid=mine.sysMid;
						List<String> list=new ArrayList<String>();
						list.add(mid);
						HttpHelper.send(ApiClient.readComment(mine.id), new MarkReadCallback(AboutMineAdapter.this, mine));
					}
					Intent intent_agree = new Intent();
					intent_agree.setClass(context, CommentsActivity.class);
					intent_agree.putExtra("from_comment_mine", fromComment);
					intent_agree.putExtra("openKB", false);
					intent_agree.putExtra("url", mine.threadInfo.image);
					intent_agree.putExtra("uid", mine.threadInfo.uid);
					intent_agree.putExtra("tid", mine.threadInfo.tid);
					intent_agree.putExtra("thid", mine.threadInfo.thid);
					intent_agree.putExtra("message", mine.threadInfo.message);
					intent_agree.putExtra("author", mine.users.nickname);
					intent_agree.putExtra("datetime", DateFormatUtil.formatDateFromSeconds(mine.time));
					intent_agree.putExtra("sex", mine.users.sex);
					intent_agree.putExtra("sort", mine.actionSort);
					intent_agree.putExtra("posttype", mine.threadInfo.type);
					intent_agree.putExtra("rank", mine.users.rank);
					intent_agree.putExtra("isFristComm", true);
					intent_agree.putExtra("fromWhere", "isMessage");
					context.startActivity(intent_agree);
					((Activity) context).overridePendingTransition(R.anim.dgq_in_from_right, R.anim.dgq_out_to_left);
				}else {
					Intent intent = new Intent();
					intent.setClass(context, LoginNotActivity.class);
					context.startActivity(intent);
				}
				break;
			default: break;
			}
		}
		
	}
	
	
	/**
	 * position is only passed on to DeleteConfirmCallback; the item that gets removed is the
	 * captured mine object.
	 */
	final class ItemLongClickListener implements View.OnLongClickListener {

		private AboutMine mine;
		private int position;

		public ItemLongClickListener(int position, AboutMine mine) {
			this.position=position;
			this.mine=mine;
		}
		
		@Override
		public boolean onLongClick(View v) {
			confirmDialog.showConfirm("你确定要删除该内容？",
					new DeleteConfirmCallback(AboutMineAdapter.this, mine, position));
			// Returning true marks the long press as handled, so lifting the finger does not also
			// fire the click listener.
			return true;
		}
	}


}
