/*
 * Shows the current user's friends list under a header that displays follow and fan counts from
 * the Intent and opens the following and fans screens. initData reads those counts and the
 * optional share extras, builds the adapter, attaches the header and listeners, and starts
 * loading. loadData and onDataLoaded page through friends the same way the other list screens do.
 * When a from_where source was given, shareToFriend turns a tapped row into a
 * ShareToFriendActivity launch carrying the shared content and that friend's details, subject to a
 * chat-room sex check. The header rows forward the same share extras to MyAttentionActivity or
 * MyFellowActivity.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
 * 我的好友
 * 
 */
public class MyFriendsActivity extends QueueActivity implements View.OnClickListener {

	private Context context;
	private NetClient userManager;
	private UserListParser listMerger;
	private Button backButton;
	private TextView titleText;
	private View headerView;
	private RelativeLayout myFollowLayout, myFellowLayout;
	LinearLayout recentContactsLayout;
	private TextView myFollowNumber, myFellowNumber;

	AutoListView listView;
	FriendsAdapter adapter;
	private List<UidInfo> uidList;
	int itemCount, pageIndex;
	private String fromWhere = "";
	private String postContent = "";
	private String postImage = "";
	private int threadId, topicId;
	/**
	 * Holds the uid extra only for BigViewAdapater; the friends request itself takes no uid.
	 */
	private int ownerUid;
	private String author = "";
	private String townTalk = "";
	/**
	 * Set only in shareToFriend's ChatActivity branch, to the tapped friend's nickname.
	 */
	String selectedNickname = "";
	private String roomId, roomName, roomImage;
	private int roomSex = -1;
	private String webUrl;
	private int fsId, sex, recommendTid;
	private String recommendIcon;
	/**
	 * Counts from the Intent, 0 when absent, shown once in the header and not updated by loading.
	 */
	int followNum, fansNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_friends);

		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我的好友");

		// Inflated with no parent; it joins the list only when initData adds it as a header.
		headerView = getLayoutInflater().inflate(R.layout.dgq_myfriends_head,
				null);
		myFollowLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_myfriends_my_comment);
		myFollowNumber = (TextView) headerView
				.findViewById(R.id.tv_myfriends_my_comment_number);
		myFellowLayout = (RelativeLayout) headerView
				.findViewById(R.id.rl_myfriends_my_fellow);
		myFellowNumber = (TextView) headerView
				.findViewById(R.id.tv_myfriends_my_fellow_number);
		recentContactsLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_myfriends_recent_contacts);

		listView = (AutoListView) findViewById(R.id.alv_myfriends_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);

	}

	@Override
	protected final void initData() {
		// context is set here rather than in onCreate, and must be set before the adapter is
		// constructed below.
		context = this;
		Intent intent = getIntent();
		followNum = intent.getIntExtra("followNum", 0);
		fansNum = intent.getIntExtra("fansNum", 0);
		if (intent.hasExtra("from_where")) {
			fromWhere = intent.getStringExtra("from_where");
			// Each source fills a different subset of fields; for example only BigViewAdapater
			// sets fsId, sex and ownerUid, and only PostedAdapter or CommentsActivity set
			// recommendTid and recommendIcon.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")) {
				threadId = intent.getIntExtra("thid", 0);
				recommendTid = intent.getIntExtra("recommendTid", 0);
				recommendIcon = intent.getStringExtra("recommendIcon");
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				topicId = intent.getIntExtra("tid", 0);
				threadId = intent.getIntExtra("thid", 0);
			} else if (fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				threadId = intent.getIntExtra("thid", 0);
				fsId = intent.getIntExtra("fsid", 0);
				sex = intent.getIntExtra("sex", 0);
				ownerUid = intent.getIntExtra("uid", 0);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				roomId = intent.getStringExtra("roomid");
				roomName = intent.getStringExtra("roomname");
				roomImage = intent.getStringExtra("roomimage");
				roomSex = intent.getIntExtra("roomsex", 2);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				webUrl = intent.getStringExtra("url");
			}
			postContent = intent.getStringExtra("post_content");
			postImage = intent.getStringExtra("post_image");
			author = intent.getStringExtra("author");
			townTalk = intent.getStringExtra("towntalk");
		}
		pageIndex = 0;
		itemCount = 0;
		userManager = new NetClient();
		listMerger = new UserListParser();
		uidList = new ArrayList<UidInfo>();
		adapter = new FriendsAdapter(context, uidList, 1, fromWhere);

		listView.setOnRefreshListener(new MyFriendsRefreshListener(this));
		listView.setOnLoadListener(new MyFriendsLoadMoreListener(this));
		listView.startLoading();
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MyFriendsItemClickListener(this));
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		// Concatenating with an empty string turns the int counts into text; a count of 12 shows
		// as 12.
		myFollowNumber.setText("" + followNum);
		myFellowNumber.setText("" + fansNum);
		myFollowLayout.setOnClickListener(this);
		myFellowLayout.setOnClickListener(this);
	}

	protected final void shareToFriend(int position) {
		// A null or empty fromWhere means no share source was given, so a tap does nothing here.
		if (fromWhere != null && !fromWhere.equals("")) {
			// Positions 0 and 1 are skipped; position 5, for example, maps to uidList index 3.
			if (position >= 2) {
				// 列表位置含两个头部，好友下标为 position - 2
				if (roomSex != -1 && roomSex != 2
						&& roomSex != uidList.get(position - 2).sex) {
					if (uidList.get(position - 2).sex == 0) {
						Toast.makeText(context, "对不起，此聊天室仅限分享给男生",
								Toast.LENGTH_SHORT).show();
					} else if (uidList.get(position - 2).sex == 1) {
						Toast.makeText(context, "对不起，此聊天室仅限分享给女生",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent intent = new Intent();
					intent.setClass(MyFriendsActivity.this,
							ShareToFriendActivity.class);
					// This branch sends all six values for any of the three sources, so fields
					// that initData left unset for that source go out as 0 or null.
					if (fromWhere.equalsIgnoreCase("PostedAdapter")
							|| fromWhere.equalsIgnoreCase("CommentsActivity")
							|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
						intent.putExtra("thid", threadId);
						intent.putExtra("fsid", fsId);
						intent.putExtra("aipaisex", sex);
						intent.putExtra("recommendTid", recommendTid);
						intent.putExtra("recommendIcon", recommendIcon);
						intent.putExtra("uid", ownerUid);
					} else if (fromWhere
							.equalsIgnoreCase("ChannelDetailsActivity")) {
						intent.putExtra("tid", topicId);
						intent.putExtra("thid", threadId);
					} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
						intent.putExtra("roomid", roomId);
						intent.putExtra("roomname", roomName);
						intent.putExtra("roomimage", roomImage);
						intent.putExtra("roomsex", roomSex);
						selectedNickname = uidList.get(position - 2).nickname;
					} else if (fromWhere
							.equalsIgnoreCase("WebviewCreditActivity")) {
						intent.putExtra("url", webUrl);
					}
					intent.putExtra("post_content", postContent);
					intent.putExtra("post_image", postImage);
					// author carries the tapped friend's nickname here, while the header rows
					// forward the author read from the Intent.
					intent.putExtra("author",
							uidList.get(position - 2).nickname);
					intent.putExtra("towntalk", townTalk);
					intent.putExtra("avatar",
							uidList.get(position - 2).fullAvatar);
					intent.putExtra("from_where", fromWhere);
					intent.putExtra("friend_uid", uidList.get(position - 2).uid);
					intent.putExtra("my_uid", BaseApp.userSession.uid);
					intent.putExtra("sex", uidList.get(position - 2).sex);
					intent.putExtra("rank", uidList.get(position - 2).rank);
					startActivityForResult(intent, 20001);
				}
			}
		}
	}

	protected final void loadData(ListenerType listenerType) {
		// Only refresh resets pageIndex; the request takes just the page id from
		// listView.pageHelper.
		if (listenerType == ListenerType.onRefresh) {
			pageIndex = 0;
		}
		HttpHelper.send(ApiClient.listDgqFriends(listView.pageHelper
				.getPageID(listenerType)), new MyFriendsDataListener(this,
				listenerType));
	}

	protected final void onDataLoaded(ListenerType listenerType, Object response) {
		// A refresh empties the list so the first page replaces it; load-more keeps the rows for
		// parseUidInfos to merge with.
		if (listenerType.equals(ListenerType.onRefresh)) {
			uidList.clear();
		}
		uidList = UserListParser.parseUidInfos(uidList, response);
		itemCount = uidList.size();
		listView.setEndMark(JsonUtil.optBoolean(response, "endMark"));
	}

	@Override
	public void onClick(View v) {
		// One Intent is built before the switch; the back branch leaves it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:
		// The title text also closes the screen because initData registered this listener on it.
		case R.id.tv_back:
			finish();
			break;
		// The follow row opens MyAttentionActivity with the session uid, so that screen titles
		// itself 我关注的, and forwards the share extras chosen by fromWhere.
		case R.id.rl_myfriends_my_comment:
			intent.setClass(context, MyAttentionActivity.class);
			// An empty fromWhere matches no branch, so only the common extras below are sent.
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				intent.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				intent.putExtra("tid", topicId);
				intent.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				intent.putExtra("roomid", roomId);
				intent.putExtra("roomname", roomName);
				intent.putExtra("roomimage", roomImage);
				intent.putExtra("roomsex", roomSex);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				intent.putExtra("url", webUrl);
			}
			intent.putExtra("post_content", postContent);
			intent.putExtra("post_image", postImage);
			intent.putExtra("author", author);
			intent.putExtra("towntalk", townTalk);
			intent.putExtra("from_where", fromWhere);
			intent.putExtra("uid", BaseApp.userSession.uid);
			startActivity(intent);
			break;
		case R.id.rl_myfriends_my_fellow:
			intent.setClass(context, MyFellowActivity.class);
			// The session uid makes MyFellowActivity title itself 我的粉丝; for the three post sources
			// this branch also adds aipaisex, which the follow branch does not.
			intent.putExtra("uid", BaseApp.userSession.uid);
			if (fromWhere.equalsIgnoreCase("PostedAdapter")
					|| fromWhere.equalsIgnoreCase("CommentsActivity")
					|| fromWhere.equalsIgnoreCase("BigViewAdapater")) {
				intent.putExtra("thid", threadId);
				intent.putExtra("aipaisex", sex);
			} else if (fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
				intent.putExtra("tid", topicId);
				intent.putExtra("thid", threadId);
			} else if (fromWhere.equalsIgnoreCase("ChatActivity")) {
				intent.putExtra("roomid", roomId);
				intent.putExtra("roomname", roomName);
				intent.putExtra("roomimage", roomImage);
				intent.putExtra("roomsex", roomSex);
			} else if (fromWhere.equalsIgnoreCase("WebviewCreditActivity")) {
				intent.putExtra("url", webUrl);
			}
			intent.putExtra("post_content", postContent);
			intent.putExtra("post_image", postImage);
			intent.putExtra("author", author);
			intent.putExtra("towntalk", townTalk);
			intent.putExtra("from_where", fromWhere);
			startActivity(intent);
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
