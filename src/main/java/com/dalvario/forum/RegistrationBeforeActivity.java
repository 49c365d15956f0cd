/*
 * Runs a daily sign-in screen that shows the user's rank and points, a seven-node streak bar,
 * promo images, up to four exchange goods and a topic list. onCreate binds the views in initView,
 * then initData sets up lists and parsers, sends the user-center and share-thread requests, and
 * wires the clickable views to onClick. updateUserInfo and handleListResult take raw results,
 * store them in the shared fields userInfo, duibaMessages, goods and topics, and both end in
 * showUserInfo, which redraws the screen from those fields. Apart from the back button, each click
 * first checks the session's login flag and sends logged-out users to the login screen.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SystemMessageListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.entity.GoodsInfo;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.UserInfoEntity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.parser.SystemMessageParser;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.TodayStatus;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.NodeProgressBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RegistrationBeforeActivity extends BaseActivity implements View.OnClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);

	private Context context;
	private int todaySigned;
	private TextView rankText, backText, exchangeText;
	TextView moneyText, signText, animaText;
	private Button backButton;
	private RelativeLayout takeLayout, taskLayout;
	private LinearLayout exchangeLayout1, exchangeLayout2, exchangeLayout3,
			exchangeLayout4;
	private ImageView duibaImage1, duibaImage2, duibaImage3, exchangeIcon1,
			exchangeIcon2, exchangeIcon3, exchangeIcon4;
	private TextView exchangeTitle1, exchangeTitle2, exchangeTitle3,
			exchangeTitle4, exchangeNum1, exchangeNum2, exchangeNum3,
			exchangeNum4;
	NodeProgressBar progressBar;
	private AutoListViewWithScrollView topicList;
	private List<SystemMessage> duibaMessages, topics;
	private List<GoodsInfo> goods;
	Animation animation;
	UserInfoEntity userInfo;
	private SystemMessageParser dataModel;
	private SystemMessage welfare;
	TextView takeShareText, taskTimeText;
	/**
	 * Decides what a tap on the take layout does: 1 opens the share task, 2 shows the ended toast,
	 * -1 shows the countdown toast, and the default 0 does nothing. onActivityResult and
	 * SignCountDownTimer.onFinish set it.
	 */
	int takeState;
	private PostDetailParser welfareMapper;
	SignCountDownTimer countDownTimer;
	private PostDetailParser detailParser;
	JjbPostDetail postDetail;
	private SystemMessageListAdapter topicAdapter;
	/**
	 * Read from the "shop" key of the list result and passed to the credit web page; it stays null
	 * until that result has been handled.
	 */
	private String shopUrl;

	/**
	 * 显示视图并播放动画，1.5秒后交给延时任务处理
	 */
	void startViewAnimation(View view) {
		view.setVisibility(View.VISIBLE);
		view.startAnimation(animation);
		// The no-argument Handler posts to the current thread's looper, so the runnable gets this
		// activity and the view on that thread 1500 ms after the animation starts.
		new Handler().postDelayed(new AnimationDelayRunnable(this, view), 1500L);
	}

	/**
	 * 解析返回的用户信息并刷新界面
	 */
	void updateUserInfo(Object result) {
		userInfo = new UserInfoEntity();
		// The parser's return value replaces the fresh entity, and showUserInfo then redraws every
		// field from it.
		userInfo = PostDetailParser.parseUserInfo(userInfo, result);
		showUserInfo();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration_before);
		context = this;
		// initView must run first, because initData sets text and click listeners on the views
		// that initView finds.
		initView();
		initData();
	}

	@Override
	protected final void initView() {

		// Creating an empty entity here lets onResume, which runs after onCreate, read rank,
		// payPoints and signNum before any server result has arrived.
		userInfo = new UserInfoEntity();
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);

		rankText = (TextView) findViewById(R.id.tv_reg_before_rank);
		moneyText = (TextView) findViewById(R.id.tv_reg_before_money);
		signText = (TextView) findViewById(R.id.tv_reg_before_regiset);
		progressBar = (NodeProgressBar) findViewById(R.id.npb_reg_before_progress);
		progressBar.setScreenWidth(screenWidth);
		// Seven nodes match the seven-day streak that triggers the reward dialog when signNum >=
		// 7.
		progressBar.setCount(7);

		takeLayout = (RelativeLayout) findViewById(R.id.rl_reg_before_take);
		taskLayout = (RelativeLayout) findViewById(R.id.rl_reg_before_task);
		animaText = (TextView) findViewById(R.id.tv_reg_before_anima);

		duibaImage1 = (ImageView) findViewById(R.id.iv_reg_before_duiba1);
		duibaImage2 = (ImageView) findViewById(R.id.iv_reg_before_duiba2);
		duibaImage3 = (ImageView) findViewById(R.id.iv_reg_before_duiba3);

		exchangeText = (TextView) findViewById(R.id.tv_reg_before_exchange);
		exchangeLayout1 = (LinearLayout) findViewById(R.id.ll_reg_before_exchange1);
		exchangeIcon1 = (ImageView) findViewById(R.id.iv_reg_before_exchange1);
		exchangeTitle1 = (TextView) findViewById(R.id.tv_reg_before_exchange1);
		exchangeNum1 = (TextView) findViewById(R.id.tv_reg_before_num_exchange1);
		exchangeLayout2 = (LinearLayout) findViewById(R.id.ll_reg_before_exchange2);
		exchangeIcon2 = (ImageView) findViewById(R.id.iv_reg_before_exchange2);
		exchangeTitle2 = (TextView) findViewById(R.id.tv_reg_before_exchange2);
		exchangeNum2 = (TextView) findViewById(R.id.tv_reg_before_num_exchange2);
		exchangeLayout3 = (LinearLayout) findViewById(R.id.ll_reg_before_exchange3);
		exchangeIcon3 = (ImageView) findViewById(R.id.iv_reg_before_exchange3);
		exchangeTitle3 = (TextView) findViewById(R.id.tv_reg_before_exchange3);
		exchangeNum3 = (TextView) findViewById(R.id.tv_reg_before_num_exchange3);
		exchangeLayout4 = (LinearLayout) findViewById(R.id.ll_reg_before_exchange4);
		exchangeIcon4 = (ImageView) findViewById(R.id.iv_reg_before_exchange4);
		exchangeTitle4 = (TextView) findViewById(R.id.tv_reg_before_exchange4);
		exchangeNum4 = (TextView) findViewById(R.id.tv_reg_before_num_exchange4);

		topicList = (AutoListViewWithScrollView) findViewById(R.id.alv_reg_before_list);

		takeShareText = (TextView) findViewById(R.id.tv_take_share);
		taskTimeText = (TextView) findViewById(R.id.tv_task_time);

		topicList.setRefreshMode(ALVRefreshMode.DISABLE);

		backText.setText("每日签到");
	}

	@Override
	protected void onResume() {

		// Until the user-center result arrives, these labels show the empty entity's default
		// values.
		rankText.setText("等级：LV" + userInfo.rank);
		moneyText.setText("工钱：" + userInfo.payPoints);
		if (TodayStatus.getSignedCount() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			signText.setText("签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
		}
		topicList.setFocusable(false);

		// The bar moves only for a streak of at most 7, so it stays within its seven nodes; for
		// example, a signNum of 9 leaves the bar where it was.
		if (userInfo.signNum <= 7) {
			progressBar.setProgressByNode(userInfo.signNum);
		}

		// This is checked on every resume, so a streak of 7 or more pops the reward dialog each
		// time the screen returns. At exactly 7, both this branch and the bar update above run.
		if (userInfo.signNum >= 7) {
			showSignDialog("立即领取");
		}

		// The share-thread request is sent again on each resume; on first launch it goes out
		// twice, once from initData and once here.
		getItems();
		super.onResume();
	}

	@Override
	protected final void initData() {

		dataModel = new SystemMessageParser();
		detailParser = new PostDetailParser();
		welfare = new SystemMessage();
		duibaMessages = new ArrayList<SystemMessage>();
		goods = new ArrayList<GoodsInfo>();
		topics = new ArrayList<SystemMessage>();
		welfareMapper = new PostDetailParser();

		// Defaults to 0 when the starting intent has no such extra.
		todaySigned = getIntent().getIntExtra("todaySigned", 0);

		if (TodayStatus.getSignedCount() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			signText.setText("签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
		}

		// The request is keyed by the uid in the shared session.
		HttpHelper.send(ApiClient.getUserCenterInfo(BaseApp.userSession.uid),
				new RegistrationBeforeCallback(this));

		animation = AnimationUtils.loadAnimation(context,
				R.anim.dgq_reg_before_anima);

		topicAdapter = new SystemMessageListAdapter(context, topics,
				"regbefore");
		// The refresh listener is attached and startRefresh is called before the adapter is set,
		// even though pull refresh was disabled in initView.
		topicList.setOnRefreshListener(new RegistrationBeforeRefreshListener(
				this));
		topicList.startRefresh();
		topicList.setAdapter(topicAdapter);

		getItems();

		backButton.setOnClickListener(this);
		signText.setOnClickListener(this);
		takeLayout.setOnClickListener(this);
		taskLayout.setOnClickListener(this);
		progressBar.setOnClickListener(this);

		duibaImage1.setOnClickListener(this);
		duibaImage2.setOnClickListener(this);
		duibaImage3.setOnClickListener(this);

		exchangeText.setOnClickListener(this);
		exchangeLayout1.setOnClickListener(this);
		exchangeLayout2.setOnClickListener(this);
		exchangeLayout3.setOnClickListener(this);
		exchangeLayout4.setOnClickListener(this);
	}

	protected final void handleListResult(ListenerType type, Object result) {
		// A refresh empties topics so the new page replaces the old one; other listener types keep
		// the current entries, which are handed into parseList.
		if (type.equals(ListenerType.onRefresh)) {
			topics.clear();
		}

		// welfare, duiba, goods and topic come from the nested "results" object, while shop is
		// read from the top level of the raw result.
		JSONObject json = JsonUtil.getJSONObject(result, "results");
		welfare = JsonUtil.parseObject(json, SystemMessage.class, "welfare");
		duibaMessages = JsonUtil.parseList(json, SystemMessage.class, "duiba",
				duibaMessages);
		goods = JsonUtil.parseList(json, GoodsInfo.class, "goods", goods);
		topics = JsonUtil.parseList(json, SystemMessage.class, "topic", topics);
		shopUrl = JsonUtil.getString(result, "shop");
		// The list gets the total topic count after parsing, not the size of the latest page
		// alone.
		topicList.setLastPageSize(topics.size());
		topicAdapter.notifyDataSetChanged();
		showUserInfo();
	}

	final void showUserInfo() {

		rankText.setText("等级：LV" + userInfo.rank);
		moneyText.setText("工钱：" + userInfo.payPoints);

		progressBar.setProgressByNode(userInfo.signNum);

		// The local signed count of 1 takes precedence; only when it is not 1 does the server's
		// todayIsSign flag decide the label.
		if (TodayStatus.getSignedCount() == 1) {
			signText.setText("已签到");
			signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
		} else {
			if (userInfo.todayIsSign == 1) {
				signText.setText("已签到");
				signText.setBackgroundResource(R.drawable.dgq_bg_white_shape);
			} else {
				signText.setText("签到");
				signText.setBackgroundResource(R.drawable.dgq_bg_btn_orage_shape);
			}
		}

		// Which promo slots show depends on the list size and on the sort value of the last entry.
		// For example, with three entries whose third has sort 2, images 1 and 2 show and image 3
		// is gone. In the one- and two-entry cases, image 2 is INVISIBLE so it keeps its space.
		if (duibaMessages.size() == 1) {
			if (duibaMessages.get(0).sort == 1) {
				duibaImage1.setVisibility(View.GONE);
				duibaImage2.setVisibility(View.GONE);
				duibaImage3.setVisibility(View.VISIBLE);
			} else {
				duibaImage1.setVisibility(View.VISIBLE);
				duibaImage2.setVisibility(View.INVISIBLE);
				duibaImage3.setVisibility(View.GONE);
			}

		} else if (duibaMessages.size() == 2) {
			if (duibaMessages.get(1).sort == 1) {
				duibaImage1.setVisibility(View.GONE);
				duibaImage2.setVisibility(View.GONE);
				duibaImage3.setVisibility(View.VISIBLE);
			} else {
				duibaImage1.setVisibility(View.VISIBLE);
				duibaImage2.setVisibility(View.INVISIBLE);
				duibaImage3.setVisibility(View.GONE);
			}

		} else if (duibaMessages.size() > 2) {
			if (duibaMessages.get(2).sort == 1) {
				duibaImage1.setVisibility(View.VISIBLE);
				duibaImage2.setVisibility(View.VISIBLE);
				duibaImage3.setVisibility(View.VISIBLE);
			} else {
				duibaImage1.setVisibility(View.VISIBLE);
				duibaImage2.setVisibility(View.VISIBLE);
				duibaImage3.setVisibility(View.GONE);
			}

		}

		// Images load only for indexes that exist; the third slot uses the full-width layout.
		if (duibaMessages.size() > 0) {
			resizeImageView(duibaImage1, false);
			loadImage(duibaImage1, duibaMessages.get(0).image);
		}

		if (duibaMessages.size() > 1) {
			resizeImageView(duibaImage2, false);
			loadImage(duibaImage2, duibaMessages.get(1).image);
		}

		if (duibaMessages.size() > 2) {
			resizeImageView(duibaImage3, true);
			loadImage(duibaImage3, duibaMessages.get(2).image);
		}

		// A slot is filled only when goods has that index, so slots past the end keep whatever
		// they showed before.
		bindExchangeItem(exchangeIcon1, exchangeTitle1, exchangeNum1, 0);
		bindExchangeItem(exchangeIcon2, exchangeTitle2, exchangeNum2, 1);
		bindExchangeItem(exchangeIcon3, exchangeTitle3, exchangeNum3, 2);
		bindExchangeItem(exchangeIcon4, exchangeTitle4, exchangeNum4, 3);
	}

	private void bindExchangeItem(ImageView icon, TextView title,
			TextView number, int index) {
		if (goods.size() > index) {

			ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
			// Two items share a row: half of the screen width less 30dp, with height at 140/255 of
			// the width. For example, a 1080 px screen with 30dp = 90 px gives width 495 and
			// height 495*140/255 = 271 after integer division.
			int width = (screenWidth - DeviceInfo.dipToPx(30.0F)) / 2;
			int height = width * 140 / 255;
			layoutParams.height = height;
			layoutParams.width = width;

			icon.setLayoutParams(layoutParams);

			loadImage(icon, goods.get(index).image);
			title.setText(goods.get(index).title);
			number.setText(goods.get(index).money + "工钱");
		}
	}

	private static void loadImage(final ImageView imageView, String url) {
		// Any Exception or OutOfMemoryError from the loader is caught and dropped, so one failed
		// image does not end the redraw in showUserInfo.
		try {
			ImageLoader.getInstance().displayImage(url, imageView,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getPhotoParams());
		} catch (Exception e) {

		} catch (OutOfMemoryError e) {

		}
	}

	private void resizeImageView(ImageView duibaImage,
			boolean isLastDuibaMessage) {

		ViewGroup.LayoutParams layoutParams = duibaImage.getLayoutParams();

		// Half-row slots are 300:131. For example, on a 1080 px screen with 30dp = 90 px, width is
		// 495 and height is 495*131/300 = 216.
		if (!isLastDuibaMessage) {
			int width = (screenWidth - DeviceInfo.dipToPx(30.0F)) / 2;
			int height = width * 131 / 300;
			layoutParams.height = height;
			layoutParams.width = width;
		} else {
			// The wide slot spans the screen less 20dp at 640:280. For example, 1080 - 60 = 1020
			// gives a height of 1020*280/640 = 446.
			int width = screenWidth - DeviceInfo.dipToPx(20.0F);
			int height = width * 280 / 640;
			layoutParams.height = height;
			layoutParams.width = width;
		}

		duibaImage.setLayoutParams(layoutParams);
	}

	private void openWebPage(boolean isExchange, int position) {
		Intent intent = new Intent();
		intent.setClass(context, WebviewActivity.class);
		String url = "";
		String title = "";

		// A position past the end of either list leaves url and title as empty strings; promo
		// pages always get an empty title.
		if (isExchange) {
			if (goods.size() > position) {
				url = goods.get(position).url;
				title = goods.get(position).title;
			}
		} else {
			if (duibaMessages.size() > position) {
				url = duibaMessages.get(position).url;
			}
		}

		intent.putExtra("webView_title", title);
		intent.putExtra("loadurl", url);
		intent.putExtra("from_where", "registration");

		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_reg_before_regiset:

			// The sign request is sent only when today's flag is 0, so taps after signing do
			// nothing. The entity handed to SignCallback is the same object as userInfo, not a
			// copy.
			if (BaseApp.userSession.loggedIn) {
				if (userInfo.todayIsSign == 0) {
					UserInfoEntity entity = userInfo;
					progressDialog.showProgress("一大波工钱正在赶来...");
					HttpHelper.send(ApiClient.getDailySign(), new SignCallback(this,
							entity));
				}
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.npb_reg_before_progress:
			if (BaseApp.userSession.loggedIn) {
				if (userInfo.signNum >= 7) {
					showSignDialog("立即领取");
				}
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.rl_reg_before_take:
			// Each tracked tap logs its own operation code before the login check, so logged-out
			// taps are recorded too.
			new TopicDao().logOperation("197", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {

				if (takeState == 1) {
					// Request code 125 is also the value onActivityResult compares against.
					startActivityForResult(new Intent(context,
							ShareTaskActivity.class), 125);
				} else if (takeState == 2) {
					showShortToast("很抱歉,活动已结束…");
				} else if (takeState == -1) {
					showShortToast("本任务为限时任务，倒计时结束后才能进行哦…");
				}

			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.rl_reg_before_task:
			new TopicDao().logOperation("265", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openActivity(MineQuestRewardActivity.class);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.iv_reg_before_duiba1:
			new TopicDao().logOperation("266", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openWebPage(false, 0);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.iv_reg_before_duiba2:
			new TopicDao().logOperation("267", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openWebPage(false, 1);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.iv_reg_before_duiba3:
			new TopicDao().logOperation("268", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				openWebPage(false, 2);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		// shopUrl is null if the list result has not been handled yet.
		case R.id.tv_reg_before_exchange:
			new TopicDao().logOperation("269", OpType.onClick);
			if (BaseApp.userSession.loggedIn) {
				Intent intent = new Intent();
				intent.setClass(context, WebviewCreditActivity.class);
				intent.putExtra("webView_title", "商城兑换");
				intent.putExtra("url", shopUrl);

				startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.ll_reg_before_exchange1:
			if (BaseApp.userSession.loggedIn) {
				openWebPage(true, 0);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.ll_reg_before_exchange2:
			if (BaseApp.userSession.loggedIn) {
				openWebPage(true, 1);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.ll_reg_before_exchange3:
			if (BaseApp.userSession.loggedIn) {
				openWebPage(true, 2);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.ll_reg_before_exchange4:
			if (BaseApp.userSession.loggedIn) {
				openWebPage(true, 3);
			} else {
				openActivity(Loging_Activity.class);
			}

			break;

		default:
			break;
		}
	}

	private void showSignDialog(String signText) {
		// show() runs before the window content is replaced, so the custom layout takes the place
		// of the dialog's default content. Touching outside the dialog does not dismiss it.
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();

		window.setContentView(R.layout.jjb_hongbao_dialog);
		final ImageView cancel = (ImageView) window
				.findViewById(R.id.iv_hongbao_comm_cancel);
		final TextView mTextN = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_number);
		final TextView mTextC = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_text);
		final TextView mBtnConfirm = (TextView) window
				.findViewById(R.id.tv_hongbao_dialog_confrim);
		// In this method signText is the button-label parameter, which hides the field of the same
		// name.
		mBtnConfirm.setText(signText);
		mTextC.setText("恭喜你，成功连续签到7天，小丸子为你准备了工钱奖励，快去领取吧~");
		mTextN.setVisibility(View.GONE);

		mBtnConfirm.setOnClickListener(new GoToRewardClickListener(this, dialog));
		cancel.setOnClickListener(new DismissDialogClickListener2(this, dialog));
	}

	private void getItems() {

		HttpHelper.send(ApiClient.getShareThread(),
				new DailyShareCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on the result code, not the request code, so takeState updates only when
		// the returned result code is 125.
		switch (resultCode) {
		case 125:
			takeState = data.getIntExtra("is_time", 0);
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 限时任务倒计时
	 */
	final class SignCountDownTimer extends CountDownTimer {

		/**
		 * 每秒回调一次
		 * 
		 * @param mills 总时长
		 */
		public SignCountDownTimer(long mills) {
			// Ticks fire every 1000 ms until mills has elapsed.
			super(mills, 1000);
		}

		/**
		 * 倒计时结束，任务可以进行
		 */
		@Override
		public final void onFinish() {
			takeShareText.setVisibility(View.VISIBLE);
			taskTimeText.setVisibility(View.GONE);
			// Once the countdown ends, the next tap on the take layout opens the share task.
			takeState = 1;
		}

		/**
		 * 倒计时中，显示剩余时间
		 * 
		 * @param millisUntilFinished 剩余时间
		 */
		@Override
		public final void onTick(long millisUntilFinished) {
			// Each tick hides the share label and shows the formatted remaining time in its place.
			String countTime = DateFormatUtil.formatTime(millisUntilFinished);
			takeShareText.setVisibility(View.GONE);
			taskTimeText.setVisibility(View.VISIBLE);
			taskTimeText.setText(countTime);
		}
	}
}
