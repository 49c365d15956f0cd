/*
 * Shows one picture and its author, looked up by the "thid" extra. initData styles the title bar,
 * reads the extras and sends ApiClient.getFaceScoreRow(thid) through HttpHelper with an
 * ExamineBigImgOneCallback; until a response is applied, info is a freshly constructed
 * NumyphOrMangodInfo. showInfo, displayBigImage and displayUserHead render an item and are
 * non-private for use outside the activity. The activity is the click listener for the header
 * controls and the popup rows. Before opening GodGiveMarkActivity, scoring installs an
 * ExamineBigImgOneHandler on BaseApp.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

/**
 * 查看单张大图页
 */
public class ExamineBigImgOneActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * 自定义的顶部标题栏
	 */
	private RelativeLayout topLayout;

	/**
	 * 返回按钮
	 */
	private Button backButton;
	
	/**
	 * 返回按钮WenBen
	 */
	private TextView backText;

	/**
	 * 右箭按钮
	 */
	private ImageButton arrowButton;
	
	/**
	 * 评论按钮
	 */
	private Button commentsButton;

	/**
	 * 自定义标题下的线条
	 */
	private View topLine;

	/**
	 * 中间大图课象
	 */
	ImageView bigImage;

	/**
	 * 用户头像
	 */
	RoundImageView userHead;

	/**
	 * 用户昵称
	 */
	TextView nickname;

	/**
	 * 用户心情
	 */
	TextView feeling;

	/**
	 * 用户评分
	 */
	TextView userMark;

	/**
	 * 用户评分数
	 */
	TextView userCountMark;

	/**
	 * 评分按钮
	 */
	Button userMarkButton;

	/**
	 * 用于接收传递过来的数据
	 */
	NumyphOrMangodInfo info = new NumyphOrMangodInfo();

	/** * 列表ID */
	private int thid;
	/** * 详情解析器 */
	private NymphParser detailLoader;

	/** 用户的id */
	private int uid;

	/**
	 * 更多按钮弹出的小视图
	 */
	PopupWindow popupWindow;

	/**
	 * 显示中间大图
	 */
	static void displayBigImage(ImageView view, String url) {
		// Uses the photo options and listener from ImageLoaderConfig, unlike the avatar, which is
		// sized by sex.
		ImageLoader.getInstance().displayImage(url, view, ImageLoaderConfig.getPhotoParams().getOptions(), ImageLoaderConfig.getPhotoParams().getListener());
	}

	/**
	 * 用当前数据刷新评分、昵称和排名
	 */
	void showInfo() {
		// Only isGrade == 1 shows the grey "scored" state; every other value shows the blue score
		// button.
		if (info.isGrade == 1) {
			userMarkButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
			userMarkButton.setText("已打分");
		} else {
			userMarkButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
			userMarkButton.setText("打分");
		}
		nickname.setText(info.users.nickname);
		feeling.setText(info.member + "人打分");
		userMark.setText("" + info.currScore);
		// 打分人数不足10人时显示还差的人数
		int remaining = 10 - info.member;
		if (remaining > 0) {
			userCountMark.setText("排名：差" + remaining + "打分");
		} else {
			userCountMark.setText("排名：" + info.top + "名");
		}
		// The tag joins picFull and thid as strings, for example "a.jpg" and 12 give "a.jpg12".
		bigImage.setTag(info.picFull + info.thid);
	}

	/**
	 * 显示用户头像
	 */
	static void displayUserHead(RoundImageView view, String url, int sex) {
		ImageLoader.getInstance().displayImage(url, view, ImageLoaderConfig.getSizedParams(sex).getOptions(), ImageLoaderConfig.getSizedParams(sex).getListener());
	}

	/** 菜单弹窗关闭后不再保留 */
	static void resetPopupState(ExamineBigImgOneActivity activity) {
		// Clears only the reference; the window itself is not dismissed here.
		activity.popupWindow = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_examine_big_img_list_iten2);
		// initView must run first, since initData styles and wires the views it finds.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		// 找到自定义标题下的各个组件
		topLayout = (RelativeLayout) findViewById(R.id.rl_top);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		commentsButton = (Button) findViewById(R.id.btn_comments);
		bigImage = (ImageView) findViewById(R.id.iv_include_examine_item_big_image);
		userHead = (RoundImageView) findViewById(R.id.iv_include_examine_item_user_head);
		nickname = (TextView) findViewById(R.id.tv_include_item_examine_head_user_nickname);
		feeling = (TextView) findViewById(R.id.tv_include_item_examine_head_user_feeling);
		userMark = (TextView) findViewById(R.id.tv_include_item_user_mark);
		userCountMark = (TextView) findViewById(R.id.tv_include_item_user_count_mark);
		userMarkButton = (Button) findViewById(R.id.btn_include_item_user_mark);
		topLine = findViewById(R.id.v_line_top);

	}

	@Override
	protected final void initData() {
		// 设置背景为半透明
		topLayout.setBackgroundColor(getResources().getColor(
				R.color.dgq_color_70000000));
		topLine.setVisibility(View.GONE);
		arrowButton.setVisibility(View.VISIBLE);
		commentsButton.setVisibility(View.VISIBLE);
		commentsButton.setText("评论");
		backText.setText("爱拍拍");
		backButton.setBackgroundResource(R.drawable.dgq_aipaipai_back);
		backText.setTextColor(getResources().getColor(R.color.dgq_white));
		arrowButton.setBackgroundResource(R.drawable.arrow4);
		detailLoader = new NymphParser();
		// 得到数据源
		Intent intent = getIntent();
		thid = intent.getIntExtra("thid", 0);
		uid = intent.getIntExtra("uid", 0);

		// The request is sent before the click listeners are attached, and its result is handled
		// by ExamineBigImgOneCallback.
		HttpHelper.send(ApiClient.getFaceScoreRow(thid), new ExamineBigImgOneCallback(this));

		backButton.setOnClickListener(ExamineBigImgOneActivity.this);
		commentsButton.setOnClickListener(ExamineBigImgOneActivity.this);
		userMarkButton.setOnClickListener(ExamineBigImgOneActivity.this);
		arrowButton.setOnClickListener(ExamineBigImgOneActivity.this);
		userHead.setOnClickListener(ExamineBigImgOneActivity.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// The download and share ids belong to popup rows, which showMoreMenu routes back to this
		// method.
		case R.id.ll_image_controll_download:
			// 下载当前图片
			if (info != null && info.picFull != null) {
				ImageLoader
						.getInstance()
						.loadImage(info.picFull,
								new ExamineBigImgOneLoadingListener(this));
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
			break;
		case R.id.ll_image_controll_share:
			// 分享数据
			if (BaseApp.isLoggedIn()) {
 				// Unlike the gallery screen, sharing here checks only the app login, sends
 				// shareType 0 and picks the message from the author's sex.
 				Intent intent = new Intent();
				intent.setClass(context, ShareActivity.class);
				intent.putExtra("from_where", "BigViewAdapater");
				intent.putExtra("thid", info.thid);
				intent.putExtra("uid", info.uid);
				intent.putExtra("shareType", 0);
				intent.putExtra("image", info.picFull);
				intent.putExtra("author", info.users.nickname);
				intent.putExtra("headImage_url", info.users.fullAvatar);
				if (info.users.sex == 0) {
					intent.putExtra("message", "女神爱拍拍");
				} else if (info.users.sex == 1) {
					intent.putExtra("message", "男神爱拍拍");
				}
				context.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setClass(context, Loging_Activity.class);
				intent.putExtra("type", 0);
				context.startActivity(intent);
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.iv_include_examine_item_user_head:
			// 跳转到用户详情页,查看详细溜子资料
			Intent profileIntent = new Intent();
			profileIntent.setClass(context, SetIEditorialActivity.class);
			profileIntent.putExtra("uid", info.uid);
			profileIntent.putExtra("avater", info.users.fullAvatar);
			profileIntent.putExtra("author", info.users.nickname);
			profileIntent.putExtra("sex", info.users.sex);
			startActivity(profileIntent);
			break;
		case R.id.btn_include_item_user_mark:
			// 点击评分
			Intent markIntent = new Intent();
			// Same scoring rules as the gallery screen, except that fsid comes from the item
			// rather than from an extra.
			if (BaseApp.isLoggedIn()) {
				if (info.isGrade == 0) {// 可以打分
					if (BaseApp.userSession.uid == info.uid) {
						if (info.isShare == 1) {// 已分享
							registerCallback();
							markIntent.setClass(context, GodGiveMarkActivity.class);
							markIntent.putExtra("pic", info.picFull);
							markIntent.putExtra("thid", info.thid);
							markIntent.putExtra("fsid", info.fsid);
							context.startActivity(markIntent);
						} else {
							showShortToast("分享后才能给自己打分哦");
						}
					} else {// 可给其他女生打分
						registerCallback();
						markIntent.setClass(context, GodGiveMarkActivity.class);
						markIntent.putExtra("pic", info.picFull);
						markIntent.putExtra("thid", info.thid);
						markIntent.putExtra("fsid", info.fsid);
						context.startActivity(markIntent);
					}
				} else {// 已经打过分不能打分
					showShortToast("你已经打过分了");
				}
			} else {
				Intent loginIntent = new Intent();
				loginIntent.setClass(context, Loging_Activity.class);
				loginIntent.putExtra("type", 0);
				startActivity(loginIntent);
			}
			break;
		case R.id.ib_arrow:
			showMoreMenu(commentsButton);
			break;
		default:
			break;
		}
	}

	/**
	 * 更多按钮
	 * 
	 * @param v
	 */
	private void showMoreMenu(View v) {
		// The popup is rebuilt on every arrow tap and replaces any earlier popupWindow reference;
		// the replace row is always hidden here.
		View view = View.inflate(context, R.layout.dgq_big_image_more_controll,
				null);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				R.color.dgq_50black));
		popupWindow.setFocusable(true);
		popupWindow.showAsDropDown(v, -25, 40);
		view.findViewById(R.id.ll_image_controll_download).setOnClickListener(
				ExamineBigImgOneActivity.this);
		view.findViewById(R.id.ll_image_controll_share).setOnClickListener(
				ExamineBigImgOneActivity.this);

		// 没有更换图片按钮
		view.findViewById(R.id.ll_image_controll_change).setVisibility(
				View.GONE);

		// 让弹出视图接收按键事件
		view.setFocusableInTouchMode(true);

		// The key listener receives events only because the view was made focusable in touch mode
		// just above.
		view.setOnKeyListener(new ExamineBigImgOneKeyListener(this));
	}

	Handler handler;

	/**
	 * Replaces the handler field and the single handler held by BaseApp on every call.
	 */
	private void registerCallback() {
		handler = new ExamineBigImgOneHandler(this);
		BaseApp.getInstance().setHandler(handler);
	}

	@Override
	protected void onDestroy() {
		// Swapping in the dgq_null_act layout before the base teardown detaches this screen's
		// views from the window.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
