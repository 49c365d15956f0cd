/*
 * Shows one forum thread with its paged replies, and lets the user reply, like, follow the poster,
 * share, report and run moderator actions. onCreate calls initView, which inflates the header and
 * finds the widgets, then initData, which reads the launching Intent into a CommentsHead, binds it
 * through bindViews and requests the full thread detail; onDataLoaded copies that parsed detail
 * into fields and binds again. Replies are paged through loadComments and handleCommentsResult
 * into commentsList, which CommentsAdapter renders under the header. Most taps reach onClick,
 * which dispatches on the view id; isThread and selectedPosition decide whether a menu action
 * targets the thread or one reply.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CommentsAdapter;
import com.dalvario.dgq.adapter.EditDataAdapter;
import com.dalvario.dgq.adapter.PictureSelectAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.database.UserSession;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.Image_ist;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.CommentsParser;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.RankHighlight;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity for a single thread. The header view, the reply list, the input box and the
 * more-options dialogs all share the head object and the fields below, so bindViews must run again
 * whenever head is replaced.
 */
@SuppressLint({ "HandlerLeak", "ResourceAsColor" })
public class CommentsActivity extends BaseActivity implements View.OnClickListener {
	TextView dateTime;
	TextView rankView;
	ImageButton adminButton;
	ImageButton disableUserButton;
	TextView locationView;
	/** 音乐*/
	RelativeLayout musicLayout;
	ImageView playButton;
	ImageView pauseButton;
	TextView singerView;
	TextView musicNameView;
	TextView listenCountView;
	Handler musicHandler;
	LinearLayout commentEditBox;
	Button sendButton;
	EmoteInputView emoteInputView;
	ImageView keyboardIcon;
	ImageView emoticonIcon;
	EmoticonsEditText commentEditText;
	Context activityContext;
	Handler messageHandler;
	ReplyHandler replyHandler;
	// Highest page reported by the server in the "max" field; reset to 0 on every refresh.
	int maxPage;
	// Page requested most recently, taken from the list's page manager for the given listener
	// type.
	int pageId;
	// Number of replies held in commentsList, reduced by one in the fromMyComments case with more
	// than 30 refreshed items.
	int commentCount;
	// Uid passed as the "tuid" extra. showMoreMenu and the hide action compare it with the
	// logged-in uid, separately from uid, which is the poster of the thread.
	int threadUid;
	private String messageText;
	int goodCount;
	int goodStatus;
	int postCount;
	private String color;
	private String datetime;
	private String avatarUrl;
	private int sex;
	private String towntalk;
	private String feeling;
	private int rank;
	// Post type taken from the Intent only. bindViews uses it to pick the header layout, while
	// head.type can later be replaced by the server value.
	private int postType;
	private String musicUrl;
	private String singer;
	private String musicName;
	private String songPic;
	private String lyricUrl;
	// Listen count shown as "N人听过"; bindViews refreshes it from head.musicChcek.
	int musicListenCount;
	private int pushId;
	// When true, the follow controls are hidden in initData, and the flag is then cleared so it
	// only affects the first bind.
	private boolean isPost;
	private Button backButton;
	private TextView titleView;
	private ImageButton arrowButton;
	private PictureSelectAdapter imageAdapter;
	ConfirmDialog menu;
	// True when the more-options menu, report, delete and seal actions target the thread itself;
	// false when they target the reply at selectedPosition.
	boolean isThread;
	// Index into commentsList of the reply chosen for a menu action, or -1 when none is chosen.
	int selectedPosition;
	AlertDialog reportDialog;
	ProgressDialogHelper loadingDialog;
	AlertDialog moreDialog;
	private String imageUrl;
	private String author;
	private int uid;
	private int tid;
	// Thread id used for reply, like, share, report and music requests; initData and onDataLoaded
	// keep it equal to head.thid.
	int thid;
	/** 音乐*/
	private ImageView musicImage;
	/** 来自的频道*/
	private TextView towntalkView;
	/** 推荐的话题*/
	private RelativeLayout recommendLayout;
	private TextView recommendTitle;
	private ImageView recommendIcon;
	// Tid of the recommended topic, opened by a tap on recommendLayout; set only from the Intent
	// of a type 4 post.
	private int recommendTid;
	/** 来自频道*/
	private TextView towntalkFromView;
	private LinearLayout imageLayout;
	/** 排名*/
	private TextView rankingView;
	private LinearLayout hongLayout;
	private ImageView hongIcon;
	private FavorLayout likeBg;
	RelativeLayout roomNotifyLayout;
	private EmoticonsTextView roomNotifyText;
	private ImageView roomNotifyIcon;
	// Receiver for the local "chatroomaction" broadcast. It is registered in initView and
	// unregistered in onDestroy, so the two calls must stay paired.
	private BroadcastReceiver chatReceiver;
	// Chat room id from the latest broadcast. A tap on the notice opens ChatActivity only when it
	// is non-empty.
	private String roomId;
	private RequestManager requestManager;
	private ImageView likeImage;
	private LinearLayout goodCommentLayout;
	/** 底部，赞*/
	private Button goodCommentButton;
	/** 底部，赞的数量*/
	TextView goodCommentText;
	private List<String> imageUrls;
	private EditDataAdapter longMessageAdapter;
	private TextView selectHintView;
	private LinearLayout likeLayout;
	ImageView likeIcon;
	private LinearLayout shareLayout;
	private LinearLayout commentLayout;
	private LinearLayout bottomBar;
	private LinearLayout imagesLayout;
	private ConfirmDialog adminMenu;
	LinearLayout followLayout;
	ProgressBar followProgress;
	ImageView followIcon;
	TextView followText;
	/** 评论列表*/
	AutoListView listView;
	CommentsAdapter commentsAdapter;
	List<CommentsData> commentsList;
	// Thread header data. It starts from Intent extras and is replaced as a whole by onDataLoaded,
	// so code that reads head after loading sees the server values.
	CommentsHead head;
	private NetClient netClient;
	private CommentsParser parser;
	// Set from the "isFristComm" extra. When true, the next page result scrolls the list to the
	// top and then clears the flag.
	boolean needsRefresh;
	boolean guideShown;
	// Blocks of a long message for contentList; empty when the thread has no long message or no
	// image sizes.
	List<EditData> editDataList;
	private LinearLayout commentDisplaysLayout;
	private ImageView adminIcon;
	private TextView anonymityName;
	private int anonymityUid;
	private String fromWhere;
	private LinearLayout numLayout;
	// Copied from head.is_waiter in onDataLoaded; a value of 1 shows the admin badge in bindViews.
	private int isWaiter;
	/** 帖子头*/
	View headView;
	AutoListViewWithScrollView imageGrid;
	/** 长文*/
	AutoListViewWithScrollView contentList;
	EmoticonsTextView messageTextView;
	TextView feelingView;
	ImageView sexIcon;
	RoundImageView headImage;
	LinearLayout goodLayout;
	Button goodButton;
	TextView goodText;
	LinearLayout likeAvatarsLayout;
	RoundImageView likeAvatar0;
	RoundImageView likeAvatar1;
	RoundImageView likeAvatar2;
	RoundImageView likeAvatar3;
	RoundImageView likeAvatar4;
	/** 好赞入口*/
	ImageView likeEntryIcon;
	ImageButton headArrowButton;
	TextView replyHintView;
	TextView replyCountView;
	TextView replyLabelView;
	TextView threadDisplaysView;
	TextView nicknameView;
	// Taken from the "openKB" extra. When true, the input box opens focused instead of scheduling
	// the guide message.
	boolean openKeyboard = false;
	// Set when the screen is opened from the user's own replies. It highlights the first reply,
	// adjusts the count, and aims the input at the first reply without raising the keyboard.
	boolean fromMyComments = false;
	// Floor number sent with a new reply. It is 0 until ReplyHandler.reply sets it to the sort of
	// the reply being answered.
	int replySort = 0;
	int sortType = 0;
	MusicInfo musicInfo = new MusicInfo();
	// Thread id whose music the cached MusicInfo is playing; matched against head.thid to reuse
	// the player state.
	private int musicThid = 0;
	// Set to true by the pause view's click and to false by the play view's click.
	boolean isMusicPlaying = false;
	private boolean printed = false;
	private boolean printing = false;
	// Cleared by disableFirstLoad.
	boolean firstLoad = true;
	// Size of commentsList after the latest refresh, used for the fromMyComments count adjustment.
	int refreshCount = 0;
	// Never set to true in this class, so the avatar click listener and the rank highlight are
	// always applied.
	private boolean isRankHidden = false;
	private Bitmap background = null;
	private BitmapDrawable backgroundDrawable = null;
	// From the "is_post" extra; in the thread report dialog it decides whether the off-topic
	// option or the abuse option is hidden.
	private boolean fromPost = false;
	/** 封号id*/
	int targetUid = 0;
	// Timer started each time a chat-room broadcast arrives; it is cancelled when the notice is
	// closed and in onDestroy.
	private CountDownTimer roomNotifyTimer = new HideTipTimer(this);

	// Starts loading one page of replies. A refresh resets maxPage first, the list's page manager
	// supplies the page id for this listener type, and the request asks for up to max posts of
	// thread thid. The activity and the listener type are both handed to the callback.
	static void loadComments(CommentsActivity activity, ListenerType type, int max) {
		if (type == ListenerType.onRefresh) {
			activity.maxPage = 0;
		}
		activity.pageId = activity.listView.pageManager.getPageID(type);
		HttpHelper.send(ApiClient.listThreadPosts(activity.thid, activity.pageId, max),
				new ListenerTypeCallback(activity, type));
	}

