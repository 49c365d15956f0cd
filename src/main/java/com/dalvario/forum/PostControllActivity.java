/*
 * Full-screen menu of actions on a post (controllType 1) or on a user (controllType 2): block,
 * report, share and private message. initData reads the target's ids and profile fields from the
 * Intent extras, and shows or hides options based on from_where and controllType. onClick then
 * handles each tap. Block asks for confirmation through ConfirmDialog with PostControllListener,
 * and submitBlock sends the ban request. Report opens a dialog whose five reason entries route
 * back into the same onClick and end in submitReport. Share starts ShareActivity, and private
 * message either opens ChatActivity or returns result 360, depending on from_where.
 */
package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;

public class PostControllActivity extends BaseActivity implements View.OnClickListener {

	private TextView fenxianText, jubaoText;
	private TextView pinbiText, privateText;
	/**
	 * Confirmation dialog shown before a block.
	 */
	ConfirmDialog loadingView;
	private View fenxianLine;

	private String author;
	private String color, image, message;

	private int uid, sex, rank, feeling;
	private String rankIcon;

	private NetClient reportHelper;

	RelativeLayout mainLayout;

	/**
	 * Id of the post, used for post reports and passed on to sharing; it is 0 when the extra is
	 * missing.
	 */
	int thid;
	private int tid = 0;

	Context activityContext;
	int controllType = 1;  // 1为帖子，2为用户
	private String towntalk;
	/**
	 * Must be present in the Intent; if it is null, equalsIgnoreCase in initData throws
	 * NullPointerException.
	 */
	String fromWhere;
	AlertDialog dialog;

