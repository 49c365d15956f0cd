/*
 * Runs the create-a-channel screen: it asks the server whether the user may create a channel,
 * starts a location lookup, and shows recent channels in an embedded list. Server and location
 * results arrive through separate callback classes that are given this activity, and static
 * helpers take the activity as an argument to set townLimit and searchDone. Tapping start reveals
 * the name step only when the user is logged in, hasNetwork is true and canCreateTopic is true.
 * Submit checks the name length and sends a name search; confirm opens type selection with the
 * title, and this screen closes when that activity returns result code 118.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.JjbTownLimitEntity;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.adapter.CreateTopicAdapter;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.jobcircle.util.DesCipher;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建频道界面
 */
public class FoundTopicActivity extends BaseActivity implements View.OnClickListener {
	private Context ctx;// 上下文对象
	private TopicParser2 topicParser;
	ProgressDialogHelper loadingDialog;
	JjbTownLimitEntity townLimit;
	/**
	 * Starts true, so the start step is allowed unless something sets it false; nothing in this
	 * class changes it.
	 */
	boolean canCreateTopic = true;// 是否能创建频道
	private ImageView backButton, foundTopicOneIcon, foundTopicTwoIcon;// 返回按钮【插图一】【插图二】
	ImageView topicNumJudgeIcon, timeJudgeIcon, gradeJudgeIcon;// 贴子判断状态图标
	private LinearLayout startEstablishLayoutOne, startEstablishLayoutTwo;// 创建频道背景【第一步】
	// 【第二步】
	private TextView startEstablishText;// 【开始创建】
	TextView createTopicSubmitText;// 【提交】
	EditText topicTitleEdit;// 频道名编辑框
	private LocationHelper locationHelper; // 定位模块
	private LocationHelper.LocationCallback locationCallback; // 定位回调
	LinearLayout createTopicNameLayout, createTopicNameOkLayout;
	private TextView cancelButton, confirmButton;// 响应网络请求【取消】【确定】
	List<JjbTolkInfo> tolkInfos;
	CreateTopicAdapter topicAdapter;
	/**
	 * Starts false, and both the start and confirm buttons refuse with a toast while it is false;
	 * this class never sets it.
	 */
	boolean hasNetwork = false;// 手机是否联网
	ImageView nameDeleteIcon;// 删除用户输入的字符图标
	/**
	 * Only markSearchDone sets this, and this class never resets it.
	 */
	boolean searchDone = false;
	AutoListViewWithScrollView topicListView;
	TextView goRankText;

	// 解析频道限制结果
	static void applyTownLimit(FoundTopicActivity activity, Object result) {
		// Replaces the default entity created in initData with the parsed server result.
		activity.townLimit = TopicParser2.parseTownLimit(result);
	}

	// 定位后列出最新的频道，只查一次
	static void requestTownTopics(FoundTopicActivity activity) {
		// The flag is set before the request goes out, not when the response arrives.
		markSearchDone(activity);
		// Requests list argument 1; FoundTopicListCallback keeps a reference to the activity to
		// handle the response.
		HttpHelper.send(ApiClient.listNewTownTalks(1), new FoundTopicListCallback(activity));
	}

