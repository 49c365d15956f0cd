/*
 * Binds a list of PostDetail rows to a waterfall XListView, inflating one item layout for every
 * row and showing or hiding its image, music and recommended-topic parts by post type. The adapter
 * is also the list's scroll listener: onScroll records the visible range, and onScrollStateChanged
 * pauses the shared ImageLoader while the user touch-scrolls or flings, reloads images of the
 * visible rows when scrolling stops, and asks the list to load more once the last row is in view.
 * Images are found again by view tag, so getView tags views with an image URL or a thid-based key
 * that loadVisibleImages later looks up with findViewWithTag. Taps go through ItemClickListener,
 * which either opens another screen with the post's fields as intent extras or sends like and
 * follow requests and updates the row in place.
 */
package com.dalvario.dgq.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.NewPostActivity;
import com.dalvario.forum.PostControllActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.ShareActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.waterpull.PLA_AbsListView;
import com.dalvario.dgq.view.waterpull.XListView;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.List;

public final class PostFeedAdapter extends BaseAdapter implements PLA_AbsListView.OnScrollListener {

	private NetClient requestHelper;
	Context context;
	BaseApp app;
	PrefsHelper sharedUtil;
	Handler commentHandler;
	int targetUid;
	private Bitmap bitmap = null;
	/**
	 * Written only by onScroll. lastVisibleItem is exclusive (first index plus visible count), so
	 * it serves both as the loop bound in loadVisibleImages and as the value compared with
	 * totalItemCount to decide on loading more.
	 */
	private int firstVisibleItem, lastVisibleItem, totalItemCount;
	/**
	 * Counts the image passes onScroll makes while row 0 is at the top; it stops at 2, so those
	 * early passes run at most twice.
	 */
	private int prefetchCount;
	/**
	 * The caller's list is stored by reference, so rows the caller adds or changes appear on the
	 * next getView after notifyDataSetChanged.
	 */
	private List<PostDetail> posts;
	private XListView listView;
	MyMsgType msgType;
	I1007Show showType;
	/**
	 * Read only for the music row at playingPosition: true shows the play image and false shows
	 * the pause image.
	 */
	boolean isBusy;// 是否停止
	/**
	 * Width and height of a square post image, set in the constructor from half the given width
	 * minus 19.
	 */
	private int imageSize;// 当前应该设定的图片高宽
	/**
	 * Updated from the cached MusicInfo each time a music row is bound, and compared with each
	 * post's thid.
	 */
	private int playingThid = 0;//当前播放的thid
	MusicInfo musicInfo = new MusicInfo();
	/**
	 * -1 matches no row because list positions start at 0.
	 */
	int playingPosition = -1;//当前播放的项（用于刷新）
	String towntalkName;
	/**
	 * When set to 2, the bottom board link opens a board only if it differs from towntalkName; at
	 * the default 0 it always opens.
	 */
	int towntalkType = 0;
	/**
	 * Keeps the caller's list and list view and registers itself as the list's scroll listener, so
	 * scroll events reach onScroll and onScrollStateChanged from the start.
	 */
	public PostFeedAdapter(Context context, XListView listView,
			List<PostDetail> posts, MyMsgType msgType, I1007Show showType,
			int imageWidth,NewPostActivity newPostActivity) {
		this.context = context;
		this.app = (BaseApp) context.getApplicationContext();
		this.requestHelper = new NetClient();
		this.sharedUtil = PrefsHelper.getInstance();
		this.isBusy = false;
		// The cache entry "musicIsFirst" is set to true only when the lookup returns null, so an
		// existing value is kept.
		Object musicIsFirst = app.takeCacheObject("musicIsFirst", false);
		if(musicIsFirst==null){
			app.putCacheObject("musicIsFirst", true);
		}
		//引用点赞效果
		favorLayout = new FavorLayout(context);
		
		this.msgType = msgType;
		this.listView = listView;
		this.listView.setOnScrollListener(this);
		this.posts = posts;
		this.showType = showType;
		// Integer math: an imageWidth of 720 gives 360 - 19 = 341 pixels, and 721 gives the same,
		// since 721 / 2 is 360.
		this.imageSize = imageWidth/2-19;
		this.newPostActivity = newPostActivity;
	}
	NewPostActivity newPostActivity;
	@Override
	public int getCount() {
		// The row count follows the backing list directly, so an empty list shows no rows.
		return posts.size();
	}
	
