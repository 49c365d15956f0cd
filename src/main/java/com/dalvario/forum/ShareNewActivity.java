/*
 * Shows a share sheet with two rows of icons, built from values the calling screen passes in the
 * launch intent. initData reads a different set of extras depending on the "from_where" tag. It
 * builds the share URL from the topic and thread ids, then fills the top row with share targets
 * and the bottom row with actions. Which actions appear depends on whether the content's uid
 * matches the logged-in user and on controlType. Taps go to the grid listener classes and to
 * onClick, which sends the report reasons from reportDialog. The static helpers take the activity
 * and read its fields, so they only work after initData has filled them.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.ShareAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.ShareInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.wxapi.WXShareHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class ShareNewActivity extends BaseActivity implements View.OnClickListener {
	
   
    private ShareAdapter shareAdapter;
	private ShareAdapter extraShareAdapter;
	private List<ShareInfo> shareInfos;
	private List<ShareInfo> extraShareInfos;
	int threadId;
	private int feeling;
	ConfirmDialog blockDialog;
	AlertDialog reportDialog;
	ConfirmDialog confirmDialog;
	int sex;
	private GridView shareGrid;
	private GridView extraShareGrid;
	private Button cancelButton;
	private TextView shareText;
	private String shareLink;
	private String headImageUrl;
	private int rank;
	QqShareHelper shareHelper;
	WXShareHelper weixinHelper;
	String author;
	private Activity activity;
	int position;
	String fromWhere;
	private NetClient shareSession;
	private String color;
	private int pid;
	String shareMessage;
	String shareImage;
 String shareContent;
	String shareTownTalk;
	Handler handler;
	int fsid;
	String recommendIcon;
	int recommendTid;
	int shareType;
	int uid;
	/**
	 * Read from the "controllType" extra; reportTopic treats 1 as a thread, 2 as a user and 3 as a
	 * comment, and initData also uses it to choose row labels.
	 */
	private int controlType = 1;
	int topicId;// 话题ID
	/**
	 * shareIconIds, shareLabels and shareColorIds are parallel arrays read with the same index;
	 * initData uses indices 0–4 for the share row and 6–8 for the action row.
	 */
	private int[] shareIconIds = {
			R.drawable.dgq_iv_share_circle,
			R.drawable.dgq_iv_share_qq_zone,
			R.drawable.dgq_iv_share_qq,
			R.drawable.dgq_iv_share_weixin_firends,
			R.drawable.dgq_iv_share_weixin_circle,
			R.drawable.dgq_iv_share_talk,
			R.drawable.dgq_iv_share_jubao,
			R.drawable.dgq_iv_share_pingbi,
			R.drawable.post_delete
	};
	private String[] shareLabels = { "打工圈圈友", "QQ空间", "QQ好友", "微信好友", "微信圈",
			"私聊", "举报","屏蔽", "删除" };
	private int[] shareColorIds = { R.color.dgq_color_3a9df7,
			R.color.dgq_color_ff890a, R.color.dgq_color_3a9df7,
			R.color.dgq_color_26bc7a, R.color.dgq_color_26bc7a,
			R.color.dgq_color_999999, R.color.dgq_color_999999,
			R.color.dgq_color_999999, R.color.dgq_color_999999 };

	Context activityContext;

	/**
	 * Sends an addBan request of kind 1 for the given id; ShieldResultCallback2 receives both the
	 * activity and the id to act on the reply.
	 */
	static void requestThreadAction(ShareNewActivity activity, int id) {
		HttpHelper.send(ApiClient.addBan(1, id), new ShieldResultCallback2(activity, id));
	}

	/**
	 * Passes shareContent, the URL built in initData from shareType and shareLink, so this must
	 * not run before initData.
	 */
	static void shareQzone(ShareNewActivity activity) {
		activity.shareHelper.shareToQzone(activity, activity.shareContent,
				activity.shareTownTalk, activity.shareMessage, activity.shareImage,
				new ShareQzoneStatusListener(activity));
	}

	/**
	 * Same arguments as shareQzone, but sent to a QQ friend with a QQ-specific status listener.
	 */
	static void shareQq(ShareNewActivity activity) {
		activity.shareHelper.shareToQQ(activity, activity.shareContent,
				activity.shareTownTalk, activity.shareMessage, activity.shareImage,
				new ShareQqStatusListener(activity));
	}

	/**
	 * Requests the user-center info for the uid read from the intent; the reply goes to
	 * EmptyResultCallback.
	 */
	static void requestUserState(ShareNewActivity activity) {
		HttpHelper.send(ApiClient.getUserCenterInfo(activity.uid), new EmptyResultCallback(activity));
	}

	/**
	 * Warns in blockDialog that blocking cannot be undone; confirming is handled by
	 * DeleteThreadListener.
	 */
	static void showBlockConfirm(ShareNewActivity activity) {
		activity.blockDialog.showConfirm(
				"爱是熟知，恨也是熟知，你确定让他滚粗吗？屏蔽后无法解除！！！",
				new DeleteThreadListener(activity));
	}

	/**
	 * 通知分享完成
	 */
	static void notifyShared(ShareNewActivity activity) {
		// handler is the app-wide handler taken from BaseApp in initData and may be null; in that
		// case no notice is sent.
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = 2;
			bundle.putInt("is_share", 1);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_share_new);
		// initView must run first because initData changes visibility on the grids and text view
		// it finds.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		shareGrid = (GridView) findViewById(R.id.gv_share);
		extraShareGrid = (GridView) findViewById(R.id.gv_share_2);
		cancelButton = (Button) findViewById(R.id.btn_share_new_cancel);
		shareText = (TextView) findViewById(R.id.tv_share_text);
	}

	@Override
	protected final void initData() {
		activityContext = this;
		activity = this;
		blockDialog = new ConfirmDialog(activityContext);
		confirmDialog = new ConfirmDialog(activityContext);
		shareHelper = new QqShareHelper(activityContext, activity);
		weixinHelper = new WXShareHelper(activityContext);
		shareSession = new NetClient();
		handler = BaseApp.getInstance().getHandler();
		Intent intent = getIntent();
		// With no "from_where" extra every field keeps its default (topicId and threadId 0,
		// shareType 0), yet a link and both rows are still built below.
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			// A post in a list gets both rows and the prompt text, and it is the only caller whose
			// recommendTid and recommendIcon are read.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")) {
				extraShareGrid.setVisibility(View.VISIBLE);
				shareText.setVisibility(View.VISIBLE);
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				shareType = intent.getIntExtra("shareType", 0);
				shareImage = getIntent().getStringExtra("image");
				shareMessage = getIntent().getStringExtra("message");
				shareTownTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = intent.getIntExtra("controllType", 1);
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				position = intent.getIntExtra("position", -1);
				color = intent.getStringExtra("color");
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				extraShareGrid.setVisibility(View.GONE);
				shareText.setVisibility(View.VISIBLE);
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
				shareType = intent.getIntExtra("shareType", 0);
				shareImage = getIntent().getStringExtra("image");
				shareMessage = getIntent().getStringExtra("message");
				shareTownTalk = getIntent().getStringExtra("towntalk");
				author = intent.getStringExtra("author");
			} else if (fromWhere.equalsIgnoreCase("CommentsActivity")) {
				shareText.setVisibility(View.VISIBLE);
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
				 shareType = intent.getIntExtra("shareType", 0);
				shareImage = getIntent().getStringExtra("image");
				shareMessage = getIntent().getStringExtra("message");
				shareTownTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = intent.getIntExtra("controllType", 1);
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				position = intent.getIntExtra("position", -1);
				color = intent.getStringExtra("color");
			} else if (fromWhere.equalsIgnoreCase("CommentsActivityList")) {
				shareGrid.setVisibility(View.GONE);
				shareText.setVisibility(View.GONE);
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
				 shareType = intent.getIntExtra("shareType", 0);
				shareImage = getIntent().getStringExtra("image");
				shareMessage = getIntent().getStringExtra("message");
				shareTownTalk = getIntent().getStringExtra("towntalk");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				controlType = intent.getIntExtra("controllType", 1);
				pid = intent.getIntExtra("pid", 0);
				author = intent.getStringExtra("author");
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				feeling = intent.getIntExtra("feeling", 0);
				rank = intent.getIntExtra("rank", 0);
				position = intent.getIntExtra("position", -1);
				color = intent.getStringExtra("color");
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
				fsid = intent.getIntExtra("fsid", 0);
				uid = intent.getIntExtra("uid", 0);
				sex = intent.getIntExtra("sex", 0);
				shareType = intent.getIntExtra("shareType", 0);
				shareImage = getIntent().getStringExtra("image");
				position = intent.getIntExtra("position", -1);
				author = intent.getStringExtra("author");
				headImageUrl = getIntent().getStringExtra("headImage_url");
				shareMessage = getIntent().getStringExtra("message");
			} else if (fromWhere.equalsIgnoreCase("MedalShowActivity")) {
				shareImage = getIntent().getStringExtra("image");
				shareType = intent.getIntExtra("shareType", 0);
				shareMessage = getIntent().getStringExtra("message");
			}
		}
		// The share URL depends on shareType and on the visit JSON built from topicId and
		// threadId.
		shareLink = ApiClient.buildVisitJson(0, topicId, threadId);
		shareContent = QqShareHelper.getShareUrl(shareType, shareLink);
		shareInfos = new ArrayList<ShareInfo>();
		for (int i = 0; i < 5; i++) {
			ShareInfo info = new ShareInfo();
			info.setDrawableId(shareIconIds[i]);
			info.setDrawableString(shareLabels[i]);
			info.setColorId(shareColorIds[i]);
			shareInfos.add(info);
		}
		extraShareInfos = new ArrayList<ShareInfo>();
		// For the user's own content the action row holds only "删除"; its label is set only when
		// controlType is 1.
		if (uid == BaseApp.userSession.uid) {
			for (int i = 8; i < 9; i++) {
				ShareInfo info = new ShareInfo();
				if (controlType == 1) {
					info.setDrawableString(shareLabels[8]);
				}
				info.setColorId(shareColorIds[8]);
				info.setDrawableId(shareIconIds[8]);
				extraShareInfos.add(info);
			}
		} else if ("CommentsActivityList".equalsIgnoreCase(fromWhere)) {
			for (int i = 6; i < 7; i++) {
				ShareInfo info = new ShareInfo();
				info.setDrawableString(shareLabels[6]);
				info.setColorId(shareColorIds[6]);
				info.setDrawableId(shareIconIds[6]);
				extraShareInfos.add(info);
			}
		} else {
			// Other content gets report and block; with controlType 2 both entries are labelled
			// "黑名单", and with values other than 1 or 2 neither gets a label.
			for (int i = 6; i < 8; i++) {
				ShareInfo info = new ShareInfo();
				if (controlType == 2) {
					info.setDrawableString("黑名单");
				} else if (controlType == 1) {
					info.setDrawableString(shareLabels[i]);
				}
				info.setColorId(shareColorIds[i]);
				info.setDrawableId(shareIconIds[i]);
				extraShareInfos.add(info);
			}
		}
		shareAdapter = new ShareAdapter(activityContext, shareInfos);
		extraShareAdapter = new ShareAdapter(activityContext, extraShareInfos);
		shareGrid.setAdapter(shareAdapter);
		extraShareGrid.setAdapter(extraShareAdapter);
		// Sizing comes after the adapters are set; each grid's width follows its own item count.
		setupGridView(shareInfos, shareGrid);
		setupGridView(extraShareInfos, extraShareGrid);
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
		extraShareGrid.setOnItemClickListener(new MoreItemClickListener(this));
		cancelButton.setOnClickListener(this);
	}

	/**
	 * Lays out every item in a single row: the column count equals the item count, and the width
	 * is 90 dp per item. For example, 5 items at density 2.0 give a width of 900 px with 136 px
	 * columns.
	 */
	private void setupGridView(List<ShareInfo> infos, GridView grid) {
		// 屏幕密度
		int size = infos.size();
		int itemWidth = (int) (90 * size * screenDensity);
		int itemgridWidth = (int) (68 * screenDensity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		grid.setLayoutParams(params);
		grid.setColumnWidth(itemgridWidth);
		// Spacing is 20 raw pixels and does not scale with screenDensity.
		grid.setHorizontalSpacing(20);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setNumColumns(size);
		// The transparent selector removes the default tap highlight on the grid cells.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onClick(View v) {
		// The five reason ids are views inside reportDialog, so it is set whenever they are
		// clicked. Each sends its reason using the current controlType and then closes the dialog.
		switch (v.getId()) {
		case R.id.tv_jubao_seqing:
			reportTopic(threadId, "色情暴力", controlType);
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reportTopic(threadId, "人身攻击", controlType);
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reportTopic(threadId, "违法违规", controlType);
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			reportTopic(threadId, "垃圾广告", controlType);
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reportTopic(threadId, "虚假谣言", controlType);
			reportDialog.cancel();
			break;
		case R.id.btn_share_new_cancel:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Logs the share for tid under the given network name; ChangeTypeCallback handles the reply.
	 * The thanks text is shown while the delayed timer starts.
	 */
	public final void shareTopic(int tid, String snsName) {
		ApiRequest request = ApiClient.addShareLog(tid, snsName, null);
		HttpHelper.send(request, new ChangeTypeCallback(this));
		showProgress("感谢你的分享，帮助打工圈更快的成长！");
		finishAfterDelay();
	}
	
	final void showError(String message) {
		showShortToast(message);
	}

	/**
	 * A new timer is started on each call and no reference is kept, so it cannot be cancelled from
	 * here.
	 */
	final void finishAfterDelay() {
		final FinishCountDownTimer mCountDownTimer = new FinishCountDownTimer(
				this);
		mCountDownTimer.start();
	}
	
	/**
	 * 举报
	 */
	private void reportTopic(int tid, String reportType, int type) {
		ApiRequest request = null;
		// Type 2 reports the uid field and type 3 the pid field, so the tid argument is used only
		// for threads.
		if (type == 1) {
			request = ApiClient.reportThread(tid, reportType);
		} else if (type == 2) {
			request = ApiClient.reportUser(uid, reportType);
		} else if (type == 3) {
			request = ApiClient.reportComment(pid, reportType);
		}
		// The callback gets the type and tid so it can handle the reply for the right target.
		HttpHelper.send(request, new ReportResultCallback2(this, type, tid));
	}
}