	/**
	 * Returns true unconditionally, so callers learn nothing from the result beyond the flag
	 * having been set.
	 */
	static boolean markSearchDone(FoundTopicActivity activity) {
		activity.searchDone = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_add);
		ctx = this;
		// initView must run before initData, because initData calls methods on the view fields it
		// looks up.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (ImageView) findViewById(R.id.iv_create_topic_back);// 返回按钮
		timeJudgeIcon = (ImageView) findViewById(R.id.tv_time_judge);
		topicNumJudgeIcon = (ImageView) findViewById(R.id.tv_topicnum_judge);// 活跃度判断
		gradeJudgeIcon = (ImageView) findViewById(R.id.tv_grade_judge);// 等级判断
		startEstablishLayoutOne = (LinearLayout) findViewById(R.id.ll_start_establish_one);// 创建频道背景【第一步】
		startEstablishLayoutTwo = (LinearLayout) findViewById(R.id.ll_start_establish_two);// 【第二步】
		startEstablishText = (TextView) findViewById(R.id.tv_start_establish);// 【开始创建】
		createTopicSubmitText = (TextView) findViewById(R.id.tv_create_topic_submit);// 【提交】
		topicTitleEdit = (EditText) findViewById(R.id.et_topic_title);// 频道名编辑框
		foundTopicOneIcon = (ImageView) findViewById(R.id.iv_foundtopic_one);
		foundTopicTwoIcon = (ImageView) findViewById(R.id.iv_foundtopic_two);// 插入帖子背景
		createTopicNameLayout = (LinearLayout) findViewById(R.id.ll_create_topic_name);// 创建频道【第三步】
		createTopicNameOkLayout = (LinearLayout) findViewById(R.id.ll_create_topic_name_isok);
		cancelButton = (TextView) findViewById(R.id.btn_comm_cancle);// 响应请求【取消】
		confirmButton = (TextView) findViewById(R.id.btn_comm_confrim);// 响应请求【确定】
		topicListView = (AutoListViewWithScrollView) findViewById(R.id.topic_listview);// 帖子列表
		nameDeleteIcon = (ImageView) findViewById(R.id.iv_name_delete);// 删除图标
		goRankText = (TextView) findViewById(R.id.tv_go_rank);
	}

	@Override
	protected final void initData() {
		topicParser = new TopicParser2();
		loadingDialog = new ProgressDialogHelper(ctx);
		// A default entity keeps townLimit non-null until the server response replaces it through
		// applyTownLimit.
		townLimit = new JjbTownLimitEntity();
		Bitmap foundTopOne = BitmapUtils.decodeRawResource(ctx,
				R.drawable.establish_topic_3_001);
		foundTopicOneIcon.setImageBitmap(foundTopOne);
		Bitmap foundTopTwo = BitmapUtils.decodeRawResource(ctx,
				R.drawable.establish_topic_3_002);
		foundTopicTwoIcon.setImageBitmap(foundTopTwo);
		String et_search = getIntent().getStringExtra("et_search");
		// Only a non-null, non-empty "et_search" extra pre-fills the name and switches the submit
		// button to the blue background; otherwise both stay at their layout defaults.
		if (et_search != null && !et_search.equals("")) {
			topicTitleEdit.setText(et_search);
			createTopicSubmitText.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
		}

		/**
		 * 初始化频道限制判断
		 */
		loadingDialog.showStaticMessage("正在查询...");
		ApiRequest townLimitReq = ApiClient.checkCanCreateTownTalk();
		// The loading dialog is shown just before this request, and its response goes to
		// FoundTopicCheckCallback.
		HttpHelper.send(townLimitReq, new FoundTopicCheckCallback(this));
		// The toast shows only if townLimit is null at the moment HttpHelper.send returns.
		if (townLimit == null) {
			showLongToast("网络请求失败");
		}

		tolkInfos = new ArrayList<JjbTolkInfo>();
		// The adapter is built over the tolkInfos list instance, so entries added to that list
		// appear after the adapter is notified.
		topicAdapter = new CreateTopicAdapter(ctx, topicListView,
				tolkInfos);
		topicListView.setAdapter(topicAdapter);

		// 检测输入字符的个数
		topicTitleEdit.addTextChangedListener(new FoundTopicTextWatcher(this));

		// 启动定位系统
		locationCallback = new FoundTopicLocationCallback(this);
		// The callback is kept in a field and the helper is started here; onDestroy stops it.
		locationHelper = new LocationHelper(locationCallback);
		locationHelper.start();

		backButton.setOnClickListener(this);
		createTopicSubmitText.setOnClickListener(this);
		startEstablishText.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		nameDeleteIcon.setOnClickListener(this);
		goRankText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_create_topic_back:
			finish();
			break;
		case R.id.tv_start_establish:
			// Login is checked before network, so a logged-out user sees the login toast even when
			// offline.
			if (!BaseApp.isLoggedIn()) {
				showShortToast("未登录!");
				return;
			}

			// 联网检测
			if (!hasNetwork) {
				showShortToast("无网络连接");
				return;
			}
			if (canCreateTopic) {
				startEstablishLayoutOne.setVisibility(View.GONE);
				startEstablishLayoutTwo.setVisibility(View.VISIBLE);
				// The edit must be made focusable in touch mode before requestFocus, or focus and
				// the soft keyboard would not reach it.
				topicTitleEdit.setFocusable(true);
				topicTitleEdit.setFocusableInTouchMode(true);

				topicTitleEdit.requestFocus();
				// 弹出输入法软键盘
				InputMethodManager imm = (InputMethodManager) topicTitleEdit.getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(topicTitleEdit, 0);
			} else {
				showShortToast("未达到创建频道条件");
			}
			break;
		case R.id.tv_go_rank:
			try {
				Intent intent = new Intent();
				JSONObject json = new JSONObject();
				// Session id and uid go into a JSON object that is DES-encrypted and appended as
				// the data parameter of the page URL, which WebviewActivity loads from the
				// "loadurl" extra.
				json.put("session", BaseApp.userSession.sessionId);
				json.put("uid", BaseApp.userSession.uid);
				String url = "https://api.example/index.php?m=Dgq&c=Order&json=1&data="
						+ DesCipher.encrypt(json.toString());
				intent.setClass(context, WebviewActivity.class);
				intent.putExtra("loadurl", url);
				intent.putExtra("webView_title", "我的等级");
				context.startActivity(intent);
			} catch (Exception e) {
				// A failure while building the JSON or encrypting is only printed, and no page is
				// opened.
				e.printStackTrace();
			}
			break;
		case R.id.iv_name_delete:
			// Deleting returns to the name entry step: hides the confirm block, shows the entry
			// block and clears the text.
			nameDeleteIcon.setVisibility(View.GONE);
			createTopicNameLayout.setVisibility(View.VISIBLE);
			createTopicNameOkLayout.setVisibility(View.GONE);
			topicTitleEdit.setText("");
			break;
		case R.id.tv_create_topic_submit:
			// Length is measured after trimming, so "  abc " counts as 3 and passes; an all-space
			// name counts as 0 and is rejected. Names of 1 to 11 characters are accepted.
			int topicNameLength = topicTitleEdit.getText().toString()
					.trim().length();
			if (topicNameLength > 11 || topicNameLength <= 0) {
				showShortToast("请填写频道名称（不超过10个字）");
			} else {
				// The untrimmed text is sent, even though the length check used the trimmed form.
				String inputString = topicTitleEdit.getText().toString();
				ApiRequest req = ApiClient.searchTownTalk(inputString);
				/* 判断是否显示正在加载 */
				req.markSent();
				req.setTag("查询中...");
				// FoundTopicNameCheckCallback receives the same string that was searched.
				HttpHelper.send(req, new FoundTopicNameCheckCallback(this, inputString));
			}
			break;
		case R.id.btn_comm_cancle:
			// Cancel goes back to the entry step but keeps the typed name, unlike the delete icon.
			nameDeleteIcon.setVisibility(View.GONE);
			createTopicNameLayout.setVisibility(View.VISIBLE);
			createTopicNameOkLayout.setVisibility(View.GONE);
			break;
		case R.id.btn_comm_confrim:
			if (!hasNetwork) {
				showShortToast("无网络连接");
				return;
			}
			Intent keywordIntent = new Intent(context,
					CreateTopicSelectTypeActivity.class);
			keywordIntent.putExtra("title",
					topicTitleEdit.getText().toString());
			// The title is passed in the "title" extra, and request code 118 is used.
			startActivityForResult(keywordIntent, 118);
			break;
		case R.id.tv_search:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any child activity that returns 118
		// closes this screen.
		switch (resultCode) {
		case 118:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location helper started in initData, then swaps in an empty layout after
		// super.onDestroy.
		locationHelper.stop();
		setContentView(R.layout.dgq_null_act);
	}
}
