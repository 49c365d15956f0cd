/*
 * Shows one pinned notice: the author header plus the notice's rich body in a list. loadNotice
 * requests the content for pkid, the result goes to NoticeResultListener, and showNotice fills
 * commentsHead, editData and the header views. When the viewer wrote the notice, the arrow button
 * opens an edit/delete dialog whose items go to NoticeEditClickListener and
 * NoticeDeleteClickListener; confirmDelete shows the final question. The notice is requested in
 * initData and again on resume while the stored add_notice flag is true.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.EditDataAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostNoticeParser;
import com.dalvario.dgq.easemob.hxchat.utils.EditDataUtils;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.image.AvatarOptions;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarImage;
import com.dalvario.dgq.view.util.RankHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/** 置顶公告(扬升帖子) **/
public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	ImageButton arrowButton;
	AutoListViewWithScrollView commentList;
	CommentsHead commentsHead;
	List<EditData> editData;
	com.dalvario.dgq.adapter.EditDataAdapter editAdapter;
	RoundImageView avatarView;
	int pkid;
	AlertDialog dialog;
	private TextView popupTitle, blackListView, jubaoView;
	ConfirmDialog confirmDialog;
	private PostNoticeParser noticeParser;
	private RequestManager requestManager;
	int tid;
	String listTitle;
	private Button backButton;
	private TextView titleView;
	TextView nicknameView;
	ImageView sexView;
	TextView rankView;
	TextView timeView;
	private TextView locationView;
	int sex;

	// 用返回的数据填充公告头部和内容
	static void showNotice(NoticeActivity activity, Object result) {
		// The header is parsed again on each result, replacing the empty one initData created.
		activity.commentsHead = PostNoticeParser.parserHeader(result);
		// Without longMessage, editData keeps the list it already held: the empty one from
		// initData, or the body from an earlier result.
		if (activity.commentsHead.longMessage != null) {
			activity.editData = EditDataUtils.parse(activity.commentsHead.longMessage,
					activity.commentsHead.threadImagesSize);
		}
		activity.commentList.setEndMark(JsonHelper.getInt(result, "endMark"));
		// A new adapter is built on every result rather than notifying the old one, so a reload
		// shows the freshly parsed body.
		activity.editAdapter = new EditDataAdapter(activity.context, activity.editData, activity.screenWidth);
		activity.commentList.setAdapter(activity.editAdapter);
		activity.sex = activity.commentsHead.users.sex;
		// The menu arrow appears only when the author uid matches the signed-in session uid, and
		// nothing here hides it again.
		if (activity.commentsHead.uid == BaseApp.userSession.uid) {
			activity.arrowButton.setVisibility(View.VISIBLE);
		}
		// A non-empty avatar URL is loaded through ImageLoader with per-sex options. If loading
		// throws, even OutOfMemoryError, the default avatar bitmap for that sex is shown instead.
		// A null or empty URL uses a drawable chosen by sex: 0 gives the women image and any other
		// value the man image.
		if (activity.commentsHead.users.fullAvatar != null && !activity.commentsHead.users.fullAvatar.equals("")) {
			ImageView avatar = activity.avatarView;
			String fullAvatar = activity.commentsHead.users.fullAvatar;
			if (fullAvatar.equals("")) {
				avatar.setImageDrawable(activity.context.getResources()
						.getDrawable(AvatarImage.getDefaultAvatarRes(activity.sex)));
			} else {
				try {
					ImageLoader.getInstance().displayImage(fullAvatar, avatar,
							AvatarOptions.get(activity.sex).getDisplayOptions(),
							AvatarOptions.get(activity.sex).getLoadingListener());
				} catch (Exception | OutOfMemoryError e) {
					avatar.setImageBitmap(AvatarImage.getDefaultAvatar(activity.context, activity.sex));
				}
			}
		} else if (activity.commentsHead.users.sex == 0) {
			activity.avatarView.setBackgroundResource(R.drawable.defult_women);
		} else {
			activity.avatarView.setBackgroundResource(R.drawable.defult_man);
		}
		activity.nicknameView.setText(activity.commentsHead.author);
		RankHelper.showRank(activity.commentsHead.rank, activity.rankView);
		// The same rule picks the small sex icon: 0 shows the women icon and any other value the
		// men icon.
		if (activity.commentsHead.users.sex == 0) {
			activity.sexView.setBackgroundResource(R.drawable.icn_women);
		} else {
			activity.sexView.setBackgroundResource(R.drawable.icn_man);
		}
		// The update time is shown as relative text after the fixed prefix.
		activity.timeView.setText("发表于 " + DateUtil.momentPast(activity.commentsHead.updateTime));// 时间转换
	}

	/**
	 * Only asks the question; NoticeDialogItemListener decides what happens on 删除 or 取消.
	 */
	static void confirmDelete(NoticeActivity activity) {
		activity.confirmDialog.showConfirm("是否确认删除该公告？删除后，将不可恢复！",
				"删除", "取消", new NoticeDialogItemListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_topic_notice);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// While this stored flag is true, every resume requests the notice again. Because onResume
		// follows onCreate, the first start then sends a second request after the one from
		// initData.
		boolean result = appHelper.getBoolean("add_notice", false);
		if (result == true) {
			loadNotice();
		}
		super.onResume();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("置顶公告");
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		commentList = (AutoListViewWithScrollView) findViewById(R.id.alv_comments_lv);
		commentList.setFocusable(false);

		avatarView = (RoundImageView) findViewById(R.id.iv_include_item_user_head_image);
		nicknameView = (TextView) findViewById(R.id.tv_include_item_head_user_nickname);
		sexView = (ImageView) findViewById(R.id.iv_include_item_user_sex_image);
		rankView = (TextView) findViewById(R.id.tv_include_item_user_rank_image);
		rankView.setVisibility(View.VISIBLE);
		timeView = (TextView) findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
		timeView.setVisibility(View.VISIBLE);
		locationView = (TextView) findViewById(R.id.tv_include_item_bottom_location);
		locationView.setVisibility(View.GONE);// 不显示位置
	}

	@Override
	protected final void initData() {
		requestManager = new RequestManager(context);
		commentsHead = new CommentsHead();
		noticeParser = new PostNoticeParser();
		editData = new ArrayList<EditData>();
		confirmDialog = new ConfirmDialog(context);
		Intent intent = getIntent();
		tid = intent.getIntExtra("tid", 0);
		// Defaults to 0 when the extra is absent, and loadNotice requests with that value.
		pkid = intent.getIntExtra("pkid", 0);// 置顶公告的pkid

		listTitle = intent.getStringExtra("tv_post_list_title");

		loadNotice();
		backButton.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
	}

	private void loadNotice() {
		ApiRequest request = ApiClient.getAnnouncementContent(pkid);
		HttpHelper.send(request, new NoticeResultListener(this));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ib_arrow:
			// A new dialog is built on each arrow tap and replaces the reference to any earlier
			// one.
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(true); // 点击框外其他地方dialog消失

			// show() must come before setContentView on the window, because AlertDialog installs
			// its own layout when it is first shown and would replace content set earlier.
			dialog.show();

			Window window = dialog.getWindow();

			// 设置窗口的内容页面
			window.setContentView(R.layout.dgq_set_editorial_dialog);

			popupTitle = (TextView) window.findViewById(R.id.tv_popup_title);
			blackListView = (TextView) window
					.findViewById(R.id.tv_set_editorial_black_list);
			jubaoView = (TextView) window
					.findViewById(R.id.tv_set_editorial_jubao);

			popupTitle.setText("请选择您的操作");
			// The shared dialog layout's blacklist and report rows are relabelled as edit and
			// delete, and the click listeners are bound to those same two row ids.
			blackListView.setText("编辑");
			jubaoView.setText("删除");
			window.findViewById(R.id.tv_set_editorial_black_list)
					.setOnClickListener(new NoticeEditClickListener(this));
			window.findViewById(R.id.tv_set_editorial_jubao)
					.setOnClickListener(new NoticeDeleteClickListener(this));
			break;
		case R.id.iv_include_item_user_head_image:
			// Tapping the avatar opens SetIEditorialActivity with the author uid from the loaded
			// header.
			Intent intent = new Intent(context, SetIEditorialActivity.class);
			intent.putExtra("uid", commentsHead.uid);
			startActivity(intent);

			break;
		}
	}
}
