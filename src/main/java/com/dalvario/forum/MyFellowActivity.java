/*
 * Lists, page by page, the fans of the uid passed in the Intent, with pull-to-refresh and
 * load-more. initData reads the target uid and the optional share extras, creates the adapter over
 * uidList and attaches listeners that receive this activity. loadData asks for the page given by
 * the list's page helper, and onDataLoaded clears the list on refresh, merges the parsed reply and
 * sets the end mark.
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
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的粉丝
 * 
 */
public class MyFellowActivity extends QueueActivity implements View.OnClickListener {

	Context context;
	private NetClient userManager;
	private UserListParser listMerger;
	private Button backButton;
	private TextView titleText;

	AutoListView listView;
	FriendsAdapter adapter;
	List<UidInfo> uidList;
	int itemCount, targetUid;
	String fromWhere = "";
	String postContent = "";
	String postImage = "";
	int threadId, topicId;
	private String author = "";
	String townTalk = "";
	String roomId, roomName, roomImage;
	int roomSex = -1;
	String webUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_fellow);
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.alv_myfellow_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);

		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我的粉丝");
	}

	@Override
	protected final void initData() {
		userManager = new NetClient();
		listMerger = new UserListParser();
		itemCount = 0;
		Intent intent = getIntent();
		targetUid = intent.getIntExtra("uid", 0);
		// Equal to the session uid gives the title 我的粉丝; any other value, including the default 0
		// for a missing extra, gives TA的粉丝.
		if (targetUid == BaseApp.userSession.uid) {
			titleText.setText("我的粉丝");
		} else {
			titleText.setText("TA的粉丝");
		}
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			// PostedAdapter, CommentsActivity and BigViewAdapater all read only thid, matched
			// case-insensitively; ChannelDetailsActivity also reads tid.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				// roomsex defaults to 2 when absent here; for every other source roomSex keeps -1.
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				webUrl = intent.getStringExtra("url");
			}
			// Read whenever from_where exists; absent keys give null, replacing the empty-string
			// defaults.
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}

		uidList = new ArrayList<UidInfo>();
		// The adapter is built over the fresh uidList created just above, with the mode value 3
		// and fromWhere passed as they are.
		adapter = new FriendsAdapter(context, uidList, 3, fromWhere);

		listView.setOnRefreshListener(new MyFellowRefreshListener(this));
		listView.setOnLoadListener(new MyFellowLoadMoreListener(this));
		listView.startLoading();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyFellowItemClickListener(this));
		backButton.setOnClickListener(this);
	}

	protected final void loadData(ListenerType listenerType) {
		// Unlike the attention list, no page counter is reset here; the page id comes entirely
		// from listView.pageHelper for the given type.
		HttpHelper.send(ApiClient.listFans(targetUid, listView.pageHelper
				.getPageID(listenerType)), new MyFellowDataListener(this,
				listenerType));

	}

	protected final void onDataLoaded(ListenerType listenerType, Object response) {
		// A refresh clears the current rows so the first page replaces them; load-more keeps them
		// for parseUidInfos to merge with.
		if (listenerType.equals(ListenerType.onRefresh)) {
			uidList.clear();
		}
		uidList = UserListParser.parseUidInfos(uidList, response);
		itemCount = uidList.size();
		// endMark from the reply tells the list whether to stop offering more pages.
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
		// Empty layout set before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
