/*
 * Binds a list of PostDanymic feed entries to rows of an AutoListView, picking one of seven row
 * layouts from each entry's type and filling it from the entry's fields. getView inflates or
 * recycles a row, caches its child views in a ViewHolder, and attaches fresh ItemClickListener
 * objects that carry the row's position and entry. Clicks are routed by view id: some start
 * activities with intent extras, and some send HttpHelper requests whose callback classes get this
 * adapter back. Music rows share playback state through the adapter fields selectedPosition,
 * musicPlaying and playingThid and through objects cached on BaseApp, and notifyDataSetChanged
 * re-runs getView so the play and pause icons follow that state.
 */
package com.dalvario.dgq.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.AddFriendActivity;
import com.dalvario.forum.BigImageStatusActivity;
import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.NewExerciseActivity;
import com.dalvario.forum.PostDynamicActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.ScreenMetrics;
import com.dalvario.dgq.entity.Image_ist;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDanymic;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

/**
 * Extends AutoLoadAdapter and registers itself as the list's scroll listener, so one instance
 * serves as both the data source and the scroll handler of a single AutoListView.
 */
public final class DynamicListAdapter extends AutoLoadAdapter {
	/**
	 * Row whose music icons follow musicPlaying rather than the app-wide player status. It starts
	 * at 0 until a play or pause click sets it, so row 0 uses musicPlaying from the first bind.
	 */
	private int selectedPosition;
	List<PostDanymic> dynamics;
	AutoListView listView;
	Context context;
	BaseApp app;
	private PrefsHelper appUtil;
	private int screenWidth;
	/**
	 * Set to true when a pause-icon click starts or resumes playback and to false when a play-icon
	 * click stops it; getView reads it only for the row at selectedPosition.
	 */
	boolean musicPlaying;
	/**
	 * Replaced in getView by the "musicInfo" object cached on BaseApp whenever one exists, so this
	 * initial instance only stands in until then.
	 */
	MusicInfo musicInfo = new MusicInfo();
	/**
	 * thid of the post the cached MusicInfo says is playing. getView copies it from the cache, and
	 * onClick compares it with the clicked post to decide between resuming and loading a new
	 * track.
	 */
	int playingThid;
	/**
	 * Taken from the "musicPlayerHandler" cache entry on each play or pause click, so it always
	 * points at the handler the app currently holds.
	 */
	Handler musicPlayerHandler;
	/**
	 * Rebuilt by registerMusicTask each time a post's detail screen is opened, replacing the
	 * handler installed before.
	 */
	Handler refreshHandler;
	private ConnectivityManager connectivityManager;
	/**
	 * Used only to play the like animation. It may be null, so the like click checks it before
	 * calling showFavor.
	 */
	private PostDynamicActivity activity;
	ProgressDialogHelper menuDialog;
	ConfirmDialog mobileDataDialog;
	ConfirmDialog loadingDialog;
	AlertDialog moreDialog;
	AlertDialog reportDialog;
	/**
	 * Overwritten on every getView call with the current row's formatted date, so it is only
	 * meaningful during one bind.
	 */
	private String dateText;
	Handler eventHandler;

	public DynamicListAdapter(Context context, AutoListView autoView,
			List<PostDanymic> dynamic, int screenWidth,
			PostDynamicActivity activity, Handler eventHandler) {
		this.context = context;
		this.listView = autoView;
		this.dynamics = dynamic;
		// Registers before any rows are bound, so scroll events reach this adapter from the start.
		this.listView.set_OnScrollListener(this);
		this.screenWidth = screenWidth;
		this.app = BaseApp.getInstance();
		this.activity = activity;
		// Both confirm dialogs and the progress helper are built once here and reused for every
		// row, so each row shares the same dialog instances.
		mobileDataDialog = new ConfirmDialog(context);
		loadingDialog = new ConfirmDialog(context);
		menuDialog = new ProgressDialogHelper(context);
		this.eventHandler = eventHandler;
		appUtil = PrefsHelper.getInstance();
	}

	@Override
	public int getCount() {
		return dynamics.size();
	}

