/*
 * Builds the account tab: it binds the layout's views, shows or hides entry rows from a loaded
 * deploy configuration and from local boolean flags, and sends taps on each registered row through
 * one onClick switch that opens another screen, often only after a login check. On every start and
 * resume it redraws the header from the cached user session, and requestUserInfo asks the server
 * for user-centre data; the static updateUserInfo parses such a result, sets the sign-in label and
 * gold animation, and writes rank, points and profile fields back into the session. A
 * MusicStatusReceiver on a local broadcast manager redraws the mini player bar from a cached music
 * object whenever a "music_status" broadcast arrives. Views must be bound before initData touches
 * them, and onStart must build musicAnimation before refreshMusicInfo or the cancel button use it.
 */
package com.dalvario.dgq.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.forum.AddFriendActivity;
import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.DownLoadAPPActivity;
import com.dalvario.forum.MineAttentionActivity;
import com.dalvario.forum.MineMyCircleActivity;
import com.dalvario.forum.MineQuestRewardActivity;
import com.dalvario.forum.MyFriendsActivity;
import com.dalvario.forum.RegistrationBeforeActivity;
import com.dalvario.forum.SetIEditorialActivity;
import com.dalvario.forum.TopicStatusAcivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.forum.WebviewCreditActivity;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.parser.DeployInfoManager;
import com.dalvario.dgq.parser.EditorialParser;
import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.BitmapCache;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.util.SignStateHelper;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.HongbaoIntroductionAcitivity;
import com.alrario.activity.R;
import com.alrario.activity.SetupActivity;
import com.alrario.activity.ShareActivity;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.loginManage.view.UserRegisterActivity;

//我的
public final class MineFragment extends BaseFragment implements View.OnClickListener {
	// 显示头部动画
	ImageView goldImage;
	/**
	 * Assigned only in updateUserInfo while the fragment is attached, so it stays null until then
	 * and every user of it checks for null first.
	 */
	AnimationDrawable goldAnimation;

	//签到
	TextView signText;

	private RelativeLayout titleLayout;
	private ScrollView scrollView;// 整体滚动的空间
	private RelativeLayout loginNotLayout;//未登录界面
	private Button loginButton;//登录按钮
	private Button registerButton;//注册按钮

	private RelativeLayout setMyselfLayout;//详细资料
	private ImageView guideImage;
	private ImageView sexIcon;//性别
	TextView gradeText;//等级
	private RoundImageView headerImage;//头像
	private TextView mightText;//官方推荐--展现自我
	private TextView mightTitleText;
	private ImageView headImage;
	TextView nicknameText;//姓名
	private TextView statusText;//用户ID
	private TextView downCircleRedText;//我的圈圈-----是否更新-----红色提示小点
	private LinearLayout friendLayout;//好友
	private LinearLayout rankLayout;//用户等级数据--LinearLayout
	TextView friendCountText;//用户等级数据--friendCountText
	TextView rankText;//用户等级数据--rankText
	TextView payPointsText;//用户等级数据--payPointsText
	private TextView loginNoText;//未登录提示
	private LinearLayout loginInfoLayout;//登录后显示的用户信息
	private RelativeLayout seeAdLayout;//浏览赚钱
	private TextView downRemindText;//下载提醒
	private TextView lookRemindText;//浏览赚钱提醒
	private RelativeLayout downAppLayout;//APP下载
	private RelativeLayout giftLayout;//每日一个小福利  拼人品 签到
	private RelativeLayout exchangeMallLayout;//兑换商城
	private RelativeLayout questRewardLayout;//我的满减任务
	private RelativeLayout circleLayout;//我的圈圈
	private TextView myCircleRedText;//我的圈圈
	private LinearLayout myCircleLayout;//查看我的圈圈
	private TextView myCircleMoneyText;//我一共赚了多少钱
	private RelativeLayout attentionLayout;//我的关注
	private RelativeLayout searchInviteLayout;//搜索邀请
	private RelativeLayout shareLayout;//分享
	private RelativeLayout jjbSettingLayout;//一键设置
	private TextView jjbSettingText;//一键设置红色小点
	private View jobRedView;
	private View jobView;//wo3的小红点
	private View selfJobView;//我的主页  gps定位小红点
	private RelativeLayout jobLayout;//wode主页--好工作提前抢--布局整体
	private View jjbSettingRedView;
	private RelativeLayout selfJobLayout;//wode主页--业务员入职找工作布局整体
	private TextView selfJobText;//wode主页--业务员入职找工作

	//音乐模块
	private LinearLayout editorialLayout;//签到
	RelativeLayout mainLayout;//音乐模块重要图层
	private RelativeLayout musicLayout;//音乐模块几个元素的集合
	private ImageView musicCancelImage;//播放音乐的子线程取消按钮
	private ImageView singerPicImage;//播放音乐的子线程专辑图片
	private TextView singerText;//播放音乐的子线程歌手名称
	private TextView musicNameText;//播放音乐的子线程歌名称
	private ImageView musicStatusImage;//音乐是停止 / 暂停 / 播放的动画状态