	@Override
	public Object getItem(int position) {
		return posts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift whenever rows are inserted or removed before a
		// post.
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Maps posttype 1 to type 0, 4 to type 1 and all other values to type 2; the result must
		// stay below getViewTypeCount. Since every type inflates the same layout, a recycled view
		// of any type carries the same ViewHolder.
		if (posts.get(position).posttype==1) {//音乐
			return 0;
		}
		else if(posts.get(position).posttype==4){//推荐话题
			return 1;
		}
		else {//普通
			return 2;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
		    // Inflating with a null parent ignores the root's layout_ attributes; the image size
		    // is set later through its own LayoutParams.
		    convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_waterfall_item, null);
		    holder.commentsArrow = (ImageButton) convertView.findViewById(R.id.ib_comments_arrow);//回调
			holder.headImage = (RoundImageView) convertView.findViewById(R.id.iv_include_item_user_head_image);
			holder.sexImage = (ImageView) convertView.findViewById(R.id.iv_include_item_user_sex_image);
			holder.followLayout = (LinearLayout) convertView.findViewById(R.id.ll_comments_user_compile);
			holder.followProgress = (ProgressBar) convertView.findViewById(R.id.pb_comments_user_compile);
			holder.followImage= (ImageView) convertView.findViewById(R.id.iv_comments_user_compile);
			holder.followText= (TextView) convertView.findViewById(R.id.tv_comments_user_compile);
			holder.userLayout = (RelativeLayout) convertView.findViewById(R.id.RL_item_user);
			holder.towntalkTopLayout = (LinearLayout) convertView.findViewById(R.id.ll_towntalkTop);
			holder.towntalkBottomLayout = (LinearLayout) convertView.findViewById(R.id.ll_towntalkBottom);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_nickname);
			holder.datetime = (TextView) convertView.findViewById(R.id.tv_include_item_head_user_datetime);
			holder.postImage = (ImageView) convertView.findViewById(R.id.iv_include_item_image);
			holder.messageText = (EmoticonsTextView) convertView.findViewById(R.id.tv_msg_title);
			// The towntalk include appears twice in the layout with the same inner ids, so each
			// TextView is looked up inside its own container to get the right copy.
			holder.towntalkTop = (TextView) convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk);
			holder.towntalkTopFrom = (TextView) convertView.findViewById(R.id.towntalkTop).findViewById(R.id.tv_include_item_towntalk_from);
			holder.towntalkBottom = (TextView) convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk);
			holder.towntalkBottomFrom = (TextView) convertView.findViewById(R.id.towntalkBottom).findViewById(R.id.tv_include_item_towntalk_from);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_location);
			holder.goodLayout = (LinearLayout) convertView.findViewById(R.id.ll_include_item_bottom_good);
			holder.goodArea = (LinearLayout) convertView.findViewById(R.id.ll_include_item_ll_good);//大的点击赞区域
			holder.goodCount = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_good);
			holder.goodButton= (Button) convertView.findViewById(R.id.btn_include_item_bottom_good);
			holder.commentsCount = (TextView) convertView.findViewById(R.id.tv_include_item_bottom_comments);
			holder.musicLayout= (RelativeLayout) convertView.findViewById(R.id.rl_include_item_music);
			holder.playImage= (ImageView) convertView.findViewById(R.id.iv_include_item_play);
			holder.musicImage= (ImageView) convertView.findViewById(R.id.iv_include_item_music_image);
			holder.pauseImage= (ImageView) convertView.findViewById(R.id.iv_include_item_pause);
			holder.singer= (TextView) convertView.findViewById(R.id.tv_include_item_singer);
			holder.musicName= (TextView) convertView.findViewById(R.id.tv_include_item_musicname);
			holder.musicListen= (TextView) convertView.findViewById(R.id.tv_include_item_musiclisten);
			holder.musicLoading= (ProgressBar) convertView.findViewById(R.id.pb_include_item_music_loading);
			holder.recommendTopic= (RelativeLayout) convertView.findViewById(R.id.rl_recommend_topic);
			holder.recommendIcon= (ImageView) convertView.findViewById(R.id.iv_recommend_topicicon);
			holder.recommendTitle= (TextView) convertView.findViewById(R.id.tv_recommend_topictitle);
			holder.adminIcon= (ImageView) convertView.findViewById(R.id.iv_adm_icon);//管理员
			holder.nicknameLayout = (RelativeLayout) convertView.findViewById(R.id.ll_include_item_head_user_nickname);
			holder.anonymityName= (TextView) convertView.findViewById(R.id.tv_anonymity_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PostDetail postDetail = posts.get(position);
		//头像地址
		String userImageUrl = postDetail.avatar;
		//图片地址
		String detailPhotoUrl = postDetail.image;
		// 是否存在图像地址
		boolean hasImageUrl = (detailPhotoUrl != null && !detailPhotoUrl.equals(""));
		//内容消息
		String userContent = postDetail.message;
		if(userContent==null){
			userContent = "";
		}else{
			// The trimmed length decides, but the untrimmed text is cut: a 130-character message
			// becomes its first 120 characters plus " ...", while 120 characters and one trailing
			// space are shown whole.
			if(userContent.trim().length()>120){
				userContent = userContent.substring(0, 120) + " ...";
			}
		}
		
		// loadVisibleImages finds the avatar view by this URL tag; an empty avatar leaves the tag
		// unchanged.
		if (userImageUrl != null && !userImageUrl.equals(""))
			holder.headImage.setTag(userImageUrl);
		holder.commentsCount.setText(""+postDetail.posts);
		holder.messageText.setText(userContent);
		// Names longer than 6 characters show the first 5 plus "...": "abcdefg" becomes
		// "abcde...", while a 6-character name is shown whole.
		holder.nickname.setText(postDetail.author.length()>6? postDetail.author.substring(0, 5)+"...":postDetail.author);	
		holder.datetime.setText(postDetail.datetime);
		// uid 20001 is the value the click handler treats as anonymous; those rows show the
		// anonymity label instead of the nickname block, and the location is hidden further down.
		if(postDetail.uid==20001){
			holder.nicknameLayout.setVisibility(View.GONE);
			holder.anonymityName.setVisibility(View.VISIBLE);
		}else{
			holder.nicknameLayout.setVisibility(View.VISIBLE);
			holder.anonymityName.setVisibility(View.GONE);
		}
		holder.locationText.setText(postDetail.tag);
		holder.commentsCount.setText(""+postDetail.posts);
		// 加载用户头像等信息
		int sex = postDetail.sex;//性别
		// Avatars use the sex-specific load options, the same ones loadVisibleImages uses, so both
		// loads of a row ask for the same image setup.
		ImageLoader.getInstance().displayImage(userImageUrl, holder.headImage, ImageLoaderConfig.getSizedParams(sex).getBitmapParams(), ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		holder.sexImage.setBackgroundResource(AvatarBitmaps.avatarIconRes(sex));
		
		if(postDetail.is_admin==1){//管理员
			holder.adminIcon.setVisibility(View.VISIBLE);
			holder.adminIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}else{
			holder.adminIcon.setVisibility(View.GONE);
		}
		
		
		// 3种类型之一：音乐、推荐话题和普通
		switch (postDetail.posttype) {
		default://普通
			//防止重用
			if (hasImageUrl) {
				holder.postImage.setVisibility(View.VISIBLE);
				holder.postImage.setTag(detailPhotoUrl);
				ImageView imageView = holder.postImage;
				ViewGroup.LayoutParams para = imageView.getLayoutParams();
				// The image is forced into an imageSize square before loading, so every post image
				// in the grid has the same size.
				para.height = imageSize;
				para.width = imageSize;
				imageView.setLayoutParams(para);
				loadImage(holder.postImage, detailPhotoUrl);
			} else {
				holder.postImage.setVisibility(View.GONE);
			}
			holder.recommendTopic.setVisibility(View.GONE);
			holder.musicLayout.setVisibility(View.GONE);
			break;
		case 1://音乐
			holder.postImage.setVisibility(View.GONE);
			// Each control gets a tag built from the thread id, so one post's music views can be
			// found with findViewWithTag.
			holder.musicLoading.setTag("musicLoading"+postDetail.thid);//利用tag区分
			holder.playImage.setTag("musicPlay"+postDetail.thid);
			holder.pauseImage.setTag("musicPause"+postDetail.thid);
			holder.recommendTopic.setVisibility(View.GONE);
			holder.musicLayout.setVisibility(View.VISIBLE);
			holder.musicImage.setVisibility(View.VISIBLE);
			holder.singer.setText(postDetail.singer);
			holder.musicName.setText(postDetail.musicName);
			holder.musicListen.setText(postDetail.music_listen+"人听过");
			// If a MusicInfo is cached, the playing thread id is read from it, a null player
			// status is treated as stop, and the playing post takes that status. Pause and stop
			// both show the pause image; playing shows the play image.
			Object infoO = app.takeCacheObject("musicInfo",false);
			if(infoO!=null){
				musicInfo = (MusicInfo) infoO;
				playingThid = musicInfo.playThid;
				if(musicInfo.musicPlayerStatus==null){
					musicInfo.musicPlayerStatus = MusicPlayerStatus.stop;
				}
				if(postDetail.thid==playingThid){//如果是在播放
					postDetail.musicPlayerStatus = musicInfo.musicPlayerStatus;
				}
				switch (postDetail.musicPlayerStatus) {
				case pause://暂停状态
					holder.playImage.setVisibility(View.GONE);
					holder.pauseImage.setVisibility(View.VISIBLE);
					break;
				case playing://播放状态
					holder.playImage.setVisibility(View.VISIBLE);
					holder.pauseImage.setVisibility(View.GONE);
					break;
				case stop://停止状态
					holder.playImage.setVisibility(View.GONE);
					holder.pauseImage.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
			// Both branches set both images, so this block decides what every music row finally
			// shows. Other rows show play only when their thid is the one playing and the app
			// reports playing; otherwise they show pause.
			if(position==playingPosition){//如果是当前项
				if(isBusy){//缓冲状态
					holder.playImage.setVisibility(View.VISIBLE);
					holder.pauseImage.setVisibility(View.GONE);
				}else{//不是缓冲状态，就是停止状态
					holder.pauseImage.setVisibility(View.VISIBLE);
					holder.playImage.setVisibility(View.GONE);
				}
			}else{
				if(playingThid==postDetail.thid&&app.getMusicPlayerStatus()==MusicPlayerStatus.playing){//不是当前项，但这条帖子的音乐正在播放
					holder.playImage.setVisibility(View.VISIBLE);
					holder.pauseImage.setVisibility(View.GONE);
				}else{
					holder.pauseImage.setVisibility(View.VISIBLE);
					holder.playImage.setVisibility(View.GONE);
				}
			}
			
			// Only the tag is set here; loadVisibleImages looks up a row's image URL by tag and
			// loads the cover into this view.
			if(hasImageUrl)
				holder.musicImage.setTag(detailPhotoUrl);
			break;
		case 4://推荐话题
			holder.recommendTopic.setVisibility(View.VISIBLE);
			holder.postImage.setVisibility(View.GONE);
			holder.recommendTitle.setText(postDetail.recommendTitle);
			holder.recommendIcon.setTag("topicicon"+postDetail.thid);//利用tag区分
			// The icon view is tagged "topicicon" plus the thid, the same key loadVisibleImages
			// uses to reload it.
			loadImage(holder.recommendIcon, postDetail.recommendIcon);
			break;
		}
		
		holder.userLayout.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the top board label's space in the layout, unlike GONE.
		holder.towntalkTopLayout.setVisibility(View.INVISIBLE);
		holder.towntalkBottomLayout.setVisibility(View.VISIBLE);
		// A count of 0 shows empty text rather than "0".
		if(postDetail.good==0){
			holder.goodCount.setText("");
		}else{
			holder.goodCount.setText(""+postDetail.good);
		}
		// goodstatus 1 marks a post the user already liked: white icon on blue with white text;
		// any other value uses the gray style.
		if(postDetail.goodstatus==1){
			holder.goodButton.setBackgroundResource(R.drawable.msg_like_white);
			holder.goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			holder.goodCount.setTextColor(Color.WHITE);
		}else{
			holder.goodButton.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			holder.goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			holder.goodCount.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));//灰色
		}
		
		// tid 1 shows "TA的动态" and tid 2 shows "圈友推荐" in place of a board name; other posts show
		// the towntalk name, with names over 10 characters cut to 10 plus "...", e.g. 12
		// characters become the first 10 and "...".
		if(postDetail.tid == 1){
			holder.towntalkTopFrom.setText("TA的动态");
			holder.towntalkTop.setText("");
			holder.towntalkBottomFrom.setText("TA的动态");
			holder.towntalkBottom.setText("");
		}else if (postDetail.tid == 2) {
			holder.towntalkTopFrom.setText("");
			holder.towntalkBottomFrom.setText("");
			holder.towntalkTop.setText("圈友推荐");
			holder.towntalkBottom.setText("圈友推荐");
		} else {
			holder.towntalkTopFrom.setText("");
			holder.towntalkBottomFrom.setText("");
			holder.towntalkTop.setText(postDetail.towntalk.length()>10?postDetail.towntalk.substring(0,10)+"...":postDetail.towntalk);
			holder.towntalkBottom.setText(postDetail.towntalk.length()>10?postDetail.towntalk.substring(0,10)+"...":postDetail.towntalk);
		}
		holder.locationText.setText(postDetail.tag);
		if(postDetail.uid == 20001){
			holder.locationText.setVisibility(View.GONE);
		}else{
			holder.locationText.setVisibility(View.VISIBLE);
		}
		// Two listeners per row: the one without a holder handles navigation, and the one with the
		// holder goes to the follow and like views, because those click cases update the row's
		// views through it.
		ItemClickListener icListener = new ItemClickListener(position,postDetail);//回调
		ItemClickListener itListener = new ItemClickListener(position,postDetail,holder);//点赞
		holder.commentsArrow.setOnClickListener(icListener);
		holder.goodLayout.setOnClickListener(itListener);
		holder.goodArea.setOnClickListener(itListener);
		holder.goodCount.setOnClickListener(itListener);
		holder.goodButton.setOnClickListener(itListener);
		holder.postImage.setOnClickListener(icListener);
		holder.musicLayout.setOnClickListener(icListener);
		holder.headImage.setOnClickListener(icListener);
		holder.nickname.setOnClickListener(icListener);
		holder.messageText.setOnClickListener(icListener);
		holder.towntalkTopLayout.setOnClickListener(icListener);
		holder.towntalkBottomLayout.setOnClickListener(icListener);
		holder.followLayout.setOnClickListener(itListener);
		
		if(postDetail.tid == 1){
			holder.towntalkTopFrom.setText("TA的动态");
			holder.towntalkTop.setText("");
			holder.towntalkBottomFrom.setText("TA的动态");
			holder.towntalkBottom.setText("");
		}else if (postDetail.tid == 2) {
			holder.towntalkTopFrom.setText("");
			holder.towntalkBottomFrom.setText("");
			holder.towntalkTop.setText("圈友推荐");
			holder.towntalkBottom.setText("圈友推荐");
		} else {
			holder.towntalkTopFrom.setText("");
			holder.towntalkBottomFrom.setText("");
			holder.towntalkTop.setText(postDetail.towntalk.length()>10?postDetail.towntalk.substring(0,10)+"...":postDetail.towntalk);
			holder.towntalkBottom.setText(postDetail.towntalk.length()>10?postDetail.towntalk.substring(0,10)+"...":postDetail.towntalk);
		}
		// Replaces the location text set above with a shortened form: tags over 3 characters show
		// 3 plus "...", so "abcdef" becomes "abc...".
		holder.locationText.setText(postDetail.tag.length()>3?postDetail.tag.substring(0,3)+"...":postDetail.tag);
		if(postDetail.uid == 20001){
			holder.locationText.setVisibility(View.GONE);
		}else{
			holder.locationText.setVisibility(View.VISIBLE);
		}
		holder.recommendTopic.setOnClickListener(icListener);
		return convertView;
	}
	
	private FavorLayout favorLayout ;//点赞效果引用
	
	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated, and
	 * later binds reuse them through the view's tag.
	 */
	static final class ViewHolder {
		TextView anonymityName;
		RelativeLayout nicknameLayout;
		ImageView adminIcon;
		LinearLayout goodArea;
		TextView commentsCount,recommendTitle;
		ImageView recommendIcon;
		RelativeLayout recommendTopic;
		ImageButton commentsArrow;
		RoundImageView headImage;
		ImageView sexImage;
		LinearLayout followLayout;
		ProgressBar followProgress;
		ImageView followImage;
		TextView followText;
		TextView nickname;
		TextView datetime;
		ImageView postImage;
		EmoticonsTextView messageText;
		TextView towntalkTop;
		TextView towntalkBottom;
		TextView locationText;
		LinearLayout goodLayout;
		TextView goodCount;
		Button goodButton;
		RelativeLayout userLayout;
		LinearLayout towntalkTopLayout;
		LinearLayout towntalkBottomLayout;
		TextView towntalkBottomFrom;
		TextView towntalkTopFrom;
		RelativeLayout musicLayout;
		ImageView musicImage;
		ImageView playImage,pauseImage;
		TextView singer,musicName,musicListen;
		ProgressBar musicLoading;
	}

	/**
	 * Loads with the default display options, which loadVisibleImages also uses for post images
	 * and topic icons.
	 */
	private static void loadImage(ImageView iv, String url) {
		ImageLoader.getInstance().displayImage(url, iv,ImageLoaderConfig.getDefaultParams().getBitmapParams(), ImageLoaderConfig.getDefaultParams().getPhotoParams());
	}

	/**
	 * Walks the rows from firstVisibleItem up to but not including lastVisibleItem, never past
	 * posts.size(), and reloads each row's post image, avatar and, for posttype 4, topic icon into
	 * whichever views currently carry the matching tag. Rows with no tagged view on screen are
	 * skipped. An exception ends the pass for the remaining rows and is only printed.
	 */
	private void loadVisibleImages()
	{
		try{
			       for (int i = firstVisibleItem,len = lastVisibleItem; i < len
			          && i < posts.size(); i++) {
			                final String url = posts.get(i).image;
			                ImageView imageView = (ImageView) listView.findViewWithTag(url);
			                if(imageView!=null)
			                ImageLoader.getInstance().displayImage(url, imageView,
			                ImageLoaderConfig.getDefaultParams().getBitmapParams(), ImageLoaderConfig.getDefaultParams().getPhotoParams());
			                
			                String headImage_url = posts.get(i).avatar;
			                RoundImageView headimageView = (RoundImageView) listView.findViewWithTag(headImage_url);
			                if(headimageView!=null){
			                	ImageLoader.getInstance().displayImage(headImage_url, headimageView,
			                			ImageLoaderConfig.getSizedParams(posts.get(i).sex).getBitmapParams(), ImageLoaderConfig.getSizedParams(posts.get(i).sex).getPhotoParams());
			                }
			                if(posts.get(i).posttype==4){
			                	String recommend_topic_icon = posts.get(i).recommendIcon;
			                	ImageView rci = (ImageView) listView.findViewWithTag("topicicon"+posts.get(i).thid);
				                if(rci!=null)
				                ImageLoader.getInstance().displayImage(recommend_topic_icon, rci,
				                ImageLoaderConfig.getDefaultParams().getBitmapParams(), ImageLoaderConfig.getDefaultParams().getPhotoParams());
				                
			                }
			          }
			}catch(Exception ex){
			        ex.printStackTrace();
			}
	}
	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) { 
		//空闲时加载可见项的图片
		if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){  
			loadVisibleImages();
		}
		try {
			// Example: first visible 10 with 5 visible makes lastVisibleItem 15; if totalItemCount
			// is also 15, the last row is in view and, once scrolling stops, the list starts
			// loading more.
			if(lastVisibleItem == totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE ){  //自动在第一个页脚出现时开始加载更多
				listView.startLoadMore();
			}  
		} catch (Exception e) {
			e.printStackTrace();
		}				 
		//滚动时停止加载图片
	     switch (scrollState) {  
	     // A fling or a touch scroll pauses the image loader. Idle resumes it, right after the
	     // visible rows were loaded above.
	     case AbsListView.OnScrollListener.SCROLL_STATE_FLING://惯性滑动
	    	 // Mirrors the scroll state into the public isScrolling flag: true for touch scrolls
	    	 // and flings, false on idle.
	    	 isScrolling = true;
	         // 停止图片加载  
	    	 ImageLoader.getInstance().pause();
	         break;  
	     case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://空闲
	    	 isScrolling = false;
	         // 开始图片加载  
	    	 ImageLoader.getInstance().resume();
	         break;  
	     case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滚动
	    	 isScrolling = true;
	    	 // 停止图片加载  
	    	 ImageLoader.getInstance().pause();
	         break;
	   }  
	}

	@Override
	public void onScroll(PLA_AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;  
		this.lastVisibleItem = firstVisibleItem + visibleItemCount; 
		this.totalItemCount = totalItemCount;
		//加载图片
		if(firstVisibleItem==0){
			try{
		        if(prefetchCount < 2){
		        	loadVisibleImages();
		            prefetchCount++;
		           }
			}catch(Exception ex){
	             ex.printStackTrace();
			}
		}
	}
	public boolean isScrolling=false;
	/**
	 * A new listener is made for each getView call, so a recycled row's views always point to the
	 * post and position it was last bound to.
	 */
	final class ItemClickListener implements View.OnClickListener {
		private PostDetail entity;
		private int position;private ViewHolder holder;
		public  ItemClickListener(int position,PostDetail entity) {
			this.entity = entity;
			this.position = position;
		}
		public  ItemClickListener(int position,PostDetail entity,ViewHolder holder) {
			this.entity = entity;
			this.position = position;
			this.holder = holder;
		}
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
			case R.id.ib_comments_arrow://回调到主布局
				Intent intentControll = new Intent();
				// Logged-in users open the post control screen with the post's fields as extras;
				// others go to the login screen instead.
				if(BaseApp.isLoggedIn()){//已登录，到传递页
					intentControll.setClass(context,PostControllActivity.class);
					intentControll.putExtra("from_where", "adapter");
					intentControll.putExtra("thid", entity.thid);
					intentControll.putExtra("tid", entity.tid);
					intentControll.putExtra("color", entity.color);
					intentControll.putExtra("towntalk", towntalkName);
					intentControll.putExtra("shareType", 1);
					intentControll.putExtra("controllType", 1);
					intentControll.putExtra("image", entity.image);
					intentControll.putExtra("message", entity.message);
					intentControll.putExtra("author", entity.author);
					intentControll.putExtra("uid", entity.uid);
					intentControll.putExtra("avatar", entity.avatar);
					intentControll.putExtra("sex", entity.sex);
					intentControll.putExtra("feeling", entity.feeling);
				}else{//未登录，到登录页面
					intentControll.setClass(context,Loging_Activity.class);
				}
				context.startActivity(intentControll);
				break;
			case R.id.ib_include_item_head_user_arrow://回调
			case R.id.ll_include_item_head_user_arrow:
				Intent intentSharePC = new Intent();
				if(BaseApp.isLoggedIn()){//已登录，到传递页
					intentSharePC.setClass(context,ShareActivity.class);
					intentSharePC.putExtra("from_where", "PostedAdapter");
					intentSharePC.putExtra("thid", entity.thid);
					intentSharePC.putExtra("tid", entity.tid);
					intentSharePC.putExtra("color", entity.color);
					// A non-empty towntalkName set on the adapter takes precedence over the post's
					// own board name.
					if (towntalkName != null && !towntalkName.equals("")) {
						intentSharePC.putExtra("towntalk", towntalkName);
					} else {
						intentSharePC.putExtra("towntalk", entity.towntalk);
					}
					intentSharePC.putExtra("shareType", 1);
					intentSharePC.putExtra("controllType", 1);
					intentSharePC.putExtra("image",entity.image);
					intentSharePC.putExtra("message", entity.message);
					intentSharePC.putExtra("position", position);
					intentSharePC.putExtra("author", entity.author);
					intentSharePC.putExtra("uid", entity.uid);
					intentSharePC.putExtra("headImage_url", entity.avatar);
					intentSharePC.putExtra("sex", entity.sex);
					intentSharePC.putExtra("feeling", entity.feeling);
					intentSharePC.putExtra("rank", entity.rank);
				}else{//未登录，到登录页面
					intentSharePC.setClass(context,Loging_Activity.class);
				}
				context.startActivity(intentSharePC);
				
				break;
			case R.id.iv_include_item_image:
			case R.id.rl_include_item_music:
			case R.id.iv_include_item_play:
			case R.id.iv_include_item_pause:
			case R.id.tv_msg_title:
				// A PostStatsHandler built around this adapter and post is stored on the app with
				// setHandler before the comments screen opens.
				commentHandler = new PostStatsHandler(PostFeedAdapter.this, entity);//引用回调
				app.setHandler(commentHandler);
				Intent intent = new Intent();
				intent.setClass(context,CommentsActivity.class );
				intent.putExtra("isFristComm", false);
				intent.putExtra("openKB",false);
				intent.putExtra("url", entity.image);
				intent.putExtra("uid", entity.uid);
				intent.putExtra("tuid", targetUid);
				intent.putExtra("tid", entity.tid);
				intent.putExtra("thid", entity.thid);
				intent.putExtra("message", entity.message);
				intent.putExtra("author", entity.author);
				intent.putExtra("good", entity.good);
				intent.putExtra("goodstatus", entity.goodstatus);
				intent.putExtra("posts", entity.posts);
				intent.putExtra("color", entity.color);
				intent.putExtra("datetime", entity.datetime);
				intent.putExtra("avatar", entity.avatar);
				intent.putExtra("sex", entity.sex);
				intent.putExtra("feeling", entity.feeling);
				intent.putExtra("tag", entity.tag);
				intent.putExtra("posttype", entity.posttype);
				intent.putExtra("displays", entity.displays);
				// Music extras are added only for posttype 1 and topic extras only for posttype 4;
				// the music cover is sent as "songPic" from the image field.
				if(entity.posttype==1){//音乐
					intent.putExtra("musicID", entity.musicID);
					intent.putExtra("musicURL", entity.musicURL);
					intent.putExtra("singer", entity.singer);
					intent.putExtra("musicName", entity.musicName);
					intent.putExtra("songPic", entity.image);//用image字段取代
					intent.putExtra("music_listen", entity.music_listen);
					intent.putExtra("lyric_url", entity.lyric_url);
				}
				if(entity.posttype==4){//推荐话题
					intent.putExtra("recommendIcon", entity.recommendIcon);
					intent.putExtra("recommendTitle", entity.recommendTitle);
					intent.putExtra("recommendTid", entity.recommendTid);
				}
				intent.putExtra("towntalk", entity.towntalk);
				context.startActivity(intent);
				break;
				
			case R.id.iv_include_item_user_head_image:
			case R.id.tv_include_item_head_user_nickname:
				// The anonymous uid shows a toast instead of opening a profile.
				if(entity.uid == 20001){//表示匿名用户
					Toast.makeText(context,"不能查看匿名者个人中心~", Toast.LENGTH_SHORT).show();
				}else{
					Intent intentSetIEditorial = new Intent();
					if(BaseApp.isLoggedIn()){//已登录，到传递页
						intentSetIEditorial.setClass(context,SetIEditorialActivity.class);
						intentSetIEditorial.putExtra("author", entity.author);
						intentSetIEditorial.putExtra("uid", entity.uid);
						intentSetIEditorial.putExtra("avatar", entity.avatar);
						intentSetIEditorial.putExtra("sex", entity.sex);
						intentSetIEditorial.putExtra("rank", entity.rank);
						intentSetIEditorial.putExtra("position", position);
						intentSetIEditorial.putExtra("isPost", true);
						context.startActivity(intentSetIEditorial);
					}else{//未登录，到登录页面
						intentSetIEditorial.setClass(context,Loging_Activity.class);
						context.startActivity(intentSetIEditorial);
					}
				}
				break;
			case R.id.rl_recommend_topic://推荐话题
				Intent intentTopic = new Intent();
				if(BaseApp.isLoggedIn()){//已登录，到传递页
					intentTopic.setClass(context,TopicStatusAcivity.class);
					// The recommended topic opens using recommendTid, not the post's own tid.
					intentTopic.putExtra("tid", entity.recommendTid);
					context.startActivity(intentTopic);
				}else{//未登录，到登录页面
					intentTopic.setClass(context,Loging_Activity.class);
					context.startActivity(intentTopic);
				}
				break;
			case R.id.ll_comments_user_compile://关注
				// Only a post with is_follow 0 sends a follow request; the row swaps its image for
				// a progress spinner, and FollowStateCallback receives the holder so it can update
				// the row when the request finishes.
				if(entity.is_follow==0){
					holder.followProgress.setVisibility(View.VISIBLE);
					holder.followImage.setVisibility(View.GONE);
					HttpHelper.send(
							ApiClient.followUser(entity.uid),
							new FollowStateCallback(PostFeedAdapter.this, entity, holder));
				}
				break;
			case R.id.ll_towntalkTop:
				// Posts with tid 1 have no board to open, so tapping them does nothing.
				if (entity.tid != 1) {//动态
					Intent intentTowntalk = new Intent();
					intentTowntalk.setClass(context,PostListActivity.class);
					intentTowntalk.putExtra("tid", entity.tid);//用于获取该板块下的帖子
					intentTowntalk.putExtra("towntalk", entity.towntalk);
					intentTowntalk.putExtra("feeling", entity.feeling);
					intentTowntalk.putExtra("posttype", entity.posttype);
					context.startActivity(intentTowntalk);
				}
				break;
			case R.id.ll_towntalkBottom:
				if (entity.tid != 1) {//动态
					// In towntalkType 2, the board opens only if towntalkName is non-empty and
					// differs from the post's towntalk, so tapping the board named by towntalkName
					// does nothing.
					if (towntalkType == 2) {
						if (towntalkName != null && !towntalkName.equals("")) {
							if (!towntalkName.equals(entity.towntalk)) {
								Intent intentBottom = new Intent();
								intentBottom.setClass(context,
										PostListActivity.class);
								intentBottom.putExtra("tid", entity.tid);// 用于获取该板块下的帖子
								intentBottom.putExtra("towntalk",
										entity.towntalk);
								intentBottom.putExtra("feeling", entity.feeling);
								intentBottom.putExtra("posttype",
										entity.posttype);
								context.startActivity(intentBottom);
							}
						}
					} else {
						Intent intentBottom = new Intent();
						intentBottom.setClass(context, PostListActivity.class);
						intentBottom.putExtra("tid", entity.tid);// 用于获取该板块下的帖子
						intentBottom.putExtra("towntalk", entity.towntalk);
						intentBottom.putExtra("feeling", entity.feeling);
						intentBottom.putExtra("posttype", entity.posttype);
						context.startActivity(intentBottom);
					}
				}
				break;
			case R.id.ll_include_item_bottom_good://点赞
			case R.id.btn_include_item_bottom_good:
			case R.id.tv_include_item_bottom_good:
			case R.id.ll_include_item_ll_good:
				//点赞
				try {
					// Liking needs a logged-in session, a network connection and a post not yet
					// liked (goodstatus 0); otherwise nothing happens, except that users who are
					// not logged in are sent to the login screen.
					if (BaseApp.userSession.loggedIn) {
						// 处于登陆状态
						if (DeviceInfo.isNetworkConnected() && entity.goodstatus == 0) {
							// The post is updated before the request is sent: goodstatus becomes 1
							// and the count goes up by one, e.g. 7 becomes 8.
							entity.goodstatus = 1;
							entity.good = entity.good+1;
							if(entity.good==0){
								holder.goodCount.setText("");
							}else{
								holder.goodCount.setText(""+entity.good);
							}
							holder.goodButton.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
							holder.goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
							holder.goodCount.setTextColor(context.getResources().getColor(R.color.dgq_color_888888));//灰色
							GoodInfo info = new GoodInfo();
							info.setAvatar(BaseApp.userSession.avatarUrl);//头像地址
							info.setSex(BaseApp.userSession.sex);//性别
							info.setUid(BaseApp.userSession.uid);//用户UID
							
							// The current user's entry goes to the front of the liker list; if
							// that makes 5 entries, the one at index 4, the oldest of those shown,
							// is removed, so the list keeps at most 4.
							entity.goodInfoList.add(0,info);//依次放入当前帖子集合里
							if(entity.goodInfoList.size()>4){//最多显示4个点赞数
								entity.goodInfoList.remove(4);
							}
	
							// notifyDataSetChanged makes the list rebind its rows, and getView
							// then styles this post from goodstatus 1 with the white icon on blue.
							notifyDataSetChanged();
							int[] location = new int[2];
							// getLocationInWindow writes the button's top-left x and y, in window
							// coordinates, into the array; these set where the like animation
							// plays.
							holder.goodButton.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
				            int x=location[0];  
				            int y=location[1];
				            newPostActivity.playPraiseAnimation(x, y);
							// EmptyCallback gets the adapter; the post was already changed above,
							// whatever the server answers. Any exception in this branch is caught
							// with no handling.
							HttpHelper.send(ApiClient.addThreadGood(entity.thid),new EmptyCallback(PostFeedAdapter.this));//引用回调
						}
					} else {
						// 非登陆状态
						Intent intentbottomGood = new Intent();
						intentbottomGood.setClass(context,
								Loging_Activity.class);
						context.startActivity(intentbottomGood);
					}
				} catch (Exception e) {

				}
				break;

			default:
				break;
			}
			
		}
		
	}
	
}
