/*
 * Shows a timed daily share task. It loads a pool of shareable posts, shows one picked at random,
 * and counts down to the task's end. initData starts the request, and onShareDataLoaded stores the
 * posts, the end time and shareStatus before showing a post. The start button shares the current
 * post to Qzone only while shareStatus is 1. The countdown timer and the screen share shareStatus
 * and taskState: the timer sets status to -1 when time runs out, and the back button returns the
 * status to the caller. The static helpers take the activity so callbacks outside the class can
 * drive its dialogs and fields.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.dalvario.dgq.database.TopicDao;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.entity.JjbPostDetail;
import com.dalvario.dgq.entity.RegiestrationResultInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ShareTaskActivity extends BaseActivity implements
		View.OnClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
	/** 点击统计 */
	TopicDao statisticsHelper = new TopicDao();

	private RelativeLayout topLayout;
	private Button backButton;
	private TextView topicText;

	TextView startText;
	private TextView tradeText;

	private ImageView taskImage;
	private EmoticonsTextView contentText;

	List<JjbPostDetail> taskPosts;
	JjbPostDetail taskPost;
	private PostDetailParser taskModel;
	
	/**
	 * Seconds left in the task as sent by the server; shareEndAt below is the matching absolute
	 * end in epoch milliseconds.
	 */
	int shareEndTime;
	private int threadId;
	private int topicId;// 话题ID
	
	private QqShareHelper rewardHelper;
	private Activity activity;
	SoundPool soundPool;
	int ringId;
	private PostDetailParser postModel;
	private String contentMessage;
	private String shareLink;
	private String imageUrl;
	private Intent intent;
	
	TextView timeWarnText;
	private TextView backText;
	private RegiestrationResultInfo registrationResult;
	TaskCountDownTimer countDownTimer;
	/**
	 * onTick shows the countdown when this is 0 and a finished message when it is 2; onResume
	 * turns a 1 into a toast.
	 */
	int taskState;
	 /**
	  * 1 allows sharing, 2 means already shared, and -1 is set once the countdown ends.
	  */
	 int shareStatus;
	private Random random = new Random();
	private long shareEndAt;

	/**
	 * Fixes the end time at load: if the server reports 90 s at time T, shareEndAt is T + 90000.
	 * The 1000L keeps the multiplication in long, so large second counts do not overflow int.
	 */
	static void onShareDataLoaded(ShareTaskActivity activity, Object result) {
		activity.taskPosts.clear();
		activity.taskPosts = PostDetailParser.parsePostList(activity.taskPosts, result);
		activity.taskPost = PostDetailParser.parsePostDetail(activity.taskPost, result);
		activity.shareEndTime = activity.taskPost.daily_share_endtime;
		activity.shareEndAt = System.currentTimeMillis() + activity.shareEndTime * 1000L;
		activity.shareStatus = activity.taskPost.daily_share_status;
		activity.showRandomPost();
	}

	/**
	 * The window's content is replaced after show(), because showing the AlertDialog installs its
	 * own layout first.
	 */
	static void showRewardDialog(ShareTaskActivity activity, String message, String confirmLabel) {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jjb_hongbao_dialog);
		ImageView cancelImage = (ImageView) window.findViewById(R.id.iv_hongbao_comm_cancel);
		TextView numberText = (TextView) window.findViewById(R.id.tv_hongbao_dialog_number);
		TextView messageText = (TextView) window.findViewById(R.id.tv_hongbao_dialog_text);
		TextView confirmText = (TextView) window.findViewById(R.id.tv_hongbao_dialog_confrim);
		confirmText.setText(confirmLabel);
		messageText.setText(message);
		numberText.setText("50.0 元");
		numberText.setTextColor(Color.parseColor("#ffef00"));
		// Outside touches and the cancel icon are both disabled, leaving the confirm text, whose
		// listener receives the dialog so it can close it.
		cancelImage.setVisibility(View.GONE);
		confirmText.setOnClickListener(new RewardDialogConfirmListener(activity, dialog));
	}

	/**
	 * Shows the progress text first, then requests the daily sign reward; ShareTaskCallback2
	 * handles the reply.
	 */
	static void requestShareReward(ShareTaskActivity activity) {
		activity.progressDialog.showProgress("一大波工钱正在赶来...");
		HttpHelper.send(ApiClient.getDailySign(), new ShareTaskCallback2(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_task);
		initView();
		initData();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 0 means the toast appears on only one resume.
		if (taskState == 1) {
			showShortToast("你还没有完成任务，不能抽奖哦");
			taskState = 0;
		}
		
	}
	@Override
	protected final void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		topicText = (TextView) findViewById(R.id.tv_topic);
		taskImage = (ImageView) findViewById(R.id.iv_share_task_image);
		contentText = (EmoticonsTextView) findViewById(R.id.tv_share_task_content);
		tradeText = (TextView) findViewById(R.id.tv_share_task_trade);
		startText = (TextView) findViewById(R.id.tv_share_start);
		timeWarnText = (TextView) findViewById(R.id.tv_task_time_warn);
	}

	@Override
	protected final void initData() {
		activity = this;
		topLayout.setBackgroundResource(R.color.dgq_color_399cff);
		backButton.setBackgroundResource(R.drawable.dgq_aipaipai_back);
		backText.setText("限时任务");
		backText.setTextColor(getResources().getColor(R.color.dgq_white));
		topicText.setVisibility(View.VISIBLE);
		topicText.setText("帮助");
		topicText.setBackgroundResource(R.color.dgq_color_399cff);
		topicText.setTextColor(getResources().getColor(R.color.dgq_white));
		
		taskPosts = new ArrayList<JjbPostDetail>();
		taskPost = new JjbPostDetail();
		registrationResult = new RegiestrationResultInfo();
		taskModel = new PostDetailParser();
		postModel = new PostDetailParser();
		// Up to 10 simultaneous streams on the system stream; ringId refers to the loaded ring,
		// and the pool is released in onDestroy.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		ringId = soundPool.load(this, R.raw.record_ring, 1);
		rewardHelper = new QqShareHelper(context, activity);

		ApiRequest request = ApiClient.getShareThread();
		request.markSent(); request.setTag("加载数据...");
		HttpHelper.send(request, new ShareTaskCallback(this));
		
		backButton.setOnClickListener(this);
		topicText.setOnClickListener(this);
		tradeText.setOnClickListener(this);
		startText.setOnClickListener(this);
	}

	/**
	 * Picks a random post; the tv_share_task_trade button calls this again to swap posts. With 3
	 * posts nextInt(3) yields 0–2. An empty list leaves i at 0, the size check fails and nothing
	 * changes.
	 */
	final void showRandomPost() {
		int i = 0;
		if (taskPosts.size() > 0) {
			i = random.nextInt(taskPosts.size());
		}
		if (taskPosts.size() > i) {
			threadId = taskPosts.get(i).thid;
			topicId = taskPosts.get(i).tid;
			imageUrl = taskPosts.get(i).images.image;
			contentMessage = taskPosts.get(i).textMessage;
			if (shareStatus == 1) {
				// Only one timer may update timeWarnText, so the previous one is stopped. For
				// example, with 90 s at load time T, swapping at T + 30 s starts a new timer of
				// 60000 ms.
				if(countDownTimer != null) {
					countDownTimer.cancel();
				}
				// shareEndTime is in seconds from load time; the countdown runs to that fixed end.
				countDownTimer = new TaskCountDownTimer(shareEndAt - System.currentTimeMillis());
				countDownTimer.start();
			}
			// With an image the text is limited to 2 lines, and without one it gets 8 lines.
			if (imageUrl != null && !imageUrl.equals("")) {
				contentText.setMaxLines(2);
				taskImage.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(imageUrl,
						taskImage,
						ImageLoaderConfig.getPhotoParams().getBitmapParams(),
						ImageLoaderConfig.getPhotoParams().getLoadingListener());
			} else {
				taskImage.setVisibility(View.GONE);
				contentText.setMaxLines(8);
			}
			// An empty message leaves the previous post's text in place.
			if (contentMessage != null && !contentMessage.equals("")) {
				contentText.setText(contentMessage);
			}
			String data = ApiClient.buildVisitJson(0, topicId, threadId);
			shareLink = UrlConfig.postDataUrl + data;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// Returns the launching intent with result code 125, carrying shareStatus as
			// "is_time".
			intent = getIntent();
			intent.putExtra("is_time", shareStatus);
			setResult(125, intent);
			this.finish();
			break;
		case R.id.tv_topic:
			intent = new Intent(ShareTaskActivity.this,
					WebviewActivity.class);
			intent.putExtra("loadurl",
					"http://articles.example/index.php?m=Article&c=Index&a=index&id=77");
			intent.putExtra("webView_title", "每日分享任务详情");
			startActivity(intent);
			break;
		case R.id.tv_share_task_trade:
			 showRandomPost();
			break;
		case R.id.tv_share_start:
			// The click is logged whatever the status; at -1 or any status other than 1 or 2
			// nothing else happens.
			statisticsHelper.logOperation("198", OpType.onClick);
			if (shareStatus == 1) {
				// shareLink is passed as the share content with an empty second text.
				rewardHelper.shareToQzone(ShareTaskActivity.this, shareLink,
						"", contentMessage, imageUrl, new ShareTaskQzoneListener(this));
			} else if (shareStatus == 2) {
				showShortToast("你已经分享过了");
			}
			break;
		}
	}

	/**
	 * 倒计时控件
	 */
	final class TaskCountDownTimer extends CountDownTimer {

		/**
		 * Ticks once per second until millisInFuture has passed.
		 */
		public TaskCountDownTimer(long millisInFuture) {
			// TimeInterval 倒计时间隔时间
			super(millisInFuture, 1000);
		}

		@Override
		public final void onFinish() {
			timeWarnText.setText("本次任务已经结束，请期待下次任务");
			// Setting -1 stops the start button from sharing and is what the back button reports.
			shareStatus = -1;
			taskState = 0;
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			// When taskState is 1 neither branch runs, so the text keeps its last value.
			if (taskState == 0) {
				String time = DateFormatUtil.formatElapsedTime(millisUntilFinished);
				timeWarnText.setText("本次任务将在" + time + "后结束");
				timeWarnText
						.setBackgroundResource(R.color.dgq_gray_1690CD);
			} else if (taskState == 2) {
				timeWarnText
						.setText("本次任务已完成，请期待下次任务");
			}
			
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		// The timer is cancelled so no tick or finish callback touches views after destroy.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
