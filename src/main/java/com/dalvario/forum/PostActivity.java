/*
 * Runs the compose screen for forum posts. The mode comes from the launching Intent: plain text
 * with up to six pictures, a music post, a channel recommendation, or a rich-text announcement or
 * long post edited in richEditor. onCreate calls initView to read the extras and lay out the mode,
 * then initData to build helpers, register click listeners and open a camera, album or music
 * picker; pickers report back through onActivityResult, which updates tid, the picture lists or
 * the song. Publishing starts in onClick: any pictures are uploaded first, then publishPost or
 * submitPost sends the request through HttpHelper with a callback object. The plain draft is
 * written to a FileCache keyed by channel id in onPause and onDestroy and read back in onResume,
 * and the static SelectedPictures list carries the picture selection to and from the album screen.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.adapter.PictureSelectAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.easemob.hxchat.utils.UserInfoParser;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostGraftData;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.parser.PostNoticeParser;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.music.LocalMusicPlayer;
import com.dalvario.dgq.music.SearchMusicActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.FileCache;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.richeditor.RichTextEditor;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.CacheCleaner;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.PictureUploader;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedPictures;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.MyGridView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.dalvario.dgq.wxapi.WXShareHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 发帖界面
 */
@SuppressLint({ "SdCardPath", "CutPasteId" })
public class PostActivity extends BaseActivity implements OnClickListener {
	TopicDao statisticsHelper = new TopicDao();
	// Palette from which initView draws colorTag once per screen; finishWithResult hands the
	// chosen entry back as the "color" extra.
	private static final String[] randomColors = { "#99ce7e", "#95d0de",
			"#bbb4d6", "#d6a7c9", "#7a7fb6", "#ec89a5", "#8388a6", "#ffc871",
			"#5796cc", "#8ead9b", "#cb9c8e", "#019c9e", "#8dccb5", "#cdcb90",
			"#000000" };

	/** "随机生成颜色"数组的随机数 */
	private Random random = new Random();

	/** 发帖界面状态(1:音乐   4:推荐频道) */
	int tid = 0, postMode = 0;
	// Launch action from the "the_type" extra. initData treats 10 as text only, 20 as camera, 30
	// as album and 40 as music, and acts on it only when no picture path is stored under
	// "postOutImage".
	private int postType;
	// Path of a picked or saved cover picture, mirrored in preferences under "postOutImage".
	// uploadCoverThenPost attaches it when it is non-empty; cancel, retake and onDestroy remove
	// the preference.
	String postOutImage = "";
	private int screenWidth2, screenHeight2;
	boolean isMusicPlaying;
	/** 是否分享到空间、朋友圈 */
	boolean isSpaceSelected = false, isFriendsSelected = false;
	boolean isFirstMusicOpen;
	private boolean isTopic;

	/** 自定义dialog */
	private ConfirmDialog confirmDialog;

	EmoticonsEditText contentEditText;
	private NetClient userSession;

	EmoteInputView emoticonsView;
	Context appContext;

	RelativeLayout headerLayout;
	private RelativeLayout musicColumnLayout, musicLayout;
	private LinearLayout anonymityLayout, musicPictureLayout, channelIncludeLayout,
			bottomChannelLayout;
	public LinearLayout musicSelectLayout;
	LinearLayout channelSelectLayout;
	private RelativeLayout longPostLayout, photoTakeLayout, emotionsLayout,
			keyboardLayout, photoLayout;
	RelativeLayout bottomChannelContainer;
	private Button cancelButton;
	private TextView bottomChannelText, channelNameText, reDeleteText,
			topTitleText, topTitleLeftText, addTwoText, musicPlayText, rewriteText;
	private TextView spaceOneText, spaceTwoText, channelSpaceOneText,
			channelSpaceTwoText, musicNameText, singerText, musicChangeText,
			musicDeleteText, photographText, emotionsText, keyboardText;
	/**长图文的文字*/
	TextView longPostText;

	ImageView anonymityIcon, photoView;
	private ImageView friendsOneIcon, channelFriendsIcon;
	TextView publishText;
	private TextView friendsTwoText, channelFriendsText;

	MyGridView imageGrid;
	PictureSelectAdapter imageAdapter;
	List<ImageItem> selectedImages;
	List<String> imagePaths, longImagePaths;

	PostDetailParser2 postDataHelper;
	private LocationHelper locationHelper;
	ProgressDialogHelper loadingDialog;
	LocalMusicPlayer musicPlayerHelper;
	private RequestManager progressHelper;
	Bitmap previewBitmap, compressedBitmap = null;
	QqShareHelper postShareHelper;
	WXShareHelper weChatShareHelper;
	String photoFilePath, shareUrl, shareLink;
	private String musicLink;
	MusicInfo musicInfo;
	// musicPlayCount at 1 means the next play press starts the song on a worker thread, and higher
	// values mean presses only toggle the player; photoSize is the byte size of the cached share
	// picture.
	int musicPlayCount, photoSize = 0, threadId;
	String imagePath = "", postContent = null;
	AlertDialog loadingAlert;
	// Filled by submitPost and uploadImagesThenPost with imageUrlPrefix plus each uploaded name;
	// those methods append to it and never clear it.
	List<String> uploadedUrls = new ArrayList<String>();
	String successMessage, musicInfoAddTitle;
	FileCache draftStore;
	// Local picture path to uploaded name, rebuilt on each submitPost call so editor entries can
	// swap their local paths for server names.
	Map<String, String> imageNameMap = new HashMap<String, String>();

	private Handler musicHandler;
	BaseApp baseApp;
	Activity activity;
	private ConnectivityManager connectivityManager;

	/** 是否匿名发帖 */
	boolean isAnonymous = false;
	// isKeyboardShown is set only by showKeyboard and hideKeyboard and drives the keyboard toggle
	// button; hasDraftImage makes saveDraft also empty the no-channel draft.
	boolean hasDraftImage, hasLongDraft, isKeyboardShown;
	boolean isFromMine, isPostGoToMine;
	String draftKey;
	private String longDraftJson;
	String imageUrlPrefix;

	String colorTag, province, city, locationName;
	private String fromSource;
	private ConfirmDialog networkDialog;
	boolean isFromChannelPush;
	private boolean isRewrite;
	// Set when the channel picker is launched so onPause skips saving and onResume skips reloading
	// the draft while that screen is in front; the 334 result clears it.
	private boolean isChannelPicking;
	// True when from_activity is "notice"; the editor then switches to richEditor and drafts use
	// the "long" key instead of "pub".
	boolean isNoticeMode;
	PostNoticeParser noticeParser;
	RichTextEditor richEditor;
	// View that showKeyboard targets: the plain text box by default, and richEditor's focused
	// field in notice mode.
	EditText focusView;
	List<PostNoticeData> noticeList;
	PopupWindow modePopup;
	private boolean isFirstPost;
	private boolean isNoticeModify;
	int noticePkid;
	String fromActivity = "";
	private int recommendTid;
	private String recommendIcon;
	private String recommendTownTalk;

