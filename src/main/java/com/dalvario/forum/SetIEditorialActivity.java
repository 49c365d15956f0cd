/*
 * Shows a user's profile page for the uid passed in the launching Intent: a shared header view
 * sits above three lists (introduction, the user's posts and town talks), and the header tabs
 * switch between them. onCreate finds views and reads extras, builds the lists and adapters, and
 * then requests the profile. Static methods take the activity as an argument and write a parsed
 * server result into its fields, lists and adapters. When the uid equals the logged-in session
 * uid, the page is the owner's editable view with edit, avatar, background and guide. Otherwise it
 * offers follow, like, private chat, blacklist and report. onResume reloads the profile and
 * uploads any avatar or background image whose path was left in appHelper.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.IntroduceAdapter;
import com.dalvario.dgq.adapter.PostedAdapter;
import com.dalvario.dgq.adapter.TopicListAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatLoginManager;
import com.dalvario.dgq.entity.ChatChanceCount;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.getui.PushTagHelper;
import com.dalvario.dgq.image.ImageConfig;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.EditorialParser;
import com.dalvario.dgq.parser.MedalParser;
import com.dalvario.dgq.parser.PostDetailParser2;
import com.dalvario.dgq.parser.ReservedParser;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.PictureUploader;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.damp.DampView;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.dalvario.dgq.view.drawable.SexIcons;
import com.dalvario.dgq.view.drawable.TopMarkViews;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的个人编辑页面
 */
