/*
 * Lists, page by page, the users followed by the uid passed in the Intent, with pull-to-refresh
 * and load-more. onCreate sets the layout, initView finds the list and title, and initData reads
 * the Intent, builds the adapter over uidList and attaches listener objects that receive this
 * activity. loadData requests the page chosen by the list's page helper, and the reply reaches
 * onDataLoaded, which rebuilds or extends uidList and sets the end mark. Extras naming the screen
 * it was opened from are copied into fields, and fromWhere is handed to the adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.FriendsAdapter;
import com.dalvario.dgq.base.QueueActivity;
import com.dalvario.dgq.parser.UserListParser;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的 / TA关注的用户列表
 */
public class MyAttentionActivity extends QueueActivity implements
		View.OnClickListener {

	Context context;
	private UserListParser listMerger;
	private Button backButton;
	private TextView titleText;

	/**
	 * Set only in initData from the session rank, using the bands described there; no other line
	 * in this class writes it.
	 */
	int dailyChatLimit;

	AutoListView listView;
	FriendsAdapter adapter;
	List<UidInfo> uidList;
	/**
	 * pageIndex is only ever set to 0, on refresh; the page actually requested comes from
	 * listView.pageHelper.
	 */
	int itemCount, targetUid, pageIndex;
	String fromWhere = "";
	String postContent = "";
	String postImage = "";
	int threadId, topicId;
	ConfirmDialog alertDialog;
	private String author = "";
	String townTalk = "";
	String roomId, roomName, roomImage;
	/**
	 * -1 means no chat-room sex was read; coming from ChatActivity without a roomsex extra makes
	 * it 2 instead.
	 */
	int roomSex = -1;
	String webUrl;

	// 提示对话框
	static void showNoticeDialog(MyAttentionActivity activity, String message) {
		// Needs alertDialog, which initData creates, so a call before initData has run hits a null
		// field. The second button label passed is empty.
		activity.alertDialog.showTypedDialog(2, message, "知道了", "",
				new MyAttentionEmptyDialogListener(activity));
	}

	// 等级不足时私聊的提示对话框
	static void showRankLimitDialog(MyAttentionActivity activity) {
		// Same dialog type as showNoticeDialog, but with the labels 如何升级？ and 知道了 and its own
		// listener, which receives the activity.
		activity.alertDialog.showTypedDialog(2, "等级大于2时，才可以私聊哦~", "如何升级？",
				"知道了", new MyAttentionOrderDialogListener(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_attention);
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.alv_myAttention_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我关注的");
	}

	@Override
	protected final void initData() {
		listMerger = new UserListParser();
		alertDialog = new ConfirmDialog(context);
		int rank = BaseApp.userSession.rank;
		// Sets the rank bands for dailyChatLimit: 3–6 gives 3, 7–10 gives 5, 11–15 gives 10 and 16 or
		// more gives 100. For example, rank 8 gives 5. Rank 2 or below leaves dailyChatLimit at its
		// default of 0.
		if (rank > 2 && rank < 7) {
			dailyChatLimit = 3;
		} else if (rank > 6 && rank < 11) {
			dailyChatLimit = 5;
		} else if (rank > 10 && rank < 16) {
			dailyChatLimit = 10;
		} else if (rank > 15) {
			dailyChatLimit = 100;
		}
		itemCount = 0;
		Intent intent = getIntent();
		// Comparing the target with the session uid picks the title: equal gives 我关注的, any other
		// value gives TA关注的.
		targetUid = intent.getIntExtra("uid", 0);
		if (targetUid == BaseApp.userSession.uid) {
			titleText.setText("我关注的");
		} else {
			titleText.setText("TA关注的");
		}
		// Without from_where every share field keeps its default and fromWhere stays empty, which
		// is what the adapter then receives.
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")) {
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				webUrl = intent.getStringExtra("url");
			}
			// Read for every from_where value; getStringExtra returns null for an absent key, so
			// these can replace the empty-string defaults with null.
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}
		uidList = new ArrayList<UidInfo>();
		adapter = new FriendsAdapter(context, uidList, 2, fromWhere);

		listView.setOnRefreshListener(new MyAttentionRefreshListener(this));
		listView.setOnLoadListener(new MyAttentionLoadMoreListener(this));
		listView.startLoading();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyAttentionItemClickListener(this));
		backButton.setOnClickListener(this);
	}

	protected final void loadData(ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			pageIndex = 0;
		}
		// The list type travels with the data listener so the reply can be handled as a refresh or
		// a load-more.
		HttpHelper.send(ApiClient.listFollowing(targetUid, listView.pageHelper
				.getPageID(listenerType)), new MyAttentionDataListener(this,
				listenerType));

	}

	protected final void onDataLoaded(ListenerType listenerType, Object response) {
		// A refresh empties the list first so the new first page replaces the old rows; load-more
		// keeps them and hands them to parseUidInfos with the new response.
		if (listenerType.equals(ListenerType.onRefresh)) {
			uidList.clear();
		}
		uidList = UserListParser.parseUidInfos(uidList, response);
		itemCount = uidList.size();
		listView.setEndMark(JsonUtil.optBoolean(response, "endMark"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Empty layout set before the base class teardown, as on the other list screens.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