	// Merges one page result into commentsList. A refresh clears the list before parsing, and a
	// load-more appends to it. Any parse failure is caught and printed, leaving endMark at 0, and
	// the list is still told the end mark and notified so it leaves its loading state.
	final void handleCommentsResult(ListenerType type, Object result) {
		CommentsActivity activity = this;
		int endMark = 0;
		try {
			String max = NetClient.getJsonString(result, "max");
			if (type == ListenerType.onRefresh) {
				activity.commentsList.clear();
			}
			// The parser receives the current list and returns the list to keep, so the result is
			// assigned back to the field.
			activity.commentsList = CommentsParser.parseCommentList(activity.commentsList, result);
			CommentsData extraInfo = JsonUtil.parseObject(result, CommentsData.class, "extraInfo");
			// The "extraInfo" object from the result goes to the adapter as the reply to
			// highlight.
			activity.commentsAdapter.setHighlightComment(extraInfo);
			activity.commentCount = activity.commentsList.size();
			// "max" updates maxPage only when present and non-empty; a non-numeric value throws
			// here and skips the remaining steps of the try block.
			if (max != null && !max.equals("")) {
				activity.maxPage = Integer.valueOf(max);
			}
			endMark = JsonUtil.getInt(result, "endMark");
			if (type == ListenerType.onRefresh) {
				activity.refreshCount = activity.commentsList.size();
			}
			// From the user's own replies, a refresh of more than 30 items counts one fewer; for
			// example 31 items give a commentCount of 30.
			if (activity.fromMyComments && activity.refreshCount > 30) {
				activity.commentCount--;
			}
			// Because && binds tighter than ||, this scrolls to the top either for a
			// fromMyComments refresh holding 1 to 30 replies, or whenever needsRefresh is set, on
			// any load type. The 100 ms delay lets the list lay out the new rows first.
			if (activity.fromMyComments && activity.commentCount > 0 && activity.commentCount < 31
					&& type == ListenerType.onRefresh || activity.needsRefresh) {
				activity.needsRefresh = false;
				activity.listView.postDelayed(new ScrollToTopRunnable(activity), 100L);
			}
			// From the user's own replies, the input is pointed at position 0 of the adapter so
			// the reply box targets the first item.
			if (activity.fromMyComments && activity.commentsList.size() > 0) {
				activity.replyHandler.reply(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.listView.setEndMark(endMark);
		activity.commentsAdapter.notifyDataSetChanged();
	}

	// Sends the current reply count, like count and like status to the handler shared through
	// CacheStore, under the message code given by the caller; nothing is sent when no handler is
	// stored.
	static void sendCountMessage(CommentsActivity activity, int what) {
		if (activity.messageHandler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = what;
			bundle.putInt("posts", activity.postCount);
			bundle.putInt("good", activity.goodCount);
			bundle.putInt("goodStatus", activity.goodStatus);
			message.setData(bundle);
			activity.messageHandler.sendMessage(message);
		}
	}

	// Clears firstLoad and returns false in every case.
	static boolean disableFirstLoad(CommentsActivity activity) {
		activity.firstLoad = false;
		return false;
	}

	// setContentView must run before initView, because initView finds the activity's own widgets;
	// initView must run before initData, because initData configures those widgets.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comments);
		this.activityContext = this;
		this.initView();
		this.initData();
	}

	@Override
	protected final void initView() {
		// The header is inflated without a parent; initData later adds it to listView as a header
		// view, so every lookup in headView works before it is attached.
		this.headView = View.inflate(this.activityContext, R.layout.dgq_comments_head_view, null);
		this.selectHintView = ((TextView) this.headView.findViewById(R.id.tv_comment_select));
		this.imageGrid = ((AutoListViewWithScrollView) this.headView.findViewById(R.id.mg_comments_gview));
		this.contentList = ((AutoListViewWithScrollView) this.headView.findViewById(R.id.alv_comments_lv));
		this.messageTextView = ((EmoticonsTextView) this.headView.findViewById(R.id.tv_message));
		this.imagesLayout = ((LinearLayout) this.headView.findViewById(R.id.iv_include_item_image));
		this.feelingView = ((TextView) this.headView.findViewById(R.id.tv_include_item_head_user_feeling));
		this.sexIcon = ((ImageView) this.headView.findViewById(R.id.iv_include_item_user_sex_image));
		this.headImage = (RoundImageView) this.headView.findViewById(R.id.iv_include_item_user_head_image);
		this.hongLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_hong_background));
		this.hongIcon = ((ImageView) this.headView.findViewById(R.id.iv_hong_image));
		this.rankingView = ((TextView) this.headView.findViewById(R.id.tv_postlist_ranking));
		this.followLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_comments_user_compile));
		this.followProgress = ((ProgressBar) this.headView.findViewById(R.id.pb_comments_user_compile));
		this.followIcon = ((ImageView) this.headView.findViewById(R.id.iv_comments_user_compile));
		this.followText = ((TextView) this.headView.findViewById(R.id.tv_comments_user_compile));
		this.nicknameView = ((TextView) this.headView.findViewById(R.id.tv_include_item_head_user_nickname));
		this.towntalkView = ((TextView) this.headView.findViewById(R.id.tv_include_item_towntalk));
		this.towntalkFromView = ((TextView) this.headView.findViewById(R.id.tv_include_item_towntalk_from));

		this.dateTime = ((TextView) this.headView.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan));
		this.rankView = ((TextView) this.headView.findViewById(R.id.tv_include_item_user_rank_image));
		this.adminButton = ((ImageButton) this.headView.findViewById(R.id.ib_include_item_head_user_admin));
		this.disableUserButton = ((ImageButton) this.headView.findViewById(R.id.ib_include_item_head_disable_user));
		this.locationView = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_location));
		this.rankView.setVisibility(View.VISIBLE);
		this.goodLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_include_item_bottom_good));
		this.goodButton = ((Button) this.headView.findViewById(R.id.btn_include_item_bottom_good));
		this.goodText = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_good));
		this.likeAvatarsLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_include_item_bottom_image_new_like));
		// The like avatars, the like image and the entry icon sit inside the included
		// ll_include_like layout, so they are looked up through that container.
		this.likeAvatar0 = ((RoundImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like0));
		this.likeAvatar1 = ((RoundImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like1));
		this.likeAvatar2 = ((RoundImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like2));
		this.likeAvatar3 = ((RoundImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like3));
		this.likeAvatar4 = ((RoundImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_bottom_image_new_like4));
		this.likeImage = ((ImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_like_img));
		this.likeEntryIcon = ((ImageView) this.headView.findViewById(R.id.ll_include_like).findViewById(R.id.iv_include_item_like_entry)); //好赞入口View
		this.goodCommentLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_include_item_bottom_good_comment));
		this.goodCommentButton = ((Button) this.headView.findViewById(R.id.btn_include_item_bottom_good_comment)); //底部，赞
		goodCommentButton.setVisibility(View.GONE);
		this.goodCommentText = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_good_comment));  //底部  赞的数量
		this.headArrowButton = ((ImageButton) this.headView.findViewById(R.id.ib_include_item_head_user_arrow));
		this.replyHintView = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_comment_txt1));
		this.replyCountView = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_comment_num));
		this.replyLabelView = ((TextView) this.headView.findViewById(R.id.tv_include_item_bottom_comment_txt2));
		this.bottomBar = (LinearLayout) this.headView.findViewById(R.id.ll_new_bottom);
		this.threadDisplaysView = (TextView) this.headView.findViewById(R.id.tv_include_item_head_user_comment_displays);
		this.commentDisplaysLayout = ((LinearLayout) this.headView.findViewById(R.id.ll_include_item_head_user_comment_displays));
		// The reply bar stays hidden until bindViews has data to show in it.
		bottomBar.setVisibility(View.GONE);
		this.musicLayout = ((RelativeLayout) headView.findViewById(R.id.rl_include_item_music)); //帖子音乐布局
		this.playButton = ((ImageView) headView.findViewById(R.id.iv_include_item_play));  //播放按钮
		this.pauseButton = ((ImageView) headView.findViewById(R.id.iv_include_item_pause));
		this.singerView = ((TextView) headView.findViewById(R.id.tv_include_item_singer));  //歌手
		this.musicNameView = ((TextView) headView.findViewById(R.id.tv_include_item_musicname));  //歌名
		this.listenCountView = ((TextView) headView.findViewById(R.id.tv_include_item_musiclisten));  //听过的次数
		this.recommendLayout = (RelativeLayout) headView.findViewById(R.id.rl_recommend_topic);
		this.recommendIcon = ((ImageView) headView.findViewById(R.id.iv_recommend_topicicon));
		this.recommendTitle = ((TextView) headView.findViewById(R.id.tv_recommend_topictitle));
		imageLayout = (LinearLayout) headView.findViewById(R.id.LL_image);
		this.musicImage = ((ImageView) headView.findViewById(R.id.iv_include_item_music_image));
		this.adminIcon = ((ImageView) headView.findViewById(R.id.iv_adm_icon));
		this.anonymityName = ((TextView) headView.findViewById(R.id.tv_anonymity_name));

		this.likeLayout = (LinearLayout) headView.findViewById(R.id.ll_include_comments_like);
		this.likeIcon = (ImageView) headView.findViewById(R.id.iv_include_comments_like);
		this.shareLayout = (LinearLayout) headView.findViewById(R.id.ll_include_comments_share);
		this.commentLayout = (LinearLayout) headView.findViewById(R.id.ll_include_comments_com);
		this.numLayout = ((LinearLayout) headView.findViewById(R.id.ll_include_like).findViewById(R.id.ll_include_item_num_new));
		sendButton = (Button) findViewById(R.id.btn_send);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		arrowButton.setVisibility(View.VISIBLE);
		commentEditBox = (LinearLayout) findViewById(R.id.LL_comment_editBox);
		emoteInputView = (EmoteInputView) findViewById(R.id.eiv_common_emoticons);
		emoticonIcon = (ImageView) findViewById(R.id.iv_common_emoticons);
		keyboardIcon = (ImageView) findViewById(R.id.iv_common_keyboard);
		commentEditText = (EmoticonsEditText) findViewById(R.id.et_comment);
		listView = (AutoListView) findViewById(R.id.pull_refresh_list_comments);
		likeBg = (FavorLayout) findViewById(R.id.fl_like_bg);
		roomNotifyLayout = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		roomNotifyText = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		roomNotifyIcon = (ImageView) findViewById(R.id.iv_room_message_notify);

		// Registers with LocalBroadcastManager, so only broadcasts sent inside this app with the
		// "chatroomaction" action reach the receiver.
		chatReceiver = new MyBroadcastReceiver();
		//注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chatroomaction");
		LocalBroadcastManager.getInstance(this).registerReceiver(chatReceiver, intentFilter);

		keyboardIcon.setImageDrawable(getResources().getDrawable(R.drawable.chatting_setmode_keyboard_btn));
		emoticonIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_chat_plus_normal));
		this.numLayout.setVisibility(View.GONE);
	}

	// Sets up state and listeners from the launching Intent. The Intent comes in two shapes: a
	// "thread" Bundle, or flat extras that also carry the counts, follow state, sort and music or
	// recommend data. The head is bound right away with bindViews and then refreshed by the thread
	// detail request, so the screen shows the passed data while the server answers.
	@Override
	protected final void initData() {
		maxPage = 0;
		pageId = 1;
		commentCount = 0;
		pushId = 0;
		isThread = true;
		// -1 means no reply is selected until a reply is chosen.
		selectedPosition = -1;
		this.replyHandler = new ReplyHandler();
		this.emoteInputView.setEditText(this.commentEditText);
		this.netClient = new NetClient();
		this.requestManager = new RequestManager(this.activityContext);
		this.loadingDialog = new ProgressDialogHelper(this.activityContext);
		this.parser = new CommentsParser();
		this.menu = new ConfirmDialog(this.activityContext);
		this.commentsList = new ArrayList<CommentsData>();
		this.adminMenu = new ConfirmDialog(this.activityContext);
		this.head = new CommentsHead();
		// May be null; sendCountMessage checks for that before sending.
		messageHandler = CacheStore.getMessageHandler();
		/** 获取Intent*/
		Intent intent = getIntent();
		this.recommendLayout.setVisibility(View.GONE);
		this.likeImage.setVisibility(View.VISIBLE);
		this.goodCommentLayout.setVisibility(View.VISIBLE); //底部 赞和评论
		/** 是否发表帖子*/
		this.isPost = intent.getBooleanExtra("isPost", this.isPost);

		// Bundle form: fills head from the Bundle keys; tag, towntalk, thid and tid are written to
		// head twice with the same values.
		Bundle bundle = intent.getBundleExtra("thread");
		if (bundle != null) {
			head.images.image = bundle.getString("url");
			tid = bundle.getInt("tid");
			head.tid = tid;
			thid = bundle.getInt("thid");
			head.thid = thid;
			this.author = bundle.getString("author");
			this.uid = bundle.getInt("uid");
			head.uid = uid;
			this.pushId = bundle.getInt("pushid");
			head.textMessage = bundle.getString("message");
			head.users.nickname = author;
			head.author = author;

			head.tag = bundle.getString("tag");
			head.towntalkInfo.towntalk = bundle.getString("towntalk");
			head.tid = tid;
			head.thid = thid;
			head.color = bundle.getString("color");
			this.datetime = bundle.getString("datetime");
			head.users.fullAvatar = bundle.getString("avatar");
			head.users.sex = bundle.getInt("sex");
			head.feeling = bundle.getString("feeling");
			postType = bundle.getInt("posttype", 0);
			head.type = bundle.getInt("posttype", 0);
			head.rank = bundle.getInt("rank", 0);
		} else {
			this.fromMyComments = intent.getBooleanExtra("from_comment_mine", false);
			this.fromPost = intent.getBooleanExtra("is_post", false);
			this.openKeyboard = intent.getBooleanExtra("openKB", false);
			needsRefresh = intent.getBooleanExtra("isFristComm", false);
			this.uid = intent.getIntExtra("uid", 0);
			head.towntalkInfo.towntalk = intent.getStringExtra("towntalk");
			this.tid = intent.getIntExtra("tid", 0);
			this.thid = intent.getIntExtra("thid", 0);
			this.author = intent.getStringExtra("author");
			this.datetime = intent.getStringExtra("datetime");
			this.sortType = intent.getIntExtra("sort", 0); //排序id
			head.images.image = intent.getStringExtra("url");
			this.threadUid = intent.getIntExtra("tuid", 0);

			head.uid = uid;
			head.tid = tid;
			head.thid = thid;
			head.tuid = threadUid;

			head.tag = intent.getStringExtra("tag");
			goodCount = intent.getIntExtra("good", 0);
			goodStatus = intent.getIntExtra("goodstatus", 0);
			postCount = intent.getIntExtra("posts", 0);
			head.isFollow = intent.getIntExtra("follow", 0); //是否关注
			head.color = intent.getStringExtra("color");
			head.textMessage = intent.getStringExtra("message");
			head.users.nickname = this.author;
			head.good = this.goodCount;
			head.users.fullAvatar = intent.getStringExtra("avatar");
			// A missing "feeling" extra becomes an empty string.
			if (intent.getStringExtra("feeling") == null) {
				head.feeling = "";
			} else {
				head.feeling = intent.getStringExtra("feeling");
			}
			head.users.sex = intent.getIntExtra("sex", 0);
			head.type = intent.getIntExtra("posttype", 0);
			head.rank = intent.getIntExtra("rank", 0);

			postType = intent.getIntExtra("posttype", 0);
			fromWhere = intent.getStringExtra("fromWhere");
			if (postType == 1) {
				musicUrl = intent.getStringExtra("musicURL");
				singer = intent.getStringExtra("singer");
				musicName = intent.getStringExtra("musicName");
				lyricUrl = intent.getStringExtra("lyric_url");
				musicListenCount = intent.getIntExtra("music_listen", 0);
				head.musicURL = musicUrl;
				head.musicInfo.artist = singer;
				head.musicInfo.musicName = musicName;
				// songPic is not read from the Intent, so this copies the field's current value.
				head.songPic = songPic;
				head.lyric_url = lyricUrl;
				head.musicChcek = musicListenCount;
			} else if (postType == 4) {
				recommendTid = intent.getIntExtra("recommendTid", 0);
				this.recommendLayout.setVisibility(View.VISIBLE);
				this.recommendIcon.setTag("topicicon" + intent.getStringExtra("recommendIcon"));
				loadImage(recommendIcon, intent.getStringExtra("recommendIcon"));
				this.recommendTitle.setText(intent.getStringExtra("recommendTitle"));
			}
		}
		initTitle();

		// With openKeyboard the input box opens focused at once; otherwise the guide flag is read
		// and message 1 is posted to GuideHandler one second later.
		if (this.openKeyboard) {
			this.commentEditBox.setVisibility(View.VISIBLE);
			this.commentEditText.requestFocus();
		} else {
			// 第一次进评论
			guideShown = appHelper.getBoolean("is_first_type_guide_comments_activity", true);
			Handler handler = new GuideHandler(this);
			Message msg = new Message();
			msg.what = 1;
			handler.sendMessageDelayed(msg, 1000);
		}
		bindViews();
		this.followIcon.setVisibility(View.VISIBLE);//关注+号
		// Fetches the full thread; CommentsDataCallback handles the response.
		HttpHelper.send(ApiClient.getThreadDetail(this.head.thid), new CommentsDataCallback(this));
		this.listView.setRefreshMode(ALVRefreshMode.BOTH);

		// The background bitmap is decoded once and wrapped as a drawable that the adapter
		// receives.
		this.background = BitmapUtils.decodeRawResource(this.activityContext, R.drawable.re_comments_bg);

		this.backgroundDrawable = new BitmapDrawable(this.activityContext.getResources(), this.background);
		this.commentsAdapter = new CommentsAdapter(activityContext, listView, commentsList, this.replyHandler, head, this.backgroundDrawable);
		// When opened from the user's own replies, the adapter is told to highlight the first row.
		this.commentsAdapter.setHighlightFirst(this.fromMyComments);
		this.listView.setOnRefreshListener(new CommentsRefreshListener(this));
		this.listView.setOnLoadListener(new CommentsLoadMoreListener(this));
		// The header must be added before setAdapter, so it appears above the reply rows.
		this.listView.addHeaderView(this.headView);
		this.listView.resetHeader();
		this.listView.setAdapter(this.commentsAdapter);
		this.listView.setOnItemClickListener(new CommentItemClickListener(this));
		this.listView.setOnItemLongClickListener(new CommentItemLongClickListener(this));
		this.imageGrid.setOnItemClickListener(new ImageItemClickListener(this));
		this.contentList.setOnItemClickListener(new EditItemClickListener(this));// 长文
		if (this.isRankHidden == false) {
			this.headImage.setOnClickListener(this);
		}
		// For music posts the play and pause views reflect the cached player only when it is
		// playing this same thread: a pause or stop status shows pauseButton, and a playing status
		// shows playButton.
		if (this.head.type == 1) {
			musicLayout.setVisibility(View.VISIBLE);
			this.singerView.setVisibility(View.VISIBLE);
			this.musicNameView.setVisibility(View.VISIBLE);
			singerView.setText(this.head.musicInfo.artist);
			musicNameView.setText(this.head.musicInfo.musicName);
			Object object = CacheStore.get("musicInfo", false);
			if (object != null) {
				musicInfo = (MusicInfo) object;
				musicThid = musicInfo.playThid;
				MusicPlayerStatus playerStatus = null;
				if (head.thid == musicThid) {
					playerStatus = musicInfo.musicPlayerStatus;
				}
				if (playerStatus != null) {
					switch (playerStatus) {
					case pause:
						this.playButton.setVisibility(View.GONE);
						this.pauseButton.setVisibility(View.VISIBLE);
						break;
					case playing:
						this.playButton.setVisibility(View.VISIBLE);
						this.pauseButton.setVisibility(View.GONE);
						break;
					case stop:
						this.playButton.setVisibility(View.GONE);
						this.pauseButton.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		}

		RankBadges.setRankView(this.head.users.rank, this.rankView);
		this.backButton.setOnClickListener(this);
		this.titleView.setOnClickListener(this);
		this.arrowButton.setOnClickListener(this);
		this.sendButton.setOnClickListener(this);
		this.commentEditText.setOnClickListener(this);
		this.followLayout.setOnClickListener(this);
		this.followProgress.setOnClickListener(this);
		this.followIcon.setOnClickListener(this);
		this.followText.setOnClickListener(this);
		this.keyboardIcon.setOnClickListener(this);
		this.emoticonIcon.setOnClickListener(this);
		this.likeAvatarsLayout.setOnClickListener(this);
		this.goodLayout.setOnClickListener(this);
		this.goodButton.setOnClickListener(this);
		this.goodCommentButton.setOnClickListener(this);
		this.goodText.setOnClickListener(this);
		this.goodCommentText.setOnClickListener(this);
		this.headArrowButton.setOnClickListener(this);
		this.playButton.setOnClickListener(this);
		this.pauseButton.setOnClickListener(this);
		this.adminButton.setOnClickListener(this);
		this.disableUserButton.setOnClickListener(this);
		this.towntalkView.setOnClickListener(this);
		this.recommendLayout.setOnClickListener(this);
		this.roomNotifyLayout.setOnClickListener(this);
		this.roomNotifyText.setOnClickListener(this);
		this.roomNotifyIcon.setOnClickListener(this);
		likeAvatar0.setOnClickListener(this);
		likeAvatar1.setOnClickListener(this);
		likeAvatar2.setOnClickListener(this);
		likeAvatar3.setOnClickListener(this);
		likeAvatar4.setOnClickListener(this);
		likeEntryIcon.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		likeIcon.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		// The follow controls are hidden when a post was just made, when the poster is already
		// followed, when the poster is the logged-in user, or for uid 600000039; isPost is cleared
		// here.
		if (this.isPost || this.head.isFollow == 1 || this.uid == BaseApp.userSession.uid || this.uid == 600000039) {
			this.followLayout.setVisibility(View.GONE);
			this.followText.setVisibility(View.GONE);
			this.followIcon.setVisibility(View.GONE);
			this.isPost = false;
		} else {
			this.followLayout.setVisibility(View.VISIBLE);
			this.followText.setVisibility(View.VISIBLE);
			this.followIcon.setVisibility(View.VISIBLE);
		}
	}

	// Takes the parsed thread detail. A null parse leaves the Intent-based header on screen;
	// otherwise head is replaced and its values are copied into the fields that share, report and
	// the menus read.
	protected final void onDataLoaded(Object data) {
		CommentsHead parsedHead = CommentsParser.parseCommentsHead(data);
		// The "isAdmin" value is read and its result not kept.
		JsonUtil.getInt(data, "isAdmin");
		if (parsedHead != null) {
			this.head = parsedHead;
			this.color = this.head.color;
			this.towntalk = this.head.towntalkInfo.towntalk;
			this.author = this.head.users.nickname;
			this.sex = this.head.users.sex;
			this.uid = this.head.uid;
			this.tid = this.head.tid;
			this.thid = this.head.thid;
			this.messageText = this.head.textMessage;
			this.imageUrl = this.head.images.image;
			this.avatarUrl = this.head.users.fullAvatar;
			this.goodCount = this.head.good;
			this.goodStatus = this.head.goodstatus;
			this.postCount = this.head.posts;
			this.feeling = this.head.feeling;
			this.rank = this.head.users.rank;
			this.isWaiter = this.head.is_waiter;
			this.anonymityUid = this.head.anonymity_uid;
			this.initTitle();
			bindViews();
			// imageAdapter exists only for types other than 1 and 4, because bindViews creates it
			// only for those types, so the notification is limited to the same types.
			if (this.head.type != 1 && this.head.type != 4) {
				this.imageAdapter.notifyDataSetChanged();
			}
		}
	}

	// Pushes head into the header widgets. It rebuilds the image URL list, the long-message
	// adapter and, for types other than 1 and 4, the image grid adapter. It then picks which
	// content block is visible, hides the identity for anonymous posts, and fills the like, reply
	// and view counters.
	private void bindViews() {
		// The follow area shows only when head.isFollow is 0 and the poster is not uid 600000039.
		if (this.head.isFollow == 0 && this.head.uid != 600000039) { // 关注
			this.followLayout.setVisibility(View.VISIBLE);
		} else {
			this.followLayout.setVisibility(View.GONE);
		}

		// A fresh list each call; it takes the largest URL of each image in image_list.
		imageUrls = new ArrayList<String>();
		if (this.head.images != null && this.head.images.image_list != null) {
			List<Image_ist> imageList = this.head.images.image_list;
			for (int i = 0; i < imageList.size(); i++) {
				imageUrls.add(imageList.get(i).max);
			}
		}
		// Long text is parsed only when both the text and the image size data exist; otherwise an
		// empty list keeps contentList empty.
		if (this.head.longMessage == null || this.head.longMessage.equals("")
				|| this.head.threadImagesSize == null) {
			editDataList = new ArrayList<EditData>();
		} else {
			editDataList = UserInfoParser.parseEditData(this.head.longMessage,
					this.head.threadImagesSize);
		}

		longMessageAdapter = new EditDataAdapter(activityContext, editDataList,
				screenWidth);
		contentList.setAdapter(longMessageAdapter);

		this.imageGrid.setVisibility(View.VISIBLE);
		if ((this.head.type != 1) && (this.head.type != 4)) {
			imageAdapter = new PictureSelectAdapter(activityContext, imageUrls,
					"comments", screenWidth, this.head.threadImagesSize);
			if ((this.imageGrid != null) && (this.imageAdapter != null)) {
				this.imageGrid.setAdapter(this.imageAdapter);
			}
		}

		if (this.head.type == 4) {
			this.recommendIcon.setTag("topicicon"
					+ this.head.recommendIcon);
			loadImage(this.recommendIcon, this.head.recommendIcon);
			this.recommendTitle.setText(this.head.recommendTitle);
		}
		musicListenCount = this.head.musicChcek;
		listenCountView.setText(musicListenCount + "人听过");

		// Type 1 and 4 posts show the text and the single image area. Other posts show the text
		// alone or the text with the grid, and a non-empty long message replaces both with
		// contentList. For example, a type 0 post with three images and no long message shows
		// messageTextView and imageGrid.
		if (postType == 4 || postType == 1) {
			messageTextView.setVisibility(View.VISIBLE);
			imageLayout.setVisibility(View.VISIBLE);
			this.imageGrid.setVisibility(View.GONE);
			this.contentList.setVisibility(View.GONE);
		} else {
			if (this.head.images.image_list == null
					|| this.head.images.image_list.size() <= 0) {
				messageTextView.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.GONE);
				this.imageGrid.setVisibility(View.GONE);
				this.contentList.setVisibility(View.GONE);
			} else {
				messageTextView.setVisibility(View.VISIBLE);
				imageLayout.setVisibility(View.GONE);
				this.imageGrid.setVisibility(View.VISIBLE);
				this.contentList.setVisibility(View.GONE);
			}

			if (this.head.longMessage != null
					&& editDataList.size() > 0) {
				messageTextView.setVisibility(View.GONE);
				imageLayout.setVisibility(View.GONE);
				this.imageGrid.setVisibility(View.GONE);
				this.contentList.setVisibility(View.VISIBLE);
			}
		}
		if (this.head.users.isWaiter != 1) {
			UserSession session = BaseApp.userSession;
		}
		// uid 20001 marks an anonymous post, so the date, location, sex, rank, nickname and follow
		// views are hidden and the anonymous label is shown.
		if (this.uid == 20001) {  //匿名
			this.dateTime.setVisibility(View.GONE);
			this.locationView.setVisibility(View.GONE);
			this.sexIcon.setVisibility(View.GONE);
			this.rankView.setVisibility(View.GONE);
			this.nicknameView.setVisibility(View.GONE);
			this.anonymityName.setVisibility(View.VISIBLE);
			this.nicknameView.setText("匿名圈友");
			this.followLayout.setVisibility(View.GONE);
		} else {
			this.sexIcon.setVisibility(View.VISIBLE); //性别
			this.locationView.setText(this.head.city);
			this.dateTime.setVisibility(View.VISIBLE);
			// head.adddate is passed to the formatter as seconds in string form.
			String date = DateFormatUtil.formatDateFromSeconds(String.valueOf(this.head.adddate));
			this.dateTime.setText(date + " · ");  //日期
			this.rankView.setVisibility(View.VISIBLE);//等级
			this.nicknameView.setVisibility(View.VISIBLE);
			this.anonymityName.setVisibility(View.GONE);
			this.nicknameView.setText(this.head.author);
		}
		if (this.head.type == 0) {
			this.musicLayout.setVisibility(View.GONE);
		} else {
			this.musicLayout.setVisibility(View.VISIBLE);
		}

		// An empty color is replaced with the same default that initTitle uses.
		if (this.head.color == null || this.head.color.length() == 0) {
			this.head.color = "#ff72c1f5";
		}
		if (this.head.isSearch == 1) {
			this.selectHintView.setVisibility(View.VISIBLE);
		} else {
			this.selectHintView.setVisibility(View.GONE);
		}

		// The message is prefixed with two full-width spaces, which indent its first line; a null
		// message leaves only the spaces.
		if (this.head.textMessage == null) {
			this.messageTextView.setText("　　");
		} else {
			this.messageTextView.setText("　　" + this.head.textMessage);
		}

		// This sets the nickname from head.users.nickname, after the anonymous branch above has
		// set its own text.
		this.nicknameView.setText(this.head.users.nickname);
		RankBadges.setRankView(this.head.users.rank, this.rankView);

		if (this.head.type == 1) {
			loadImage(this.musicImage, this.head.images.image);
			imagesLayout.setVisibility(View.GONE);
			musicLayout.setVisibility(View.VISIBLE);
			this.singerView.setVisibility(View.VISIBLE);
			this.musicNameView.setVisibility(View.VISIBLE);
			singerView.setText(this.head.musicInfo.artist);
			musicNameView.setText(this.head.musicInfo.musicName);
		}
		// A missing avatar URL gets a gender default, where sex 0 selects the women drawable and
		// any other value the man drawable.
		if (this.head.users.fullAvatar == null || this.head.users.fullAvatar.equals("")) {
			if (this.head.users.sex == 0) {
				this.headImage.setBackgroundResource(R.drawable.defult_women);
			} else {
				this.headImage.setBackgroundResource(R.drawable.defult_man);
			}
		} else {
			loadAvatar(this.headImage, this.head.users.fullAvatar);
		}
		if (this.head.users.sex == 0) {
			this.sexIcon.setBackgroundResource(R.drawable.icn_women);
			this.feelingView.setVisibility(View.GONE);
		} else {
			this.sexIcon.setBackgroundResource(R.drawable.icn_man);
			this.feelingView.setVisibility(View.GONE);
		}
		if (this.isRankHidden == false) {
			RankHighlight.applyRankHighlight(this.activityContext, this.hongLayout, rankingView, hongIcon, this.hongLayout, this.head.topMark);
		}
		if (this.isWaiter == 1) {
			this.adminIcon.setVisibility(View.VISIBLE);
			this.adminIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}

		if (this.head.threadDisplays == 0) {
			this.commentDisplaysLayout.setVisibility(View.GONE);
			this.threadDisplaysView.setText("");
		} else {
			this.commentDisplaysLayout.setVisibility(View.VISIBLE);
			this.threadDisplaysView.setText("" + this.head.threadDisplays);
		}

		/*回复布局视图*/
		bottomBar.setVisibility(View.VISIBLE);
		// Zero replies show a prompt to reply first; otherwise the text reads "已有 N 回复".
		if (this.head.posts == 0) {
			replyHintView.setText("立即回复抢沙发...");
			replyCountView.setText("");
			replyLabelView.setText("");
		} else {
			replyHintView.setText("已有");
			replyCountView.setText("" + this.head.posts);
			replyLabelView.setText("回复");
		}

		// tid 1 is shown as the poster's own feed, with no channel link; any other tid shows the
		// channel name, which opens PostListActivity when tapped.
		if (this.head.tid == 1) {
			towntalkView.setVisibility(View.GONE);
			towntalkFromView.setText("来自TA的动态");
		} else {
			towntalkView.setVisibility(View.VISIBLE);
			towntalkFromView.setText("来自频道: ");
			towntalkView.setText(this.head.towntalkInfo.towntalk);
		}
		// goodstatus 1 means the user already liked the thread, which selects the pressed like
		// drawables and colors.
		if (this.head.goodstatus == 1) {
			likeIcon.setBackgroundResource(R.drawable.dgq_comments_like_down);
			goodButton.setBackgroundResource(R.drawable.dgq_comments_like_down);
			goodCommentButton.setBackgroundResource(R.drawable.msg_like_white);
			goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			goodText.setTextColor(Color.WHITE);
			goodCommentText.setTextColor(Color.parseColor("#999999"));
		} else {
			likeIcon.setBackgroundResource(R.drawable.dgq_comments_like);
			goodButton.setBackgroundResource(R.drawable.dgq_comments_like);
			goodCommentButton.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			goodText.setTextColor(Color.parseColor("#888888"));
			goodCommentText.setTextColor(Color.parseColor("#888888"));
		}

		if (this.head.good == 0) {
			goodText.setText("");
			goodCommentText.setText("");
		} else {
			goodText.setText("" + this.head.good);
			goodCommentText.setText("" + this.head.good);
		}
		// The like-list entry icon and the bottom count show only from 6 likes up; for example 5
		// likes hide both, while 6 likes show them.
		if (this.head.good < 6) {
			likeEntryIcon.setVisibility(View.GONE); //好赞入口图标
			goodCommentText.setVisibility(View.GONE);
		} else {
			likeEntryIcon.setVisibility(View.VISIBLE);
			goodCommentText.setVisibility(View.VISIBLE);
		}
		// All five avatar slots are hidden and re-tagged before filling, so slots from an earlier
		// bind with more likers do not stay visible.
		likeAvatar0.setVisibility(View.GONE);
		likeAvatar1.setVisibility(View.GONE);
		likeAvatar2.setVisibility(View.GONE);
		likeAvatar3.setVisibility(View.GONE);
		likeAvatar4.setVisibility(View.GONE);
		likeAvatar0.setTag("good_iv_0");
		likeAvatar1.setTag("good_iv_1");
		likeAvatar2.setTag("good_iv_2");
		likeAvatar3.setTag("good_iv_3");
		likeAvatar4.setTag("good_iv_4");
		int uidInfoSize = this.head.goodUidAvatar.size();
		// Each liker's avatar is placed in the view tagged "good_iv_" plus its index. A lookup
		// that returns null is skipped, so with 7 likers only the views tagged for indexes 0 to 4
		// above are filled.
		for (int k = 0; k < uidInfoSize; k++) {
			RoundImageView imageView = (RoundImageView) headView
					.findViewWithTag("good_iv_" + k);
			if (imageView != null) {
				loadAvatar(imageView, this.head.goodUidAvatar.get(k).fullAvatar);
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	// Null or empty URLs are skipped, which leaves whatever the view already shows.
	private static void loadImage(ImageView imageView, String url) {
		if ((url != null) && (!url.equals(""))) {
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderConfig.getPhotoParams().getOptions(),
					ImageLoaderConfig.getPhotoParams().getListener());
		}
	}

	// An empty URL shows the default avatar for this.sex. A load that throws, or runs out of
	// memory, falls back to the default bitmap for the same sex.
	final void loadAvatar(ImageView avimg_iv, String url) {
		if (url.equals("")) {
			avimg_iv.setImageDrawable(this.activityContext.getResources().getDrawable(
					AvatarBitmaps.defaultAvatarResByGender(this.sex)));
		} else {
			try {
				ImageLoader.getInstance().displayImage(
						url,
						avimg_iv,
						ImageLoaderConfig.getSizedParams(this.sex)
								.getOptions(), ImageLoaderConfig
								.getSizedParams(this.sex)
								.getListener());
			} catch (Exception e) {
				avimg_iv.setImageBitmap(AvatarBitmaps.defaultAvatar(
						this.activityContext, this.sex));
			} catch (OutOfMemoryError e) {
				avimg_iv.setImageBitmap(AvatarBitmaps.defaultAvatar(
						this.activityContext, this.sex));
			}
		}
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		// Gives color its default when it is empty, then sets the fixed title text.
		if (this.color == null || this.color.equals("")) {
			this.color = "#ff72c1f5";
		}
		titleView.setText("帖子详情");
	}

	// Single click handler for the header, the input bar and both dialogs, dispatched on view id.
	// Most actions that need an account send the user to the login screen first.
	@Override
	public void onClick(View v) {
		String name = null;
		Intent intent = new Intent();

		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			this.finish();
			break;

		case R.id.btn_about_back:
			finish();
			break;
		// Switches from the emoticon panel back to the soft keyboard and swaps which of the two
		// mode icons is shown.
		case R.id.iv_common_keyboard:
			this.emoticonIcon.setVisibility(View.VISIBLE);
			this.keyboardIcon.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
				showKeyboard();
			} else {
				showKeyboard();
			}
			break;

		// Hides the keyboard and toggles the emoticon panel, showing the keyboard icon so the user
		// can switch back.
		case R.id.iv_common_emoticons:
			this.keyboardIcon.setVisibility(View.VISIBLE);
			this.emoticonIcon.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				hideKeyboard();
				emoteInputView.setVisibility(View.GONE);
			} else {
				hideKeyboard();
				emoteInputView.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.et_comment:
			this.emoticonIcon.setVisibility(View.VISIBLE);
			this.keyboardIcon.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
				showKeyboard();
			} else {
				showKeyboard();
			}
			break;

		// Sends a reply to thread thid at floor replySort. Text made only of emoticons is refused
		// unless the thread author's nickname matches the logged-in user's, and empty text shows a
		// toast after the box is cleared.
		case R.id.btn_send: {
			// 回复
			String content = commentEditText.getText().toString().trim();
			if (isOnlyEmoticons(content) && !this.head.users.nickname.equals(BaseApp.userSession.nickname)
					&& content != null && !content.equals("")) {
				showLongToast("亲，只发表情，让人怎么回呢？写几个字吧~");
				break;
			}
			if (content != null && !content.equals("")) {
				ApiRequest request = ApiClient.addThreadPost(this.thid, content, this.replySort, "", "");
				loadingDialog.showStaticMessage("正在提交回复...");
				HttpHelper.send(request, new CommentReplyCallback(this));
				break;
			}
			if (content.equals("") || content.toString() == null) {
				commentEditText.setText("");
			}
			showLongToast("回复不能为空,请输入内容！");
			break;
		}
		// Opens ShareActivity with the fields copied in onDataLoaded, or the login screen when the
		// user is not logged in.
		case R.id.tv_share: // 转发
			if (BaseApp.isLoggedIn()) {
				intent.setClass(activityContext, ShareActivity.class);
				intent.putExtra("from_where", "PostedAdapter");
				intent.putExtra("thid", this.thid);
				intent.putExtra("tid", this.tid);
				intent.putExtra("towntalk", this.towntalk);
				intent.putExtra("shareType", 1);
				intent.putExtra("controllType", 1);
				intent.putExtra("image", this.imageUrl);
				intent.putExtra("message", this.messageText);
				intent.putExtra("author", this.author);
				intent.putExtra("uid", this.uid);
				intent.putExtra("headImage_url", this.avatarUrl);
				intent.putExtra("sex", this.sex);
				intent.putExtra("rank", this.rank);
			} else {
				intent.setClass(activityContext, Loging_Activity.class);
			}
			activityContext.startActivity(intent);
			break;
		// Hiding proceeds only for the uid passed as "tuid", for a waiter, or for an admin;
		// everyone else falls through without a request.
		case R.id.tv_hidden: {
			if (this.threadUid != BaseApp.userSession.uid && this.head.users.isWaiter != 1
					&& BaseApp.userSession.admin != 1) {
				break;
			}
			loadingDialog.showStaticMessage("正在隐藏...");
			HttpHelper.send(ApiClient.moveThread(this.thid), new HideCommentCallback(this));
			break;
		}
		case R.id.tv_featured:
			if (BaseApp.isLoggedIn() && (this.head.users.isWaiter == 1 || BaseApp.userSession.admin == 1)) {
				this.adminMenu.show("推荐到热门", new HotRecommendListener(this));
			}
			break;
		// Builds the block confirmation for the thread poster or for the selected reply's author,
		// and stores the target in targetUid for the listener.
		case R.id.tv_seal:
			if (BaseApp.isLoggedIn() && (this.head.users.isWaiter == 1 || BaseApp.userSession.admin == 1)) {
				if (this.isThread) {
					name = this.head.users.nickname;
					this.targetUid = this.head.uid;
				} else if (this.selectedPosition >= 0) {
					name = this.commentsList.get(this.selectedPosition).author;
					this.targetUid = this.commentsList.get(this.selectedPosition).uid;
				}
				this.adminMenu.show("是否封号【" + name + "】", new BlockDialogListener(this));
			}
			break;
		// The prompt names the thread or the selected reply's author, and CommentsMenuListener
		// handles the confirmation.
		case R.id.tv_delete_th:
			if (BaseApp.isLoggedIn()) {
				String tip;
				if (isThread) {
					tip = "是否删除该帖子";
				} else {
					tip = "确定要删除'"
							+ this.commentsList.get(this.selectedPosition).author
							+ "'的回复";
				}
				this.adminMenu.show(tip, new CommentsMenuListener(this));
			}
			break;

		// Closes the more-options dialog and opens the report dialog. The false-ad option is
		// always hidden; replies hide the off-topic option; threads hide off-topic unless fromPost
		// is set, and hide the abuse option when it is.
		case R.id.tv_jubao_th: {
			if (moreDialog != null && moreDialog.isShowing()) {
				moreDialog.cancel();
			}
			reportDialog = new AlertDialog.Builder(this).create();
			reportDialog.show();
			Window window = reportDialog.getWindow();
			window.setContentView(R.layout.dgq_jubao_item_dialog);

			TextView seqingView = (TextView) window.findViewById(R.id.tv_jubao_seqing);
			TextView weifaView = (TextView) window.findViewById(R.id.tv_jubao_weifa);
			TextView lajiView = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
			TextView reshengView = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
			TextView xujiaView = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);

			xujiaView.setVisibility(View.GONE);

			if (!isThread) {
				weifaView.setVisibility(View.GONE);
			} else {
				if (!fromPost) {
					weifaView.setVisibility(View.GONE);
				} else {
					reshengView.setVisibility(View.GONE);
				}
			}
			seqingView.setOnClickListener(this);
			weifaView.setOnClickListener(this);
			lajiView.setOnClickListener(this);
			reshengView.setOnClickListener(this);
			xujiaView.setOnClickListener(this);
			break;
		}

		// Blocks the thread with type 1; nothing happens for a reply.
		case R.id.tv_pinbi_th:
			if (this.isThread) {
				if (moreDialog != null && moreDialog.isShowing()) {
					moreDialog.cancel();
				}
				HttpHelper.send(ApiClient.addBan(1, this.thid), new EmptyCallback(this));
			}
			break;
		// The request is marked as sent and tagged with a loading text before it goes out.
		case R.id.tv_set_topic_th: {
			ApiRequest request = ApiClient.addEssenceCheck(this.thid);
			request.markSent();
			request.setTag("正在加载...");
			HttpHelper.send(request, new DialogCancelCallback(this));
			break;
		}
		// Likes from the header need a login and a network connection; without a connection only a
		// toast is shown.
		case R.id.ll_include_item_bottom_good:
		case R.id.btn_include_item_bottom_good:
		case R.id.tv_include_item_bottom_good:
			if (BaseApp.isLoggedIn()) {
				if (DeviceInfo.isNetworkConnected()) {
					likeThread();
				} else {
					this.showShortToast("当前网络不可以,请检查网络!");
				}
			} else {
				this.openActivity(Loging_Activity.class);
			}
			break;
		// The header arrow shares head's values; the channel name falls back to the towntalk field
		// when head has none.
		case R.id.ib_include_item_head_user_arrow:
			if (BaseApp.isLoggedIn()) {
				CommentsHead temHead = this.head;
				Intent shareIntent = new Intent();
				shareIntent.setClass(this.activityContext, ShareActivity.class);
				shareIntent.putExtra("from_where", "CommentsActivity");
				shareIntent.putExtra("thid", temHead.thid);
				shareIntent.putExtra("uid", temHead.uid);
				shareIntent.putExtra("tid", temHead.tid);
				shareIntent.putExtra("color", temHead.color);
				if (temHead.towntalkInfo.towntalk != null
						&& !temHead.towntalkInfo.towntalk.equals("")) {
					shareIntent.putExtra("towntalk", temHead.towntalkInfo.towntalk);
				} else {
					shareIntent.putExtra("towntalk", this.towntalk);
				}
				shareIntent.putExtra("shareType", 1);
				shareIntent.putExtra("image", temHead.images.image);
				shareIntent.putExtra("message", temHead.textMessage);
				shareIntent.putExtra("feeling", temHead.feeling);
				shareIntent.putExtra("rank", temHead.rank);
				this.activityContext.startActivity(shareIntent);
			} else {
				this.openActivity(Loging_Activity.class);
			}
			break;
		// Each avatar slot opens the profile of the liker at the same index; openGoodUser ignores
		// indexes past the end of the list.
		case R.id.iv_include_item_bottom_image_new_like0:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(0);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like1:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(1);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like2:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(2);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like3:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(3);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like4:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(4);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_bottom_image_new_like5:
			if (BaseApp.isLoggedIn()) {
				openGoodUser(5);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		case R.id.iv_include_item_like_entry: //好赞查看入口图标
			if (BaseApp.isLoggedIn()) {
				intent.setClass(this.activityContext, CommentsListActivity.class);
				intent.putExtra("uid", this.head.uid);
				intent.putExtra("thid", this.head.thid);
				intent.putExtra("good", this.goodCount);
				startActivity(intent);
			} else {
				this.openActivity(Loging_Activity.class);
			}
			break;
		// The lower like button needs only a login; likeThread itself also requires a connection
		// and an unliked thread.
		case R.id.ll_include_comments_like:
		case R.id.iv_include_comments_like:
			if (BaseApp.isLoggedIn()) {
				likeThread();
			} else {
				this.openActivity(Loging_Activity.class);
			}
			break;
		case R.id.ll_include_comments_share:
			if (BaseApp.isLoggedIn()) {
				intent.setClass(activityContext, ShareActivity.class);
				intent.putExtra("from_where", "PostedAdapter");
				intent.putExtra("thid", this.thid);
				intent.putExtra("tid", this.tid);
				intent.putExtra("towntalk", this.towntalk);
				intent.putExtra("shareType", 1);
				intent.putExtra("controllType", 1);
				intent.putExtra("image", this.imageUrl);
				intent.putExtra("message", this.messageText);
				intent.putExtra("author", this.author);
				intent.putExtra("uid", this.uid);
				intent.putExtra("headImage_url", this.avatarUrl);
				intent.putExtra("sex", this.sex);
				intent.putExtra("rank", this.rank);
			} else {
				intent.setClass(activityContext, Loging_Activity.class);
			}
			activityContext.startActivity(intent);
			break;
		// The comment button opens the keyboard, closing the emoticon panel first if it is open.
		case R.id.ll_include_comments_com:
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
				showKeyboard();
			} else {
				showKeyboard();
			}
			break;

		// Anonymous posts (uid 20001) get a toast instead of opening the poster's profile.
		case R.id.iv_include_item_user_head_image:
			if (this.uid == 20001) { //匿名
				this.showShortToast("不能查看匿名者个人中心~");
			} else {
				intent.setClass(this.activityContext, SetIEditorialActivity.class);
				intent.putExtra("author", this.head.users.nickname);
				intent.putExtra("uid", this.head.uid);
				intent.putExtra("avatar", this.head.users.fullAvatar);
				intent.putExtra("sex", this.head.users.sex);
				intent.putExtra("rank", this.head.rank);
				this.activityContext.startActivity(intent);
			}
			break;
		// Follow sends a request only while head.isFollow is 0.
		case R.id.ll_comments_user_compile:
		case R.id.pb_comments_user_compile:
		case R.id.iv_comments_user_compile:
		case R.id.tv_comments_user_compile:
			if (this.head.isFollow == 0) {
				HttpHelper.send(ApiClient.followUser(this.head.uid), new FollowCallback(this));
			}
			break;
		case R.id.rl_recommend_topic: //推荐的话题
			if (BaseApp.isLoggedIn()) {
				intent.setClass(this.activityContext, TopicStatusAcivity.class);
				intent.putExtra("tid", this.recommendTid);
				this.activityContext.startActivity(intent);
			} else {
				intent.setClass(this.activityContext, Loging_Activity.class);
				this.activityContext.startActivity(intent);
			}
			break;
		// Shows playButton, counts a play for this thread, and, for music posts, either resumes
		// the cached player with message 1 or requests the song data for musicUrl. The cached
		// player is resumed only when it is paused on this same thread.
		case R.id.iv_include_item_pause: //暂停播放
			this.playButton.setVisibility(View.VISIBLE);
			this.pauseButton.setVisibility(View.GONE);
			HttpHelper.send(ApiClient.playThreadMusic(String.valueOf(this.thid)), new PlayCountCallback(this));
			if (this.head.type == 1) {
				if (CacheStore.getMusicPlayerStatus() == MusicPlayerStatus.pause && this.head.thid == musicThid) {
					Object object = CacheStore.get("musicPlayerHandler", false);
					if (object != null) {
						this.musicHandler = (Handler) object;
						Message message = new Message();
						message.what = 1;
						this.musicHandler.sendMessage(message);
					}
				} else {
					HttpHelper.send(ApiClient.getXiamiMusicInfo(this.musicUrl), new MusicPlayCallback(this));
				}
			}
			isMusicPlaying = true;
			break;
		// Shows pauseButton and sends message 1 to the cached player handler, if one is stored.
		case R.id.iv_include_item_play: { //继续播放
			this.playButton.setVisibility(View.GONE);
			this.pauseButton.setVisibility(View.VISIBLE);
			Object object = CacheStore.get("musicPlayerHandler", false);
			if (object != null) {
				this.musicHandler = (Handler) object;
				Message message = new Message();
				message.what = 1;
				this.musicHandler.sendMessage(message);
			}
			isMusicPlaying = false;
			break;
		}
		case R.id.tv_include_item_towntalk: // 频道
			if (this.head.tid != 1) {
				intent.setClass(this.activityContext, PostListActivity.class);
				intent.putExtra("tid", this.head.tid);
				intent.putExtra("towntalk", this.head.towntalkInfo.towntalk);
				intent.putExtra("feeling", this.head.feeling);
				intent.putExtra("posttype", this.head.type);
				this.activityContext.startActivity(intent);
			}
			break;
		// The title-bar arrow always opens the menu in thread mode.
		case R.id.ib_arrow:
			isThread = true;
			if (BaseApp.isLoggedIn()) {
				showMoreMenu();
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		// Each report option sends its reason text through report, which targets the thread or the
		// selected reply according to isThread, and then closes the report dialog.
		case R.id.tv_jubao_lajigg:
			if (selectedPosition >= 0) {
				commentsList.get(selectedPosition);
			}
			report("广告欺诈");
			this.reportDialog.cancel();
			break;
		case R.id.tv_jubao_seqing:
			if (selectedPosition >= 0) {
				commentsList.get(selectedPosition);
			}
			report("色情暴力");
			this.reportDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			if (selectedPosition >= 0) {
				commentsList.get(selectedPosition);
			}
			report("谩骂诽谤");
			this.reportDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			if (selectedPosition >= 0) {
				commentsList.get(selectedPosition);
			}
			report("不符合频道主题");
			this.reportDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			if (selectedPosition >= 0) {
				commentsList.get(selectedPosition);
			}
			report("大量发水帖/刷回复");
			this.reportDialog.cancel();
			break;
		// Opens the chat room named by the last broadcast; nothing happens before a room id
		// arrives.
		case R.id.rl_room_message_notify:
		case R.id.tv_room_message_notify:
			if (this.roomId != null && !this.roomId.equals("")) {
				intent.setClass(this.activityContext, ChatActivity.class);
				intent.putExtra("groupId", this.roomId);
				intent.putExtra("chatType", 3);
				intent.putExtra("isEntryAgain", 1);
				startActivity(intent);
			}
			break;
		// Closing the notice also cancels its timer.
		case R.id.iv_room_message_notify:
			roomNotifyLayout.setVisibility(View.GONE);
			if (roomNotifyTimer != null) {
				roomNotifyTimer.cancel();
			}
			break;
		default:
			break;
		}
	}

	// Deletes the thread in thread mode, or the selected reply by its pid; DeleteCommentCallback
	// handles the response.
	protected final void deleteThreadOrComment() {
		ApiRequest request = null;
		if (this.isThread) {
			request = ApiClient.deleteThread(this.head.thid);
		} else if (selectedPosition >= 0) {
			request = ApiClient.deleteThreadComment(this.commentsList.get(this.selectedPosition).pid);
		}
		this.loadingDialog.showStaticMessage("正在删除...");
		HttpHelper.send(request, new DeleteCommentCallback(this));
	}

	// Opens the profile of the liker at the given index when the list holds that many entries.
	private void openGoodUser(int number) {
		Intent intent = new Intent();
		if (this.head.goodUidAvatar != null
				&& this.head.goodUidAvatar.size() > number) {
			UidInfo info = this.head.goodUidAvatar.get(number);
			intent.setClass(this.activityContext, SetIEditorialActivity.class);
			intent.putExtra("uid", info.uid);
			intent.putExtra("avatar", info.fullAvatar);
			intent.putExtra("sex", info.sex);
			startActivity(intent);
		}
	}

	// Works only when logged in, connected and not yet liked. It sets head.goodstatus to 1 and
	// increments head.good before the request goes out, so a second tap does nothing, and it plays
	// the burst animation near the like icon.
	private void likeThread() {
		if (BaseApp.userSession.loggedIn && DeviceInfo.isNetworkConnected() && head.goodstatus == 0) {
			head.goodstatus = 1;
			head.good++;
			int[] location = new int[2];
			likeIcon.getLocationInWindow(location);
			//获取在当前窗口内的绝对坐标
			likeIcon.getLocationInWindow(location);
			// The burst origin is the icon's window position offset by 25 dp right and 23 dp down.
			int x = location[0] + DeviceInfo.dipToPx(25.0F);//view的x轴坐标值
			int y = location[1] + DeviceInfo.dipToPx(23.0F);//view的y轴坐标值
			likeBg.setOrigin(x, y);
			likeBg.burst();
			HttpHelper.send(ApiClient.addThreadGood(this.thid), new LikeCallback(this));
		}
	}

	// Only result code 330 is handled, by showing the "result" extra through showProgress.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 330) {
			showProgress(data.getStringExtra("result"));
		}
	}

	// Logged-out users are sent to login. Otherwise the emoticon panel is closed and the edit text
	// takes focus before the keyboard is requested, so that the input has a target view.
	private void showKeyboard() {
		if (BaseApp.isLoggedIn()) {
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
			}
			commentEditText.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(commentEditText, 0);
		} else {
			openActivity(Loging_Activity.class);
		}
	}

	// HIDE_NOT_ALWAYS leaves a keyboard open when the user opened it explicitly.
	protected final void hideKeyboard() {
		((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.commentEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	// Builds the more-options dialog and sets which entries are visible from the user's role. In
	// thread mode share is shown; admins and waiters see block, set-topic, delete, hide and
	// featured. Other users get entries that depend on whether they match threadUid, uid, both or
	// neither. In reply mode admins see block, delete, report and set-topic; the reply's author
	// sees delete; the thread poster sees delete and report; and others see report only.
	final void showMoreMenu() {
		this.moreDialog = new AlertDialog.Builder(this.activityContext).create();
		this.moreDialog.setCancelable(true);
		this.moreDialog.show();
		Window window = this.moreDialog.getWindow();
		window.setContentView(R.layout.dgq_comments_dialog);
		LinearLayout tv_comm_attention = (LinearLayout) window.findViewById(R.id.tv_comm_attention);
		LinearLayout tv_share = (LinearLayout) window.findViewById(R.id.tv_share);
		LinearLayout tv_hidden = (LinearLayout) window.findViewById(R.id.tv_hidden);
		LinearLayout tv_featured = (LinearLayout) window.findViewById(R.id.tv_featured);
		LinearLayout tv_seal = (LinearLayout) window.findViewById(R.id.tv_seal);
		LinearLayout tv_delete_th = (LinearLayout) window.findViewById(R.id.tv_delete_th);
		LinearLayout tv_jubao_th = (LinearLayout) window.findViewById(R.id.tv_jubao_th);
		LinearLayout tv_pinbi_th = (LinearLayout) window.findViewById(R.id.tv_pinbi_th);
		window.findViewById(R.id.tv_comm_attention_txt);
		LinearLayout tv_not_at_th = (LinearLayout) window.findViewById(R.id.tv_not_at_th);
		TextView tv_set_topic_th = (TextView) window.findViewById(R.id.tv_set_topic_th);
		// When the user is not logged in, only the attention entry is hidden and the others keep
		// their layout defaults.
		tv_comm_attention.setVisibility(View.GONE);
		if (BaseApp.isLoggedIn()) {
			if (isThread) {
				tv_share.setVisibility(View.VISIBLE);
				tv_comm_attention.setVisibility(View.GONE);
				tv_hidden.setVisibility(View.GONE);
				tv_featured.setVisibility(View.GONE);
				tv_seal.setVisibility(View.GONE);
				tv_delete_th.setVisibility(View.GONE);
				tv_jubao_th.setVisibility(View.GONE);
				tv_pinbi_th.setVisibility(View.GONE);
				tv_not_at_th.setVisibility(View.GONE);
				tv_set_topic_th.setVisibility(View.GONE);
				if (this.head.users.isWaiter == 1 || BaseApp.userSession.admin == 1) { //圈子管理员或者大管理员
					tv_seal.setVisibility(View.VISIBLE);
					tv_set_topic_th.setVisibility(View.VISIBLE);
					tv_delete_th.setVisibility(View.VISIBLE);
					tv_hidden.setVisibility(View.VISIBLE);
					tv_featured.setVisibility(View.VISIBLE);
				} else {
					if (this.threadUid == BaseApp.userSession.uid && this.uid != BaseApp.userSession.uid) {
						tv_hidden.setVisibility(View.VISIBLE);
						tv_pinbi_th.setVisibility(View.VISIBLE);
						tv_set_topic_th.setVisibility(View.VISIBLE);
					} else if (this.uid == BaseApp.userSession.uid && this.threadUid != BaseApp.userSession.uid) {
						tv_delete_th.setVisibility(View.VISIBLE);
					} else if (this.threadUid == BaseApp.userSession.uid && this.uid == BaseApp.userSession.uid) {
						tv_delete_th.setVisibility(View.VISIBLE);
						tv_hidden.setVisibility(View.VISIBLE);
						tv_set_topic_th.setVisibility(View.VISIBLE);
					} else {
						tv_jubao_th.setVisibility(View.VISIBLE);
						tv_pinbi_th.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (this.head.users.isWaiter == 1 || BaseApp.userSession.admin == 1) { //圈子管理员或者大管理员
					tv_hidden.setVisibility(View.GONE);
					tv_featured.setVisibility(View.GONE);
					tv_seal.setVisibility(View.VISIBLE);
					tv_delete_th.setVisibility(View.VISIBLE);
					tv_jubao_th.setVisibility(View.VISIBLE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
					tv_set_topic_th.setVisibility(View.VISIBLE);
					tv_share.setVisibility(View.GONE);
				} else if (commentsList.size() > selectedPosition
						&& commentsList.get(selectedPosition).uid == BaseApp.userSession.uid) {
					tv_hidden.setVisibility(View.GONE);
					tv_featured.setVisibility(View.GONE);
					tv_seal.setVisibility(View.GONE);
					tv_delete_th.setVisibility(View.VISIBLE);
					tv_jubao_th.setVisibility(View.GONE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
					tv_set_topic_th.setVisibility(View.GONE);
					tv_share.setVisibility(View.GONE);
				} else if (BaseApp.userSession.uid == this.head.uid) {
					tv_hidden.setVisibility(View.GONE);
					tv_featured.setVisibility(View.GONE);
					tv_seal.setVisibility(View.GONE);
					tv_delete_th.setVisibility(View.VISIBLE);
					tv_jubao_th.setVisibility(View.VISIBLE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
					tv_set_topic_th.setVisibility(View.GONE);
					tv_share.setVisibility(View.GONE);
				} else {
					tv_hidden.setVisibility(View.GONE);
					tv_featured.setVisibility(View.GONE);
					tv_seal.setVisibility(View.GONE);
					tv_delete_th.setVisibility(View.GONE);
					tv_jubao_th.setVisibility(View.VISIBLE);
					tv_pinbi_th.setVisibility(View.GONE);
					tv_not_at_th.setVisibility(View.GONE);
					tv_set_topic_th.setVisibility(View.GONE);
					tv_share.setVisibility(View.GONE);
				}
			}
		}

		// Every entry routes back to onClick, which also checks roles for hide, featured and
		// block.
		tv_hidden.setOnClickListener(this);// 隐藏
		tv_featured.setOnClickListener(this);// 热门
		tv_seal.setOnClickListener(this);// 封号
		tv_delete_th.setOnClickListener(this);// 删除
		tv_jubao_th.setOnClickListener(this);// 举报
		tv_pinbi_th.setOnClickListener(this);// 屏蔽
		tv_not_at_th.setOnClickListener(this);
		tv_set_topic_th.setOnClickListener(this);
		tv_share.setOnClickListener(this);//分享
	}

	// Cancels the notice timer, swaps in an empty layout and unregisters the chat receiver before
	// the superclass is destroyed; any failure while unregistering is swallowed.
	@Override
	protected void onDestroy() {
		roomNotifyTimer.cancel();
		setContentView(R.layout.dgq_null_act);
		try {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
			activityContext = null;
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	// Reports the thread by thid in thread mode, or the selected reply by its pid, with the given
	// reason text.
	private void report(String reason) {
		HttpHelper.send(isThread ? ApiClient.reportThread(this.thid, reason)
				: ApiClient.reportComment(this.commentsList.get(this.selectedPosition).pid, reason),
				new ReportCallback(this));
	}

	// 只要有一个普通字符就返回false，全是表情(或为空)时返回true
	private static boolean isOnlyEmoticons(String text) {
		// Returns false at the first character in the listed ranges, so any ordinary letter, digit
		// or punctuation mark ends the scan. Characters outside them, such as the surrogate halves
		// that encode an emoji in UTF-16, let it continue. For example, a lone emoji gives true,
		// the text "a" plus an emoji gives false, and an empty string gives true.
		final int len = text.length();
		for (int offset = 0; offset < len; offset++) {
			char ch = text.charAt(offset);
			if ((ch == 0x0) || (ch == 0x9) || (ch == 0xA) || (ch == 0xD) || ((ch >= 0x20) && (ch <= 0xD7FF))
					|| ((ch >= 0xE000) && (ch <= 0xFFFD))
					|| ((ch >= 0x10000) && (ch <= 0x10FFFF))) {
				return false;
			}
		}
		return true;
	}

	// With showKeyboard the box opens only for a logged-in user and gets focus and the keyboard;
	// without it the text is cleared and the box is shown, with no login check.
	static void openReplyBox(CommentsActivity activity, boolean showKeyboard) {
		if (showKeyboard) {
			if (!BaseApp.isLoggedIn()) {
				activity.openActivity(Loging_Activity.class);
			} else {
				activity.commentEditBox.setVisibility(View.VISIBLE);
				activity.commentEditText.requestFocus();
				activity.showKeyboard();
			}
		} else {
			activity.commentEditText.setText(null);
			activity.commentEditBox.setVisibility(View.VISIBLE);
		}
	}

	// Accepts only the "chatroomaction" action. It stores the room id, shows the notice with the
	// message text, and restarts the countdown; a broadcast without an action would make the
	// equals call throw.
	public class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String message = intent.getStringExtra("message");
			if (action.equals("chatroomaction")) {
				CommentsActivity.this.roomId = intent.getStringExtra("roomid");
				CommentsActivity.this.roomNotifyLayout.setVisibility(View.VISIBLE);
				CommentsActivity.this.roomNotifyText.setText(message);
				CommentsActivity.this.roomNotifyTimer.start();
			}
		}
	}

	// Points the input at one reply. The reply's sort becomes replySort for the next send, and the
	// hint names the floor as sort minus one; for example sort 5 by "Lee" gives "回复：4楼 @Lee".
	public final class ReplyHandler {
		public final void reply(int position) {
			CommentsData data = (CommentsData) CommentsActivity.this.commentsAdapter.getItem(position);
			CommentsActivity.this.replySort = data.sort;
			String nickName = data.author;
			String reply = data.sort - 1 + "楼 @";
			Log.i("onItemClick:", position + "sort:" + CommentsActivity.this.replySort + "nickName:" + nickName);
			CommentsActivity.this.commentEditText.setHint("回复：" + reply + nickName);

			//从我的页面进入时只显示输入框，不弹出键盘
			if (CommentsActivity.this.fromMyComments) {
				CommentsActivity.openReplyBox(CommentsActivity.this, false);
			} else {
				CommentsActivity.openReplyBox(CommentsActivity.this, true);
			}
		}
	}
}