	private AnimationDrawable musicAnimation;
	private String sessionId;

	EditorialEntity editorial;// 个人信息

	private EditorialParser editorialParser;//解析工具类
	private MusicInfo musicInfo;//音乐播放信息
	private MusicStatusReceiver musicStatusReceiver;//接收器
	private IntentFilter filter;//过滤器
	private LocalBroadcastManager broadcastManager;//本地广播管理器
	private Handler musicHandler;
	private boolean isFirstGuide;
	private String gradeValue;
	private BaseDeployInfo deployInfo;
	/**
	 * Copied from the parsed user info; 0 is treated as not signed today and any other value as
	 * signed.
	 */
	int todaySignState;//签到状态


	// 广播监听音乐模块动画
	final class MusicStatusReceiver extends BroadcastReceiver {

		/**
		 * Acts only on the "music_status" action, the single action the filter built in initData
		 * registers this receiver for.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("music_status")) {
				refreshMusicInfo();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Casts the host to MainFragmentActivity, so hosting this fragment in any other activity
		// throws a ClassCastException here; the listener handed over keeps a reference to this
		// fragment.
		super.onCreate(savedInstanceState);
		((MainFragmentActivity) getActivity()).setOnMineListener(new RecommendHeadVisibilityListener(this));
	}


	//音乐播放时刷新ui的
	private void refreshMusicInfo() {
		// Reads the shared player state cached under "musicInfo"; when nothing is cached the bar,
		// labels and animation are left exactly as they were.
		Object object = app.takeCacheObject("musicInfo", false);
		if (object != null) {
			musicInfo = (MusicInfo) object;
			singerText.setText(musicInfo.artistName);
			musicNameText.setText(musicInfo.songName);
			// The cover is taken only from the in-memory bitmap cache keyed by the picture URL; on
			// a miss the previous cover image stays in place.
			Bitmap bg = BitmapCache.getBitmap(musicInfo.pic);
			if (bg != null) {
				singerPicImage.setImageBitmap(bg);
			}

			if (musicInfo != null) {
				// stop hides the bar and halts the animation, playing shows it and runs the
				// animation, and any other status keeps the bar visible but frozen; musicAnimation
				// must already exist, which onStart ensures before its own call here.
				switch (musicInfo.musicPlayerStatus) {
				case stop:
					musicLayout.setVisibility(View.GONE);
					musicAnimation.stop();
					break;
				case playing:
					musicLayout.setVisibility(View.VISIBLE);
					musicAnimation.start();
					break;

				default:
					musicLayout.setVisibility(View.VISIBLE);
					musicAnimation.stop();
					break;
				}
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_fragment_mine, container, false);
		// A clickable root consumes touches on empty areas, so they do not fall through to views
		// stacked beneath this fragment.
		view.setClickable(true);
		// onViewClick only binds views despite its name; it has to run before initData, which
		// immediately sets visibility and listeners on those same fields.
		onViewClick(view);
		initData();
		return view;
	}


	//控件绑定
	@Override
	protected void onViewClick(View view) {
		selfJobView = view.findViewById(R.id.v_mine_self_job); //我的主页  gps定位小红点
		selfJobLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_self_job); //业务员入职找工作布局整体
		selfJobText = (TextView) view.findViewById(R.id.tv_mine_self_job); //业务员入职找工作
		
		editorialLayout = (LinearLayout) view.findViewById(R.id.ll_topic_editorail);// 签到
		signText = (TextView) view.findViewById(R.id.tv_topic_editorail); //签到
		goldImage = (ImageView) view.findViewById(R.id.iv_topic_editorail); //领取金币动画
		// The sign label starts as the unsigned text and is changed only once updateUserInfo has
		// parsed a sign state.
		signText.setText("签到"); //设置签到文字显示
		titleLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_title);// 标题栏
		scrollView = (ScrollView) view.findViewById(R.id.sv_mine); // 整体滚动的控件
		loginNotLayout = (RelativeLayout) view.findViewById(R.id.ll_login_not);// 显示登陆布局
		loginButton = (Button) view.findViewById(R.id.btn_login);// 登陆按钮
		registerButton = (Button) view.findViewById(R.id.btn_register);// 注册按钮
		setMyselfLayout = (RelativeLayout) view.findViewById(R.id.rl_setmain_myself);// 查看自己个人信息界面
		sexIcon = (ImageView) view.findViewById(R.id.sex_icon);// 性别符号图片
		gradeText = (TextView) view.findViewById(R.id.tv_mine_grade);// 界面显示的等级
		headerImage = (RoundImageView) view.findViewById(R.id.iv_setmain_header);	// 头像加载
		mightText = (TextView) view.findViewById(R.id.tv_might);// 我的头衔
		mightTitleText = (TextView) view.findViewById(R.id.tv_might_title);
		headImage = (ImageView) view.findViewById(R.id.iv_head);
		nicknameText = (TextView) view.findViewById(R.id.tv_nickname);// 用户名称
		statusText = (TextView) view.findViewById(R.id.tv_status_second);// 用户ID
		downCircleRedText = (TextView) view.findViewById(R.id.tv_down_circle_red);// 我的圈圈---是否更新----红色提示小点
		friendLayout = (LinearLayout) view.findViewById(R.id.ll_setmain_friend);// 好友布局
		searchInviteLayout = (RelativeLayout) view.findViewById(R.id.rl_search_invite);// 搜索邀请布局
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_to_share);// 分享布局
		attentionLayout = (RelativeLayout) view.findViewById(R.id.rl_myAttention);// 我的关注布局

		jobRedView = view.findViewById(R.id.view_mine_job);
		jobLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_job);// wode主页--好工作提前抢--布局整体
		jobView = view.findViewById(R.id.v_my_job_red);// 我3---好工作提前抢小红点
		jjbSettingRedView = view.findViewById(R.id.v_jjb_setting_red);// wode主页--一键设置小红点
		exchangeMallLayout = (RelativeLayout) view.findViewById(R.id.rl_exchangeMall);// 兑换商城布局
		questRewardLayout = (RelativeLayout) view.findViewById(R.id.rl_quest_reward);// 满减布局
		circleLayout = (RelativeLayout) view.findViewById(R.id.rl_my_circle);// 我的圈圈布局
		myCircleLayout = (LinearLayout) view.findViewById( R.id.ll_my_circle);// 查看我的圈圈
		myCircleMoneyText = (TextView) view.findViewById(R.id.tv_my_circle_money);// 我一共赚了多少钱
		mainLayout = (RelativeLayout) view.findViewById(R.id.rl_main_mine);// 音乐模块重要图层
		jjbSettingText = (TextView) view.findViewById(R.id.tv_setmain_jjbset);// 一键设置红色小点
		jjbSettingLayout = (RelativeLayout) view.findViewById(R.id.rl_jjb_setting);// 一键设置布局
		musicLayout = (RelativeLayout) view.findViewById(R.id.rl_setmine_music);// 音乐模块几个元素的集合
		singerPicImage = (ImageView) view.findViewById(R.id.iv_setmine_singerpic);// 专辑图片
		singerText = (TextView) view.findViewById(R.id.tv_setmine_singer);// 歌手名称
		musicStatusImage = (ImageView) view.findViewById(R.id.iv_setmine_staut);// 播放状态动画
		musicNameText = (TextView) view.findViewById(R.id.tv_setmine_music);// 歌名
		musicCancelImage = (ImageView) view.findViewById(R.id.iv_setmine_cancle);// 音乐播放子线程取消界面按钮
		guideImage = (ImageView) view.findViewById(R.id.iv_dgq_guide_two);// dgq引导页面
		rankLayout = (LinearLayout) view.findViewById(R.id.ll_setmain_rank);// 用户等级数据--linearlayout
		friendCountText = (TextView) view.findViewById(R.id.tv_setmain_friend_int);	// 用户等级数据--friendCountText
		rankText = (TextView) view.findViewById(R.id.tv_setmain_rank_int);// 用户等级数据--rankText
		payPointsText = (TextView) view.findViewById(R.id.tv_my_circle_int);// 用户等级数据--payPointsText
		myCircleRedText = (TextView) view.findViewById(R.id.tv_my_circle_red);// 我的圈圈----是否更新---红色提示小点
		loginNoText = (TextView) view.findViewById(R.id.tv_login_no);// 未登录提示
		// Shown only from the logged-in branch of onResume; the logged-out branch hides it again.
		loginInfoLayout = (LinearLayout) view
				.findViewById(R.id.ll_login_show_info);// 登录后显示的用户信息
		giftLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_gift);// 每日一个小福利布局
		downAppLayout = (RelativeLayout) view
				.findViewById(R.id.rl_mine_down_app);// app下载布局
		seeAdLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_see_ad);// 浏览赚钱布局
		downRemindText = (TextView) view.findViewById(R.id.tv_down_remind);// 下载提醒
		lookRemindText = (TextView) view.findViewById(R.id.tv_look_remind);// 浏览赚钱提醒
	}

	//初始化数据
	@Override
	protected void initData() {
		sessionId = DeviceInfo.getUmengChannel();
		// 解析个人信息
		editorialParser = new EditorialParser();
		// 初始化动态广播
		filter = new IntentFilter();
		// The receiver is registered here for every new view and removed in onDestroyView, so each
		// register is paired with one unregister across view recreation; as a local broadcast it
		// only hears broadcasts sent inside this app process.
		filter.addAction("music_status");
		musicStatusReceiver = new MusicStatusReceiver();
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// 注册动态广播
		broadcastManager.registerReceiver(musicStatusReceiver, filter);
		// Defaults to true, so the circle red dot shows until a tap on either circle row stores
		// false under the same key.
		boolean myCircleFrist = appHelper.getBoolean("isfristcircle", true);
		if (myCircleFrist) {
			myCircleRedText.setVisibility(View.VISIBLE);
		} else {
			myCircleRedText.setVisibility(View.GONE);
		}
		
		// UID
		statusText.setText("ID:" + BaseApp.userSession.uid);
		// 配置信息
		deployInfo = DeployInfoManager.getInstance().loadDeployInfo(true);

		// open_ad selects the two ad rows: 0 hides both, 1 shows only browse-to-earn, 2 shows only
		// app download, 3 shows both; for example open_ad 2 makes downAppLayout visible and
		// seeAdLayout gone, and any other value leaves both as inflated.
		if (deployInfo.open_ad == 0) {
			downAppLayout.setVisibility(View.GONE);
			seeAdLayout.setVisibility(View.GONE);
		} else if (deployInfo.open_ad == 1) {
			downAppLayout.setVisibility(View.GONE);
			seeAdLayout.setVisibility(View.VISIBLE);
		} else if (deployInfo.open_ad == 2) {
			downAppLayout.setVisibility(View.VISIBLE);
			seeAdLayout.setVisibility(View.GONE);
		} else if (deployInfo.open_ad == 3) {
			downAppLayout.setVisibility(View.VISIBLE);
			seeAdLayout.setVisibility(View.VISIBLE);
		}
		// Only 0 shows the exchange mall row; any non-zero value hides it.
		if (deployInfo.exchange_mall == 0) {
			exchangeMallLayout.setVisibility(View.VISIBLE);
		} else {
			exchangeMallLayout.setVisibility(View.GONE);
		}
		// A non-empty good_job_search URL shows the job row and its dot; the same URL is what the
		// job row later loads, so null or "" hides the entry entirely.
		if (deployInfo.good_job_search != null && !deployInfo.good_job_search.equals("")) {
			jobRedView.setVisibility(View.VISIBLE);
			jobLayout.setVisibility(View.VISIBLE);
		} else {
			jobRedView.setVisibility(View.GONE);
			jobLayout.setVisibility(View.GONE);
		}
		//记载一键设置提醒小点
		boolean jjbSetting = appHelper.getBoolean("setup_company_banding", true);
		// The "setup_company_banding" flag defaults to true and is cleared only when the one-key
		// setting row is tapped.
		if (jjbSetting) {
			jjbSettingRedView.setVisibility(View.VISIBLE);
		} else {
			jjbSettingRedView.setVisibility(View.GONE);
		}
		
		// Here 0 enables the row rather than hiding it; the row title falls back to "找工作" when the
		// configured title is null or empty.
		if (deployInfo.jib_job_gps == 0) {
			selfJobView.setVisibility(View.VISIBLE);
			selfJobLayout.setVisibility(View.VISIBLE);
			if(deployInfo.jib_job_gps_title != null && !deployInfo.jib_job_gps_title.equals("")) {
				selfJobText.setText(deployInfo.jib_job_gps_title);
			} else {
				selfJobText.setText("找工作");
			}
		} else {
			selfJobView.setVisibility(View.GONE);
			selfJobLayout.setVisibility(View.GONE);
		}

		// Every listener is this fragment and onClick dispatches by view id, so a new row needs
		// both a registration here and a matching case there.
		editorialLayout.setOnClickListener(this);// 签到
		friendLayout.setOnClickListener(this);
		setMyselfLayout.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		titleLayout.setOnClickListener(this);
		musicCancelImage.setOnClickListener(this);
		musicLayout.setOnClickListener(this);
		jobLayout.setOnClickListener(this);
		exchangeMallLayout.setOnClickListener(this);
		questRewardLayout.setOnClickListener(this);
		circleLayout.setOnClickListener(this);
		myCircleLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		searchInviteLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		rankLayout.setOnClickListener(this);
		jjbSettingLayout.setOnClickListener(this);
		giftLayout.setOnClickListener(this);
		downAppLayout.setOnClickListener(this);
		seeAdLayout.setOnClickListener(this);
		selfJobLayout.setOnClickListener(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start regardless of login state; onResume sends the same request again for
		// logged-in users.
		requestUserInfo();
		// The animation is rebuilt from the drawable on each start and set to loop; it must exist
		// before refreshMusicInfo below and before the cancel or receiver paths call start or stop
		// on it.
		musicStatusImage.setBackgroundResource(R.drawable.dgq_music_list);
		musicAnimation = (AnimationDrawable) musicStatusImage.getBackground();
		musicAnimation.setOneShot(false);

		// Both calls load the same avatar into headerImage; the second also picks the sex icon.
		loadHeaderImage();
		updateGenderAndAvatar();

		refreshMusicInfo();
		// Shows the one-time guide overlay only for logged-in users.
		showFirstGuide(guideImage);
	}
	String pendingText = "";
	int pageIndex = 1;
	private int currentTab = 1;
	//onclick事件集合
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 初始化页面没有登陆的时候切换登陆界面
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			openActivity(Loging_Activity.class);
			break;
		case R.id.btn_register:
			// Registration opens with a "type" extra of 0 carried in a bundle on the intent.
			Intent intent = new Intent();
			intent.setClass(context, UserRegisterActivity.class);
			Bundle extras = new Bundle();
			extras.putInt("type", 0);
			intent.putExtras(extras);
			startActivity(intent);
			break;
		// 点击查看自己的资料
		case R.id.rl_setmain_myself:
			// Signed-out users are sent to login; signed-in users get their uid, rank, a mine
			// flag, a sex icon resource and the nickname currently shown.
			if (BaseApp.userSession.loggedIn) {
				Boolean isMine = true;
				Intent editorialIntent = new Intent();
				editorialIntent.setClass(context, SetIEditorialActivity.class);
				editorialIntent.putExtra("uid", BaseApp.userSession.uid);
				editorialIntent.putExtra("rank", BaseApp.userSession.rank);
				editorialIntent.putExtra("iv_mine_grade", gradeValue);// 等级
				editorialIntent.putExtra("ismine", isMine);

				// sex 1 selects the man icon; any other value, including an unset 0, selects the
				// women icon.
				if (BaseApp.userSession.sex == 1) {
					editorialIntent.putExtra("sex_icon", R.drawable.icn_bigman);// 性别符号图片
				} else {
					editorialIntent.putExtra("sex_icon", R.drawable.icn_bigwomen);// 性别符号图片
				}
				// Uses the text currently on screen, which is whatever onResume or updateUserInfo
				// last wrote.
				editorialIntent.putExtra("author", nicknameText.getText().toString());
				startActivity(editorialIntent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 签到
		case R.id.ll_topic_editorail:
			Intent signInIntent = new Intent();
			signInIntent.setClass(getActivity(), RegistrationBeforeActivity.class);
			startActivity(signInIntent);
			break;
		// 进入好友界面
		case R.id.ll_setmain_friend:
			// editorial stays null until a user-info result has been parsed, so taps on the friend
			// row are ignored until then.
			if (editorial == null) {
				break;
			}
			Intent friendsIntent = new Intent();
			friendsIntent.setClass(context, MyFriendsActivity.class);
			friendsIntent.putExtra("followNum", editorial.userInfo.followNum);
			friendsIntent.putExtra("fansNum", editorial.userInfo.fansNum);
			startActivity(friendsIntent);
			break;
		// 进入我的等级界面
		case R.id.ll_setmain_rank:
			// Any exception, such as one from encrypting the uid, is only printed and no screen
			// opens.
			try {
				if (BaseApp.userSession.loggedIn) {
					Intent rankIntent = new Intent();
					// The uid is turned into a string and passed through DesCipher.encrypt before
					// being appended as the uid query parameter of the rank page.
					String uid = "" + BaseApp.userSession.uid;
					String rankUrl = " http://api.app.example/index.php?m=Dgq&c=Rank&uid="+ DesCipher.encrypt(uid);
					rankIntent.setClass(context, WebviewActivity.class);
					rankIntent.putExtra("loadurl", rankUrl);
					rankIntent.putExtra("webView_title", "我的等级");
					context.startActivity(rankIntent);
				} else {
					openActivity(Loging_Activity.class);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// wo3-好工作提前抢
		case R.id.rl_mine_job:
			// Hides both this row's dot and the static dot on MainFragmentActivity, which must
			// already have been set by that activity or this throws a NullPointerException.
			jobView.setVisibility(View.GONE);
			//首页发现的小红点
			MainFragmentActivity.myJobRedView.setVisibility(View.GONE);
			String good_job_search = deployInfo.good_job_search;
			if (BaseApp.userSession.loggedIn) {
				Intent jobIntent = new Intent();
				jobIntent.setClass(context, WebviewActivity.class);
				jobIntent.putExtra("from_where", "MineFragment");
				jobIntent.putExtra("webView_title", "好工作提前抢");
				jobIntent.putExtra("loadurl", good_job_search);
				startActivity(jobIntent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			
		case R.id.rl_mine_self_job:
			// The click event is logged before the login check, so it is recorded for signed-out
			// users too.
			StatisticsHelper.onEvent("258", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				Intent selfJobIntent = new Intent();
				selfJobIntent.setClass(context, TopicStatusAcivity.class);
				selfJobIntent.putExtra("from_where", "GpsSelfJob");
				// The located city is sent twice, under BDcity and gpsCity, alongside the
				// latitude, longitude and district.
				selfJobIntent.putExtra("BDcity", locatedCity);
				selfJobIntent.putExtra("BDlat", locatedLatitude);
				selfJobIntent.putExtra("BDlng", locatedLongitude);
				selfJobIntent.putExtra("gpsAddress", locatedDistrict);
				selfJobIntent.putExtra("gpsCity", locatedCity);
				startActivity(selfJobIntent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			
			// 兑换商城
		case R.id.rl_exchangeMall:
			StatisticsHelper.onEvent("180", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				Intent mallIntent = new Intent();
				mallIntent.setClass(context, WebviewCreditActivity.class);
				// The session JSON from ApiClient is appended as the data parameter; this screen
				// reads its address from the "url" extra rather than "loadurl".
				String url = "https://shop.api1.app.example/?data=" + ApiClient.buildSessionJson();
				mallIntent.putExtra("webView_title", "商城兑换");
				mallIntent.putExtra("url", url);
				startActivity(mallIntent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 我的满减任务
		case R.id.rl_quest_reward:
			StatisticsHelper.onEvent("172", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openActivity(MineQuestRewardActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 我的圈圈最顶端的地方按钮
		case R.id.rl_my_circle:
		// Both circle rows share one case; the first-visit flag and dot are cleared before the
		// login check, so even a signed-out tap removes the dot for good.
		case R.id.ll_my_circle:
			appHelper.putBoolean("isfristcircle", false);
			myCircleRedText.setVisibility(View.GONE);
			if (BaseApp.userSession.loggedIn) {
				openActivity(MineMyCircleActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 浏览赚钱
		case R.id.rl_mine_see_ad:
			StatisticsHelper.onEvent("174", OpType.onClick);
			// Storing is_click_look makes the next logged-in onResume hide the browse-to-earn
			// reminder.
			appHelper.putBoolean("is_click_look", true);
			String adUrl = UrlConfig.buildAdListUrl();
			Intent adIntent = new Intent();
			adIntent.setClass(context, WebviewActivity.class);
			adIntent.putExtra("webView_title", "浏览赚钱");
			adIntent.putExtra("loadurl", adUrl);
			adIntent.putExtra("isAd", true);
			startActivity(adIntent);
			break;
			// app下载按钮监听
		case R.id.rl_mine_down_app:
			StatisticsHelper.onEvent("173", OpType.onClick);
			// Storing is_click_down makes the next logged-in onResume hide the download reminder.
			appHelper.putBoolean("is_click_down", true);
			openActivity(DownLoadAPPActivity.class);
			break;
			// 每日一个小福利
		case R.id.rl_mine_gift:
			StatisticsHelper.onEvent("171", OpType.onClick);
			// The shown amount is 10 plus 1.25 per stored promote count, capped at 20: a count of
			// 4 gives 15, 8 gives exactly 20, and 10 would give 22.5 but is cut to 20; the amount
			// is computed even for signed-out users, who are sent to login instead.
			int promoteCount = settingsStore.get("myPromoteCountServer", 0);// 拼人品人数
			int IDCountServer = settingsStore.get("IDCountServer", 103466);
			float baseMoney = 10;
			float moneyAdd = promoteCount * 1.25f;
			float moneyFloat = moneyAdd + baseMoney;
			if (moneyFloat >= 20) {
				moneyFloat = 20;
			}
			if (BaseApp.userSession.loggedIn) {
				Intent giftIntent = new Intent();
				giftIntent.setClass(context, HongbaoIntroductionAcitivity.class);
				giftIntent.putExtra("moneyFloat", moneyFloat);
				giftIntent.putExtra("IDCountServer", IDCountServer);
				startActivity(giftIntent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 我的关注
		case R.id.rl_myAttention:
			openActivity(MineAttentionActivity.class);
			break;
			// 搜索邀请
		case R.id.rl_search_invite:
			StatisticsHelper.onEvent("175", OpType.onClick);
			openActivity(AddFriendActivity.class);
			break;
			// 一键设置
		case R.id.rl_jjb_setting:
			// Clears the stored dot flag and both dots, then stores is_click_setup so that
			// onResume hides the jjbSettingText dot from then on.
			appHelper.putBoolean("setup_company_banding", false);
			jjbSettingRedView.setVisibility(View.GONE);
			
			MainFragmentActivity.myJobRedView.setVisibility(View.GONE);// 去掉wo3的小红点
			StatisticsHelper.onEvent("176", OpType.onClick);
			appHelper.putBoolean("is_click_setup", true);
			openActivity(SetupActivity.class);
			break;
			//可点击播放音乐小行
		case R.id.rl_setmine_music:
			// Every extra comes from the musicInfo last stored by refreshMusicInfo, with posttype
			// fixed at 1 and the keyboard flag off.
			Intent musicIntent = new Intent();
			musicIntent.setClass(context, CommentsActivity.class);
			musicIntent.putExtra("openKB", false);
			musicIntent.putExtra("url", musicInfo.pic);// 图片的url
			musicIntent.putExtra("tid", musicInfo.tid);// 原始tid
			musicIntent.putExtra("thid", musicInfo.playThid);// 播放的tid
			musicIntent.putExtra("posttype", 1);
			musicIntent.putExtra("musicURL", musicInfo.songId);// 音乐id
			musicIntent.putExtra("singer", musicInfo.artistName);// 歌手名
			musicIntent.putExtra("musicName", musicInfo.songName);// 歌名
			musicIntent.putExtra("songPic", musicInfo.album_pic);// 图片
			musicIntent.putExtra("lyric_url", musicInfo.lyric);// 歌词
			startActivity(musicIntent);
			break;
			//立即取消音乐播放
		case R.id.iv_setmine_cancle:
			// The bar and animation are stopped locally first; the player is messaged only when
			// its handler is cached, and in that case every notification on the app's manager is
			// cancelled, not just the player's.
			musicLayout.setVisibility(View.GONE); // 隐藏音乐栏
			musicAnimation.stop();

			//取消通知栏
			Object object = app.takeCacheObject("musicPlayerHandler", false);
			if (object != null) {
				musicHandler = (Handler) object;
				Message msg = new Message();
				// The player handler receives a Message whose what value is 2.
				msg.what = 2;
				musicHandler.sendMessage(msg);
				app.notificationManager.cancelAll();// 删除所有通知
			}
			break;
		case R.id.rl_to_share:
			openActivity(ShareActivity.class);
			break;
		default:
			break;
		}
	}

	private void requestUserInfo() {
		// Requests user-centre data for the session uid; the response goes to an ErrorLogSink
		// built around this fragment.
		HttpHelper.send(ApiClient.getUserCenterInfo(BaseApp.userSession.uid), new ErrorLogSink(this));
	}

	// 解析用户信息并刷新签到、等级等界面数据
	static void updateUserInfo(MineFragment fragment, Object result) {
		// Parses the result with the previous entity passed in; the sign state is read straight
		// from the parsed user info, so a result without userInfo throws here.
		fragment.editorial = EditorialParser.parse(result, fragment.editorial);
		fragment.todaySignState = fragment.editorial.userInfo.todayIsSign;
		// The gold drawable is rebuilt only while attached with a context; otherwise goldAnimation
		// keeps its previous value, which may be null.
		if (fragment.isAdded() && fragment.context != null) {
			fragment.goldImage.setBackgroundResource(R.drawable.dgq_gold_list);
			fragment.goldAnimation = (AnimationDrawable) fragment.goldImage.getBackground();
		}
		// State 0 shows the unsigned label and runs the gold animation; any other value shows the
		// signed label in white, stops the animation and shows a still gold image, with
		// SignStateHelper set to 0 or 1 to match.
		if (fragment.todaySignState == 0) {
			fragment.signText.setText("签到");
			if (fragment.goldAnimation != null) {
				fragment.goldAnimation.start();
			}
			SignStateHelper.setState(0);
			SignStateHelper.onUnsigned();
		} else {
			fragment.signText.setText("已签");
			fragment.signText.setTextColor(Color.parseColor("#ffffff"));
			if (fragment.goldAnimation != null) {
				fragment.goldAnimation.stop();
			}
			if (fragment.isAdded() && fragment.context != null) {
				fragment.goldImage.setImageBitmap(BitmapUtil.readBitmap(fragment.context, R.drawable.gold_1));
			}
			SignStateHelper.setState(1);
			SignStateHelper.onSigned();
		}
		// Without rank info the session stores "暂无" as the rank name with a default icon, and the
		// badge and counter show rank 0.
		if (fragment.editorial.userInfo.rankInfo != null) {
			BaseApp.userSession.setLoginString("rankName", fragment.editorial.userInfo.rankInfo.rankName);
			BaseApp.userSession.setLoginString("iconLocal", fragment.editorial.userInfo.rankInfo.iconLocal);
			RankBadges.setRankView(fragment.editorial.userInfo.rankInfo.rank, fragment.gradeText);
			fragment.rankText.setText("" + fragment.editorial.userInfo.rankInfo.rank);
		} else {
			BaseApp.userSession.setLoginString("rankName", "暂无");
			BaseApp.userSession.setLoginString("iconLocal", "http://cdn.app.example/rank/0.png");
			RankBadges.setRankView(0, fragment.gradeText);
			fragment.rankText.setText("0");
		}
		// These session values are what onResume shows on its next run before a new response
		// arrives, such as rank, friendNum, payPoints and nickname.
		BaseApp.userSession.setLoginInt("experiencePoints", fragment.editorial.userInfo.experiencePoints);
		BaseApp.userSession.setLoginInt("payPoints", fragment.editorial.userInfo.payPoints);
		BaseApp.userSession.setLoginInt("rank", fragment.editorial.userInfo.rank);
		BaseApp.userSession.setLoginInt("friendNum", fragment.editorial.userInfo.friendNum);
		BaseApp.userSession.setLoginString("company", fragment.editorial.company);
		BaseApp.userSession.setLoginString("fullAvatar", fragment.editorial.fullAvatar);
		BaseApp.userSession.setLoginInt("sex", fragment.editorial.sex);
		BaseApp.userSession.setLoginString("nickname", fragment.editorial.nickname);
		BaseApp.userSession.setLoginInt("bindingTid", fragment.editorial.bindingTid);
		BaseApp.userSession.setLoginInt("userType", fragment.editorial.userType);
		BaseApp.userSession.setLoginString("hometown", fragment.editorial.userInfo.hometown);
		fragment.friendCountText.setText("" + fragment.editorial.userInfo.friendNum);
		fragment.payPointsText.setText("" + fragment.editorial.userInfo.payPoints);
		fragment.nicknameText.setText(fragment.editorial.nickname);
	}

	private void updateGenderAndAvatar() {
		// Display options are chosen by the session sex, with separate bitmap and photo parameters
		// from ImageLoaderConfig.
		if (headerImage != null) {
			ImageLoader.getInstance().displayImage(BaseApp.userSession.avatarUrl, headerImage,
					ImageLoaderConfig.getSizedParams(BaseApp.userSession.sex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(BaseApp.userSession.sex).getPhotoParams());
		}
		// sex 1 gives the small man icon and any other value the small women icon, matching the
		// rule used when opening the profile.
		if (BaseApp.userSession.sex == 1) {
			sexIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.icn_man));
		} else {
			sexIcon.setImageDrawable(context.getResources().getDrawable( R.drawable.icn_women));
		}
	}

	private void loadHeaderImage() {
		if (headerImage != null) {
			ImageLoader.getInstance().displayImage(BaseApp.userSession.avatarUrl, headerImage,
					ImageLoaderConfig.getSizedParams(BaseApp.userSession.sex).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(BaseApp.userSession.sex).getPhotoParams());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The ID is rewritten on every resume because login or logout may have happened on another
		// screen.
		statusText.setText("ID:" + BaseApp.userSession.uid);
		// Logged in, the labels are first filled from cached session values, then requestUserInfo
		// fetches fresh data to replace them.
		if (BaseApp.isLoggedIn()) {
			loginNotLayout.setVisibility(View.GONE);
			loginNoText.setVisibility(View.GONE);
			signText.setVisibility(View.VISIBLE);
			gradeText.setVisibility(View.VISIBLE);
			loginInfoLayout.setVisibility(View.VISIBLE);
			//根据不同的等级进行展示
			RankBadges.setRankView(BaseApp.userSession.rank, gradeText);
			friendCountText.setText(BaseApp.userSession.friendNum + "");// 好友数
			rankText.setText(BaseApp.userSession.rank + "");// 我的等级
			payPointsText.setText(BaseApp.userSession.payPoints + "");// 我的积分
			nicknameText.setText(BaseApp.userSession.nickname);// 用户昵称
			sexIcon.setVisibility(View.VISIBLE);//性别
			headerImage.setVisibility(View.VISIBLE);//头像
			jjbSettingText.setVisibility(View.VISIBLE);//一键设置
			loadHeaderImage();
			updateGenderAndAvatar();
			//获取用户信息数据的接口
			requestUserInfo();
			// 下载提醒
			if (appHelper.getBoolean("is_click_down", false)) {
				// These reminder checks only ever hide views; until the matching flag is stored,
				// the layout's own visibility stays in effect.
				downRemindText.setVisibility(View.GONE);
			}
			//我的圈圈小红点显示
			boolean isDown = appHelper.getBoolean("isDown", false);
			// The isDown flag alone decides whether the circle update dot shows on each resume.
			if (isDown) {
				downCircleRedText.setVisibility(View.VISIBLE);
			} else {
				downCircleRedText.setVisibility(View.GONE);
			}
			// 浏览赚钱提醒
			if (appHelper.getBoolean("is_click_look", false)) {
				lookRemindText.setVisibility(View.GONE);
			}
			// 一键设置小点
			if (appHelper.getBoolean("is_click_setup", false)) {
				jjbSettingText.setVisibility(View.GONE);
			}
		} else {
			// Logged out, counters reset to "0", a placeholder nickname is shown, and the login
			// and register panel appears.
			loginNoText.setVisibility(View.VISIBLE);
			signText.setVisibility(View.GONE);
			headerImage.setVisibility(View.GONE);
			gradeText.setVisibility(View.GONE);
			loginInfoLayout.setVisibility(View.GONE);
			jjbSettingText.setVisibility(View.GONE);
			friendCountText.setText("0");// 好友数
			rankText.setText("0");// 我的等级
			payPointsText.setText("0");// 我的积分
			nicknameText.setText("踏上你的奇妙之旅吧~");// 用户昵称
			sexIcon.setVisibility(View.GONE);//性别
			loginNotLayout.setVisibility(View.VISIBLE);
			mightText.setText("积分换大奖，不只是看看而已");
			mightTitleText.setText("展现自我");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// Unregisters the receiver added in initData before the view is destroyed, so the next
		// onCreateView can register a fresh one without duplicates.
		broadcastManager.unregisterReceiver(musicStatusReceiver);
		super.onDestroyView();
	}
	
	private void showFirstGuide(View view) {
		// The flag is cleared as soon as the guide is shown, so it appears only once per stored
		// flag even if it is never tapped; the click listener is given the guide view to hide.
		isFirstGuide = appHelper.getBoolean("is_first_type_guide_two_dgq", true);
		if (BaseApp.isLoggedIn()) {
			if (isFirstGuide) {
				view.setVisibility(View.VISIBLE);
				appHelper.putBoolean("is_first_type_guide_two_dgq", false);
				view.setOnClickListener(new HideViewOnClickListener(this,view));
			} else {
				view.setVisibility(View.GONE);
			}
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