	// Published to the application cache as "mHandler" at the end of initData; onDestroy removes
	// that entry only while it still holds this handler, so a newer instance's registration
	// survives.
	public Handler uiHandler = new PostImageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		setContentView(R.layout.dgq_post);
		// initView must run first, because initData binds listeners to the views initView looks up
		// and reads their visibility.
		initView();
		initData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// The text box is 4 lines tall with a picture and 7 lines without.
		if (photoView.getVisibility() == View.VISIBLE || previewBitmap != null) {
			contentEditText.setLines(4);
			photoLayout.setVisibility(View.VISIBLE);
		} else {
			contentEditText.setLines(7);
		}
		// Greys the publish label when the text is too short for the mode: 9 characters or fewer
		// for a recommendation, 2 or fewer otherwise. For example "abc" leaves the colour
		// unchanged in normal mode but greys it in mode 4.
		if (postMode == 4) {
			if (contentEditText.getText().toString() == null
					|| contentEditText.getText().toString().equals("")
					|| contentEditText.getText().toString().length() <= 9) {
				publishText.setTextColor(getResources().getColor(
						R.color.dgq_color_cecece));
			}
		} else {
			if (contentEditText.getText().toString() == null
					|| contentEditText.getText().toString().equals("")
					|| contentEditText.getText().toString().length() <= 2) {
				publishText.setTextColor(getResources().getColor(
						R.color.dgq_color_cecece));
			}
		}
		// Notice mode skips the length rule because its text lives in richEditor, not in the plain
		// text box.
		if (isNoticeMode == true) {
			publishText.setClickable(true);
			publishText.setTextColor(getResources().getColor(
					R.color.dgq_color_00060b));
		}
	}

	// Reads the launch extras, finds the views and lays out the mode. A recommendation (posttype
	// 4) shows the channel's icon and talk line in the music column; otherwise a preset tid hides
	// the channel picker and shows its title, and posttype 1 opens the music picker. Helpers and
	// network work are left to initData.
	@Override
	protected final void initView() {
		musicPlayCount = 1;
		isMusicPlaying = false;
		isFirstMusicOpen = true;
		// Decides below whether space sharing starts out selected; the preference defaults to
		// true.
		isFirstPost = preferences.getBoolean("isFirstPost", true);
		isNoticeMode = false;
		loadingDialog = new ProgressDialogHelper(appContext);
		Intent intent = getIntent();
		// A tid of 0 means no channel is chosen yet, so the channel picker stays visible.
		tid = intent.getIntExtra("tid", 0);
		musicInfoAddTitle = intent.getStringExtra("tv_post_list_title");
		postMode = intent.getIntExtra("posttype", 0);
		postType = intent.getIntExtra("the_type", 0);
		isTopic = intent.getBooleanExtra("isTopic", true);
		isFromMine = intent.getBooleanExtra("isfrommine", false);
		fromSource = intent.getStringExtra("postIsFrom");

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth2 = dm.widthPixels;
		screenHeight2 = dm.heightPixels;
		contentScroll = (ScrollView) findViewById(R.id.sv_post_up);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_post_heard);
		cancelButton = (Button) findViewById(R.id.tv_post_cancle);
		publishText = (TextView) findViewById(R.id.tv_post_publish);
		contentEditText = (EmoticonsEditText) findViewById(R.id.et_post_content);
		musicSelectLayout = (LinearLayout) findViewById(R.id.ll_post_select);
		longPostLayout = (RelativeLayout) findViewById(R.id.rl_post_long); 
		photoTakeLayout = (RelativeLayout) findViewById(R.id.rl_post_photographtx);
		emotionsLayout = (RelativeLayout) findViewById(R.id.rl_post_emotions);
		keyboardLayout = (RelativeLayout) findViewById(R.id.rl_post_key_board);
		photoView = (ImageView) findViewById(R.id.iv_post_photo);
		reDeleteText = (TextView) findViewById(R.id.tv_post_redelete);
		// The top and bottom channel bars and the two share bars inflate the same layouts, so each
		// view is looked up inside its include container to tell the copies apart.
		channelSelectLayout = (LinearLayout) findViewById(R.id.ll_post_select_include_top)
				.findViewById(R.id.ll_post_selectchannel);// 选择频道
		anonymityIcon = (ImageView) findViewById(R.id.iv_post_isanonymity);
		anonymityLayout = (LinearLayout) findViewById(R.id.ll_post_anonymity);
		channelNameText = (TextView) findViewById(R.id.ll_post_select_include_top)
				.findViewById(R.id.tv_post_channel);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_post_photo);
		musicColumnLayout = (RelativeLayout) findViewById(R.id.rl_post_music_column);
		channelIncludeLayout = (LinearLayout) findViewById(R.id.ll_post_select_channel_include);
		spaceOneText = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_space_one);
		spaceTwoText = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_space_two);
		addTwoText = (TextView) findViewById(R.id.tv_post_add_two);
		friendsOneIcon = (ImageView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.iv_post_friends_one);
		friendsTwoText = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_friends_two);

		bottomChannelContainer = (RelativeLayout) findViewById(R.id.ll_post_select_channel_buttom);
		channelSpaceOneText = (TextView) findViewById(R.id.ll_post_select_channel_include)
				.findViewById(R.id.tv_post_space_one);
		channelSpaceTwoText = (TextView) findViewById(R.id.ll_post_select_channel_include)
				.findViewById(R.id.tv_post_space_two);
		channelFriendsIcon = (ImageView) findViewById(R.id.ll_post_select_channel_include)
				.findViewById(R.id.iv_post_friends_one);
		channelFriendsText = (TextView) findViewById(R.id.ll_post_select_channel_include)
				.findViewById(R.id.tv_post_friends_two);

		bottomChannelLayout = (LinearLayout) findViewById(R.id.ll_post_select_include_buttom)
				.findViewById(R.id.ll_post_selectchannel);
		bottomChannelText = (TextView) findViewById(R.id.ll_post_select_include_buttom)
				.findViewById(R.id.tv_post_channel);

		channelSpaceTwoText.setVisibility(View.GONE);
		channelFriendsText.setVisibility(View.GONE);
		bottomChannelLayout.setVisibility(View.GONE);

		topTitleText = (TextView) findViewById(R.id.tv_post_toptitle);
		topTitleLeftText = (TextView) findViewById(R.id.tv_post_toptitle_left);
		rewriteText = (TextView) findViewById(R.id.tv_post_rewrite);
		loadImage = (ImageView) findViewById(R.id.load_image);

		musicPlayText = (TextView) findViewById(R.id.tv_post_remusicplay);
		musicLayout = (RelativeLayout) findViewById(R.id.ll_post_music);
		photographText = (TextView) findViewById(R.id.tv_post_photographtx);
		musicDeleteText = (TextView) findViewById(R.id.tv_post_remusicdelete);
		musicNameText = (TextView) findViewById(R.id.tv_post_hmusic);
		singerText = (TextView) findViewById(R.id.tv_post_hsinger);
		musicChangeText = (TextView) findViewById(R.id.tv_post_musicchange);

		emoticonsView = (EmoteInputView) findViewById(R.id.eiv_post_emoticons);
		emotionsText = (TextView) findViewById(R.id.tv_post_emotions);
		keyboardText = (TextView) findViewById(R.id.tv_post_key_board);

		musicPictureLayout = (LinearLayout) findViewById(R.id.ll_post_music_picture);
		imageGrid = (MyGridView) findViewById(R.id.mgv_post_show_picture);
		richEditor = (RichTextEditor) findViewById(R.id.rte_post_richeditor);
		longPostText = (TextView) findViewById(R.id.tv_post_long);

		focusView = contentEditText;
		contentEditText.setText("");
		contentEditText.addTextChangedListener(new PostTextWatcher(this));
		// Picked once here, so the colour stays fixed for this screen's life and goes back with
		// the post result.
		colorTag = randomColors[random.nextInt(randomColors.length)];

		switch (postMode) {
		case 4:
			recommendIcon = intent.getStringExtra("icon");
			recommendTownTalk = intent.getStringExtra("towntalk");
			addTwoText.setText(intent.getStringExtra("tv_post_list_title"));
			recommendTid = intent.getIntExtra("tid_url", 0);
			topTitleText.setText("推荐频道");
			// The icon comes from BitmapCache when it is present. Otherwise the image loader fills
			// photoView asynchronously and previewBitmap stays null.
			if (recommendIcon != null && !recommendIcon.equals("")) {
				previewBitmap = BitmapCache.getBitmap(recommendIcon);
				if (previewBitmap != null) {
					photoView.setImageBitmap(previewBitmap);
				} else {
					ImageLoader.getInstance().displayImage(recommendIcon, photoView);
				}
			}
			// The recommendation layout reuses the music column: the delete label reads "换一个" and,
			// in onClick, opens RecommendTopicActivity.
			contentEditText.setLines(3);
			contentEditText.setHint("说说推荐这个频道的理由吧！");
			musicColumnLayout.setVisibility(View.VISIBLE);
			musicColumnLayout.setBackgroundColor(Color.parseColor("#ebebeb"));
			photoLayout.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.VISIBLE);
			musicDeleteText.setVisibility(View.VISIBLE);
			musicDeleteText.setText("换一个");
			musicPictureLayout.setVisibility(View.VISIBLE);
			musicNameText.setText(recommendTownTalk);
			singerText.setVisibility(View.GONE);
			photographText.setVisibility(View.GONE);
			reDeleteText.setVisibility(View.GONE);
			musicPlayText.setVisibility(View.GONE);
			break;
		default:
			if (tid != 0) {
				channelSelectLayout.setVisibility(View.GONE);
				channelNameText.setVisibility(View.VISIBLE);
				channelNameText.setText(musicInfoAddTitle);

				bottomChannelText.setVisibility(View.VISIBLE);
				bottomChannelText.setText(musicInfoAddTitle);
			} else {
				channelSelectLayout.setVisibility(View.VISIBLE);
				channelNameText.setVisibility(View.GONE);
			}
			if (postMode == 1) {
				showMusicMode();
			} else {
				hideMusicMode();
			}
			break;
		}

		// A first-time poster starts with space sharing on. Both share bars get the same
		// background so they match isSpaceSelected.
		if (isFirstPost == true) {
			isSpaceSelected = true;
			spaceOneText
					.setBackgroundResource(R.drawable.dgq_qq_space_5);
			channelSpaceOneText
					.setBackgroundResource(R.drawable.dgq_qq_space_5);
		} else {
			isSpaceSelected = false;
			spaceOneText
					.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			channelSpaceOneText
					.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
		}

		// Anonymous posting is offered only when the screen was opened from the post list;
		// onActivityResult also shows it once a channel with a title is chosen.
		if (fromSource != null
				&& fromSource.equals("postListActivity")) {
			anonymityLayout.setVisibility(View.VISIBLE);
		} else {
			anonymityLayout.setVisibility(View.GONE);
		}
		// The long-post entry is enabled for non-topic posts outside music and recommendation
		// modes. For topics, or in those modes, it is hidden only when a channel is already set.
		if (isTopic == false && postMode != 1 && postMode != 4) {
			longPostText.setEnabled(true);
			longPostLayout.setEnabled(true);
			longPostLayout.setVisibility(View.VISIBLE);
		} else {
			if (tid != 0) {
				longPostText.setEnabled(false);
				longPostLayout.setEnabled(false);
				longPostLayout.setVisibility(View.INVISIBLE);
			}
		}
		// With no channel the entry stays visible with the music selector look, because onClick
		// then restarts this screen as a music post instead of showing the mode popup.
		if(tid == 0){
			longPostLayout.setVisibility(View.VISIBLE);
			longPostText.setBackgroundResource(R.drawable.dgq_post_music_selector);
		}else{
			longPostText.setBackgroundResource(R.drawable.dgq_post_pub_selector);
		}
	}

	// Builds helpers, detects notice mode from from_activity, starts the location helper and
	// registers this activity as click listener on the controls. It then loads a cached song and
	// acts on the_type; the last two steps can change postMode and the layout, so they follow
	// initView's mode setup.
	@Override
	protected final void initData() {
		activity = this;
		baseApp = (BaseApp) getApplication();
		postShareHelper = new QqShareHelper(appContext, activity);
		weChatShareHelper = new WXShareHelper(appContext);
		imagePaths = new ArrayList<String>();
		longImagePaths = new ArrayList<String>();
		progressHelper = new RequestManager(appContext);
		draftStore = FileCache.getInstance();
		userSession = new NetClient();
		musicPlayerHelper = new LocalMusicPlayer();
		confirmDialog = new ConfirmDialog(appContext);
		noticeList = new ArrayList<PostNoticeData>();
		noticeParser = new PostNoticeParser();

		// Seeds the "musicIsFirst" flag to true when it is absent. The play button reads it to
		// decide whether to ask before playing without Wi-Fi.
		if (baseApp.takeCacheObject("musicIsFirst", false) == null) {
			baseApp.putCacheObject("musicIsFirst", Boolean.valueOf(true));
		}
		// 判断从哪个界面跳转至发帖页
		Intent fromIntent = getIntent();
		if (fromIntent.getStringExtra("from_activity") != null) {
			fromActivity = fromIntent.getStringExtra("from_activity");
		} else {
			fromActivity = "";
		}
		isNoticeModify = fromIntent.getBooleanExtra("is_notice_modify", false);
		isRewrite = fromIntent.getBooleanExtra("is_rewrite", false);
		if (fromActivity != null && fromActivity.equals("notice")) {// 来自置顶公告
			isNoticeMode = true;
			topTitleText.setText("置顶公告");
			channelIncludeLayout.setVisibility(View.GONE);
			focusView = richEditor.getFocus();
			richEditor.setEmoji(emoticonsView);
			focusView.requestFocus();
			contentScroll.setVisibility(View.GONE);
			richEditor.setVisibility(View.VISIBLE);
			publishText.setClickable(true);
			publishText.setTextColor(getResources().getColor(
					R.color.dgq_color_00060b));
			// Clears the shared picture selection so the album screen starts empty for the
			// announcement.
			SelectedPictures.selectedList.clear();
			tid = fromIntent.getIntExtra("tid", 0);
			noticePkid = fromIntent.getIntExtra("pkid", 0);
			// An existing announcement is loaded from the server unless the user chose to rewrite
			// it. The response goes to PostNetCallback; loadNoticeDetail is the method here that
			// turns such a result into editor content.
			if(isNoticeModify && !isRewrite){
				topTitleText.setVisibility(View.GONE);
				topTitleLeftText.setVisibility(View.VISIBLE);
				rewriteText.setVisibility(View.VISIBLE);
				//获得置顶公告信息:
				ApiRequest getverifyCodeReq = ApiClient
						.getAnnouncementContent(noticePkid);
				getverifyCodeReq.markSent();
				getverifyCodeReq.setTag("小丸子正在全力加载...");
				HttpHelper.send(getverifyCodeReq, new PostNetCallback(this));
			}
		}
		networkDialog = new ConfirmDialog(appContext);
		postDataHelper = new PostDetailParser2();
		// 开启定位，获取当前城市名称
		locationHelper = new LocationHelper(new PostTagCallback(this));
		// Location lookup runs from here until onDestroy stops it.
		locationHelper.start();
		contentEditText.setOnTouchListener(new ScrollTouchListener(this));
		// 将表情按钮与editText绑定起来
		emoticonsView.setEditText(contentEditText);

		imageGrid.setOnItemClickListener(new PictureGridItemClickListener(this));

		longPostText.setOnClickListener(this);
		contentEditText.setOnClickListener(this);
		emotionsText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		publishText.setOnClickListener(this);
		photographText.setOnClickListener(this);
		reDeleteText.setOnClickListener(this);
		channelSelectLayout.setOnClickListener(this);
		channelNameText.setOnClickListener(this);
		spaceOneText.setOnClickListener(this);
		spaceTwoText.setOnClickListener(this);
		friendsOneIcon.setOnClickListener(this);
		friendsTwoText.setOnClickListener(this);
		channelSpaceOneText.setOnClickListener(this);
		channelFriendsIcon.setOnClickListener(this);
		keyboardText.setOnClickListener(this);
		musicChangeText.setOnClickListener(this);
		musicDeleteText.setOnClickListener(this);
		musicPlayText.setOnClickListener(this);
		anonymityIcon.setOnClickListener(this);
		anonymityLayout.setOnClickListener(this);
		topTitleLeftText.setOnClickListener(this);
		rewriteText.setOnClickListener(this);
		longPostLayout.setOnClickListener(this);
		photoTakeLayout.setOnClickListener(this);
		emotionsLayout.setOnClickListener(this);
		keyboardLayout.setOnClickListener(this);
		// A second watcher is added on top of the one from initView, so both run on every edit.
		contentEditText.addTextChangedListener(new PostTextWatcher2(this));
		// loadMusicInfo may switch postMode to 1 and set previewBitmap, so the line-count check
		// after it already sees the cover.
		loadMusicInfo();
		if (photoView.getVisibility() == View.VISIBLE || previewBitmap != null) {
			contentEditText.setLines(4);
			photoLayout.setVisibility(View.VISIBLE);
		} else {
			contentEditText.setLines(7);
		}
		// 从图片管理界面到发帖界面时,将选择图片或拍照的结果传给发帖
		postOutImage = preferences.getString("postOutImage", "");// 选择图片时图片的路径
		// The launch action runs only when no picture path was carried over in preferences; a
		// carried picture is picked up by onResume instead.
		if (postOutImage.equals("")) {
			Intent intent = new Intent();
			if (postType == 10) {
				hideMusicMode();
			} else if (postType == 20) {//拍照
				// The camera launch first empties this channel's plain draft, so the new shot
				// starts a fresh post.
				draftStore.put(ContentParser.toKey(tid+"pub"), "");//清除草稿
				hideMusicMode();
		    	intent.setClass(appContext, AlbumActivity.class);
				// Camera and album both open AlbumActivity with request code 333 and a six-picture
				// limit; the "from" extra selects the source.
				intent.putExtra("maxPic", 6);
				intent.putExtra("from", "camera");
				startActivityForResult(intent, 333);
			} else if(postType == 30){//跳转相册选择图片
				hideMusicMode();
				intent.setClass(appContext, AlbumActivity.class);
				intent.putExtra("maxPic", 6);
				intent.putExtra("from", "");
				startActivityForResult(intent, 333);
			}else if(postType == 40){//选择歌曲
				showMusicMode();
			}
		}

		// Notice mode shows richEditor and the bottom share bar with publish active. Other modes
		// show the scrolling text box and hide the bottom bar.
		if (isNoticeMode == true) {// 根据不同的模式，显示不同的布局
			contentScroll.setVisibility(View.GONE);
			richEditor.setVisibility(View.VISIBLE);
			bottomChannelContainer.setVisibility(View.VISIBLE);
			channelSpaceOneText.setVisibility(View.VISIBLE);
			channelFriendsIcon.setVisibility(View.VISIBLE);
			publishText.setClickable(true);
			publishText.setTextColor(getResources().getColor(
					R.color.dgq_color_00060b));
		} else {
			contentScroll.setVisibility(View.VISIBLE);
			richEditor.setVisibility(View.GONE);
			bottomChannelContainer.setVisibility(View.GONE);
			bottomChannelContainer.setVisibility(View.GONE);
		}
		baseApp.putCacheObject("mHandler", uiHandler);
	}

	@Override
	protected void onResume() {
		// Reloads the plain draft on each resume, except in notice mode or while returning from
		// the channel picker. onPause writes it back, so the text box and picture grid survive
		// leaving the screen.
		if (fromActivity != null && !fromActivity.equalsIgnoreCase("notice")&& isChannelPicking == false) {
			restoreDraft(false);
		}
		// Music and recommendation posts carry no picture grid, and the long-post label is hidden
		// for them.
		if(postMode == 1 || postMode == 4){
			imageGrid.setVisibility(View.GONE);
			longPostText.setVisibility(View.INVISIBLE);
		}else{
			imageGrid.setVisibility(View.VISIBLE);
	        longPostText.setVisibility(View.VISIBLE);
	        if(tid == 0){
	        	longPostText.setBackgroundResource(R.drawable.dgq_post_music_selector);
	        }else{
	        	longPostText.setBackgroundResource(R.drawable.dgq_post_pub_selector);
	        }
		}
		// A stored picture path means a cover was chosen. It is decoded and shown, the box shrinks
		// to four lines, and publish turns active once the text passes the mode's limit: more than
		// 9 characters for mode 4, more than 2 otherwise.
		postOutImage = preferences.getString("postOutImage", "");// 选择图片时图片的路径
		if (!postOutImage.equals("")) {// 对照片是否已选择进行判断
			previewBitmap = BitmapUtils
					.loadBitmap(postOutImage);
			contentScroll.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.VISIBLE);
			if (previewBitmap != null) {
				publishText.setClickable(true);
				contentEditText.setLines(4);
				if (postMode == 4) {
					if (contentEditText.getText().toString() != null
							&& !contentEditText.getText().toString()
									.equals("")
							&& contentEditText.getText().toString().length() > 9) {
						publishText.setTextColor(getResources().getColor(
								R.color.dgq_color_00060b));
					}
				} else {
					if (contentEditText.getText().toString() != null
							&& !contentEditText.getText().toString()
									.equals("")
							&& contentEditText.getText().toString().length() > 2) {
						publishText.setTextColor(getResources().getColor(
								R.color.dgq_color_00060b));
					}
				}
				// 对有图的情况进行发表时状态栏的设置
				showMediaLayout();
				photoView.setImageBitmap(previewBitmap);
			} else {
				contentEditText.setLines(7);
				contentScroll.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);
				if (postMode == 4) {
					if (contentEditText.getText().toString() != null
							|| !contentEditText.getText().toString()
									.equals("")
							|| contentEditText.getText().toString().length() <= 9) {
						publishText.setTextColor(getResources().getColor(
								R.color.dgq_color_cecece));
					}
				} else {
					if (contentEditText.getText().toString() == null
							|| contentEditText.getText().toString()
									.equals("")
							|| contentEditText.getText().toString().length() <= 2) {
						publishText.setTextColor(getResources().getColor(
								R.color.dgq_color_cecece));
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * 当发帖页为音乐模式时，进行布局的调整
	 */
	private void showMusicMode() {
		reDeleteText.setVisibility(View.GONE);
		musicDeleteText.setVisibility(View.VISIBLE);
		musicPlayText.setVisibility(View.VISIBLE);
		musicSelectLayout.setVisibility(View.VISIBLE);
		contentEditText.setVisibility(View.VISIBLE);
		musicPictureLayout.setVisibility(View.VISIBLE);
		// Only the first call per screen opens SearchMusicActivity with request code 160. When
		// initView has already opened it for posttype 1, a later call from initData for the_type
		// 40 does not open a second picker.
		if (isFirstMusicOpen) {
			Intent intentMusic = new Intent();
			intentMusic.setClass(PostActivity.this,
					SearchMusicActivity.class);
			startActivityForResult(intentMusic, 160);
			isFirstMusicOpen = false;
		}
	}

	/**
	 * 当发帖页为非音乐模式时，进行布局的调整
	 */
	void hideMusicMode() {
		// Hides the retake, delete and play controls and the music row, and keeps the text box
		// visible.
		reDeleteText.setVisibility(View.INVISIBLE);
		musicDeleteText.setVisibility(View.INVISIBLE);
		musicLayout.setVisibility(View.GONE);
		musicPlayText.setVisibility(View.INVISIBLE);
		contentEditText.setVisibility(View.VISIBLE);
	}

	// Handles clicks on the screen's controls by view id. One Intent is built up front and used by
	// whichever branch opens another screen.
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.tv_post_cancle:// 添加响应：点击取消按钮
		case R.id.tv_post_toptitle_left:// 点击左上角取消
			// Cancel drops the carried picture path; onPause and onDestroy still save the text
			// draft.
			preferences.remove("postOutImage");
			finish();
			break;
		case R.id.tv_post_publish:// 点击发表按钮
			// Notice publishing reads richEditor. Pictures are uploaded first through
			// PictureUploader, with uploadHandler reporting progress and PostUploadCallback
			// receiving the result; with no pictures, submitPost runs at once with no names. Empty
			// text or the literal "null" is refused.
			if (isNoticeMode == true) {
				String content = richEditor.getContentText();
				longImagePaths.clear();
				longImagePaths = richEditor.getImagePaths();
				if (content != null && content.length() > 0 && !content.equals("null")) {
					if (longImagePaths.size() > 0) {
						PictureUploader.getInstance().setCancelled(false);
						uploadCount = 1;
						isUploading = false;
						showUploadDialog();
						PictureUploader.getInstance().uploadFiles(longImagePaths, uploadHandler, fromActivity, new PostUploadCallback(this));
					} else {
						submitPost("");
					}
				} else {
					showToast("亲！请至少添加三个文字");
				}

			} else {
				String inputingContent = contentEditText.getText().toString().trim();
				boolean isEmoji = isValidText(inputingContent);
				// isValidText is true when every character is an emoji-like code unit. Empty or
				// ordinary text falls through to the mode checks, while text made only of emoji
				// gets a toast and ends this case.
				if (inputingContent == null || inputingContent.equals("") || !isEmoji) {
				}else{
					showToast("亲，只发表情，让人怎么回呢？写几个字吧~");
					break;
				}
				if (postMode == 4) {// 推荐频道
					// The second group alone decides: the trimmed text must have more than 10
					// characters. For example, 11 characters publish and 10 show the toast.
					if ((!inputingContent.equals("说说推荐这个频道的理由吧！")
							&& inputingContent.toString() != null
							&& !inputingContent.toString().equals("") && inputingContent
							.toString().length() > 10)
							|| (inputingContent != null && !inputingContent.equals("") && inputingContent
									.length() > 10)) {//输入内容大于10个字
						publishPost("");
					} else {
						Toast.makeText(PostActivity.this, "亲！请至少添加十个文字",
								Toast.LENGTH_LONG).show();
					}
				} else if (postMode == 0) {// 正常发帖
					// Both groups come down to the trimmed text having more than 2 characters, so
					// "abc" passes and "ab" shows the toast. Selected pictures are uploaded first
					// and PostSelectCallbackA gets the result; otherwise publishPost runs with no
					// names.
					if ((photoView.getVisibility() == View.VISIBLE
							&& !inputingContent.equals("当下想说点什么...")
							&& inputingContent.toString() != null
							&& !inputingContent.toString().equals("") && inputingContent
							.toString().length() > 2)
							|| (inputingContent != null && !inputingContent.equals("") && inputingContent
									.length() > 2)) {//输入内容大于两个字
						if (selectedImages != null && selectedImages.size() > 0) {
							PictureUploader.getInstance().setCancelled(false);
							uploadCount = 1;
							isUploading = false;
							showUploadDialog();
							Log.i("tag", "sList---------" + imagePaths);
							PictureUploader.getInstance().uploadFiles(imagePaths, uploadHandler, "", new PostSelectCallbackA(this));
						} else {
							publishPost("");
						}
					} else {
						if (inputingContent.equals("")
								|| inputingContent.toString() == null) {
							contentEditText.setText("");
							contentEditText.setHint("当下想说点什么...");
						}
						Toast.makeText(PostActivity.this, "亲！请至少添加三个文字",
								Toast.LENGTH_LONG).show();
					}
				} else if (postMode == 1) {// 音乐
					// Music posts use the same rule of more than 2 trimmed characters; a chosen
					// song is not required by the second group.
					if ((musicLink != null && !musicLink.equals("")
							&& !inputingContent.equals("这么好听的歌，就不说点什么吗？")
							&& inputingContent.toString() != null
							&& !inputingContent.toString().equals("") && inputingContent
							.toString().length() > 2)
							|| (inputingContent != null && !inputingContent.equals("") && inputingContent
									.length() > 2)) {
						publishPost("");
					} else {
						Toast.makeText(PostActivity.this, "亲！请至少添加三个文字",
								Toast.LENGTH_LONG).show();
					}
				} else if (postMode == 2 || postMode == 3) {
					// Modes 2 and 3 follow the normal rule of more than 2 characters, but their
					// upload result goes to PostSelectCallbackB.
					if ((photoView.getVisibility() == View.VISIBLE
							&& !inputingContent.equals("你和Ta\n仅仅是几个字之间的距离")
							&& inputingContent.toString() != null
							&& !inputingContent.toString().equals("") && inputingContent
							.toString().length() > 2)
							|| (inputingContent != null && !inputingContent.equals("") && inputingContent
									.length() > 2)) {
						if (selectedImages.size() > 0) {//存在图片
							PictureUploader.getInstance().setCancelled(false);
							uploadCount = 1;
							isUploading = false;
							showUploadDialog();
							PictureUploader.getInstance().uploadFiles(imagePaths, uploadHandler, "", new PostSelectCallbackB(this));
						} else {
							publishPost("");
						}
					} else {
						Toast.makeText(PostActivity.this, "亲！请至少添加三个文字",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
		case R.id.tv_post_musicchange:// 换歌
			// Opens the song picker with request code 160, then stops the current song.
			intent.setClass(PostActivity.this, SearchMusicActivity.class);
			startActivityForResult(intent, 160);
			stopMusicPlayer();
			break;
		case R.id.et_post_content:// 点击输入框
			// Tapping the text box closes the emoji panel, raises the keyboard, and clears the box
			// when it still holds exactly one of the two preset texts.
			if (emoticonsView.isShown()) {
				emoticonsView.setVisibility(View.GONE);
			}
			showKeyboard();
			String temp = contentEditText.getText().toString();
			if (temp.equals("你和Ta\n仅仅是几个字之间的距离") || temp.equals("大家都来爆照，我也来一个")) {
				contentEditText.setText("");
			}
			break;
		case R.id.iv_post_photo:// 点击照片
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(contentEditText.getWindowToken(),
							0);
			break;
		case R.id.tv_post_remusicplay:// 播放音乐
			// Stops any app player first. If this screen's song is playing, it toggles. Otherwise,
			// while "musicIsFirst" is true and Wi-Fi is not connected, a dialog asks first and
			// MusicFirstListener handles the answer. If the flag is missing, nothing plays.
			stopMusicPlayer();
			connectivityManager = (ConnectivityManager) appContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Object musicIsFirstObj = baseApp.takeCacheObject("musicIsFirst",
					false);
			if (isMusicPlaying) {
				toggleMusicPlay();
			} else {
				if (musicIsFirstObj != null) {
					if ((Boolean) musicIsFirstObj
							&& connectivityManager.getNetworkInfo(
									ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
						networkDialog.showWithTitle("温馨提示", "你目前处于手机流量状态！",
								"继续播放", "取消播放", new MusicFirstListener(this));
					} else {
						toggleMusicPlay();
					}
				}
			}
			break;
		case R.id.tv_post_redelete:// 重新拍照
			// Removes the picture. It hides the photo area, restores seven lines, greys publish
			// when the text is too short, recycles previewBitmap, and empties the picture cache
			// folder and the "postOutImage" preference so onResume will not reload it.
			String redeletetx = contentEditText.getText().toString();
			photographText.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
			musicColumnLayout.setVisibility(View.GONE);
			contentEditText.setLines(7);
			reDeleteText.setVisibility(View.GONE);
			if (postMode == 4) {
				if (redeletetx == null || redeletetx.equals("")
						|| redeletetx.length() <= 9) {
					publishText.setTextColor(getResources().getColor(
							R.color.dgq_color_cecece));
				}
			} else {
				if (redeletetx == null || redeletetx.equals("")
						|| redeletetx.length() <= 2) {
					publishText.setTextColor(getResources().getColor(
							R.color.dgq_color_cecece));
				}
			}
			if (previewBitmap != null && !previewBitmap.isRecycled()) {
				try {
					previewBitmap.recycle();
					previewBitmap = null;
				} catch (Exception e) {
				}
				contentEditText.setLines(7);
			}
			File dir = new File("/sdcard/data/dgq");
			BitmapUtils.createDirectory(dir.toString());
			CacheCleaner.clearCache(dir, appContext, true);
			preferences.remove("postOutImage");
			break;
		case R.id.tv_post_rewrite:// 重写置顶公告
			confirmDialog.show("是否确认重写该公告？确认后，当前内容将被清空！",
					"确认", "取消", new NoticeRewriteListener(this));
			break;
		case R.id.tv_post_remusicdelete:// 删除音乐
			// In recommendation mode this label opens the recommend picker and finishes this
			// screen. Otherwise it resets the play button to paused, opens the song picker and
			// stops the local player.
			if (postMode == 4) {
				//换一个
				intent.setClass(PostActivity.this, RecommendTopicActivity.class);
				startActivityForResult(intent, 102);
				finish();
			} else {
				musicPlayText.setTextColor(Color.parseColor("#00e362"));
				musicPlayText.setBackgroundResource(R.drawable.music_pause);
				isMusicPlaying = false;
				intent.setClass(PostActivity.this, SearchMusicActivity.class);
				startActivityForResult(intent, 160);
				musicPlayerHelper.stopPlayer();
			}
			break;
		case R.id.tv_post_channel:// 点击频道名称
		case R.id.ll_post_selectchannel:// 选择频道
			// The channel can be changed only for topic posts, and the picker's result arrives
			// with code 701. isChannelPicking stops onPause and onResume from saving or reloading
			// the draft in the meantime.
			if (isTopic) {
				isChannelPicking = true;
				isFromChannelPush = true;
				intent.setClass(appContext, MainPostPushActivity.class);
				intent.putExtra("is_from_post", true);
				intent.putExtra("the_type", postType);
				startActivityForResult(intent, 108);
			}
			break;
		case R.id.rl_post_key_board://软键盘
		case R.id.tv_post_key_board://软键盘
			// Uses isKeyboardShown, which only this screen's show and hide methods update, to
			// alternate the keyboard.
			if (isKeyboardShown) {
				hideKeyboard();
			} else {
				emoticonsView.setVisibility(View.GONE);// 关闭emoji按钮
				showKeyboard();
			}
			break;
		case R.id.rl_post_emotions://表情
		case R.id.tv_post_emotions://表情
			// Opening the emoji panel hides the keyboard first so the two do not overlap.
			if (emoticonsView.isShown()) {
				emoticonsView.setVisibility(View.GONE);
			} else {
				hideKeyboard();
				emoticonsView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_post_photographtx://照相
		case R.id.tv_post_photographtx:
			intent.setClass(appContext, AlbumActivity.class);
			// In notice mode the pictures already in richEditor are copied into the shared
			// selection, so the album screen shows them as chosen, and the limit rises from 6 to
			// 12.
			if(isNoticeMode == true){
				longImagePaths = richEditor.getImagePaths();
				addSelectedImages(longImagePaths);
				intent.putExtra("maxPic", 12);
			}else{
				intent.putExtra("maxPic", 6);
			}
			intent.putExtra("from", "");
			startActivityForResult(intent, 333);
			break;
		case R.id.rl_post_long://长文编辑
		case R.id.tv_post_long:
			// Without a channel this entry restarts PostActivity as a music post (the_type 40) and
			// closes the current one.
			if(tid == 0){
				intent.setClass(appContext, PostActivity.class);
				intent.putExtra("the_type", 40);
				intent.putExtra("isfrommine", true);
				startActivity(intent);
				finish();
			} else {
				//弹出window
				int widthSelectMode = DeviceInfo.dipToPx(100);
				int heightSelectMode = DeviceInfo.dipToPx(120);
				View viewSelectMode = View.inflate(appContext, R.layout.dgq_post_select_mode_pop, null);
				modePopup = new PopupWindow(viewSelectMode, widthSelectMode, heightSelectMode);
				modePopup.setBackgroundDrawable(appContext.getResources().getDrawable(R.color.dgq_50black));
				modePopup.setFocusable(true);
				int[] arg = new int[2];
				longPostText.getLocationOnScreen(arg);
				int marginScreenY = DeviceInfo.dipToPx(10);
		        int marginScreenX = DeviceInfo.dipToPx(30);
		        modePopup.showAtLocation(longPostText,Gravity.NO_GRAVITY, arg[0]-marginScreenX, arg[1] - modePopup.getHeight() - marginScreenY);
		        //布局元素绑定及监听设定
		        RelativeLayout pubModeLayout = (RelativeLayout) viewSelectMode
						.findViewById(R.id.rl_select_mode_pub);
				TextView pubTextSelector = (TextView) viewSelectMode
						.findViewById(R.id.tv_select_mode_pub);
				ImageView pubIconSelector = (ImageView) viewSelectMode
						.findViewById(R.id.iv_select_mode_pub);
				RelativeLayout longModeLayout = (RelativeLayout) viewSelectMode
						.findViewById(R.id.rl_select_mode_long);
				TextView longPostTextSelector = (TextView) viewSelectMode
						.findViewById(R.id.tv_select_mode_long);
				ImageView longPostIconSelector = (ImageView) viewSelectMode
						.findViewById(R.id.iv_select_mode_long);
				
				// The current mode's label is bright and the other dimmed: long mode in notice
				// mode, normal mode otherwise. Both check icons are hidden.
				if(isNoticeMode == true){
					pubTextSelector.setTextColor(getResources().getColor(R.color.white_7fffffff));
					longPostTextSelector.setTextColor(getResources().getColor(R.color.white));
					pubIconSelector.setVisibility(View.INVISIBLE);
					longPostIconSelector.setVisibility(View.INVISIBLE);
				}else{
					pubTextSelector.setTextColor(getResources().getColor(R.color.white));
					longPostTextSelector.setTextColor(getResources().getColor(R.color.white_7fffffff));
					pubIconSelector.setVisibility(View.INVISIBLE);
					longPostIconSelector.setVisibility(View.INVISIBLE);
				}
				// Each mode listener gets the four label and icon views so it can update the
				// highlight after switching.
				pubModeLayout.setOnClickListener(new SwitchToTextModeListener(this,
						pubTextSelector, longPostTextSelector, pubIconSelector,
						longPostIconSelector));
				longModeLayout.setOnClickListener(new SwitchToLongModeListener(this,
						pubTextSelector, longPostTextSelector, pubIconSelector,
						longPostIconSelector));
				// The popup content takes focus so BackKeyListener receives the back key.
				viewSelectMode.setFocusableInTouchMode(true); 
				viewSelectMode.setOnKeyListener(new BackKeyListener(this));
			}
			break;
		case R.id.tv_post_space_one: // 点击第一个空间按钮
		case R.id.tv_post_space_two:// 点击第二个空间按钮
			// Toggles space sharing and gives the top and bottom bars the same background.
			if (!isSpaceSelected) {
				isSpaceSelected = true;
				spaceOneText
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
				channelSpaceOneText
						.setBackgroundResource(R.drawable.dgq_qq_space_5);
			} else {
				isSpaceSelected = false;
				spaceOneText
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
				channelSpaceOneText
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			}
			break;
		case R.id.iv_post_friends_one:// 点击第一个朋友圈按钮
		case R.id.tv_post_friends_two:// 点击第二个朋友圈按钮
			// Toggles the friends share the same way, keeping both bars' icons matched.
			if (!isFriendsSelected) {
				isFriendsSelected = true;
				friendsOneIcon
						.setBackgroundResource(R.drawable.dgq_friends_6);
				channelFriendsIcon
						.setBackgroundResource(R.drawable.dgq_friends_6);
			} else {
				isFriendsSelected = false;
				friendsOneIcon
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
				channelFriendsIcon
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
			}
			break;
		case R.id.iv_post_isanonymity://设置是否匿名
		case R.id.ll_post_anonymity:
			// Turning anonymity off is immediate. Turning it on goes through a confirm dialog
			// handled by AnonymityOptionListener.
			if (isAnonymous) {
				anonymityIcon.setImageResource(R.drawable.jjb_anonymity_no);
				isAnonymous = false;
			} else {
				confirmDialog.showWithTitle(
						"匿名提示",
						"发匿名帖没有工钱和经验奖励。为保证隐身，匿名帖不在动态和个人中心显示！",
						"确定", "取消", new AnonymityOptionListener(this));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 将草稿箱里含有的图片路径值传递到已选择的图片
	 * 
	 * @param draftImages
	 *            草稿箱中的图片路径集合
	 **/
	private static void addSelectedImages(List<String> draftImages) {
		// Fills the shared selection only when it is empty, marking each path as selected; a
		// non-empty selection is left as is, so callers reset it first when they want the draft's
		// pictures. Duplicate paths are added as separate items.
		if (SelectedPictures.selectedList.size() == 0) {
			for (int i = 0; i < draftImages.size(); i++) {
				ImageItem item = new ImageItem();
				item.imagePath = draftImages.get(i);
				item.isSelected = true;
				SelectedPictures.selectedList.add(item);
			}
		}
	}

	/**
	 * 发布长图文或置顶公告
	 * 
	 * @param imageNames
	 *            已上传图片的名称,以逗号分隔;空则无图
	 */
	protected final void submitPost(String imageNames) {
		// Runs after any pictures are uploaded, or with an empty string when there are none.
		// Uploaded names pair with longImagePaths by position only when the counts match: paths
		// [a.jpg, b.jpg] and names "x1,x2" give a.jpg→x1 and b.jpg→x2, and each picture entry in
		// the editor data then carries its uploaded name instead of its local path.
		List<EditData> editList = richEditor.getEditData();
		imageNameMap.clear();
		if (!(imageNames == null || imageNames.equals(""))) {
			String[] images = imageNames.split(",");
			for (int i = 0; i < images.length; i++) {
				String imageUrl = imageUrlPrefix + images[i];
				uploadedUrls.add(imageUrl);
				// If the counts differ the map stays empty, and the lookup below gives null for
				// every picture entry.
				if (longImagePaths.size() == images.length) {
					imageNameMap.put(longImagePaths.get(i), images[i]);
				}
			}

			for (int i = 0; i < editList.size(); i++) {
				if (editList.get(i).type == 1) {// 如果是图片的话
					String localImagePath = editList.get(i).imagePath;
					String imageName = imageNameMap.get(localImagePath);
					editList.get(i).imagePath = imageName;
				}
			}
		}

		ApiRequest request;
		// Serialized after the path swap, so the request carries server names rather than device
		// paths.
		String richEditorContent = UserInfoParser.editDataToJson(editList);

		// Announcements are updated or added depending on isNoticeModify, with space sharing
		// switched off. Any other rich post is sent as a long thread with the location fields and
		// the raw name list. successMessage is set before the request is sent.
		if (fromActivity != null && fromActivity.equals("notice")) {
			isSpaceSelected = false;
			if(isNoticeModify == true){//修改公告
				loadingDialog.show("正在修改公告...");
				request = ApiClient.updateAnnouncement(noticePkid, richEditorContent);
				successMessage = "你的公告已经修改完成";
			}else{
				loadingDialog.show("正在发布公告...");
				request = ApiClient.addAnnouncement(tid, richEditorContent);
	 			successMessage = "你的公告已经发布完成";
			}
		} else {
			request = ApiClient.addLongThread(tid, province, city, locationName, richEditorContent, imageNames);
			loadingDialog.show("正在发布帖子...");
			successMessage = "你的帖子已成功发布！一大波赞正在赶来……";
		}
		
		HttpHelper.send(request, new PostSubmitCallback(this));
	}

	/** 开始播放或暂停音乐 */
	final void toggleMusicPlay() {
		// Stops the app's background player when it is playing, then flips isMusicPlaying and the
		// button look. The button is then corrected from the real MediaPlayer state: with no
		// player yet it shows paused and isMusicPlaying becomes false.
		if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
			stopMusicPlayer();
		}
		if (isMusicPlaying) {// 设定音乐播放按钮改变属性
			musicPlayText.setTextColor(Color.parseColor("#00e362"));
			musicPlayText.setBackgroundResource(R.drawable.music_pause);
			isMusicPlaying = false;
		} else {
			musicPlayText.setTextColor(Color.parseColor("#ff492c"));
			musicPlayText.setBackgroundResource(R.drawable.music_play);
			isMusicPlaying = true;
		}
		// 判断音乐播放的状态是否正播放，而改变按钮的属性
		if (musicPlayerHelper.mediaPlayer == null) {
			musicPlayText.setBackgroundResource(R.drawable.music_pause);
			isMusicPlaying = false;
		} else {
			if (musicPlayerHelper.mediaPlayer.isPlaying()) {
				musicPlayText.setBackgroundResource(R.drawable.music_pause);// button暂停状态
			} else {
				musicPlayText.setBackgroundResource(R.drawable.music_play);// button播放状态
			}
		}
		// 触发歌曲播放
		if (musicPlayCount == 1) {
			new Thread(new PostSongPlayRunnable(this)).start();
		} else {
			musicPlayerHelper.togglePlay();
		}
		musicPlayCount++;
	}

	/** 加载选中的音乐信息 */
	private void loadMusicInfo() {
		// A song left in the app cache under "musicInfoAdd" turns this into a music post: postMode
		// becomes 1 and the song's name, singer and link are taken in. The cover comes from
		// BitmapCache and is saved to a file whose path goes in postOutImage; on a cache miss the
		// image loader fetches it for PostImageLoadListener.
		Object musicObj = baseApp.takeCacheObject("musicInfoAdd",true);
		if (!(musicObj == null)) {
			postMode = 1;
			musicInfo = (MusicInfo) musicObj;
			String musicPicLink = musicInfo.pic;
			musicLink = musicInfo.songLink;
			showMediaLayout();
			singerText.setText(musicInfo.artistName);
			musicNameText.setText(musicInfo.songName);
			contentEditText.setHint("这么好听的歌,就不说点什么吗？");
			previewBitmap = BitmapCache.getBitmap(musicPicLink);
			if (previewBitmap != null) {
				contentEditText.setLines(4);
				postOutImage = BitmapUtils.saveBitmap(previewBitmap);
				photoView.setImageBitmap(previewBitmap);
			} else {
				contentEditText.setLines(7);
				ImageLoader.getInstance().loadImage(musicPicLink,
						new PostImageLoadListener(this));
			}
		}
	}

	/**
	 * 按发帖类型发布帖子
	 * 
	 * @param imageNames
	 */
	final void publishPost(String imageNames) {
		// Sends the post for postMode. The first argument is 1 for anonymous and 0 otherwise, and
		// a missing channel (tid 0) is sent as channel 1. For example, an anonymous normal post
		// with no channel calls addTownThread(1, 1, ...).
		postContent = contentEditText.getText().toString();
		loadingDialog.show("正在发布帖子...");
		switch (postMode) {
		case 0:// 正常发帖
			ApiRequest postRequest;
			if (isAnonymous) {
				if (tid != 0) {
					postRequest = ApiClient.addTownThread(1, tid, province, city, locationName, postMode,
							postContent, imageNames);
				} else {
					postRequest = ApiClient.addTownThread(1, 1, province, city, locationName,
							postMode, postContent, imageNames);
				}
			} else {
				if (tid != 0) {
					postRequest = ApiClient.addTownThread(0, tid, province, city, locationName, postMode,
							postContent, imageNames);
				} else {
					postRequest = ApiClient.addTownThread(0, 1, province, city, locationName,
							postMode, postContent, imageNames);
				}
			}
			uploadImagesThenPost(postRequest, imageNames);
			break;
		case 1:// 音乐
			ApiRequest musicPostRequest;
			// songId must be a decimal integer string; otherwise Integer.parseInt throws
			// NumberFormatException before any request is built.
			int songId = Integer.parseInt(musicInfo.songId);
			if (isAnonymous) {
				if (tid != 0) {
					// The literal 1 passed as the mode equals postMode here, since this case runs
					// only in music mode.
					musicPostRequest = ApiClient.addThreadMusic(1, tid, province, city, locationName, 1,
							postContent, "", songId, musicInfo.songName,
							musicInfo.artistName, musicInfo.artistName,
							musicInfo.pic, musicInfo.lyric);
				} else {
					musicPostRequest = ApiClient.addThreadMusic(1, 1, province, city,locationName, postMode,
							postContent, "", songId, musicInfo.songName,
							musicInfo.artistName, musicInfo.artistName,
							musicInfo.pic, musicInfo.lyric);
				}
			} else {
				if (tid != 0) {
					musicPostRequest = ApiClient.addThreadMusic(0, tid, province, city, locationName,
							postMode, postContent, "", songId, musicInfo.songName,
							musicInfo.artistName, musicInfo.artistName,
							musicInfo.pic, musicInfo.lyric);
				} else {
					musicPostRequest = ApiClient.addThreadMusic(0, 1, province, city, locationName,
							postMode, postContent, "", songId, musicInfo.songName,
							musicInfo.artistName, musicInfo.artistName,
							musicInfo.pic, musicInfo.lyric);
				}
			}
			// Music and recommendation posts go through uploadCoverThenPost, which looks at the
			// saved cover path; normal and typed posts use uploadImagesThenPost.
			uploadCoverThenPost(musicPostRequest);
			break;
		case 2:
		case 3:
			ApiRequest typedPostRequest;
			if (isAnonymous) {
				if (tid != 0) {
					typedPostRequest = ApiClient.addTownThread(1, tid, province, city, locationName, postMode,
							postContent, imageNames);
				} else {
					typedPostRequest = ApiClient.addTownThread(1, 1, province, city, locationName,
							postMode, postContent, imageNames);
				}
			} else {
				if (tid != 0) {
					typedPostRequest = ApiClient.addTownThread(0, tid, province, city, locationName,
							postMode, postContent, imageNames);
				} else {
					typedPostRequest = ApiClient.addTownThread(0, 1, province, city, locationName,
							postMode, postContent, imageNames);
				}
			}
			uploadImagesThenPost(typedPostRequest, imageNames);
			break;
		case 4:// 推荐频道
			uploadCoverThenPost(null);
			break;
		default:
			break;
		}
	}

	/**
	 *  记录已上传图片的地址并发送发帖请求
	 * @param request
	 * @param imageNames
	 */
	private void uploadImagesThenPost(ApiRequest request, String imageNames) {
		// Records imageUrlPrefix plus each comma-separated name, so "p1.jpg,p2.jpg" adds two URLs,
		// then sends the prepared request with PostSubmitResultCallback.
		String imageUrl;
		if (!(imageNames == null || imageNames.equals(""))) {
			String[] image = imageNames.split(",");
			for (int i = 0; i < image.length; i++) {
				imageUrl = imageUrlPrefix + image[i];
				uploadedUrls.add(imageUrl);
			}
		}
		HttpHelper.send(request, new PostSubmitResultCallback(this));
	}

	/** 发送带封面图片的发帖请求(音乐、推荐频道) */
	private void uploadCoverThenPost(ApiRequest request) {
		// Builds a one-entry list naming the cover "photo" when postOutImage is set, or clears
		// imagePath when it is not, then sends the request with PostSubmitSwitchCallback.
		List<Map<String, String>> imageList = new ArrayList<Map<String, String>>();
		if (!(postOutImage.equals("") || postOutImage == null)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("imageName", "photo");
			map.put("imagePath", postOutImage);
			imageList.add(map);
		} else {
			imagePath = "";
		}
		HttpHelper.send(request, new PostSubmitSwitchCallback(this));
	}

	/** 分享完成后上报分享结果 */
	public final void onShareResult(String result) {
		// The share result is reported to the server, a thank-you toast is shown, and then
		// PostFinishTimer is started.
		HttpHelper.send(ApiClient.addShareLog(1, result, null), new PostStatCallback(this));
		showToast("感谢你的分享，帮助打工圈更快的成长！");
		new PostFinishTimer(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		// Branches on resultCode, not requestCode: 700 reloads the song, 701 sets the channel, and
		// 702 and 334 refresh the picture selection.
		if (resultCode == 700) {// 重新加载页面
			postMode = data.getIntExtra("posttype", 0);
			String postMusicResult = data.getStringExtra("result");
			// A result other than "ok" closes the screen. "ok" resets musicPlayCount so the new
			// song starts fresh, then reloads the song from the cache.
			if (postMusicResult.equals("ok")) {
				musicPlayCount = 1;
				loadMusicInfo();
			} else {
				finish();
			}
		} else if(resultCode == 701){
			tid = data.getIntExtra("tid", 0);
			musicInfoAddTitle = data.getStringExtra("tv_post_list_title");
			channelSelectLayout.setVisibility(View.GONE);
			channelNameText.setVisibility(View.VISIBLE);
			channelNameText.setText(musicInfoAddTitle);
			bottomChannelText.setVisibility(View.VISIBLE);
			bottomChannelText.setText(musicInfoAddTitle);
			if (musicInfoAddTitle != null && !musicInfoAddTitle.equals("")) {
				anonymityLayout.setVisibility(View.VISIBLE);
			}
			// The long-post entry is usable only for a real channel (tid other than 0 and 1)
			// outside music and recommendation modes.
			if (tid != 0 && tid != 1 && postMode != 1 && postMode != 4) {
				longPostText.setEnabled(true);
				longPostLayout.setEnabled(true);
				longPostLayout.setVisibility(View.VISIBLE);
			} else {
				longPostText.setEnabled(false);
				longPostLayout.setEnabled(false);
				longPostLayout.setVisibility(View.INVISIBLE);
			}
		} else if (resultCode == 702) {
			// Copies the shared selection into imagePaths and saves the plain draft so the chosen
			// pictures persist.
			if (isNoticeMode == false) {
				selectedImages = SelectedPictures.selectedList;
				imagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).imagePath);
				}
				if (fromActivity != null && !fromActivity.equals("notice")) {
					saveDraft(draftKey);
				}
			}
		} else if (resultCode == 334) {
			isChannelPicking = false;
			// Brings richEditor in line with the new selection. uploadList is the same list object
			// as longImagePaths, so the contains checks must run before that list is cleared. For
			// example, old paths [a, b] and selection [b, c] give newItems [c], which is added to
			// the editor.
			if (isNoticeMode == true) {
				publishText.setClickable(true);
				publishText.setTextColor(getResources().getColor(
						R.color.dgq_color_00060b));
				selectedImages = SelectedPictures.selectedList;
				List<String> uploadList = longImagePaths;
				List<ImageItem> selected = selectedImages;
				List<ImageItem> existingItems = new ArrayList<ImageItem>();
				List<ImageItem> newItems = new ArrayList<ImageItem>();
				for (int i = 0; i < selected.size(); i++) {
					newItems.add(selected.get(i));
					if (uploadList.contains(selected.get(i).imagePath)) {
						existingItems.add(selected.get(i));
					}
				}
				for (int i = 0; i < existingItems.size(); i++) {
					newItems.remove(existingItems.get(i));
				}

				// The difference is taken while longImagePaths still holds the old paths, and the
				// returned paths are removed from the editor. Afterwards the list is rebuilt from
				// the selection.
				List<String> removedPaths = ListUtil.diffPaths(longImagePaths,
						selectedImages);
				longImagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					longImagePaths.add(selectedImages.get(i).imagePath);

				}

				for (int i = 0; i < removedPaths.size(); i++) {
					String path = removedPaths.get(i);
					richEditor.removeImage(path);
				}
				// 新增
				for (int i = 0; i < newItems.size(); i++) {
					String path = newItems.get(i).imagePath;
					richEditor.addImage(path);
				}
			} else {
				// Outside notice mode this code refreshes imagePaths and saves the draft, as the
				// 702 branch does.
				selectedImages = SelectedPictures.selectedList;
				imagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					Log.i("tag", selectedImages.get(i).imagePath);
					imagePaths.add(selectedImages.get(i).imagePath);
				}
				if (fromActivity != null && !fromActivity.equals("notice")) {
					saveDraft(draftKey);
				}
			}
		}
	}

	/** 控制布局大小发生变化 */
	public final void showMediaLayout() {
		// Switches the compose area to its picture layout. An empty box, or one holding the preset
		// couple text, gets the photo hint instead; the photo views appear, the retake label shows
		// except in music mode, and an active input method is toggled.
		String str = contentEditText.getText().toString();
		if (str.length() == 0||str.equals("你和Ta\n仅仅是几个字之间的距离")) {
			contentEditText.setHint("大家都来爆照，我也来一个");
		} else {
			contentEditText.setText(str);
		}
		photographText.setVisibility(View.GONE);
		contentEditText.setVisibility(View.VISIBLE);
		musicColumnLayout.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.VISIBLE);
		if (postMode == 1) {
			musicLayout.setVisibility(View.GONE);
			reDeleteText.setVisibility(View.INVISIBLE);
		} else {
			reDeleteText.setVisibility(View.VISIBLE);
		}

		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/** 显示键盘 */
	private void showKeyboard() {
		// Records the keyboard as shown for the toggle button, hides the emoji panel, and falls
		// back to the plain text box when no focus view is set.
		isKeyboardShown = true;
		if (emoticonsView.isShown()) {
			emoticonsView.setVisibility(View.GONE);// 关闭emoji按钮
		}
		if (focusView == null) {
			focusView = contentEditText;
		}
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(focusView, 0);
	}

	/** 隐藏键盘 */
	private void hideKeyboard() {
		// Records the keyboard as hidden and closes it from whichever view holds focus.
		isKeyboardShown = false;
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPause() {
		// Saves the plain draft unless in notice mode or while the channel picker is open;
		// onResume reads it back.
		if (fromActivity != null && !fromActivity.equals("notice") && isChannelPicking == false) {
			saveDraft(draftKey);// 保存所有草稿
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases what this screen started: the music player, the location helper, both bitmaps,
		// the picture cache folder, the carried picture preference and the shared selection. The
		// draft is saved once more before the selection is reset.
		super.onDestroy();
		musicPlayerHelper.stopPlayer();
		if (fromActivity != null && !fromActivity.equals("notice") ) {
			saveDraft(draftKey);
		}
		locationHelper.stop();
		recycleBitmap(previewBitmap);
		recycleBitmap(compressedBitmap);
		File dir = new File("/sdcard/data/dgq");
		BitmapUtils.createDirectory(dir.toString());
		CacheCleaner.clearCache(dir, appContext, true);
		preferences.remove("postOutImage");
		SelectedPictures.reset();
		richEditor.clear();
		
		if(selectedImages != null){
			selectedImages.clear();
		}
		baseApp.removeCacheObject("selectPicture");
		// Removes the handler only if it is still this instance's, so a newer instance's
		// registration stays in place.
		if (baseApp.takeCacheObject("mHandler", false) == uiHandler) {
			baseApp.removeCacheObject("mHandler");
		}
		setContentView(R.layout.dgq_null_act);
		Log.d("tag", "postactivity destroy");
	}

	private static void recycleBitmap(Bitmap bitmap) {
		// Skips null or already recycled bitmaps; exceptions from recycle are swallowed.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		} else {
			try {
				bitmap.recycle();
			} catch (Exception err) {

			}
		}
	}

	/**
	 * 音乐模式下通知音乐播放器停止，并取消所有通知
	 */
	void stopMusicPlayer() {
		// Acts only in music mode. It sends a message with what set to 2 to the handler cached as
		// "musicPlayerHandler" and cancels all app notifications; with no cached handler, nothing
		// happens.
		if (postMode == 1) {
			Object musicPlayerHandlerObj = baseApp.takeCacheObject(
					"musicPlayerHandler", false);
			if (musicPlayerHandlerObj != null) {
				musicHandler = (Handler) musicPlayerHandlerObj;
				Message message = new Message();
				message.what = 2;
				musicHandler.sendMessage(message);
				if (baseApp.notificationManager != null) {
					baseApp.notificationManager.cancelAll();
				}
			}
		}
	}

	// 检测发表内容中是否全部是表情，如果是全部表情，则无法发布
	private static boolean isValidText(String text) {
		// Returns true only if every character falls outside ordinary text: a surrogate half
		// (U+D800 to U+DFFF, as in most emoji), a control character other than NUL, tab, newline
		// and return, or U+FFFE or U+FFFF. A letter, digit, space or CJK character returns false
		// at once, and the empty string gives true. Example: "😀😀" is four surrogate halves and
		// gives true, while "hi😀" stops at 'h' with false.
		int length = text.length();
		for (int j = 0; j < length; j++) {
			char ch = text.charAt(j);
			if ((ch != 0) && (ch != '\t') && (ch != '\n') && (ch != '\r')
					&& ((ch < ' ') || (ch > '\ud7ff'))
					&&
					((ch < '\ue000') || (ch > '\ufffd'))
					&&
					((ch < 65536) || (ch > 1114111))) {
				continue;
			} else {
				return false;
			}
		}
		return true;
	}

	// Progress counter for the upload dialog; each upload start sets it to 1 and isUploading to
	// false.
	int uploadCount = 1;

	// Passed to PictureUploader on every upload so progress updates reach this screen's dialog.
	Handler uploadHandler = new UploadProgressHandler(this);

	Runnable uploadRunnable = new PostInitRunnable(this);

	// Opens a dialog the user cannot dismiss with back or outside touch, using the upload layout.
	// It counts pictures from longImagePaths in notice mode and imagePaths otherwise, and the bar
	// starts at one picture's share: 4 pictures give 25 and the text "1/4".
	// PostCancelClickListener handles the cancel icon.
	private void showUploadDialog() {
		loadingAlert = new AlertDialog.Builder(appContext).create();
		loadingAlert.setCancelable(false);
		if (loadingAlert != null)
			loadingAlert.show();
		final Window window = loadingAlert.getWindow();
		window.setContentView(R.layout.dgq_up_pic_dialog);
		uploadProgressNum = (TextView) window
				.findViewById(R.id.tv_up_pic_progress_num);
		uploadProgressBar = (ProgressBar) window
				.findViewById(R.id.pb_up_pic_progress);
		uploadCancelIcon = (ImageView) window
				.findViewById(R.id.iv_up_pic_progress_cancle);
		int total = 0;
		if (isNoticeMode == true) {
			total = longImagePaths.size();
		} else {
			total = imagePaths.size();
		}
		int progress = 100 / total;
		uploadProgressNum.setText("正在上传图片1/" + total);
		uploadProgressBar.setProgress(progress);
		uploadCancelIcon.setOnClickListener(new PostCancelClickListener(this));
	}

	boolean isUploading;

	ProgressBar uploadProgressBar;
	TextView uploadProgressNum;
	private ImageView uploadCancelIcon;
	ScrollView contentScroll;
	private ImageView loadImage;

	/** 保存草稿：置顶公告保存长图文草稿，否则保存发帖草稿 */
	final void saveDraft(String postSuccess) {
		if (isNoticeMode == true) {// 置顶公告草稿
			if (hasLongDraft) {
				longDraftJson = "";
			} else {
				longDraftJson = UserInfoParser.editDataToJson(richEditor.getEditData());
			}
			draftStore.put(ContentParser.toKey(tid+"long"), longDraftJson);
		} else {
			String graftJson = "";
			if (postSuccess != null && !postSuccess.equals("post_ok")) {
				buildGraftData(postSuccess);
				graftJson = UserInfoParser.graftDataToJson(buildGraftData(postSuccess));
			}
			draftStore.put(ContentParser.toKey(tid+"pub"), graftJson);
			// When set, the no-channel draft key "0pub" is emptied as well.
			if (hasDraftImage) {
				draftStore.put(ContentParser.toKey("0pub"), "");
			}
		}
	}

	/**
	 * 
	 * @param longPostDraft
	 *            false:表示恢复发布帖子草稿 否则：表示恢复长图文草稿
	 */
	void restoreDraft(boolean longPostDraft) {
		// With true, the long draft is replayed into richEditor: text entries as text, and picture
		// entries into both longImagePaths and the editor. With false, the plain draft is reloaded
		// unless in notice mode.
		if (longPostDraft) {
			String longDraftString = draftStore.get(ContentParser.toKey(tid+"long"));
			if (longDraftString != null) {
				List<EditData> backupList = UserInfoParser.parseEditData(longDraftString, null);
				if (backupList.size() > 0) {
					for (int i = 0; i < backupList.size(); i++) {
						if (backupList.get(i).type == 0) {
							richEditor.addText(backupList.get(i).inputStr);
						} else if (backupList.get(i).type == 1) {
							longImagePaths.add(backupList.get(i).imagePath);
							richEditor.restoreImage(backupList.get(i).imagePath);
						}
					}
				}
			}
		} else {
			if (!isNoticeMode) {
				String backupDraft = draftStore.get(ContentParser.toKey(tid+"pub"));
				// The shared selection is reset before reading, so addSelectedImages below sees an
				// empty list and the draft's pictures replace any earlier ones.
				SelectedPictures.reset();
				selectedImages = SelectedPictures.selectedList;
				if (backupDraft == null || backupDraft.equals("")) {
					contentEditText.setText("");
				} else {
					PostGraftData dataForGraft = UserInfoParser.parseGraftData(backupDraft);
					contentEditText.setText(dataForGraft.post_content);
					contentEditText.setSelection(contentEditText.length());
					List<String> draftImages = new ArrayList<String>();
					// sList is the comma-joined list written by buildGraftData; "a.jpg,b.jpg"
					// becomes two selected items.
					if (dataForGraft.sList.length() > 0) {
						String[] draftImageArray = dataForGraft.sList
								.split(",");
						for (int i = 0; i < draftImageArray.length; i++) {
							draftImages.add(draftImageArray[i]);
						}
					}
					if (draftImages.size() > 0) {
						SelectedPictures.reset();
						imagePaths.clear();
						addSelectedImages(draftImages);
						selectedImages = SelectedPictures.selectedList;
					}
					for (int i = 0; i < selectedImages.size(); i++) {
						imagePaths.add(selectedImages.get(i).imagePath);
					}
					// A new adapter is built on each restore so the grid shows the rebuilt
					// imagePaths.
					imageAdapter = new PictureSelectAdapter(
							appContext, imagePaths, "post",
							screenWidth);
					imageGrid.setAdapter(imageAdapter);
					isAnonymous = dataForGraft.isanonymity;
					if (isAnonymous) {
						anonymityIcon
								.setImageResource(R.drawable.jjb_anonymity_yes);
					} else {
						anonymityIcon
								.setImageResource(R.drawable.jjb_anonymity_no);
					}
				}
			}
		}
	}

	// Packs the anonymity flag, the given text, and imagePaths joined by commas with no trailing
	// comma. [a.jpg, b.jpg] gives "a.jpg,b.jpg" and an empty list gives "".
	private PostGraftData buildGraftData(String post_content) {
		String sList = "";
		PostGraftData data = new PostGraftData();
		data.isanonymity = isAnonymous;
		data.post_content = post_content;
		for (int i = 0; i < imagePaths.size(); i++) {
			if (sList.length() > 0) {
				sList = sList + "," + imagePaths.get(i);
			} else {
				sList = imagePaths.get(i);
			}
		}
		data.sList = sList;
		return data;
	}

	/** 解析置顶公告并填充到编辑器 */
	void loadNoticeDetail(Object result) {
		// Parses a server result into noticeList and replays the first announcement's message into
		// richEditor. Text entries go through addText and picture entries through insertImage, and
		// each picture path is also recorded in longImagePaths so a later publish can match it.
		noticeList.clear();
		noticeList = noticeParser.parseNotice(noticeList, result);
		if (noticeList.get(0).message != null) {
			List<EditData> dataList = UserInfoParser.parseEditData(noticeList.get(0).message, null);
			if (dataList.size() > 0) {
				for (int i = 0; i < dataList.size(); i++) {
					if (dataList.get(i).type == 0) {
						richEditor.addText(dataList.get(i).inputStr);
					} else if (dataList.get(i).type == 1) {// 图片
						longImagePaths.add(dataList.get(i).imagePath);
						richEditor.insertImage(dataList.get(i).imagePath);
					}
				}
			}
		}
	}

	/** 分享到微信 */
	void shareToWeChat() {
		// Looks up the disk-cached file for imagePath and picks a thumbnail by its size: none at 0
		// bytes, the compressed loader from 51200 bytes (50 KiB) up, and a plain decode below
		// that, so a 30000-byte file is decoded directly. The share link is built from tid and
		// threadId.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(imagePath);
		if (cacheFile != null) {
			photoFilePath = cacheFile.getPath().toString();
		}
		if (photoFilePath != null) {
			photoSize = (int) FileUtil.getFileSize(new File(photoFilePath));
		}
		if (photoSize == 0) {
			compressedBitmap = null;
		} else if (photoSize >= 51200) {
			compressedBitmap = BitmapUtils.loadCompressedBitmap(photoFilePath);
		} else {
			compressedBitmap = BitmapUtils.loadBitmap(photoFilePath);
		}
		shareUrl = ApiClient.buildVisitJson(0, tid, threadId);
		shareLink = QqShareHelper.getShareUrl(1, shareUrl);
		weChatShareHelper.shareWebpage(true, shareLink, musicInfoAddTitle, postContent,
				compressedBitmap, new PostShareDialogCallback(this));
	}

	/** 分享到QQ空间 */
	void shareToQzone() {
		// Builds the same visit link but passes imagePath itself, not a bitmap, to the space share
		// helper with PostShareImageCallback.
		shareUrl = ApiClient.buildVisitJson(0, tid, threadId);
		shareLink = QqShareHelper.getShareUrl(1, shareUrl);
		postShareHelper.shareToQzone(this, shareLink, musicInfoAddTitle, postContent,
				imagePath, new PostShareImageCallback(this));
	}

	/** 分享到朋友圈 */
	void shareToMoments() {
		// Uses the same thumbnail size rules and link as shareToWeChat and differs only in its
		// callback, PostShareDialogCallbackWithFinish.
		File cacheFile = ImageLoader.getInstance().getDiskCache().get(imagePath);
		if (cacheFile != null) {
			photoFilePath = cacheFile.getPath().toString();
		}
		if (photoFilePath != null) {
			photoSize = (int) FileUtil.getFileSize(new File(photoFilePath));
		}
		if (photoSize == 0) {
			compressedBitmap = null;
		} else if (photoSize >= 51200) {
			compressedBitmap = BitmapUtils.loadCompressedBitmap(photoFilePath);
		} else {
			compressedBitmap = BitmapUtils.loadBitmap(photoFilePath);
		}
		shareUrl = ApiClient.buildVisitJson(0, tid, threadId);
		shareLink = QqShareHelper.getShareUrl(1, shareUrl);
		weChatShareHelper.shareWebpage(true, shareLink, musicInfoAddTitle, postContent,
				compressedBitmap, new PostShareDialogCallbackWithFinish(this));
	}

	/** 按屏幕宽度缩放图片，并回收原图 */
	Bitmap scaleToScreenWidth(Bitmap bitmap) {
		// Landscape images are scaled so the height matches screenWidth, and portrait or square
		// ones so the width does. With screenWidth 1080, an 800x400 image becomes 2160x1080 and a
		// 400x800 one becomes 1080x2160. The original is recycled when a new bitmap was returned.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap scaled;
		if (width > height) {
			scaled = BitmapUtils.scaleBitmap(bitmap,
					(int) (width * ((float) screenWidth / height)), screenWidth);
		} else {
			int scaledHeight = (int) ((float) screenWidth / width * height);
			scaled = BitmapUtils.scaleBitmap(bitmap, screenWidth, scaledHeight);
		}
		if (scaled != bitmap && bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		return scaled;
	}

	/** 返回发帖结果并关闭界面 */
	void finishWithResult(String result) {
		// Returns result code 500 with the post's picture path, text, thread id, channel, colour
		// tag, result and city; music posts also carry the song's fields. setResult has to come
		// before finish for the caller to receive it.
		Intent intent = new Intent();
		intent.setClass(this, PostListActivity.class);
		intent.putExtra("imagePath", imagePath);
		intent.putExtra("message", postContent);
		intent.putExtra("thid", threadId);
		intent.putExtra("tid", tid);
		intent.putExtra("color", colorTag);
		intent.putExtra("result", result);
		intent.putExtra("city", locationName);
		if (postMode == 1) {
			intent.putExtra("singer", musicInfo.artistName);
			intent.putExtra("songname", musicInfo.songName);
			intent.putExtra("songid", musicInfo.songId);
			intent.putExtra("songlink", musicInfo.songLink);
		}
		setResult(500, intent);
		finish();
	}

	/** 从发帖草稿恢复已选择的图片 */
	void restoreDraftImages() {
		// Rebuilds only the picture selection and grid from the "pub" draft and leaves the text
		// box alone; a draft with no pictures changes nothing.
		String backupDraft = draftStore.get(ContentParser.toKey(tid + "pub"));
		if (backupDraft != null && !backupDraft.equals("")) {
			PostGraftData dataForGraft = UserInfoParser.parseGraftData(backupDraft);
			List<String> draftImages = new ArrayList<String>();
			if (dataForGraft.sList.length() > 0) {
				String[] draftImageArray = dataForGraft.sList.split(",");
				for (int i = 0; i < draftImageArray.length; i++) {
					draftImages.add(draftImageArray[i]);
				}
			}
			if (draftImages.size() > 0) {
				SelectedPictures.reset();
				imagePaths.clear();
				addSelectedImages(draftImages);
				selectedImages = SelectedPictures.selectedList;
				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).imagePath);
				}
				imageAdapter = new PictureSelectAdapter(appContext, imagePaths,
						"post", screenWidth);
				imageGrid.setAdapter(imageAdapter);
			}
		}
	}

	/** 模式弹窗关闭后不再保留 */
	static void onModePopupDismissed(PostActivity activity) {
		// Drops the popup reference so a later tap builds a fresh popup.
		activity.modePopup = null;
	}

	/** 关闭加载框 */
	void dismissLoading() {
		// Dismisses only a dialog that exists and is showing, so calling it twice is harmless.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
}