	@Override
	public Object getItem(int position) {
		return dynamics.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id, so an id names a slot in the list, not a post, and
		// moves if entries are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		PostDanymic dynamic = dynamics.get(position);
		// Entry types 0, 2, 3, 5 and 10 share the generic post layout (view type 0). The other
		// types map to their own layouts: 1 to 1, 4 to 2, 6 to 3, 7 to 4, 8 to 5 and 9 to 6.
		if (dynamic.type == 0 || dynamic.type == 2 || dynamic.type == 3
				|| dynamic.type == 5 || dynamic.type == 10) {
			return 0;
		} else if (dynamic.type == 1) {
			// 音乐
			return 1;
		} else if (dynamic.type == 4) {
			// 推荐频道
			return 2;
		} else if (dynamic.type == 6) {
			// 推荐好友
			return 3;
		} else if (dynamic.type == 7) {
			// 好友创建的频道
			return 4;
		} else if (dynamic.type == 8) {
			// 精选贴
			return 5;
		} else if (dynamic.type == 9) {
			// 活动推荐
			return 6;
		} else {
			// Any type not listed above, such as 11 or a negative value, falls back to the generic
			// layout, and getView's default branch fills it.
			return 0;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must stay larger than the highest value getItemViewType returns (6). ListView recycles
		// views by type index, and a type at or above this count breaks recycling.
		return 7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is recycled only into a row of the same view type, so a recycled row's holder
		// already has the fields its layout needs.
		ViewHolder holder = null;
		final int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflate = LayoutInflater.from(context);
			if (type == 0) {
				// Inflating with a null parent gives a view without layout params from the list.
				// The list assigns default params when the row is added.
				convertView = inflate.inflate(
						R.layout.dgq_posted_list_public_item, null);// 解析成VIEW，填充item
				holder.imageContainer = (LinearLayout) convertView
						.findViewById(R.id.iv_include_item_image_dynamic);
				holder.moreImageCount = (TextView) convertView
						.findViewById(R.id.tv_dynamic_more_image_num);
			} else if (type == 1) {
				convertView = inflate.inflate(
						R.layout.dgq_posted_list_music_item, null);// 解析成VIEW，填充item
				holder.musicLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_include_item_music_dynamic);
				holder.musicImage = (ImageView) convertView
						.findViewById(R.id.iv_include_item_music_image_dynamic);
				holder.pauseIcon = (ImageView) convertView
						.findViewById(R.id.iv_include_item_pause_dynamic);
				holder.musicLoading = (ProgressBar) convertView
						.findViewById(R.id.pb_include_item_music_loading_dynamic);
				holder.playIcon = (ImageView) convertView
						.findViewById(R.id.iv_include_item_play_dynamic);
				holder.musicNameText = (TextView) convertView
						.findViewById(R.id.tv_include_item_musicname_dynamic);
				holder.singerText = (TextView) convertView
						.findViewById(R.id.tv_include_item_singer_dynamic);
				holder.musicListenText = (TextView) convertView
						.findViewById(R.id.tv_include_item_musiclisten_dynamic);
			} else if (type == 2) {
				convertView = inflate.inflate(
						R.layout.dgq_posted_list_topic_item, null);// 解析成VIEW，填充item
				holder.topicLayout = (RelativeLayout) convertView
						.findViewById(R.id.RL_image_topic);
				holder.topicIcon = (ImageView) convertView
						.findViewById(R.id.iv_recommend_topicicon_dynamic);
				holder.topicTitleText = (TextView) convertView
						.findViewById(R.id.tv_recommend_topictitle_dynamic);
				holder.topicImageCountText = (TextView) convertView
						.findViewById(R.id.tv_recommend_img_dynamic);
			} else if (type == 3) {
				convertView = inflate.inflate(
						R.layout.dgq_include_interest_people, null);// 解析成VIEW，填充item
				holder.interestPeopleText = (TextView) convertView
						.findViewById(R.id.tv_interest_pepole);
			} else if (type == 4) {
				convertView = inflate.inflate(
						R.layout.dgq_include_friends_create_topic, null);// 解析成VIEW，填充item
				holder.friendsTopicLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_friends_topic_info);
				holder.friendsUserNameText = (TextView) convertView
						.findViewById(R.id.tv_friends_user_name);
				holder.friendsTopicImage = (ImageView) convertView
						.findViewById(R.id.iv_friends_topic_image);
				holder.friendsTopicNameText = (TextView) convertView
						.findViewById(R.id.tv_friends_topic_name);
				holder.friendsTopicInfoText = (TextView) convertView
						.findViewById(R.id.tv_friends_topic_info);
			} else if(type == 5){
				convertView = inflate.inflate(
						R.layout.dgq_include_friends_handpick, null);// 解析成VIEW，填充item
				holder.handPickContents0Image = (ImageView) convertView
						.findViewById(R.id.tv_hand_pick_contents0);
				holder.handPick0Layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_hand_pick_contents0);
				holder.handPick1Layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_hand_pick_contents1);
				holder.handPick2Layout = (RelativeLayout) convertView
						.findViewById(R.id.rl_hand_pick_contents2);
				holder.handPickText0 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_text_contents0);
				holder.handPickUserImage0 = (RoundImageView) convertView
						.findViewById(R.id.tv_hand_pick_user_image0);
				holder.handPickUserName0 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_user_name0);
				
				holder.handPickContents1Image = (ImageView) convertView
						.findViewById(R.id.tv_hand_pick_contents1);
				holder.handPickText1 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_text_contents1);
				holder.handPickUserImage1 = (RoundImageView) convertView
						.findViewById(R.id.tv_hand_pick_user_image1);
				holder.handPickUserName1 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_user_name1);
				
				holder.handPickContents2Image = (ImageView) convertView
						.findViewById(R.id.tv_hand_pick_contents2);
				holder.handPickText2 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_text_contents2);
				holder.handPickUserImage2 = (RoundImageView) convertView
						.findViewById(R.id.tv_hand_pick_user_image2);
				holder.handPickUserName2 = (TextView) convertView
						.findViewById(R.id.tv_hand_pick_user_name2);
			} else if(type == 6){
				convertView = inflate.inflate(
						R.layout.dgq_include_recommend_people, null);// 解析成VIEW，填充item
				holder.interestPeopleText = (TextView) convertView
						.findViewById(R.id.tv_interest_pepole);
				holder.recommendPeopleImage = (ImageView)convertView.findViewById(R.id.iv_recommened_item_image);
			}

			// The lookups below run for every layout, but only ids present in the inflated layout
			// resolve. The rest stay null, which is why some fields are null-checked later and
			// setClickListener skips nulls.
			holder.userHeadImage = (RoundImageView) convertView
					.findViewById(R.id.iv_include_item_user_head_image);
			holder.nicknameText = (TextView) convertView
					.findViewById(R.id.tv_include_item_head_user_nickname);
			holder.sexImage = (ImageView) convertView
					.findViewById(R.id.iv_include_item_user_sex_image);
			holder.rankText = (TextView) convertView
					.findViewById(R.id.tv_include_item_user_rank_image);
			holder.feelingText = (TextView) convertView
					.findViewById(R.id.tv_include_item_head_user_feeling);
			holder.hongBackground = (LinearLayout) convertView
					.findViewById(R.id.ll_hong_background);
			holder.hongImage = (ImageView) convertView
					.findViewById(R.id.iv_hong_image);
			holder.rankingText = (TextView) convertView
					.findViewById(R.id.tv_postlist_ranking);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_location);
			holder.datetimeText = (TextView) convertView
					.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
			holder.arrowLayout = (RelativeLayout) convertView
					.findViewById(R.id.ib_comments_arrow);
			holder.arrowButton = (ImageButton) convertView
					.findViewById(R.id.ib_comments_arrow_btn);

			holder.compileLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_comments_user_compile);
			holder.compileProgress = (ProgressBar) convertView
					.findViewById(R.id.pb_comments_user_compile);
			holder.compileIcon = (ImageView) convertView
					.findViewById(R.id.iv_comments_user_compile);
			holder.compileText = (TextView) convertView
					.findViewById(R.id.tv_comments_user_compile);

			holder.contentText = (EmoticonsTextView) convertView
					.findViewById(R.id.tv_msg_title_dynamic);
			holder.imageMarkText = (TextView) convertView
					.findViewById(R.id.tv_image_mark_dynamic);
			holder.towntalkFromText = (TextView) convertView
					.findViewById(R.id.tv_include_item_towntalk_from);
			holder.towntalkText = (TextView) convertView
					.findViewById(R.id.tv_include_item_towntalk);

			holder.scanCountText = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_scan);
			holder.goodLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_include_item_bottom_good);
			holder.goodButton = (Button) convertView
					.findViewById(R.id.btn_include_item_bottom_good);
			holder.goodCountText = (TextView) convertView
					.findViewById(R.id.tv_include_item_bottom_good);

			holder.headUserArrowLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_include_item_head_user_arrow);
			holder.headArrowButton = (ImageButton) convertView
					.findViewById(R.id.ib_include_item_head_user_arrow);
			holder.headArrowText = (TextView) convertView
					.findViewById(R.id.tv_include_item_head_user_arrow);

			holder.commonTopIcon = (ImageView) convertView
					.findViewById(R.id.iv_include_common_top);
			holder.topTagText = (TextView) convertView
					.findViewById(R.id.tv_include_common_top);
			holder.topMoreIcon = (ImageView) convertView
					.findViewById(R.id.iv_include_common_top_more);
			holder.adminIcon = (ImageView) convertView
					.findViewById(R.id.iv_adm_icon);

			holder.readHereText = (TextView) convertView
					.findViewById(R.id.tv_read_here);

			// The holder is stored on the row view so a recycled row skips every findViewById call
			// above.
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		PostDanymic postDanymic = dynamics.get(position);
		List<Image_ist> imageList = postDanymic.images.image_list;
		String imageUrl = postDanymic.users.fullAvatar;
		String title = postDanymic.textMessage;
		// adddate is held as seconds; it is turned into a string and formatted for display.
		dateText = DateFormatUtil.formatDateFromSeconds(String.valueOf(postDanymic.adddate));

		// Treats a null list and an empty list the same, so the default branch hides the image
		// area in both cases.
		boolean isNoImage = imageList == null || imageList.size() == 0;

		String realTitles;

		if (title == null) {
			realTitles = "";
		} else {
			String titles = title.trim();
			// The text is trimmed before it is measured. For example, a 150-character message
			// becomes its first 120 characters plus " ...", 124 characters in all, while a
			// 120-character message is shown whole.
			if (titles.length() > 120) {
				realTitles = titles.substring(0, 120) + " ...";
			} else {
				realTitles = titles;
			}
		}

		// The avatar URL is stored as the image view's tag; an empty or null URL leaves whatever
		// tag the recycled view carried.
		if (imageUrl != null && !imageUrl.equals("")) {
			holder.userHeadImage.setTag(imageUrl);
		}

		// 设置排名标签
		if (holder.rankingText != null) {
			// Runs only for layouts that contain the ranking label and lets RankHighlight style
			// the label and its background from topMark.
			RankHighlight.applyRankHighlight(context, 
					holder.hongBackground, holder.rankingText,
					holder.hongImage, holder.hongBackground,
					postDanymic.topMark);
		}

		if (holder.contentText != null) {
			holder.contentText.setText(realTitles);
		}

		// Switches on the raw entry type, not the view type, so types 0, 2, 3, 5, 10 and unknown
		// values all land in the default branch and share one layout.
		switch (postDanymic.type) {
		case 1:
			// 音乐
			holder.arrowLayout.setVisibility(View.VISIBLE);
			holder.compileLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText(postDanymic.tag);// 来源
			holder.datetimeText.setVisibility(View.VISIBLE);
			holder.datetimeText.setText(dateText);
			holder.nicknameText.setText(postDanymic.author);
			// A reply count of zero shows an empty label instead of "0"; any other count is shown
			// as a number.
			if (postDanymic.posts == 0) {
				holder.headArrowText.setText("");
			} else {
				holder.headArrowText.setText("" + postDanymic.posts);
			}
			// View counts above 10000 are capped in the label: 12500 shows "10000+", while exactly
			// 10000 still shows "10000".
			if (postDanymic.threadDisplays > 10000) {
				holder.scanCountText.setText("10000+");
			} else {
				holder.scanCountText.setText(postDanymic.threadDisplays + "");
			}
			loadAvatarAndSex(holder.userHeadImage, imageUrl,
					holder.sexImage, postDanymic.sex);
			if (postDanymic.goodstatus == 1) {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
			} else {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img);
			}

			if (postDanymic.good == 0) {
				holder.goodCountText.setText("");
			} else {
				holder.goodCountText.setText(postDanymic.good + "");
			}

			// tid 1 marks a post that belongs to no channel: the label switches to the
			// personal-feed text and the channel name is hidden with GONE.
			if (postDanymic.tid == 1) {
				holder.towntalkFromText.setText("来自TA的动态");
				holder.towntalkText.setVisibility(View.GONE);
			} else {
				holder.towntalkText.setVisibility(View.VISIBLE);
				holder.towntalkFromText.setText("来自频道：");
				holder.towntalkText.setText(postDanymic.towntalkInfo.towntalk);
			}

			// 音乐
			holder.musicLoading.setTag("musicLoading" + postDanymic.thid);
			holder.playIcon.setTag("musicPlay" + postDanymic.thid);
			holder.pauseIcon.setTag("musicPause" + postDanymic.thid);
			holder.musicImage.setVisibility(View.VISIBLE);
			holder.singerText.setText(postDanymic.musicInfo.artist);
			holder.musicNameText.setText(postDanymic.musicInfo.musicName);
			holder.musicListenText.setText(postDanymic.musicChcek + "人听过");

			// The cached MusicInfo describes the track the app is playing. Its thid becomes
			// playingThid, and a missing status is treated as stop before it is read.
			Object object = app.takeCacheObject("musicInfo", false);
			if (object != null) {
				musicInfo = (MusicInfo) object;
				playingThid = musicInfo.playThid;
				if (musicInfo.musicPlayerStatus == null) {
					musicInfo.musicPlayerStatus = MusicPlayerStatus.stop;
				}
				// Only the row whose thid matches the playing track takes the cached status; other
				// rows keep the status stored on their own entry.
				if (postDanymic.thid == playingThid) {
					postDanymic.musicPlayerStatus = musicInfo.musicPlayerStatus;
				}
				// Paused and stopped show pauseIcon, playing shows playIcon. The next block may
				// still override this choice.
				switch (postDanymic.musicPlayerStatus) {
				case pause:
					holder.playIcon.setVisibility(View.GONE);
					holder.pauseIcon.setVisibility(View.VISIBLE);
					break;
				case stop:
					holder.playIcon.setVisibility(View.GONE);
					holder.pauseIcon.setVisibility(View.VISIBLE);
					break;
				case playing:
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.pauseIcon.setVisibility(View.GONE);
					break;
				}
			}
			// The selected row follows the adapter's musicPlaying flag. Other rows follow the
			// app's player status only when they hold the playing track, and otherwise show
			// pauseIcon.
			if (position == selectedPosition) {
				if (musicPlaying) {
					holder.playIcon.setVisibility(View.VISIBLE);
					holder.pauseIcon.setVisibility(View.GONE);
				} else {
					holder.pauseIcon.setVisibility(View.VISIBLE);
					holder.playIcon.setVisibility(View.GONE);
				}
			} else {

				// For example, with playingThid 42 and the app reporting playing, the row for thid
				// 42 shows playIcon while every other unselected row shows pauseIcon.
				if (playingThid == postDanymic.thid) {
					if (app.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
						holder.playIcon.setVisibility(View.VISIBLE);
						holder.pauseIcon.setVisibility(View.GONE);
					} else {
						holder.pauseIcon.setVisibility(View.VISIBLE);
						holder.playIcon.setVisibility(View.GONE);
					}
				} else {
					holder.pauseIcon.setVisibility(View.VISIBLE);
					holder.playIcon.setVisibility(View.GONE);
				}
			}

			// The cover is only loaded when a URL is present; otherwise the recycled image view
			// keeps its previous tag and content.
			String musicImageURL = postDanymic.images.image;
			if (musicImageURL != null && !musicImageURL.equals("")) {
				holder.musicImage.setTag(musicImageURL);
				loadImage(holder.musicImage, musicImageURL);
			}

			break;
		case 4:
			// 推荐频道
			holder.topicTitleText.setText(postDanymic.recommendTitle);
			// Tagging the icon with the post's thid ties the view to this entry before the loader
			// fills it.
			holder.topicIcon.setTag("topicicon" + postDanymic.thid);
			holder.towntalkText.setText("圈友推荐");
			loadImage(holder.topicIcon, postDanymic.recommendIcon);
			holder.nicknameText.setText(postDanymic.author);
			holder.locationText.setText(postDanymic.tag);
			if (postDanymic.goodstatus == 1) {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
			} else {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img);
			}
			if (postDanymic.posts == 0) {
				holder.headArrowText.setText("");
			} else {
				holder.headArrowText.setText("" + postDanymic.posts);
			}
			if (postDanymic.threadDisplays > 10000) {
				holder.scanCountText.setText("10000+");
			} else {
				holder.scanCountText.setText(postDanymic.threadDisplays + "");
			}
			if (postDanymic.good == 0) {
				holder.goodCountText.setText("");
			} else {
				holder.goodCountText.setText(postDanymic.good + "");
			}
			loadAvatarAndSex(holder.userHeadImage, imageUrl,
					holder.sexImage, postDanymic.sex);
			break;
		case 6:
			// 推荐好友
			holder.compileLayout.setVisibility(View.VISIBLE);
			holder.compileIcon.setVisibility(View.VISIBLE);
			holder.datetimeText.setVisibility(View.GONE);
			holder.nicknameText.setText(postDanymic.nickname);
			loadAvatarAndSex(holder.userHeadImage,
					postDanymic.fullAvatar, holder.sexImage, postDanymic.sex);
			if (postDanymic.isFollow == 1) {
				holder.compileLayout
						.setBackgroundResource(R.drawable.dgq_attention_gray_shape);
				holder.compileIcon
						.setImageResource(R.drawable.attention_sccusse);
				holder.compileText.setTextColor(Color.parseColor("#888888"));
				holder.compileText.setText("已关注");
			} else {
				holder.compileLayout
						.setBackgroundResource(R.drawable.dgq_attention_green_shape);
				holder.compileIcon.setImageResource(R.drawable.add_green);
				holder.compileText.setTextColor(Color.parseColor("#399CFF"));
				holder.compileText.setText("关注");
			}
			// Builds the text from the first friend's nickname and the friend count, then greys
			// it. Recycled rows of this type re-run both steps, so the colour does not leak.
			holder.locationText.setText(postDanymic.f_nickname + "等"
					+ postDanymic.f_count + "个好友也关注TA");
			holder.locationText.setTextColor(Color.parseColor("#999999"));

			holder.commonTopIcon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_square_top));

			break;
		case 7:
			// 好友创建的频道
			holder.topTagText.setText("好友创建的频道");
			holder.friendsUserNameText.setText(postDanymic.author);
			holder.friendsTopicNameText
					.setText(postDanymic.towntalkInfo.towntalk);
			holder.friendsTopicInfoText.setVisibility(View.GONE);
			// The tag uses tid here, while the recommended-channel row tags its icon with thid.
			holder.friendsTopicImage.setTag("topicicon" + postDanymic.tid);
			loadImageSecondary(holder.friendsTopicImage,
					postDanymic.images.image);

			holder.commonTopIcon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_square_create));

			break;
		case 8:
			// 好友精选贴
			holder.topTagText.setText("好友精选贴");
			// Up to three picked posts fill the three slots in order. Each slot shows its post's
			// image if the URL is non-empty and falls back to the post's text otherwise. A null
			// list leaves the slots as the recycled row had them.
			if (postDanymic.scanInfoList != null) {
				if (postDanymic.scanInfoList.size() > 0) {
					if (postDanymic.scanInfoList.get(0).images.image != null
							&& !postDanymic.scanInfoList.get(0).images.image
									.equals("")) {
						holder.handPickContents0Image.setVisibility(View.VISIBLE);
						holder.handPickText0.setVisibility(View.GONE);
						loadImageSecondary(holder.handPickContents0Image,
								postDanymic.scanInfoList.get(0).images.image);
					} else {
						holder.handPickContents0Image.setVisibility(View.GONE);
						holder.handPickText0.setVisibility(View.VISIBLE);
						holder.handPickText0.setText(postDanymic.scanInfoList
								.get(0).textMessage);
					}

					loadAvatar(holder.handPickUserImage0,
							postDanymic.scanInfoList.get(0).users.fullAvatar);

					holder.handPickUserName0
							.setText(postDanymic.scanInfoList.get(0).author);
				}
				if (postDanymic.scanInfoList.size() > 1) {
					// Slot 1 is shown again here because a recycled row may have hidden it for an
					// entry with fewer posts.
					holder.handPick1Layout.setVisibility(View.VISIBLE);
					if (postDanymic.scanInfoList.get(1).images.image != null
							&& !postDanymic.scanInfoList.get(1).images.image
									.equals("")) {
						holder.handPickContents1Image.setVisibility(View.VISIBLE);
						holder.handPickText1.setVisibility(View.GONE);
						loadImageSecondary(holder.handPickContents1Image,
								postDanymic.scanInfoList.get(1).images.image);
					} else {
						holder.handPickContents1Image.setVisibility(View.GONE);
						holder.handPickText1.setVisibility(View.VISIBLE);
						holder.handPickText1.setText(postDanymic.scanInfoList
								.get(1).textMessage);
					}

					loadAvatar(holder.handPickUserImage1,
							postDanymic.scanInfoList.get(1).users.fullAvatar);

					holder.handPickUserName1
							.setText(postDanymic.scanInfoList.get(1).author);
				} else {
					// With one post, slots 1 and 2 become INVISIBLE rather than GONE, so the row
					// keeps its three-slot width.
					holder.handPick1Layout.setVisibility(View.INVISIBLE);
					holder.handPick2Layout.setVisibility(View.INVISIBLE);
				}
				if (postDanymic.scanInfoList.size() > 2) {
					holder.handPick2Layout.setVisibility(View.VISIBLE);
					if (postDanymic.scanInfoList.get(2).images.image != null
							&& !postDanymic.scanInfoList.get(2).images.image
									.equals("")) {
						holder.handPickContents2Image.setVisibility(View.VISIBLE);
						holder.handPickText2.setVisibility(View.GONE);
						loadImageSecondary(holder.handPickContents2Image,
								postDanymic.scanInfoList.get(2).images.image);
					} else {
						holder.handPickContents2Image.setVisibility(View.GONE);
						holder.handPickText2.setVisibility(View.VISIBLE);
						holder.handPickText2.setText(postDanymic.scanInfoList
								.get(2).textMessage);
					}

					loadAvatar(holder.handPickUserImage2,
							postDanymic.scanInfoList.get(2).users.fullAvatar);

					holder.handPickUserName2
							.setText(postDanymic.scanInfoList.get(2).author);
				}else{
					holder.handPick2Layout.setVisibility(View.INVISIBLE);
				}
			}

			holder.commonTopIcon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_square_scan));

			break;
		case 9:
			// 活动推荐
			holder.topTagText.setText("活动推荐");

			// The banner is resized only when an image URL exists: its width is the screen width
			// and its height keeps a 720:270 ratio.
			if (postDanymic.images.image != null && !postDanymic.images.image.equals("")) {
				ImageView iv = holder.recommendPeopleImage;
				ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
				// Multiplying before dividing keeps precision in integer math: a 1080-pixel screen
				// gives 1080*270/720 = 405 pixels.
				layoutParams.height = screenWidth*270/720;
				layoutParams.width = screenWidth;
				iv.setLayoutParams(layoutParams);
				iv.setBackgroundColor(Color.WHITE);
				loadImageSecondary(holder.recommendPeopleImage,
						postDanymic.images.image);
			}
			
			holder.commonTopIcon.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.dgq_square_actser));

			break;
		default:

			// Every generic-layout type lands here, so this branch resets the visibility of each
			// view it uses, since recycled rows of other generic types may have changed them.
			holder.compileLayout.setVisibility(View.GONE);
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText(postDanymic.tag);// 来源
			holder.datetimeText.setVisibility(View.VISIBLE);
			holder.datetimeText.setText(dateText);
			holder.nicknameText.setText(postDanymic.author);
			holder.arrowLayout.setVisibility(View.VISIBLE);

			holder.towntalkText.setText(postDanymic.towntalkInfo.towntalk);

			if (postDanymic.posts == 0) {
				holder.headArrowText.setText("");
			} else {
				holder.headArrowText.setText("" + postDanymic.posts);
			}
			if (postDanymic.threadDisplays > 10000) {
				holder.scanCountText.setText("10000+");
			} else {
				holder.scanCountText.setText(postDanymic.threadDisplays + "");
			}

			loadAvatarAndSex(holder.userHeadImage, imageUrl,
					holder.sexImage, postDanymic.sex);

			// Hides both the image area and the count label so a recycled row does not show the
			// previous post's pictures.
			if (isNoImage) {
				holder.imageContainer.setVisibility(View.GONE);
				holder.moreImageCount.setVisibility(View.GONE);
			} else {
				holder.imageContainer.setVisibility(View.VISIBLE);
				// The image list is stored as the container's tag, so other code holding the view
				// can reach the list through it.
				holder.imageContainer.setTag(imageList);
				String image = postDanymic.images.image;

				// The count label appears only past three images, because the grid shows at most
				// three cells; with 5 images it reads "5张".
				if (imageList.size() > 3) {
					holder.moreImageCount.setVisibility(View.VISIBLE);
					holder.moreImageCount.setText(imageList.size() + "张");
				} else {
					holder.moreImageCount.setVisibility(View.GONE);
				}

				// Passes the post's main image URL as well, because a single-image post is drawn
				// from that URL, not from the list entry.
				showImageGrid(holder, imageList, image);

			}

			// tid 3 shows the image mark label, which opens the large-image screen when clicked.
			if (postDanymic.tid == 3) {
				holder.imageMarkText.setVisibility(View.VISIBLE);
			} else {
				holder.imageMarkText.setVisibility(View.GONE);
			}

			if (postDanymic.goodstatus == 1) {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
			} else {
				holder.goodButton
						.setBackgroundResource(R.drawable.dgq_msg_like_img);
			}
			if (postDanymic.good == 0) {
				holder.goodCountText.setText("");
			} else {
				holder.goodCountText.setText(postDanymic.good + "");
			}

			if (postDanymic.tid == 1) {
				holder.towntalkFromText.setText("来自TA的动态");
				// Here the channel name is hidden with INVISIBLE, keeping its space, unlike the
				// music branch, which uses GONE.
				holder.towntalkText.setVisibility(View.INVISIBLE);
			} else {
				holder.towntalkText.setVisibility(View.VISIBLE);
				holder.towntalkFromText.setText("来自频道：");
			}

			break;
		}

		// 管理员标签
		if (holder.adminIcon != null) {
			// Runs only for layouts that have the admin badge; is_admin 1 shows it, any other
			// value hides it.
			if (postDanymic.is_admin == 1) {
				holder.adminIcon.setVisibility(View.VISIBLE);
				holder.adminIcon
						.setBackgroundResource(R.drawable.dgq_adm_icon);// 加载图片
			} else {
				holder.adminIcon.setVisibility(View.GONE);
			}
		}

		// Two listeners are built for every bind: the first for navigation-only views, the second
		// carrying the holder for clicks that must change this row's views, such as follow, like
		// and the music icons.
		ItemClickListener listener = new ItemClickListener(position,
				postDanymic);
		ItemClickListener listener1 = new ItemClickListener(position,
				postDanymic, holder);

		// New listeners are attached on every bind, because a recycled view still holds the
		// listener of the row it showed before.
		this.setClickListener(holder.userHeadImage, listener);
		this.setClickListener(holder.nicknameText, listener);
		this.setClickListener(holder.locationText, listener);
		this.setClickListener(holder.compileLayout, listener1);
		this.setClickListener(holder.interestPeopleText, listener);
		this.setClickListener(holder.contentText, listener);
		this.setClickListener(holder.imageMarkText, listener);
		this.setClickListener(holder.towntalkText, listener);
		this.setClickListener(holder.imageContainer, listener);
		this.setClickListener(holder.goodLayout, listener1);
		this.setClickListener(holder.goodButton, listener1);
		this.setClickListener(holder.headUserArrowLayout, listener1);
		this.setClickListener(holder.headArrowButton, listener1);
		this.setClickListener(holder.musicLayout, listener);
		this.setClickListener(holder.pauseIcon, listener1);
		this.setClickListener(holder.playIcon, listener1);
		this.setClickListener(holder.topicLayout, listener);
		this.setClickListener(holder.friendsTopicLayout, listener);
		
		this.setClickListener(holder.handPickContents0Image, listener);
		this.setClickListener(holder.handPickText0, listener);
		this.setClickListener(holder.handPickUserImage0, listener);
		this.setClickListener(holder.handPickUserName0, listener);
		this.setClickListener(holder.handPickContents1Image, listener);
		this.setClickListener(holder.handPickText1, listener);
		this.setClickListener(holder.handPickUserImage1, listener);
		this.setClickListener(holder.handPickUserName1, listener);
		this.setClickListener(holder.handPickContents2Image, listener);
		this.setClickListener(holder.handPickText2, listener);
		this.setClickListener(holder.handPickUserImage2, listener);
		this.setClickListener(holder.handPickUserName2, listener);
		
		this.setClickListener(holder.recommendPeopleImage, listener);
		this.setClickListener(holder.arrowLayout, listener);
		this.setClickListener(holder.arrowButton, listener);

		return convertView;
	}

	/**
	 * Images are requested inside getView while rows are bound, so this override has no work of
	 * its own.
	 */
	@Override
	public void loadVisibleImages() {

	}

	/**
	 * Called by the music clicks before notifyDataSetChanged, so the next bind knows which row
	 * follows musicPlaying.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	/**
	 * 单击事件
	 */
	final class ItemClickListener implements View.OnClickListener {
		/**
		 * Position is fixed when the listener is built in getView, so it names the slot the row
		 * had at bind time.
		 */
		private int position;
		PostDanymic dynamic;
		ViewHolder holder;

		/**
		 * The holder-less form is used for clicks that only start activities or send requests;
		 * showReportDialog also uses it for the report reasons.
		 */
		public ItemClickListener(int position, PostDanymic dynamic) {
			this.dynamic = dynamic;
			this.position = position;
		}

		public ItemClickListener(int position, PostDanymic dynamic,
				ViewHolder holder) {
			this.dynamic = dynamic;
			this.position = position;
			this.holder = holder;
		}

		/**
		 * Dispatches on the clicked view's id, so one listener instance handles every view it is
		 * attached to, including the report dialog's reason entries.
		 */
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			switch (v.getId()) {
			case R.id.ll_friends_topic_info:
				// 详情
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", dynamic.tid);
					context.startActivity(intent);
				} else {
					// 跳转到login界面
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
			case R.id.RL_image_topic:
				// 详情
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, TopicStatusAcivity.class);
					intent.putExtra("tid", dynamic.tid);
					context.startActivity(intent);
				} else {
					// 跳转到login界面
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}

				break;
			case R.id.rl_include_item_music_dynamic:
			case R.id.iv_include_item_image_dynamic: // 图片
			case R.id.tv_msg_title_dynamic: // 标题

				// Registers a handler for this post before leaving the list, so messages about it
				// reach the app while the detail screen is open.
				registerMusicTask(dynamic);

				intent.setClass(context, CommentsActivity.class);
				intent.putExtra("isPost", true);
				// false here and true from the reply arrow, so the detail screen knows which way
				// it was opened.
				intent.putExtra("isFristComm", false);
				intent.putExtra("openKB", false);
				intent.putExtra("url", dynamic.images.image);

				intent.putExtra("uid", dynamic.users.uid);
				intent.putExtra("tid", dynamic.tid);
				intent.putExtra("thid", dynamic.thid);
				intent.putExtra("message", dynamic.textMessage);
				intent.putExtra("author", dynamic.author);
				intent.putExtra("good", dynamic.good);
				intent.putExtra("goodstatus", dynamic.goodstatus);
				intent.putExtra("posts", dynamic.posts);
				intent.putExtra("datetime", dynamic.adddate);
				intent.putExtra("avatar", dynamic.users.fullAvatar);
				intent.putExtra("sex", dynamic.users.sex);
				intent.putExtra("tag", dynamic.tag);
				intent.putExtra("posttype", dynamic.type);
				intent.putExtra("displays", dynamic.threadDisplays);
				intent.putExtra("rank", dynamic.users.rank);
				// Music and recommended-channel fields are added only for their own types, so the
				// receiver must treat them as optional.
				if (dynamic.type == 1) {
					intent.putExtra("musicID", dynamic.musicID);
					intent.putExtra("musicURL", dynamic.musicURL);
					intent.putExtra("singer", dynamic.singer);
					intent.putExtra("musicName", dynamic.musicName);
					intent.putExtra("songPic", dynamic.images.image);
					intent.putExtra("music_listen", dynamic.music_listen);
					intent.putExtra("lyric_url", dynamic.lyric_url);
				}
				if (dynamic.type == 4) {
					intent.putExtra("recommendIcon", dynamic.recommendIcon);
					intent.putExtra("recommendTitle", dynamic.recommendTitle);
					intent.putExtra("recommendTid", dynamic.recommendTid);
				}
				intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
				context.startActivity(intent);
				break;
				
			case R.id.tv_hand_pick_contents0:
			case R.id.tv_hand_pick_text_contents0:
				registerMusicTask(dynamic);

				intent.setClass(context, CommentsActivity.class);
				// The target is switched to the login screen when logged out, but the extras below
				// are still added and that intent is started.
				if (!BaseApp.isLoggedIn()) {
					intent.setClass(context, Loging_Activity.class);
				}
				intent.putExtra("isFristComm", false);
				intent.putExtra("url", dynamic.scanInfoList.get(0).images.image);

				intent.putExtra("uid", dynamic.scanInfoList.get(0).uid);
				intent.putExtra("thid", dynamic.scanInfoList.get(0).thid);
				intent.putExtra("message", dynamic.scanInfoList.get(0).textMessage);
				intent.putExtra("author", dynamic.scanInfoList.get(0).author);
				intent.putExtra("avatar", dynamic.scanInfoList.get(0).avatar);
				intent.putExtra("sex", dynamic.scanInfoList.get(0).sex);
				intent.putExtra("posttype", dynamic.scanInfoList.get(0).type);
				intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
				context.startActivity(intent);
				break;
				
			case R.id.tv_hand_pick_user_image0:
			case R.id.tv_hand_pick_user_name0:
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", dynamic.scanInfoList.get(0).nickname);
					intent.putExtra("uid", dynamic.scanInfoList.get(0).uid);
					intent.putExtra("avatar", dynamic.scanInfoList.get(0).fullAvatar);
					intent.putExtra("sex", dynamic.scanInfoList.get(0).sex);
					intent.putExtra("rank", dynamic.scanInfoList.get(0).rank);
					intent.putExtra("position", position);
					intent.putExtra("isPost", true);
					context.startActivity(intent);
				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
				
			case R.id.tv_hand_pick_contents1:
			case R.id.tv_hand_pick_text_contents1:
				registerMusicTask(dynamic);

				intent.setClass(context, CommentsActivity.class);
				if (!BaseApp.isLoggedIn()) {
					intent.setClass(context, Loging_Activity.class);
				}
				intent.putExtra("isFristComm", false);
				intent.putExtra("url", dynamic.scanInfoList.get(1).images.image);

				intent.putExtra("uid", dynamic.scanInfoList.get(1).uid);
				intent.putExtra("thid", dynamic.scanInfoList.get(1).thid);
				intent.putExtra("message", dynamic.scanInfoList.get(1).textMessage);
				intent.putExtra("author", dynamic.scanInfoList.get(1).author);
				intent.putExtra("avatar", dynamic.scanInfoList.get(1).avatar);
				intent.putExtra("sex", dynamic.scanInfoList.get(1).sex);
				intent.putExtra("posttype", dynamic.scanInfoList.get(1).type);
				intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
				context.startActivity(intent);
				break;
				
			case R.id.tv_hand_pick_user_image1:
			case R.id.tv_hand_pick_user_name1:
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", dynamic.scanInfoList.get(1).nickname);
					intent.putExtra("uid", dynamic.scanInfoList.get(1).uid);
					intent.putExtra("avatar", dynamic.scanInfoList.get(1).fullAvatar);
					intent.putExtra("sex", dynamic.scanInfoList.get(1).sex);
					intent.putExtra("rank", dynamic.scanInfoList.get(1).rank);
					intent.putExtra("position", position);
					intent.putExtra("isPost", true);
					context.startActivity(intent);
				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;
				
			case R.id.tv_hand_pick_contents2:
			case R.id.tv_hand_pick_text_contents2:
				registerMusicTask(dynamic);

				intent.setClass(context, CommentsActivity.class);
				if (!BaseApp.isLoggedIn()) {
					intent.setClass(context, Loging_Activity.class);
				}
				intent.putExtra("isFristComm", false);
				intent.putExtra("url", dynamic.scanInfoList.get(2).images.image);

				intent.putExtra("uid", dynamic.scanInfoList.get(2).uid);
				intent.putExtra("thid", dynamic.scanInfoList.get(2).thid);
				intent.putExtra("message", dynamic.scanInfoList.get(2).textMessage);
				intent.putExtra("author", dynamic.scanInfoList.get(2).author);
				intent.putExtra("avatar", dynamic.scanInfoList.get(2).avatar);
				intent.putExtra("sex", dynamic.scanInfoList.get(2).sex);
				intent.putExtra("posttype", dynamic.scanInfoList.get(2).type);
				intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
				context.startActivity(intent);
				break;
				
			case R.id.tv_hand_pick_user_image2:
			case R.id.tv_hand_pick_user_name2:
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", dynamic.scanInfoList.get(2).nickname);
					intent.putExtra("uid", dynamic.scanInfoList.get(2).uid);
					intent.putExtra("avatar", dynamic.scanInfoList.get(2).fullAvatar);
					intent.putExtra("sex", dynamic.scanInfoList.get(2).sex);
					intent.putExtra("rank", dynamic.scanInfoList.get(2).rank);
					intent.putExtra("position", position);
					intent.putExtra("isPost", true);
					context.startActivity(intent);
				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;

			// Unlike the other channel clicks, this one opens the channel detail without checking
			// login.
			case R.id.iv_recommened_item_image:
				// 详情
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", dynamic.tid);
				context.startActivity(intent);

				break;

			case R.id.iv_include_item_user_head_image:// 用户图片
			case R.id.tv_include_item_head_user_nickname:// 用户昵称
			case R.id.tv_include_item_bottom_location:// 浮动的地点
				if (BaseApp.isLoggedIn()) {
					intent.setClass(context, SetIEditorialActivity.class);
					intent.putExtra("author", dynamic.nickname);
					intent.putExtra("uid", dynamic.uid);
					intent.putExtra("avatar", dynamic.fullAvatar);
					intent.putExtra("sex", dynamic.sex);
					intent.putExtra("rank", dynamic.rank);
					intent.putExtra("position", position);
					intent.putExtra("isPost", true);
					context.startActivity(intent);
				} else {
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				break;

			// Each reason entry reports the post with its own reason text and then closes the
			// report dialog, which must already exist, since showReportDialog created it.
			case R.id.tv_jubao_seqing:
				reportPost(position, dynamic.thid, "色情暴力");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_weifa:
				reportPost(position, dynamic.thid, "不符合频道主题");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_lajigg:
				reportPost(position, dynamic.thid, "广告欺诈");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_reshengj:
				reportPost(position, dynamic.thid, "谩骂诽谤");
				reportDialog.cancel();
				break;
			case R.id.tv_jubao_xujiagg:
				reportPost(position, dynamic.thid, "大量发水帖/刷回复");
				reportDialog.cancel();
				break;
			case R.id.ib_comments_arrow:// 点击旁边的弹出框
			case R.id.ib_comments_arrow_btn:
				// A new dialog is built on each click; its window content is replaced after
				// show(), so the entries below are looked up on the window once it is showing.
				moreDialog = new AlertDialog.Builder(context).create();

				moreDialog.setCancelable(true);
				moreDialog.show();

				Window win = moreDialog.getWindow();
				win.setContentView(R.layout.dgq_dynamic_dialog);

				TextView shareText = (TextView) win
						.findViewById(R.id.tv_dynamic_share);
				TextView pinbiText = (TextView) win
						.findViewById(R.id.tv_dynamic_pinbi);
				TextView jubaoText = (TextView) win
						.findViewById(R.id.tv_dynamic_jubao);
				TextView noteText = (TextView) win
						.findViewById(R.id.tv_dynamic_not_at);


				TextView deleteText = (TextView) win
						.findViewById(R.id.tv_dynamic_delete);
				
				// Delete starts hidden and is shown only for the viewer's own post below.
				deleteText.setVisibility(View.GONE);
				
				if (dynamic.isFollow == 1) {
					noteText.setText("取消关注");
				} else {
					noteText.setText("关注");
				}
				// A post whose uid equals the fixed id tested here loses only the follow entry.
				// The viewer's own post loses shield, report and follow and gains delete instead.
				if (dynamic.uid == 600000039) {
					noteText.setVisibility(View.GONE);
				} else if (dynamic.uid == BaseApp.userSession.uid) {
					pinbiText.setVisibility(View.GONE);
					jubaoText.setVisibility(View.GONE);
					noteText.setVisibility(View.GONE);
					deleteText.setVisibility(View.VISIBLE);
				}

				shareText.setOnClickListener(new SharePostClickListener(
						DynamicListAdapter.this, dynamic, position));
				// Each entry gets a listener from this package that receives the adapter, so it
				// can call back into shieldPost, showReportDialog, toggleFollow or the delete
				// path.
				pinbiText.setOnClickListener(new CommentClickListener(
						DynamicListAdapter.this, position, dynamic));
				// This is the package-level ItemClickListener, not the inner class of the same
				// name, hence the fully qualified name.
				jubaoText.setOnClickListener(new com.dalvario.dgq.adapter.ItemClickListener(
						DynamicListAdapter.this, position, dynamic));
				noteText.setOnClickListener(new DetailClickListener(
						DynamicListAdapter.this, dynamic));
				deleteText.setOnClickListener(new DeletePostClickListener(
						DynamicListAdapter.this, dynamic, position));

				break;

			case R.id.tv_interest_pepole:

				if (dynamic.type == 6) {// 推荐好友
					intent.setClass(context, AddFriendActivity.class);
					context.startActivity(intent);
				} else {
					intent.setClass(context, NewExerciseActivity.class);
					context.startActivity(intent);
				}

				break;
			case R.id.ll_comments_user_compile:

				// With no network, a toast is shown and no follow request is sent.
				if (DeviceInfo.isNetworkConnected()) {
					// 关注这个用户
					if (dynamic.isFollow == 0) {
						holder.compileProgress.setVisibility(View.VISIBLE);
						holder.compileIcon.setVisibility(View.GONE);
						HttpHelper.send(
								ApiClient.followUser(dynamic.fid),
								new FollowCallback4(DynamicListAdapter.this,
										dynamic, holder));
					}
				} else {
					BaseApp.showToast("当前网络不可以,请检查网络!");
				}

				break;
			case R.id.iv_include_item_pause_dynamic:
				// The listen-count request goes out before the network checks, so it is sent even
				// when playback is then refused or deferred.
				setSelectedPosition(position);
				HttpHelper.send(
						ApiClient.playThreadMusic("" + dynamic.thid),
						new ListenCountCallback(DynamicListAdapter.this,
								dynamic, holder));

				// The "musicIsFirst" cache entry decides whether a non-Wi-Fi connection needs
				// confirmation. When the entry is missing, neither branch runs and no playback
				// starts here.
				connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				// 判断是否使用手机流量播放
				Object isFistObject = app.takeCacheObject("musicIsFirst", false);

				if (isFistObject != null) {
					boolean isFrist = (Boolean) isFistObject;
					if (isFrist) {

						// When the Wi-Fi network is not connected, playback waits for the user's
						// answer in the mobile-data dialog, which receives this listener so it can
						// continue the play path.
						if (connectivityManager.getNetworkInfo(
								ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {

							mobileDataDialog
									.show("温馨提示",
											"你目前处于手机流量状态！",
											"继续播放",
											"取消播放",
											new MusicPermissionListener(DynamicListAdapter.this, this));

						} else {

							holder.playIcon.setVisibility(View.VISIBLE);
							holder.pauseIcon.setVisibility(View.GONE);
							if (dynamic.type == 1) {
								// 音乐
								if (app.getMusicPlayerStatus() == MusicPlayerStatus.pause
										&& dynamic.thid == playingThid) {
									Object object = app.takeCacheObject(
											"musicPlayerHandler", false);
									if (object != null) {
										musicPlayerHandler = (Handler) object;
										Message msg = new Message();
										msg.what = 1;
										musicPlayerHandler.sendMessage(msg);
									}
								} else {
									ApiRequest musicLoadRequest = ApiClient
											.getXiamiMusicInfo(dynamic.musicID);
									// Finds the spinner through the tag set in getView, so this
									// row must be attached to the list when clicked.
									final ProgressBar musicLoading = (ProgressBar) DynamicListAdapter.this.listView
											.findViewWithTag("musicLoading"
													+ dynamic.thid);
									musicLoading.setVisibility(View.VISIBLE);

									// 播放
									HttpHelper.send(musicLoadRequest,
											new MusicLoadCallback(
													DynamicListAdapter.this,
													musicLoading, dynamic));
								}
							}
							// Marks the adapter as playing so the following rebind shows playIcon
							// on the selected row.
							musicPlaying = true;

						}

					} else {
						// Without the first-time flag, playback starts directly on any network,
						// following the same resume-or-load choice as the Wi-Fi branch.
						holder.playIcon.setVisibility(View.VISIBLE);
						holder.pauseIcon.setVisibility(View.GONE);
						if (dynamic.type == 1) {
							// 音乐
							if (app.getMusicPlayerStatus() == MusicPlayerStatus.pause
									&& dynamic.thid == playingThid) {
								Object object = app.takeCacheObject(
										"musicPlayerHandler", false);
								if (object != null) {
									musicPlayerHandler = (Handler) object;
									Message msg = new Message();
									msg.what = 1;
									musicPlayerHandler.sendMessage(msg);
								}
							} else {
								ApiRequest musicLoadRequest = ApiClient
										.getXiamiMusicInfo(dynamic.musicID);
								final ProgressBar musicLoading = (ProgressBar) DynamicListAdapter.this.listView
										.findViewWithTag("musicLoading"
												+ dynamic.thid);
								musicLoading.setVisibility(View.VISIBLE);

								// 播放
								HttpHelper.send(musicLoadRequest,
										new MusicLoadCallback(
												DynamicListAdapter.this,
												musicLoading, dynamic));
							}
						}
						musicPlaying = true;

					}
				}
				// Rebinding runs getView for the visible rows, which sets the icons from
				// selectedPosition and musicPlaying.
				notifyDataSetChanged();

				break;

			case R.id.iv_include_item_play_dynamic:
				// Stopping flips this row's icons at once and sends the cached player handler the
				// same message code 1 used by the resume path.
				setSelectedPosition(position);
				holder.playIcon.setVisibility(View.GONE);
				holder.pauseIcon.setVisibility(View.VISIBLE);

				Object object = app
						.takeCacheObject("musicPlayerHandler", false);
				if (object != null) {
					musicPlayerHandler = (Handler) object;
					Message msg = new Message();
					msg.what = 1;
					musicPlayerHandler.sendMessage(msg);
				}
				// Cleared so the next bind shows pauseIcon on the selected row.
				musicPlaying = false;
				notifyDataSetChanged();

				break;

			case R.id.ll_include_item_bottom_good:
			case R.id.btn_include_item_bottom_good:

				// Reads the session's loggedIn flag directly, while other clicks call
				// BaseApp.isLoggedIn().
				if (BaseApp.userSession.loggedIn) {
					if (DeviceInfo.isNetworkConnected()) {

						// Only an unliked post can be liked here: the count and icon update before
						// the request is sent, and a second click on a liked post does nothing.
						if (dynamic.goodstatus == 0) {
							dynamic.goodstatus = 1;
							dynamic.good = dynamic.good + 1;
							holder.goodCountText.setText(dynamic.good + "");
							holder.goodButton
									.setBackgroundResource(R.drawable.dgq_msg_like_img_down);
							notifyDataSetChanged();

							// Takes the button's position in the window so the activity can draw
							// the like animation over it.
							int[] location = new int[2];
							// 获取在窗口内的坐标
							holder.goodButton.getLocationInWindow(location);
							int x = location[0];
							int y = location[1];
							// 播放点赞动画
							if (activity != null) {
								activity.showFavor(x, y);
							}

							// LikeCallback receives the post, so the reply can act on the same
							// object whose counts were just changed.
							HttpHelper.send(ApiClient.addThreadGood(dynamic.thid),
									new LikeCallback(DynamicListAdapter.this,
											dynamic));

						}
					}
				} else {
					// 跳转到login界面
					intent.setClass(context, Loging_Activity.class);
					context.startActivity(intent);
				}
				
				break;

			case R.id.ll_include_item_head_user_arrow:// 带左右箭头的部分
			case R.id.ib_include_item_head_user_arrow:

				// Same extras as the title click, but isFristComm is true, marking that the detail
				// screen was opened from the reply arrow.
				registerMusicTask(dynamic);

				intent.setClass(context, CommentsActivity.class);
				intent.putExtra("isPost", true);
				intent.putExtra("isFristComm", true);
				intent.putExtra("openKB", false);
				intent.putExtra("url", dynamic.images.image);

				intent.putExtra("uid", dynamic.users.uid);
				intent.putExtra("tid", dynamic.tid);
				intent.putExtra("thid", dynamic.thid);
				intent.putExtra("message", dynamic.textMessage);
				intent.putExtra("author", dynamic.author);
				intent.putExtra("good", dynamic.good);
				intent.putExtra("goodstatus", dynamic.goodstatus);
				intent.putExtra("posts", dynamic.posts);
				intent.putExtra("datetime", dynamic.adddate);
				intent.putExtra("avatar", dynamic.users.fullAvatar);
				intent.putExtra("sex", dynamic.users.sex);
				intent.putExtra("tag", dynamic.tag);
				intent.putExtra("posttype", dynamic.type);
				intent.putExtra("displays", dynamic.threadDisplays);
				intent.putExtra("rank", dynamic.users.rank);
				if (dynamic.type == 1) {
					intent.putExtra("musicID", dynamic.musicID);
					intent.putExtra("musicURL", dynamic.musicURL);
					intent.putExtra("singer", dynamic.singer);
					intent.putExtra("musicName", dynamic.musicName);
					intent.putExtra("songPic", dynamic.images.image);
					intent.putExtra("music_listen", dynamic.music_listen);
					intent.putExtra("lyric_url", dynamic.lyric_url);
				}
				if (dynamic.type == 4) {
					intent.putExtra("recommendIcon", dynamic.recommendIcon);
					intent.putExtra("recommendTitle", dynamic.recommendTitle);
					intent.putExtra("recommendTid", dynamic.recommendTid);
				}
				intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
				context.startActivity(intent);

				break;
			case R.id.tv_include_item_towntalk:
				// tid 1 has no channel to open, so the channel name click does nothing for such
				// posts.
				if (dynamic.tid != 1) {
					intent.setClass(context, PostListActivity.class);
					intent.putExtra("tid", dynamic.tid);
					intent.putExtra("towntalk", dynamic.towntalkInfo.towntalk);
					intent.putExtra("posttype", dynamic.type);
					context.startActivity(intent);

				}
				break;
			case R.id.tv_image_mark_dynamic:
				intent.setClass(context, BigImageStatusActivity.class);
				intent.putExtra("thid", dynamic.thid);
				context.startActivity(intent);
				break;

			default:
				break;
			}

		}

	}

	/**
	 * Caches a row's child views. Only the fields whose ids exist in the inflated layout are
	 * filled; the rest stay null.
	 */
	final class ViewHolder {

		ImageButton headArrowButton;
		LinearLayout headUserArrowLayout;
		TextView headArrowText;
		TextView feelingText;
		LinearLayout hongBackground;
		ImageView hongImage;
		TextView rankText;
		TextView rankingText;
		TextView nicknameText;
		EmoticonsTextView contentText;
		TextView imageMarkText;
		LinearLayout imageContainer;
		TextView compileText;
		RoundImageView userHeadImage;
		ImageView sexImage;
		ImageView adminIcon;
		TextView locationText;
		TextView datetimeText;
		RelativeLayout arrowLayout;
		ImageButton arrowButton;
		LinearLayout compileLayout;
		ProgressBar compileProgress;
		ImageView compileIcon;
		TextView towntalkText;
		TextView towntalkFromText;

		TextView scanCountText;
		LinearLayout goodLayout;
		Button goodButton;
		TextView goodCountText;

		TextView moreImageCount;
		TextView interestPeopleText;
		ImageView commonTopIcon;
		TextView topTagText;
		ImageView topMoreIcon;
		TextView readHereText;
		
		ImageView recommendPeopleImage;

		RelativeLayout musicLayout;
		ImageView musicImage;
		ImageView pauseIcon; // 暂停图标
		ProgressBar musicLoading; // 加载图标
		ImageView playIcon; // 播放图标
		TextView musicNameText; // 音乐名称
		TextView singerText; // 歌手
		TextView musicListenText; // 听过数

		RelativeLayout topicLayout;
		ImageView topicIcon;
		TextView topicTitleText;
		TextView topicImageCountText;

		LinearLayout friendsTopicLayout;
		TextView friendsUserNameText;
		ImageView friendsTopicImage;
		TextView friendsTopicNameText;
		TextView friendsTopicInfoText;
		
		RelativeLayout handPick0Layout;
		ImageView handPickContents0Image;
		TextView handPickText0;
		RoundImageView handPickUserImage0;
		TextView handPickUserName0;
		
		RelativeLayout handPick1Layout;
		ImageView handPickContents1Image;
		TextView handPickText1;
		RoundImageView handPickUserImage1;
		TextView handPickUserName1;
		
		RelativeLayout handPick2Layout;
		ImageView handPickContents2Image;
		TextView handPickText2;
		RoundImageView handPickUserImage2;
		TextView handPickUserName2;

	}

	/**
	 * Loads a URL into the view with the photo display settings; loadImageSecondary below uses the
	 * same settings.
	 */
	private void loadImage(ImageView iv, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderConfig
				.getPhotoParams().getBitmapParams(),
				ImageLoaderConfig.getPhotoParams().getPhotoParams());
	}

	private void loadImageSecondary(ImageView iv, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderConfig
				.getPhotoParams().getBitmapParams(),
				ImageLoaderConfig.getPhotoParams().getPhotoParams());
	}

	/**
	 * Avatar loading with the sized settings for key 0, used for the picked posts' authors, whose
	 * sex is not passed here.
	 */
	private void loadAvatar(RoundImageView iv, String imageUrl) {
		ImageLoader.getInstance().displayImage(imageUrl, iv, ImageLoaderConfig
				.getSizedParams(0).getBitmapParams(),
				ImageLoaderConfig.getSizedParams(0).getPhotoParams());
	}

	/**
	 * Catches both ordinary exceptions and OutOfMemoryError from the image loader and falls back
	 * to the default avatar resource for the given sex; the sex icon is set in every case.
	 */
	private void loadAvatarAndSex(RoundImageView iv, String Url, ImageView sexIv,
			int sex) {
		try {
			ImageLoader.getInstance().displayImage(Url, iv,
					ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		} catch (Exception e) {
			iv.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
		} catch (OutOfMemoryError e) {
			iv.setBackgroundResource(AvatarBitmaps.defaultAvatarRes(sex));
		}

		sexIv.setBackgroundResource(AvatarBitmaps.avatarIconRes(sex));
	}

	/**
	 * Skips null views, so one call list can cover every holder field regardless of which layout
	 * the row uses.
	 */
	private static void setClickListener(View view, final ItemClickListener li) {
		if (view != null) {
			view.setOnClickListener(li);
		}
	}

	/**
	 * Fills the image container from scratch: one image at a third of the screen width, two images
	 * in a row, or three to twelve images as one row of three cells.
	 */
	private void showImageGrid(ViewHolder holder, List<Image_ist> image_list,
			String image) {
		if (image_list.size() == 1) {
			// 一张图片时，直接显示在那里
			holder.imageContainer.removeAllViews();
			ImageView iv = new ImageView(context);// 创建一个ImageView对象
			holder.imageContainer.addView(iv);// 将该对象加入到布局对象里
			ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
			// On a 1080-pixel-wide screen the single image is 360 by 360 pixels.
			layoutParams.height = screenWidth / 3;
			layoutParams.width = screenWidth / 3;
			iv.setLayoutParams(layoutParams);
			loadImage(iv, image);
		} else if (image_list.size() == 2) {
			holder.imageContainer.removeAllViews();
			LinearLayout layout = new LinearLayout(context);

			float density = ScreenMetrics.getDensity();
			int padding = (int) (4 * density);

			// Cell size is a third of the display width minus 20dp: on a 1080-pixel display at
			// density 3, that gives (1080 - 60) / 3 = 340 pixels per cell, with 12 pixels of
			// padding.
			float rowWidth = (((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth() - 20 * density);

			for (int i = 0; i < image_list.size(); i++) {
				int x = 1;

				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (rowWidth / 3), (int) (rowWidth / 3));
				ImageView iv = new ImageView(context);
				iv.setPadding(padding, padding, padding, padding);

				layout.addView(iv, lp);
				// With x fixed at 1, the index i - 1 + x equals i, so the two cells show list
				// entries 0 and 1 by their min URL.
				loadImage(iv, image_list.get(i - 1 + x).min);

			}
			holder.imageContainer.addView(layout);
		} else if (image_list.size() > 2 && image_list.size() <= 12) {
			holder.imageContainer.removeAllViews();

			float density = ScreenMetrics.getDensity();
			int padding = (int) (5 * density);

			float rowWidth = (((WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
					.getWidth() - 20 * density);

			// The outer loop runs once (x = 0), so the cells show entries 0, 1 and 2, and larger
			// lists are represented by the count label set in getView.
			for (int x = 0; x <= 0; x++) {
				LinearLayout layout = new LinearLayout(context);

				for (int i = 0; i < 3; i++) {

					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (rowWidth / 3),
							(int) (rowWidth / 3));
					ImageView iv = new ImageView(context);
					iv.setPadding(padding, padding, padding, padding);

					layout.addView(iv, lp);
					loadImage(iv, image_list.get(i + x * 3).min);

				}
				holder.imageContainer.addView(layout);
			}
		}

	}

	/**
	 * Creates a handler bound to this adapter and post and installs it on the app, replacing the
	 * one from the previous call.
	 */
	void registerMusicTask(PostDanymic dynamic) {
		refreshHandler = new PostMessageHandler(this, dynamic);
		app.setHandler(refreshHandler);
	}

	void shieldPost(int position, int id) {
		// This sends a shield request with kind 1 for the given id. RemoveItemCallback receives the
		// row position.
		HttpHelper.send(ApiClient.addBan(1, id), new RemoveItemCallback(this, position));
	}

	void toggleFollow(PostDanymic dynamic) {
		// This unfollows the post's uid. UnfollowCallback2 receives the post so it can update
		// its state.
		HttpHelper.send(ApiClient.unfollowUser(dynamic.uid),
				new UnfollowCallback2(this, dynamic));
	}

	/**
	 * Builds and shows a new report dialog on each call, storing it in reportDialog so the reason
	 * clicks can close it.
	 */
	public final void showReportDialog(int position, PostDanymic dynamic) {
		reportDialog = new AlertDialog.Builder(context).create();
		reportDialog.show();
		Window win = reportDialog.getWindow();
		win.setContentView(R.layout.dgq_jubao_item_dialog);

		ItemClickListener listener = new ItemClickListener(position, dynamic);

		TextView seqingText = (TextView) win.findViewById(R.id.tv_jubao_seqing);
		TextView weifaText = (TextView) win.findViewById(R.id.tv_jubao_weifa);
		TextView lajiText = (TextView) win.findViewById(R.id.tv_jubao_lajigg);
		TextView reshengText = (TextView) win
				.findViewById(R.id.tv_jubao_reshengj);
		TextView xujiaText = (TextView) win.findViewById(R.id.tv_jubao_xujiagg);

		// Two reasons are hidden, which leaves three visible choices; the hidden entries still
		// receive the listener.
		weifaText.setVisibility(View.GONE);
		xujiaText.setVisibility(View.GONE);

		// All reason entries share one listener, which tells them apart by view id in onClick.
		seqingText.setOnClickListener(listener);
		weifaText.setOnClickListener(listener);
		lajiText.setOnClickListener(listener);
		reshengText.setOnClickListener(listener);
		xujiaText.setOnClickListener(listener);
	}

	/**
	 * ReportCallback receives the row position with the reply; the reason text is sent as given.
	 */
	public final void reportPost(int position, int thid, String type) {
		HttpHelper.send(ApiClient.reportThread(thid, type), new ReportCallback(
				this, position));
	}
}