public class SetIEditorialActivity extends BaseActivity implements
		View.OnClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
	/**
	 * Picture-source dialog; showPhotoPicker creates a new one each time it runs.
	 */
	AlertDialog pictureDialog;
	private Button backButton;
	TextView tvBack;
	Context activityContext;
	RoundImageView avatarView;
	RelativeLayout compileLayout;
	ImageView compileIcon;
	TextView compileText;
	ImageView sexIcon;
	TextView nicknameText;
	TextView rankNameText;
	TextView commentCountText;
	TextView salaryCountText;
	ProgressBar compileProgress;
	private LinearLayout tab0Layout, tab1Layout, tab2Layout;
	private TextView tab0Text;
	TextView tab1Text, tab2Text;
	private ImageView cursorMain, cursorOne, cursorTwo;
	ScaleImageView backgroundImageView;
	LinearLayout ageLayout;
	TextView ageText;
	/**
	 * Starts as an empty entity from initData, then handleUserInfo replaces it with the parser's
	 * result; click handlers still null-check it before reading it.
	 */
	EditorialEntity editorialEntity;
	private TopicParser2 tolkParser;
	/**
	 * Starts from the "rank" extra and is replaced by the profile's rankInfo only when that object
	 * is present.
	 */
	int userRank;
	String rankName;
	private ImageView guideImage;
	/**
	 * Read from appHelper in showGuide; it stays true until the guide has been shown once.
	 */
	private boolean guideFirstShown;
	int photoCount;
	List<Photo> photoList;
	/**
	 * Filled by MedalParser from the "notGet" part of the medal result; getMedalList below holds
	 * the "get" part.
	 */
	List<MedalData> notGetMedalList;
	List<MedalData> getMedalList;
	TextView rankingText;
	LinearLayout hongLayout;
	ImageView hongImage;
	private LinearLayout bgLayout;
	LinearLayout emptyLayout;
	private FavorLayout favorLayout;
	ImageView emptyImage;
	IntroduceAdapter introAdapter;
	TopicListAdapter2 tolkAdapter;
	PostedAdapter postAdapter;
	private AutoListView introListView;
	AutoListView postListView, tolkListView;
	List<IntroduceCenterInfo> introList;
	List<JjbPostDetail> postList;
	List<JjbTolkInfo> tolkList;
	private NetClient dataHelper;
	private PostDetailParser2 postParser;
	private EditorialParser editorialParser;
	private ReservedParser sourceParser;
	/**
	 * Shared by the avatar and background branches of onResume; each branch overwrites it with its
	 * own decoded and scaled image.
	 */
	Bitmap headBitmap;
	/**
	 * Report dialog built by showReportDialog; the report-reason cases in onClick cancel it after
	 * sending.
	 */
	private AlertDialog jubaoDialog;
	private TextView removeAttentionText;
	/**
	 * 0 means the viewer has not liked this profile yet and labels the button "赞一下"; any other
	 * value labels it "明天再赞".
	 */
	int goodStatus;
	/**
	 * Only the value 1 shows the admin icon.
	 */
	int isWaiter;
	private ImageButton arrowButton;
	ConfirmDialog tipDialog;
	private MedalParser medalParser;
	private List<MedalData> medalCache, medalCacheTwo;
	TextView topicText;
	private LinearLayout privateTalkLayout;
	TextView likeTaText;
	View lineView;
	TextView addAttentionText;
	LinearLayout bottomBar;
	private LinearLayout likeNumberLayout;
	TextView likeNumberText;
	TextView myRankText;
	private DampView dampView;
	TextView daysText;
	private LinearLayout likeTaLayout;
	LinearLayout likeAnimaLayout;
	Animation likeAnimation;
	private View blankRightView;
	LinearLayout addAttentionLayout;
	ProgressBar addAttentionProgress;
	ImageView adminIcon;
	/**
	 * Set in initData from the session rank. It stays 0 for ranks below 3 and is used only in the
	 * daily-limit message text.
	 */
	private int dailyChatLimit;
	int topMark;
	AlertDialog arrowDialog;
	/**
	 * Path of the scaled bitmap that onResume saved. uploadHeadImage and getItems both upload
	 * whatever this holds when they are called.
	 */
	String imagePath;
	String nickname;
	/**
	 * Sent back as the "url" extra when Back is pressed in onKeyDown.
	 */
	String returnUrl;
	boolean isInitialized;
	/**
	 * Owner of the profile, from the "uid" extra with a default of 0. Each owner/visitor decision
	 * compares it with BaseApp.userSession.uid.
	 */
	int uid;
	String author;
	String avatarUrl;
	int sex;
	public int dgqDays;
	/**
	 * False when the profile's imStatus is 0; the chat click uses it to choose which chat rule
	 * applies.
	 */
	boolean imEnabled;
	int position;
	boolean isPost;
	int goodNum;
	/**
	 * One inflated header that is added to all three list views.
	 */
	View headerView;
	int friendNum;
	int fansNum;
	int payPoints;
	int threadNum;
	int townTalkNum;
	int userCenterGoodNum;

	/**
	 * Request code for the edit screen and also the result code that onKeyDown sets and
	 * onActivityResult checks.
	 */
	static final int REQUEST_EDIT_INFORMATION = 201;
	/**
	 * appHelper key whose stored boolean records whether the owner guide is still to be shown.
	 */
	private static final String EDITORIALFIVE_GUIDE = "is_first_type_guide_five_dgq";

	/**
	 * Mirrors the profile's isFollow: 0 gives false, any other value gives true.
	 */
	boolean isFollowing = false;
	String pendingTitle = null;
	String backgroundUrl = null;
	String affectiveStatus = "";
	String signature = "";
	String hometown = "";
	String residence = "";
	String interest = "";
	/**
	 * A birth year of 0 means unknown and hides the age badge.
	 */
	int birthYear = 0;
	int birthMonth = 0;
	int birthDay = 0;
	private int pageIndex = 0;
	/**
	 * handleUserInfo sets this to true; clearLoading is the only method here that resets it.
	 */
	boolean isLoading = false;
	int currentPage = 1;
	final Handler handler = new AvatarHandler(this);

	/**
	 * 处理动态列表的返回结果
	 */
	static void handlePostResult(SetIEditorialActivity activity,
			ListenerType type, Object result) {
		// The end mark from the response is handed to postListView, which receives it on refresh
		// and on load-more alike.
		int endMark = NetClient.getInt(result, "endMark");
		// A refresh clears the old posts so that page one replaces them; a load-more keeps them
		// and the next page is appended.
		if (type.equals(ListenerType.onRefresh)) {
			activity.postList.clear();
		}
		activity.postList = PostDetailParser2.appendPosts(activity.postList,
				result);
		activity.postListView.setEndMark(endMark);
		// The empty-state image is managed here only on the owner's own profile, so a visitor's
		// empty post list leaves emptyLayout unchanged.
		if (activity.uid == BaseApp.userSession.uid) {
			// With at least one post the placeholder is hidden; with none, the default picture is
			// decoded into it and the list is told it is empty.
			if (activity.postList.size() != 0 && activity.postList.size() >= 0) {
				activity.emptyLayout.setVisibility(View.GONE);
			} else {
				activity.emptyLayout.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapUtils.decodeRawResource(
						activity.activityContext, R.drawable.setieditorial_default_top);
				activity.emptyImage.setImageBitmap(bitmap);
				activity.postListView.onEmpty();
			}
		}
		activity.postAdapter.notifyDataSetChanged();
	}

	/**
	 * 处理个人资料的返回结果，并填充控件
	 */
	static void handleUserInfo(SetIEditorialActivity activity, Object result) {
		// The flag is raised at the start and is not lowered anywhere in this method.
		activity.isLoading = true;
		// The current entity is passed in and the parser's return value replaces it, so a failed
		// parse can leave it null; the checks below handle that.
		activity.editorialEntity = EditorialParser.parseEntity(result,
				activity.editorialEntity);
		// Profile fields are copied only when both the entity and its userInfo exist; otherwise
		// they keep the Intent extras or the values from the previous load.
		if (activity.editorialEntity != null
				&& activity.editorialEntity.userInfo != null) {
			activity.backgroundUrl = activity.editorialEntity.userInfo.backgroundImage;
			activity.avatarUrl = activity.editorialEntity.fullAvatar;
			activity.sex = activity.editorialEntity.sex;
			activity.nickname = activity.editorialEntity.nickname;
			// Without rankInfo, the rank and rank name keep their earlier values.
			if (activity.editorialEntity.userInfo.rankInfo != null) {
				activity.userRank = activity.editorialEntity.userInfo.rankInfo.rank;
				activity.rankName = activity.editorialEntity.userInfo.rankInfo.rankName;
			}
			activity.friendNum = activity.editorialEntity.userInfo.friendNum;
			activity.fansNum = activity.editorialEntity.userInfo.fansNum;
			activity.payPoints = activity.editorialEntity.userInfo.payPoints;
			activity.threadNum = activity.editorialEntity.userInfo.threadNum;
			activity.townTalkNum = activity.editorialEntity.userInfo.towntalkNum;
			activity.birthYear = activity.editorialEntity.userInfo.birthyear;
			activity.userCenterGoodNum = activity.editorialEntity.userInfo.userCenterGoodNum;
			activity.goodNum = activity.editorialEntity.userInfo.goodNum;
			activity.affectiveStatus = activity.editorialEntity.userInfo.affectivestatus;
			activity.signature = activity.editorialEntity.userInfo.signature;
			activity.hometown = activity.editorialEntity.userInfo.hometown;
			// && binds tighter than ||, so residence is built when either the province or the city
			// is non-empty. For example, province "Zhejiang" and city "Hangzhou" give "Zhejiang
			// Hangzhou" with two spaces.
			if (activity.editorialEntity.userInfo.resideprovince != null
					&& !activity.editorialEntity.userInfo.resideprovince.equals("")
					|| activity.editorialEntity.userInfo.residecity != null
					&& !activity.editorialEntity.userInfo.residecity.equals("")) {
				activity.residence = activity.editorialEntity.userInfo.resideprovince
						+ "  " + activity.editorialEntity.userInfo.residecity;
			}
			activity.interest = activity.editorialEntity.userInfo.interest;
			activity.birthYear = activity.editorialEntity.userInfo.birthyear;
			activity.birthMonth = activity.editorialEntity.userInfo.birthmonth;
			activity.birthDay = activity.editorialEntity.userInfo.birthday;
			activity.isWaiter = activity.editorialEntity.userInfo.isWaiter;
			// imStatus 0 turns off the follower rule in the private-chat click; any other value
			// turns it on.
			if (activity.editorialEntity.userInfo.imStatus == 0) {
				activity.imEnabled = false;
			} else {
				activity.imEnabled = true;
			}
			activity.dgqDays = activity.editorialEntity.dgqDays;
			activity.goodStatus = activity.editorialEntity.myGoodStatus;
			activity.photoList = activity.editorialEntity.photoInfoList;
			activity.topMark = activity.editorialEntity.topMark;
			if (activity.editorialEntity.isFollow == 0) {
				activity.isFollowing = false;
			} else {
				activity.isFollowing = true;
			}
		}
		// The introduction list is rebuilt from the fresh entity before the photo and medal
		// requests go out, because their handlers write into introList.get(0).
		activity.introList.clear();
		activity.introList = EditorialParser.buildIntroList(activity.introList,
				activity.editorialEntity);
		activity.introAdapter.notifyDataSetChanged();
		// 获取相册和勋章
		HttpHelper.send(ApiClient.listUserPhotos(activity.uid),
				new PhotoListCallback(activity, ListenerType.onRefresh));
		HttpHelper.send(ApiClient.listMedals(activity.uid), new MedalListCallback(activity));

		activity.tab1Text.setText("帖子(" + activity.threadNum + ")");
		// The channel tab counts the town talks loaded so far, not a server total;
		// handleTolkResult updates the label again later.
		activity.tab2Text.setText("频道(" + activity.tolkList.size() + ")");
		activity.commentCountText.setText("粉丝 " + activity.fansNum);
		activity.salaryCountText.setText("被在乎 " + activity.goodNum);
		activity.rankNameText.setText(activity.rankName);
		activity.tvBack.setText(activity.nickname);
		activity.likeNumberText.setText("" + activity.userCenterGoodNum);
		activity.daysText.setText("圈龄" + activity.dgqDays + "天");

		String avatar = activity.avatarUrl;
		TextView nameView = activity.nicknameText;
		int userSex = activity.sex;
		String userNickname = activity.nickname;
		// The sex icon resource is chosen by SexIcons from the sex value and drawn into a bitmap
		// for the ImageView.
		Bitmap sexBitmap = BitmapUtils.drawableToBitmap(activity.getResources()
				.getDrawable(SexIcons.getIconRes(userSex)));
		activity.sexIcon.setImageBitmap(sexBitmap);
		// A non-empty avatar URL loads with image options chosen by sex. Without one, sex 0 gets
		// the women's default and any other value gets the men's default.
		if (avatar != null && !avatar.equals("")) {
			ImageLoader.getInstance().displayImage(avatar, activity.avatarView,
					ImageConfig.get(userSex).getOptions(),
					ImageConfig.get(userSex).getListener());
		} else if (userSex == 0) {
			activity.avatarView.setBackgroundResource(R.drawable.defult_women);
		} else {
			activity.avatarView.setBackgroundResource(R.drawable.defult_man);
		}
		nameView.setText(userNickname);
		RankBadges.showRank(activity.userRank, activity.myRankText);
		// For example, goodStatus 1 (already liked) shows "明天再赞".
		if (activity.goodStatus == 0) {
			activity.likeTaText.setText("赞一下");
		} else {
			activity.likeTaText.setText("明天再赞");
		}
		if (activity.isWaiter == 1) {
			activity.adminIcon.setVisibility(View.VISIBLE);
			activity.adminIcon.setBackgroundResource(R.drawable.dgq_adm_icon);
		}
		// Sex 0 gets the women's badge shape; every other value gets the men's shape.
		if (activity.sex == 0) {
			activity.ageLayout
					.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		} else {
			activity.ageLayout
					.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		}

		// 设置背景图片，加载失败时使用默认背景
		String background = activity.backgroundUrl;
		// The default background is decoded up front so the fallback below can use it.
		Bitmap defaultBackground = BitmapUtils.decodeRawResource(
				activity.activityContext, R.drawable.ad_lunbo);
		// Becomes true only if displayImage returns without throwing. Any Exception or
		// OutOfMemoryError leaves it false, and the bundled default is shown instead.
		boolean backgroundLoaded = false;
		if (background != null && !background.equals("")) {
			try {
				ImageLoader.getInstance().displayImage(background,
						activity.backgroundImageView,
						ImageConfig.get().getOptions(),
						ImageConfig.get().getListener());
				activity.backgroundImageView
						.setScaleType(ImageView.ScaleType.CENTER_CROP);
				backgroundLoaded = true;
			} catch (Exception | OutOfMemoryError e) {
			}
		}
		if (!backgroundLoaded) {
			activity.backgroundImageView.setImageBitmap(defaultBackground);
			activity.backgroundImageView
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// Visitor: one fixed uid never gets the bottom bar, the edit label is hidden, and the
		// follow button with its divider shows only when not following or when the entity is null.
		// Owner: no bottom bar, a white edit area with blue text, and the edit label shown.
		if (activity.uid != BaseApp.userSession.uid) {
			if (activity.uid == 600000039) {
				activity.bottomBar.setVisibility(View.GONE);
			} else {
				activity.bottomBar.setVisibility(View.VISIBLE);
			}
			activity.topicText.setVisibility(View.GONE);
			if (activity.editorialEntity != null) {
				if (activity.editorialEntity.isFollow == 0) {
					activity.lineView.setVisibility(View.VISIBLE);
					activity.addAttentionLayout.setVisibility(View.VISIBLE);
				} else {
					activity.lineView.setVisibility(View.GONE);
					activity.addAttentionLayout.setVisibility(View.GONE);
				}
			} else {
				activity.lineView.setVisibility(View.VISIBLE);
				activity.addAttentionLayout.setVisibility(View.VISIBLE);
			}
		} else {
			activity.bottomBar.setVisibility(View.GONE);
			activity.compileLayout.setBackgroundColor(Color.WHITE);
			activity.compileText.setTextColor(Color.parseColor("#399cff"));
			activity.topicText.setVisibility(View.VISIBLE);
		}

		// 显示年龄
		if (activity.birthYear != 0) {
			// Age is the DateUtils year minus the birth year; for example, a birth year 23 below
			// the current year shows "23".
			int age = Integer.parseInt(DateUtils.getYear()) - activity.birthYear;
			activity.ageText.setVisibility(View.VISIBLE);
			activity.ageText.setText(String.valueOf(age));
		} else {
			activity.ageText.setVisibility(View.GONE);
		}
		// The top-mark badge views are filled from the topMark value of the profile.
		TopMarkViews.show(activity.activityContext, activity.hongLayout,
				activity.rankingText, activity.hongImage, activity.hongLayout,
				activity.topMark);

		// 设置推送标签
		try {
			int age = Integer.parseInt(DateUtils.getCurrentYear())
					- activity.editorialEntity.userInfo.birthyear;
			// Age buckets, for example 17 gives "18_", 25 gives "18_25", 26 gives "26_30", 40
			// gives "31_40" and 41 gives "40_". Any exception, such as a null userInfo or an
			// unparsable year, skips tagging without any message.
			String[] tags = {
					"tagAge_"
							+ (age < 18 ? "18_"
									: age >= 18 && age <= 25 ? "18_25"
											: age > 25 && age <= 30 ? "26_30"
													: age > 30 && age <= 40 ? "31_40"
															: "40_"),
					"tagAff_" + activity.affectiveStatus };
			PushTagHelper.setTags(activity.activityContext, tags);
		} catch (Exception e) {
		}
	}

	/**
	 * 处理相册的返回结果
	 */
	static void handlePhotoResult(SetIEditorialActivity activity,
			Object result, ListenerType type) {
		// The refresh clear is followed by a fresh ArrayList, so the parsed photos always start
		// from an empty list whatever the type is.
		if (type.equals(ListenerType.onRefresh)) {
			activity.photoList.clear();
		}
		activity.photoList = new ArrayList<Photo>();
		activity.photoList = EditorialParser.parsePhotos(result,
				activity.photoList);
		// The adapter receives the photo count even when there is no intro item to attach the
		// photos to.
		activity.photoCount = activity.photoList.size();
		activity.introAdapter.setPhotoCount(activity.photoCount);
		// Photos attach to the first intro item only when both lists are non-empty.
		if (activity.photoList.size() > 0 && activity.introList.size() > 0) {
			activity.introList.get(0).pList = activity.photoList;
		}
		activity.introAdapter.notifyDataSetChanged();
	}

	/**
	 * Resets the loading flag and returns false on every call.
	 */
	static boolean clearLoading(SetIEditorialActivity activity) {
		activity.isLoading = false;
		return false;
	}

	/**
	 * 处理勋章的返回结果
	 */
	static void handleMedalResult(SetIEditorialActivity activity, Object result) {
		// Both lists are emptied and then refilled from the same response, filtered by the "get"
		// and "notGet" keys.
		activity.getMedalList.clear();
		activity.notGetMedalList.clear();
		activity.getMedalList = MedalParser.parseMedals(activity.getMedalList,
				result, "get");
		activity.notGetMedalList = MedalParser.parseMedals(
				activity.notGetMedalList, result, "notGet");
		activity.introAdapter.setMedalCount(activity.getMedalList.size());
		// Four or more earned medals: the first intro item shows only those. One to three: the
		// earned medals and then the unearned ones are appended to the item's existing list, so 2
		// earned and 5 unearned add 7 entries with the earned first. None: the unearned list is
		// shown.
		if (activity.getMedalList.size() >= 4) {
			if (activity.introList.size() > 0) {
				activity.introList.get(0).mList = activity.getMedalList;
			}
		} else if (activity.getMedalList.size() > 0
				&& activity.getMedalList.size() < 4) {
			if (activity.introList.size() > 0) {
				activity.introList.get(0).mList.addAll(activity.getMedalList);
				activity.introList.get(0).mList.addAll(activity.notGetMedalList);
			}
		} else if (activity.getMedalList.size() == 0
				&& activity.introList.size() > 0) {
			activity.introList.get(0).mList = activity.notGetMedalList;
		}
		activity.introAdapter.notifyDataSetChanged();
	}

	/**
	 * 播放点赞动画，1.5秒后隐藏
	 */
	static void playLikeAnimation(SetIEditorialActivity activity) {
		// The layout is made visible before the animation starts so the animation can be seen.
		activity.likeAnimaLayout.setVisibility(View.VISIBLE);
		activity.likeAnimaLayout.startAnimation(activity.likeAnimation);
		// A Handler created without a Looper argument binds to the calling thread, so this must
		// run on a thread with a Looper, such as the main thread.
		new Handler().postDelayed(new HideLayoutRunnable(activity), 1500L);
	}

	static void confirmBlacklist(SetIEditorialActivity activity) {
		// The confirmation dialog gets a BlacklistMenuListener for this activity.
		activity.tipDialog.showConfirm("是否关进小黑屋!!!",
				new BlacklistMenuListener(activity));
	}

	static void addToBlacklist(SetIEditorialActivity activity) {
		// Sends the blacklist request for this profile's uid. Its callback wraps a new
		// BlacklistMenuListener for this activity.
		HttpHelper.send(ApiClient.addToBlacklist(activity.uid),
				new BlacklistCallback(new BlacklistMenuListener(activity)));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_ieditorial_new);
		// The context must be set before initView and initData, which pass it to adapters, dialogs
		// and decoders.
		this.activityContext = this;
		// The order matters: initView reads uid and finds the views, initData uses both and
		// creates the lists and adapters, and loadUserInfo comes last because its callback fills
		// those lists.
		initView();
		initData();
		loadUserInfo();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		tvBack = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		topicText = (TextView) findViewById(R.id.tv_topic);
		// The label is set here, but handleUserInfo decides whether it is visible (owner only).
		topicText.setText("编辑");

		// 头部View
		headerView = View.inflate(this, R.layout.dgq_set_ieditorial_new_botton,
				null);
		// All header children, including the tabs and counters that initData registers for clicks,
		// come from this one inflated view.
		if (headerView != null) {
			bgLayout = (LinearLayout) headerView
					.findViewById(R.id.ll_editoer_bg);
			avatarView = (RoundImageView) headerView
					.findViewById(R.id.iv_seteditorial_user_avater);
			compileLayout = (RelativeLayout) headerView
					.findViewById(R.id.rl_editorial_user_compile);
			compileIcon = (ImageView) headerView
					.findViewById(R.id.iv_editorial_user_compile);
			compileText = (TextView) headerView
					.findViewById(R.id.tv_editorial_user_compile);
			compileProgress = (ProgressBar) headerView
					.findViewById(R.id.pb_editorial_user_compile);
			sexIcon = (ImageView) headerView
					.findViewById(R.id.iv_editorial_user_sex);
			nicknameText = (TextView) headerView
					.findViewById(R.id.tv_editorial_user_nickname);
			rankNameText = (TextView) headerView
					.findViewById(R.id.iv_editorial_user_rankname);
			commentCountText = (TextView) headerView
					.findViewById(R.id.tv_editoer_comment_number);
			salaryCountText = (TextView) headerView
					.findViewById(R.id.tv_editoer_salary_number);
			ageLayout = (LinearLayout) headerView
					.findViewById(R.id.ll_editorial_user_age);
			ageText = (TextView) headerView
					.findViewById(R.id.tv_editorial_user_age);
			rankingText = (TextView) headerView
					.findViewById(R.id.iv_setie_ranking);
			hongLayout = (LinearLayout) headerView
					.findViewById(R.id.ll_hong_background);
			hongImage = (ImageView) headerView
					.findViewById(R.id.iv_hong_image);

			tab0Layout = (LinearLayout) headerView
					.findViewById(R.id.ll_editore_tab0);
			tab1Layout = (LinearLayout) headerView
					.findViewById(R.id.ll_editore_tab1);
			tab2Layout = (LinearLayout) headerView
					.findViewById(R.id.ll_editore_tab2);

			tab0Text = (TextView) headerView.findViewById(R.id.tv_editore_tab);
			tab1Text = (TextView) headerView.findViewById(R.id.tv_editore_tab1);
			tab2Text = (TextView) headerView.findViewById(R.id.tv_editore_tab2);

			cursorMain = (ImageView) headerView
					.findViewById(R.id.iv_editoer_cursor);
			cursorOne = (ImageView) headerView
					.findViewById(R.id.iv_editoer_cursor_one);
			cursorTwo = (ImageView) headerView
					.findViewById(R.id.iv_editoer_cursor_two);
			guideImage = (ImageView) headerView
					.findViewById(R.id.iv_dgq_guide_five);

			likeNumberLayout = (LinearLayout) headerView
					.findViewById(R.id.ll_editoer_like_number);
			likeNumberText = (TextView) headerView
					.findViewById(R.id.tv_editoer_like_number);
			myRankText = (TextView) headerView
					.findViewById(R.id.tv_my_users_rank);
			daysText = (TextView) headerView.findViewById(R.id.tv_dgq_days);

			adminIcon = (ImageView) headerView.findViewById(R.id.iv_adm_icon);

		}

		// ListView组合
		introListView = (AutoListView) findViewById(R.id.alv_ieditorial_new_list);
		// The post and channel lists are separate views in the activity layout; the tab clicks
		// decide which list is visible.
		postListView = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_one);
		tolkListView = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_two);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_setieditorial_default);
		emptyImage = (ImageView) findViewById(R.id.iv_setieditorial_default);

		privateTalkLayout = (LinearLayout) findViewById(R.id.tv_talk_user_private);
		likeTaLayout = (LinearLayout) findViewById(R.id.ll_like_ta);
		likeTaText = (TextView) findViewById(R.id.tv_like_ta);
		lineView = (View) findViewById(R.id.v_line_white);
		addAttentionText = (TextView) findViewById(R.id.tv_add_attention);
		addAttentionLayout = (LinearLayout) findViewById(R.id.ll_add_attention);
		addAttentionProgress = (ProgressBar) findViewById(R.id.pb_editorial_add_attention);
		bottomBar = (LinearLayout) findViewById(R.id.ll_bottomBar);

		dampView = (DampView) findViewById(R.id.dv_header_bg);
		// The background image lives in the header, but it is handed to the DampView from the
		// activity layout.
		backgroundImageView = (ScaleImageView) headerView
				.findViewById(R.id.iv_editoer_bg);
		dampView.setImageView(backgroundImageView);

		likeAnimaLayout = (LinearLayout) findViewById(R.id.ll_like_anima);
		blankRightView = (View) findViewById(R.id.v_blank_right);

		// 读取传入参数
		Intent intent = getIntent();
		// Missing extras fall back to uid 0, rank 0 and sex 0, and startPrivateChat refuses uid 0.
		position = getIntent().getIntExtra("position", 0);
		isPost = getIntent().getBooleanExtra("isPost", false);
		uid = getIntent().getIntExtra("uid", 0);
		userRank = intent.getIntExtra("rank", 0);
		avatarUrl = intent.getStringExtra("avatar");
		author = intent.getStringExtra("author");
		sex = intent.getIntExtra("sex", 0);

		// The background-change area is shown only on the owner's own profile.
		if (uid == BaseApp.userSession.uid) {
			bgLayout.setVisibility(View.VISIBLE);
		} else {
			bgLayout.setVisibility(View.GONE);
		}

		// 添加头部view
		introListView.addHeaderView(headerView);
		// The same header instance is attached to all three lists. Only one list is visible at a
		// time, so the header appears once.
		postListView.addHeaderView(headerView);
		tolkListView.addHeaderView(headerView);

		// Chat stays disabled until the profile says otherwise.
		imEnabled = false;
		dataHelper = new NetClient();
		tolkParser = new TopicParser2();
		postParser = new PostDetailParser2();
		editorialParser = new EditorialParser();
		sourceParser = new ReservedParser();
		isInitialized = false;

		// The medal lists must exist before handleMedalResult clears them.
		getMedalList = new ArrayList<MedalData>();
		notGetMedalList = new ArrayList<MedalData>();
		medalParser = new MedalParser();
		medalCacheTwo = new ArrayList<MedalData>();
		medalCache = new ArrayList<MedalData>();
		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
	}

	@Override
	protected final void initData() {
		// Owner branch. The fixed uid also loses its bottom bar here, and a logged-out owner gets
		// neither the more button nor the guide.
		if (uid == BaseApp.userSession.uid) {
			if (uid == 600000039) {
				bottomBar.setVisibility(View.GONE); // 该账号不显示底部栏
			}
			// The guide is shown by onResume, which runs next; a show here cleared its flag and onResume hid it.
			if (!BaseApp.isLoggedIn()) {
				arrowButton.setVisibility(View.GONE);
				guideImage.setVisibility(View.GONE);
			}

		} else {
			// Visitors other than the fixed uid get a 40dp bottom margin on the post and channel
			// lists, so the bottom bar does not cover them, plus the more-options button.
			if (uid != 600000039) {
				applyBottomMargin(tolkListView);
				applyBottomMargin(postListView);
				arrowButton.setVisibility(View.VISIBLE);
			} else {
				arrowButton.setVisibility(View.GONE); // 该账号不显示更多按钮
			}
			guideImage.setVisibility(View.GONE);
		}

		// 点赞动画
		likeAnimation = AnimationUtils.loadAnimation(activityContext,
				R.anim.dgq_likeupchannel);

		// 初始化列表
		introList = new ArrayList<IntroduceCenterInfo>();
		// The lists are created here, before onCreate calls loadUserInfo, because the response
		// handlers clear and fill them.
		postList = new ArrayList<JjbPostDetail>();
		tolkList = new ArrayList<JjbTolkInfo>();
		editorialEntity = new EditorialEntity();
		tipDialog = new ConfirmDialog(activityContext);

		// The intro list has no pull or footer loading. Its page size is the empty list's size, 0.
		introListView.setRefreshMode(ALVRefreshMode.DISABLE);
		introAdapter = new IntroduceAdapter(activityContext, introList, introListView,
				uid);
		introListView.setPageSize(introList.size());
		introListView.setAdapter(introAdapter);
		introAdapter.notifyDataSetChanged();

		// Posts load page by page from the footer. The refresh and load listeners are attached
		// before loadFirstPage is called.
		postListView.setRefreshMode(ALVRefreshMode.FOOT);
		postAdapter = new PostedAdapter(activityContext, postListView, postList,
				MyMsgType.ipublished, screenWidth, this);
		postListView.setOnRefreshListener(new RefreshListener(this));
		postListView.setOnLoadListener(new LoadMoreListener(this));
		postListView.setAdapter(postAdapter);
		postListView.loadFirstPage();
		postAdapter.notifyDataSetChanged();

		// The profile uid is passed on. loadTolkPage sends it as the user whose town talks are
		// listed.
		tolkListView.setRefreshMode(ALVRefreshMode.FOOT);
		tolkAdapter = new TopicListAdapter2(activityContext, tolkListView, tolkList,
				false);
		tolkListView.setOnRefreshListener(new PositionRefreshListener(this,
				uid));
		tolkListView.setOnLoadListener(new PositionLoadMoreListener(this, uid));
		tolkListView.setAdapter(tolkAdapter);
		tolkListView.loadFirstPage();
		tolkAdapter.notifyDataSetChanged();

		// Tapping a town talk is handled by TopicItemClickListener.
		tolkListView.setOnItemClickListener(new TopicItemClickListener(this));

		// 按等级设定每日私聊人数上限
		int ranks = BaseApp.userSession.rank;
		// Rank 3–6 allows 3 chats a day, 7–10 allows 5, 11–15 allows 10 and 16 or more allows 100.
		// For example, rank 8 gives 5, and ranks below 3 keep 0.
		if (ranks >= 3 && ranks < 7) {
			dailyChatLimit = 3;
		} else if (ranks >= 7 && ranks < 11) {
			dailyChatLimit = 5;
		} else if (ranks >= 11 && ranks < 16) {
			dailyChatLimit = 10;
		} else if (ranks >= 16) {
			dailyChatLimit = 100;
		}

		// Every clickable view is routed to onClick, which branches on the view id.
		backButton.setOnClickListener(this);
		tvBack.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		compileIcon.setOnClickListener(this);
		compileText.setOnClickListener(this);
		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab0Text.setOnClickListener(this);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		backgroundImageView.setOnClickListener(this);
		bgLayout.setOnClickListener(this);
		rankNameText.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		topicText.setOnClickListener(this);
		privateTalkLayout.setOnClickListener(this);
		likeTaLayout.setOnClickListener(this);
		likeTaText.setOnClickListener(this);
		addAttentionText.setOnClickListener(this);
		addAttentionLayout.setOnClickListener(this);
		likeNumberLayout.setOnClickListener(this);
		likeNumberText.setOnClickListener(this);
	}

	private static void applyBottomMargin(View view) {
		// The cast requires the view's parent to be a LinearLayout; the 40dp margin is converted
		// to pixels for the device.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		lp.bottomMargin = DeviceInfo.dipToPx(40.0F);
		view.setLayoutParams(lp);
	}

	/**
	 * 执行点赞动画
	 * 
	 * @param startX
	 *            动画开始横坐标
	 * @param startY
	 *            动画开始纵坐标
	 */
	public final void playFavorAnimation(int startX, int startY) {
		// The favor layout's origin is set to the given coordinates before burst is called.
		favorLayout.setOrigin(startX, startY);
		favorLayout.burst();
	}

	// 获取编辑信息
	private void loadUserInfo() {
		// Called from onCreate, onResume and onActivityResult. A fresh open therefore requests the
		// profile twice, once from onCreate and once from the onResume that follows.
		HttpHelper.send(ApiClient.getUserCenterInfo(uid),
				new EditorialCallback(this));
	}

	// 获取动态的数据
	protected final void loadPostPage(ListenerType type) {
		// The pager turns the load type into a page id; the callback keeps the type so the result
		// handler knows whether to clear first.
		HttpHelper.send(
				ApiClient.listThreadsByUser(uid, postListView.pager
						.getPageID(type)), new ListenerTypeLoadCallback(this,
						type));
	}

	// 获取谈论的数据
	protected final void loadTolkPage(ListenerType type, int userId) {
		// Uses the userId argument, not the field, so the caller decides whose town talks are
		// listed.
		HttpHelper.send(
				ApiClient.listTownTalksByUser(userId, tolkListView.pager
						.getPageID(type)), new EditorialTypeCallback(this, type));
	}

	/**
	 * 加载子线程处理返回的结果
	 * 
	 * @param loadType
	 * @param obj
	 */
	protected final void handleTolkResult(ListenerType loadType, Object obj) {
		// A refresh replaces the list, and a load-more appends to it. The page size and the tab
		// label both take the new total, and zero items marks the list empty.
		if (loadType.equals(ListenerType.onRefresh)) {
			tolkList.clear();
		}
		tolkList = TopicParser2.appendTolkInfos(tolkList, obj);
		tolkListView.setPageSize(tolkList.size());
		tab2Text.setText("频道(" + tolkList.size() + ")");
		if (tolkList.size() == 0 || tolkList.size() < 0) {
			tolkListView.onEmpty();
		}
		tolkAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cached image paths are removed so that a later onResume does not upload them again.
		appHelper.remove("headImage");
		appHelper.remove("bgOutImage");
		// The content view is replaced with an empty layout after super.onDestroy returns.
		setContentView(R.layout.dgq_null_act);
	}

	@Override
	protected void onResume() {
		// The steps below run on every return to the screen, including the first one after
		// onCreate.
		super.onResume();
		// 信息获取，并填充控件
		loadUserInfo();
		// 获取缓存中点选中的item position
		int positions = appHelper.get("position", -1);
		// 获取发送成功的动态id
		int thid = appHelper.get("thid", 0);
		// A post is removed only when the cached position is inside the list and its thid matches
		// the cached thid. For example, position 2 with postList.get(2).thid equal to the cached
		// thid removes that post and resets position to -1; a mismatch leaves the cache as it is.
		if (positions >= 0 && postList.size() > 0 && positions < postList.size()
				&& thid == postList.get(positions).thid) {
			postList.remove(positions);
			postAdapter.notifyDataSetChanged();
			postListView.invalidate();
			appHelper.put("position", -1);
		}

		// 获取缓存中的头像图片
		String headImage = appHelper.get("headImage", "");
		// A cached avatar path is decoded at half size, scaled to 200×200, saved, and then
		// uploaded through imagePath.
		if (!headImage.equals("")) {
			headBitmap = BitmapUtils.decodeBitmapHalf(headImage);
			if (headBitmap != null) {
				headBitmap = BitmapUtils.scaleBitmap(headBitmap, 200, 200);
				imagePath = BitmapUtils.saveBitmapToSdcardDataDir(headBitmap);
				uploadHeadImage(); // 上传头像
			}
		}

		// 获取缓存中的背景图片
		String bgImage = appHelper.get("bgOutImage", "");
		if (!bgImage.equals("")) {
			headBitmap = BitmapUtils.decodeBitmapHalf(bgImage);
			if (headBitmap != null) {
				// The width is scaled to the screen width and the height keeps the aspect ratio in
				// integer math. For example, a 1080×720 image on a 720-pixel-wide screen becomes
				// 720×480, since 720·720/1080 = 480.
				headBitmap = BitmapUtils.scaleBitmap(headBitmap, screenWidth,
						headBitmap.getHeight() * screenWidth / headBitmap.getWidth());
				imagePath = BitmapUtils.saveBitmapToSdcardDataDir(headBitmap);
				getItems(); // 更改背景
			}
		}

		// Only a logged-in owner reaches showGuide, and showGuide hides the guide again once it
		// has been shown before.
		if (uid == BaseApp.userSession.uid) {
			if (BaseApp.isLoggedIn()) {
				guideImage.setVisibility(View.VISIBLE);
				showGuide(guideImage);
			} else {
				guideImage.setVisibility(View.GONE);
			}
		} else {
			guideImage.setVisibility(View.GONE);
		}

		if (uid != BaseApp.userSession.uid) {
			// Visitors cannot tap the avatar, the background or the rank name; the owner can tap
			// all three.
			avatarView.setEnabled(false);
			backgroundImageView.setEnabled(false);
			rankNameText.setEnabled(false);
		} else {
			avatarView.setEnabled(true);
			backgroundImageView.setEnabled(true);
			rankNameText.setEnabled(true);
		}

		// 设置昵称
		if (uid == BaseApp.userSession.uid) {
			// The owner's name comes from the session, and a visitor sees the "author" extra until
			// the profile load overwrites it.
			tvBack.setText(BaseApp.userSession.nickname);// 设置用户昵称
			nicknameText.setText(BaseApp.userSession.nickname);
		} else {
			tvBack.setText(author);// 设置用户昵称
			nicknameText.setText(author);
		}

		// 设置用户头像
		if (avatarUrl != null) {
			// The avatar URL comes from the extra or from the last profile load. This call loads
			// it without the sex-specific options used in handleUserInfo.
			ImageLoader.getInstance().displayImage(avatarUrl, avatarView);
		} else {
			if (sex == 0) {
				avatarView.setBackgroundResource(R.drawable.defult_women);
			} else {
				avatarView.setBackgroundResource(R.drawable.defult_man);
			}
		}

		// Without a background URL, the default is set as the view background, not as its image.
		if (backgroundUrl != null) {
			ImageLoader.getInstance().displayImage(backgroundUrl,
					backgroundImageView);
		} else {
			backgroundImageView.setBackgroundResource(R.drawable.ad_lunbo);
		}

	}

	@Override
	public void onClick(View v) {
		// One Intent is created for every click and is used only by the cases that start another
		// screen.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.tv_editore_tab1:
		case R.id.ll_editore_tab1:
			// Posts tab: only the post list and its cursor are shown, the tab text turns blue, and
			// the empty placeholder reflects whether any posts are loaded.
			postListView.setVisibility(View.VISIBLE);
			cursorOne.setVisibility(View.VISIBLE);

			tab1Text.setTextColor(Color.parseColor("#399cff"));
			tab2Text.setTextColor(Color.parseColor("#888888"));
			tab0Text.setTextColor(Color.parseColor("#888888"));

			introListView.setVisibility(View.GONE);
			cursorMain.setVisibility(View.INVISIBLE);

			tolkListView.setVisibility(View.GONE);
			cursorTwo.setVisibility(View.INVISIBLE);
			if (postList != null && postList.size() == 0 || postList != null
					&& postList.size() < 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapUtils.decodeRawResource(activityContext,
						R.drawable.setieditorial_default_top);
				emptyImage.setImageBitmap(bitmap);
				postListView.onEmpty();
			} else {
				emptyLayout.setVisibility(View.GONE);
			}

			break;
		case R.id.tv_editore_tab2:
		case R.id.ll_editore_tab2:
			// Channel tab: same pattern as the posts tab, with the placeholder driven by tolkList.
			postListView.setVisibility(View.GONE);
			cursorOne.setVisibility(View.INVISIBLE);

			tab1Text.setTextColor(Color.parseColor("#888888"));
			tab2Text.setTextColor(Color.parseColor("#399cff"));
			tab0Text.setTextColor(Color.parseColor("#888888"));

			introListView.setVisibility(View.GONE);
			cursorMain.setVisibility(View.INVISIBLE);

			tolkListView.setVisibility(View.VISIBLE);
			cursorTwo.setVisibility(View.VISIBLE);
			if (tolkList.size() == 0 || tolkList.size() < 0) {
				emptyLayout.setVisibility(View.VISIBLE);
				Bitmap bitmap = BitmapUtils.decodeRawResource(activityContext,
						R.drawable.setieditorial_default_top);
				emptyImage.setImageBitmap(bitmap);
				tolkListView.onEmpty();
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			break;
		// 更多操作：拉黑、举报、取消关注
		case R.id.ib_arrow:
			// A new dialog is built on each tap and shown before its window content is replaced
			// with the custom layout.
			arrowDialog = new AlertDialog.Builder(activityContext).create();
			arrowDialog.setCancelable(true);
			arrowDialog.show();
			Window arrow_window = arrowDialog.getWindow();
			arrow_window.setContentView(R.layout.dgq_set_editorial_dialog);
			TextView blackTextView = (TextView) arrow_window
					.findViewById(R.id.tv_set_editorial_black_list);
			TextView reportTextView = (TextView) arrow_window
					.findViewById(R.id.tv_set_editorial_jubao);
			removeAttentionText = (TextView) arrow_window
					.findViewById(R.id.tv_set_editorial_remove_attention);
			// The unfollow option appears only when the profile says the viewer already follows
			// this user.
			if (editorialEntity != null) {
				if (editorialEntity.isFollow == 0) {
					removeAttentionText.setVisibility(View.GONE);
				} else {
					removeAttentionText.setVisibility(View.VISIBLE);
				}
			}
			blackTextView.setOnClickListener(new ConfirmCancelClickListener(
					this));
			reportTextView.setOnClickListener(new ShowMenuClickListener(this));
			removeAttentionText
					.setOnClickListener(new ClearCancelClickListener(this));
			break;
		// 编辑资料
		case R.id.tv_topic:
			appHelper.put("is_first_type_guide_five", false);
			guideImage.setVisibility(View.GONE);
			// The entity reaches the edit screen through the BaseApp cache under "MyInfo" rather
			// than through Intent extras.
			intent.setClass(activityContext, SetIEditorialTwoActivity.class);
			BaseApp.getInstance().putCacheObject("MyInfo", editorialEntity);
			startActivityForResult(intent, REQUEST_EDIT_INFORMATION);
			break;
		// 举报程序
		case R.id.tv_jubao_lajigg:
			// These ids belong to the report dialog built in showReportDialog, which registers this
			// activity as listener, so jubaoDialog is set when any of them is clicked. Each one
			// sends its reason text and then closes the dialog.
			reportUser(uid, "广告欺诈");
			// The dialog closes right after the request is sent, without waiting for the result.
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_seqing:
			reportUser(uid, "色情暴力");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reportUser(uid, "谩骂诽谤");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reportUser(uid, "不符合频道主题");
			jubaoDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reportUser(uid, "大量发水帖/刷回复");
			jubaoDialog.cancel();
			break;
		// 发送关注
		case R.id.tv_add_attention:
		case R.id.ll_add_attention:
			// The button shows progress and becomes unclickable so a second tap cannot send a
			// duplicate follow request.
			addAttentionProgress.setVisibility(View.VISIBLE);
			addAttentionText.setVisibility(View.GONE);
			addAttentionLayout.setClickable(false);
			// With no network the request is skipped and the follow button is restored.
			if (DeviceInfo.isNetworkConnected() == false) {
				showShortToast("无网络连接");
				addAttentionProgress.setVisibility(View.GONE);
				addAttentionText.setVisibility(View.VISIBLE);
				addAttentionLayout.setClickable(true);
				return;
			}
			// The follow request goes to FollowCallback2 with this activity.
			HttpHelper.send(ApiClient.followUser(uid), new FollowCallback2(
					this));

			break;
		// 私信
		case R.id.tv_talk_user_private:
			// With chat enabled, the other user must follow you (isFans 1) and your rank must be
			// at least 2. Without it, your rank must be above 2. For example, rank 2 can chat with
			// a follower when chat is enabled, but gets the upgrade dialog when it is not.
			if (editorialEntity != null) {
				// 私聊
				if (imEnabled) {
					// 对方关注你且等级不低于2才能私聊
					if (editorialEntity.isFans == 1
							&& BaseApp.userSession.rank >= 2)
						startPrivateChat();
					else
						showShortToast("Ta还未关注你，不能和Ta私聊");
				} else {
					// 2级以上才可私聊
					if (BaseApp.userSession.rank > 2)
						startPrivateChat();
					else {
						tipDialog
								.show(0, "等级大于2时，才可以私聊哦~",
										"如何升级？", "知道了", new MyLevelOptionListener(
												this));
					}

				}
			}
			break;
		// 点赞
		case R.id.tv_like_ta:
		case R.id.ll_like_ta:
			// With no network, a toast is shown and onClick returns before the like request is
			// sent.
			if (DeviceInfo.isNetworkConnected() == false) {
				showShortToast("无网络连接");
				return;
			}
			HttpHelper.send(ApiClient.addCenterGood(uid),
					new LikeCallback2(this));
			break;
		// 赞
		case R.id.ll_editoer_like_number:
		case R.id.tv_editoer_like_number:
			// Only the owner can open the list of who liked them.
			if (uid == BaseApp.userSession.uid) {
				intent.setClass(activityContext, WhoLikeMeActivity.class);
				startActivity(intent);
			}
			break;
		// 修改背景图片
		case R.id.ll_editoer_bg:
			if (editorialEntity != null) {
				// Mode 1 is passed to the picker for the background; the avatar case passes 0.
				showPhotoPicker(1);
			}
			break;
		// 点击头像换头像
		case R.id.iv_seteditorial_user_avater:
			if (editorialEntity != null) {
				showPhotoPicker(0);
			}
			break;
		// 点击等级
		case R.id.iv_editorial_user_rankname:
			if (editorialEntity != null) {
				// 跳转等级界面
				try {
					// Opens the level page in WebviewActivity with the session id encrypted by
					// DesCipher in the query. If encryption throws, the trace is printed and
					// nothing opens.
					String url = "https://api.app.example/index.php?m=Dgq&c=Order&data="
							+ DesCipher.encrypt(BaseApp.userSession.sessionId);
					intent.setClass(activityContext, WebviewActivity.class);
					intent.putExtra("loadurl", url);
					intent.putExtra("webView_title", "我的等级");
					activityContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;

		// 跳转投币页面
		case R.id.tv_editoer_salary_number:
			// Only the owner can open the coins page from the counter.
			if (uid == BaseApp.userSession.uid) {
				intent.setClass(activityContext, MineMyCircleActivity.class);
				startActivity(intent);
			}
			break;

		case R.id.tv_editoer_comment_number:
			// 用户个人中心查看关注跳转
			if (editorialEntity != null) {
				// The fans counter opens MyAttentionActivity only on the owner's own profile and
				// passes the uid along.
				if (uid == BaseApp.userSession.uid) {
					intent.setClass(activityContext, MyAttentionActivity.class);
					intent.putExtra("uid", uid);
					startActivity(intent);
				}
			}
			break;
		case R.id.ll_editore_tab0:
		case R.id.tv_editore_tab:
			// Intro tab: the intro list is shown and the empty placeholder is always hidden,
			// whatever the other lists contain.
			introListView.setVisibility(View.VISIBLE);
			cursorMain.setVisibility(View.VISIBLE);

			tab0Text.setTextColor(Color.parseColor("#399cff"));
			tab1Text.setTextColor(Color.parseColor("#888888"));
			tab2Text.setTextColor(Color.parseColor("#888888"));

			postListView.setVisibility(View.GONE);
			cursorOne.setVisibility(View.INVISIBLE);

			tolkListView.setVisibility(View.GONE);
			cursorTwo.setVisibility(View.INVISIBLE);

			emptyLayout.setVisibility(View.GONE);

			break;
		}
	}

	private void showPhotoPicker(int photoCount) {

		// The parameter hides the photoCount field. Callers pass 0 for the avatar and 1 for the
		// background, and both source listeners receive that value.
		pictureDialog = new AlertDialog.Builder(this).create();
		pictureDialog.show();
		Window pictureWindow = pictureDialog.getWindow();
		pictureWindow.setContentView(R.layout.dgq_select_picture);

		TextView fromPictureTextView = (TextView) pictureWindow
				.findViewById(R.id.tv_from_picture);
		TextView fromCameraTextView = (TextView) pictureWindow
				.findViewById(R.id.tv_from_camera);

		fromPictureTextView.setOnClickListener(new PostHeadImageClickListener(
				this, photoCount));
		fromCameraTextView.setOnClickListener(new PostCameraClickListener(this,
				photoCount));

	}

	/*
	 * 显示举报菜单
	 */
	public final void showReportDialog() {
		jubaoDialog = new AlertDialog.Builder(this).create();
		jubaoDialog.show();
		Window jubao_window = jubaoDialog.getWindow();

		jubao_window.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView seqingTextView = (TextView) jubao_window
				.findViewById(R.id.tv_jubao_seqing);
		TextView weifaTextView = (TextView) jubao_window
				.findViewById(R.id.tv_jubao_weifa);
		TextView lajiggTextView = (TextView) jubao_window
				.findViewById(R.id.tv_jubao_lajigg);
		TextView reshengjTextView = (TextView) jubao_window
				.findViewById(R.id.tv_jubao_reshengj);
		TextView xujiaggTextView = (TextView) jubao_window
				.findViewById(R.id.tv_jubao_xujiagg);
		// The more-options dialog is closed so that only the report menu remains on screen.
		if (arrowDialog != null && arrowDialog.isShowing()) {
			arrowDialog.cancel();
		}

		// This option is hidden but still gets a listener like the others.
		weifaTextView.setVisibility(View.GONE);

		// The activity itself is the listener, so each reason is handled by the matching case in
		// onClick.
		seqingTextView.setOnClickListener(this);
		weifaTextView.setOnClickListener(this);
		lajiggTextView.setOnClickListener(this);
		reshengjTextView.setOnClickListener(this);
		xujiaggTextView.setOnClickListener(this);
	}

	/**
	 * 举报用户
	 */
	private void reportUser(int uid, String reason) {
		// The parameter hides the uid field; the callers in onClick pass the field.
		HttpHelper.send(ApiClient.reportUser(uid, reason),
				new ReportCallback2(this));
	}

	/**
	 * 开始私聊
	 */
	private void startPrivateChat() {

		Intent intent = new Intent();
		// A missing uid extra (0) ends the method before any chat checks.
		if (uid == 0) {
			return;
		}

		// The returned count is treated as the chats left today. When none are left, only a
		// profile that follows the viewer (isFans 1) can still be opened.
		int currentChatCount = ChatChanceCount.setChanceCount(activityContext,
				BaseApp.userSession.rank);
		if (currentChatCount <= 0 && editorialEntity.isFans != 1) {
			String content = "今日私聊人数已达到上限\n（当前等级每日" + dailyChatLimit + "人）";
			tipDialog.show(0, content, "知道了", "", new EmptyOptionListener(
					this));
			return;
		}

		// 判断是否已登录环信
		if (ChatLoginManager.isLoggedIn() == false) {
			// If the chat service is not logged in, the method returns without any message.
			return;
		}

		intent.setClass(activityContext, ChatActivity.class);
		intent.putExtra("author", editorialEntity.nickname);
		intent.putExtra("userId", uid + "");
		intent.putExtra("chatType", 1);
		intent.putExtra("avatar", editorialEntity.fullAvatar);
		// This reads userInfo.rankInfo, so both must be non-null by the time a chat starts.
		intent.putExtra("rank", editorialEntity.userInfo.rankInfo.rank);
		intent.putExtra("sex", editorialEntity.sex);
		intent.putExtra("is_waiter", editorialEntity.userInfo.admin);
		intent.putExtra("is_fans", editorialEntity.isFans);
		activityContext.startActivity(intent);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The check uses the result code (201), the same value onKeyDown sets; the request code is
		// not checked, and data is read without a null check.
		super.onActivityResult(requestCode, resultCode, data);

		// 修改用户信息
		if (resultCode == REQUEST_EDIT_INFORMATION) {
			// 重新获取用户信息，更新资料
			loadUserInfo();
			String newNickname = data.getStringExtra("nickname");

			// The new nickname is also stored under "NICK_NAME" in appHelper.
			appHelper.put("NICK_NAME", newNickname);
			String newAvatarUrl = data.getStringExtra("url");

			tvBack.setText(newNickname);
			nicknameText.setText(newNickname);
			ImageLoader.getInstance().displayImage(newAvatarUrl, avatarView);
		}

	}

	/**
	 * 上传头像
	 */
	final void uploadHeadImage() {
		// The message is shown in the progress dialog before the upload; the upload result goes to
		// the callback together with imageHandler.
		progressDialog.showProgress("正在更换头像...");
		// imagePath must already hold the saved avatar file; onResume sets it just before calling
		// this.
		PictureUploader.getInstance().uploadFile(imagePath, imageHandler,
				new AvatarUrlListener(this));
	}

	/**
	 * Created when the activity is constructed, and shared by both uploads.
	 */
	private Handler imageHandler = new PlaceholderHandler(this);

	/**
	 * 上传背景图片
	 */
	protected final void getItems() {
		// Same flow as uploadHeadImage, but the result goes to BackgroundUrlListener; the current
		// imagePath is what gets uploaded.
		progressDialog.showProgress("正在更换背景...");
		PictureUploader.getInstance().uploadFile(imagePath, imageHandler,
				new BackgroundUrlListener(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 201 with the nickname and returnUrl and then finishes. The method
		// returns false for every key, marking the event as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(activityContext, MainFragmentActivity.class);
			intent.putExtra("nickname", nickname);
			intent.putExtra("url", returnUrl);
			((Activity) activityContext).setResult(REQUEST_EDIT_INFORMATION, intent);

			finish();
		}
		return false;
	}

	/*
	 * 显示新手引导
	 */
	private void showGuide(final View guideView) {
		// A missing key reads as true. Writing false right after showing makes the guide appear
		// only once across launches, and tapping it runs HideViewOnClickListener.
		guideFirstShown = appHelper.get(EDITORIALFIVE_GUIDE, true);
		if (guideFirstShown) {
			guideView.setVisibility(View.VISIBLE);
			appHelper.put(EDITORIALFIVE_GUIDE, false);
			guideView.setOnClickListener(new HideViewOnClickListener(this,
					guideView));
		} else {
			guideView.setVisibility(View.GONE);
		}
	}

}