	/**提交屏蔽请求
	 */
	static void submitBlock(PostControllActivity activity, int targetId, int type) {
		// The type goes first and the target id second; ShieldResultCallback also receives the
		// type.
		HttpHelper.send(ApiClient.addBan(type, targetId), new ShieldResultCallback(activity, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_activity_jubao);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		pinbiText = (TextView) findViewById(R.id.tv_pinbi);
		jubaoText = (TextView) findViewById(R.id.tv_jubao);
		fenxianText = (TextView) findViewById(R.id.tv_fenxian);
		fenxianLine = findViewById(R.id.tv_fenxian_view);
		privateText = (TextView) findViewById(R.id.tv_private);
		mainLayout = (RelativeLayout) findViewById(R.id.rl_controll_main);
	}

	@Override
	protected final void initData() {
		loadingView = new ConfirmDialog(activityContext);
		reportHelper = new NetClient();
		Intent intent = getIntent();
		controllType = intent.getIntExtra("controllType", 1);
		thid = intent.getIntExtra("thid", 0);
		// -1 when the caller passes no position.
		position = intent.getIntExtra("position", -1);
		tid = getIntent().getIntExtra("tid", 0);

		towntalk = intent.getStringExtra("towntalk");
		color = intent.getStringExtra("color");
		image = intent.getStringExtra("image");
		message = intent.getStringExtra("message");
		fromWhere = intent.getStringExtra("from_where");
		// The controllType block below runs after this one and overrides the share visibility. For
		// example, with type 1 and "adapter", the share text ends visible while its divider stays
		// hidden.
		if (fromWhere.equalsIgnoreCase("adapter")) {
			fenxianText.setVisibility(View.GONE);
			fenxianLine.setVisibility(View.GONE);
		} else if (fromWhere.equalsIgnoreCase("activity")) {
			fenxianText.setVisibility(View.VISIBLE);
			fenxianLine.setVisibility(View.VISIBLE);
		}
		// For a user target the option is relabelled 黑名单, and share and private message are
		// hidden.
		if (controllType == 2) {
			pinbiText.setText("黑名单");
			fenxianText.setVisibility(View.GONE);
			privateText.setVisibility(View.GONE);
			jubaoText.setVisibility(View.VISIBLE);
		} else if (controllType == 1) {
			fenxianText.setVisibility(View.VISIBLE);
			jubaoText.setVisibility(View.VISIBLE);
		}
		author = intent.getStringExtra("author");
		uid = intent.getIntExtra("uid", 0);
		sex = intent.getIntExtra("sex", 0);
		feeling = intent.getIntExtra("feeling", 0);
		rank = intent.getIntExtra("rank", 0);
		rankIcon = intent.getStringExtra("rank_icon");
		fenxianText.setOnClickListener(this);
		jubaoText.setOnClickListener(this);
		pinbiText.setOnClickListener(this);
		privateText.setOnClickListener(this);
	}

	int position;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 屏蔽
		case R.id.tv_pinbi:
			loadingView.showConfirm("爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！", new PostControllListener(this));
			// The menu is hidden while the confirmation is shown.
			mainLayout.setVisibility(View.GONE);
			break;
		// 举报
		case R.id.tv_jubao:
			// Every reason entry uses this activity as its listener, so its id comes back to
			// onClick and is handled by the reason cases below.
			dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.dgq_jubao_item_dialog);
			window.findViewById(R.id.tv_jubao_seqing).setOnClickListener(this);
			window.findViewById(R.id.tv_jubao_weifa).setOnClickListener(this);
			window.findViewById(R.id.tv_jubao_lajigg).setOnClickListener(this);
			window.findViewById(R.id.tv_jubao_reshengj).setOnClickListener(this);
			window.findViewById(R.id.tv_jubao_xujiagg).setOnClickListener(this);
			break;
		// 分享
		case R.id.tv_fenxian:
			Intent share = new Intent();
			share.putExtra("from_where", "PostedAdapter"); // a post's share, as the rows' own share opens it
			share.putExtra("author", author);
			share.putExtra("tid", tid);
			share.putExtra("thid", thid);
			share.putExtra("towntalk", towntalk);
			share.putExtra("shareType", 1);
			share.putExtra("image", image);
			share.putExtra("message", message);
			share.setClass(this, ShareActivity.class);
			startActivity(share);
			// Finishing right after starting ShareActivity closes the menu.
			finish();
			break;
		case R.id.tv_private:
			if (fromWhere.equalsIgnoreCase("adapter")) {
				// A chat with the post's writer, as his page's 私信 opens it.
				Intent intent = new Intent(this, ChatActivity.class);
				intent.putExtra("author", author);
				intent.putExtra("userId", uid + "");
				intent.putExtra("chatType", 1);
				intent.putExtra("avatar", getIntent().getStringExtra("avatar"));
				intent.putExtra("sex", sex);
				startActivity(intent);
				finish();
			} else if (fromWhere.equalsIgnoreCase("activity")) {
				Intent intent = new Intent();
				intent.putExtra("result", "ok");
				// Gives the caller result 360 with "result" set to "ok" instead of opening a chat
				// here.
				setResult(360, intent);
				finish();
			}
			break;
		case R.id.tv_jubao_weifa:
			// Each reason case stores its text, sends the report for the current target type, then
			// closes the reason dialog.
			reason = "违法违规";
			submitReport(thid, uid, reason, controllType);
			dialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reason = "人身攻击";
			submitReport(thid, uid, reason, controllType);
			dialog.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			reason = "垃圾广告";
			submitReport(thid, uid, reason, controllType);
			dialog.cancel();
			break;
		case R.id.tv_jubao_seqing:
			reason = "色情暴力";
			submitReport(thid, uid, reason, controllType);
			dialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reason = "虚假谣言";
			submitReport(thid, uid, reason, controllType);
			dialog.cancel();
			break;
		}

	}

	/**
	 * Text of the last reason chosen in the report dialog.
	 */
	private String reason;

	private void submitReport(int thid, int uid, String reason, int type) {
		ApiRequest request = null;
		// Type 1 reports the post by thid and type 2 reports the user by uid; any other type
		// leaves request null.
		if (type == 1) {
			request = ApiClient.reportThread(thid, reason);
		} else if (type == 2) {
			request = ApiClient.reportUser(uid, reason);
		}
		// ReportResultCallback receives the type along with the reply.
		HttpHelper.send(request, new ReportResultCallback(this, type));
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
