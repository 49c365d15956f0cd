/*
 * Public group list. loadGroups sends the HTTP request with a PublicGroupsCallback, and
 * onDataLoaded takes a response, merges its entries into groups, attaches the latest unread
 * message to each group and sorts by time. The AutoListView drives loading through refresh and
 * load-more listeners, and a ListenerType tells onDataLoaded whether to clear the list first. A
 * PublicGroupsHandler is registered in the app cache under groupHandle from initData until
 * onDestroy.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.adapter.GroupListAdapter;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.easemob.hxchat.utils.LastMessageFormatter;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiParams;
import com.dalvario.dgq.net.HttpRequester;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.util.GroupInfoComparator;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 所有群组
 *
 */
public class PublicGroupsActivity extends BaseActivity implements
		View.OnClickListener {
	Context activityContext;
	private Button backButton;
	AutoListView listView;
	List<GroupInfo> groups;
	GroupListAdapter groupAdapter;
	private TextView titleView;

	/**
	 * 请求群组列表
	 */
	final void loadGroups(ListenerType type) {
		// The type travels with the callback, together with this activity.
		HttpRequester.request(ApiParams.publicGroups(),
				new PublicGroupsCallback(this, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_groups);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.list);
		// groups must exist before initData builds the adapter around it.
		groups = new ArrayList<GroupInfo>();
		titleView.setText("群组");
	}

	@Override
	protected final void initData() {
		PublicGroupsHandler handler = new PublicGroupsHandler(this);
		app.putCacheObject("groupHandle", handler);
		// Collects the groups whose conversation holds any messages, judged by getMsgCount rather
		// than the unread count, and hands them to the adapter.
		List<EMContact> goodAvicendaList = new ArrayList<EMContact>();
		for (EMGroup gr : EMGroupManager.getInstance().getAllGroups()) {
			String name = gr.getGroupId();
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(name);
			int unreadMsgCount = conversation.getMsgCount();
			if (unreadMsgCount > 0) {
				goodAvicendaList.add(gr);
			}
		}
		groupAdapter = new GroupListAdapter(groups, activityContext,
				goodAvicendaList);

		listView.setOnRefreshListener(new PublicGroupsRefreshListener(this));
		listView.setOnLoadListener(new PublicGroupsLoadMoreListener(this));
		listView.refresh();
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(new PublicGroupItemClickListener(this));
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		List<EMContact> goodAvicendaList = new ArrayList<EMContact>();
		for (EMGroup gr : EMGroupManager.getInstance().getAllGroups()) {
			String name = gr.getGroupId();
			EMConversation conversation = EMChatManager.getInstance()
					.getConversation(name);
			int unreadMsgCount = conversation.getMsgCount();
			if (unreadMsgCount > 0) {
				goodAvicendaList.add(gr);
			}
		}
		// Every resume requests a fresh list through refresh.
		listView.refresh();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		app.removeCacheObject("groupHandle");
		super.onDestroy();
	}

	public void search(View view) {
	}

	protected final void onDataLoaded(ListenerType type, Object data) {
		// endMark is read from the same response and later passed to the list, which uses it for
		// load-more.
		int endMark = JsonUtil.getInt(data, "endMark");

		if (type == ListenerType.onRefresh) {
			// Only a refresh clears the list; a load-more appends to what is already there.
			groups.clear();
		}
		groups = JsonUtil.parseList(data, GroupInfo.class, "extraInfo", groups);
		// Entries keyed by groupId are parsed into a new list and appended after the extraInfo
		// entries.
		List<GroupInfo> list = JsonUtil.parseKeyedList(data, GroupInfo.class,
				new ArrayList<GroupInfo>(), "groupId");
		groups.addAll(list);
		for (int i = 0; i < groups.size(); i++) {
			EMConversation n = EMChatManager.getInstance().getConversation(
					groups.get(i).groupId);
			// Groups with unread messages take their preview text and time from the last message;
			// other groups keep the values they already had.
			if (n != null) {
				// 群里有消息
				if (n.getUnreadMsgCount() > 0) {
					EMMessage message = n.getLastMessage();
					groups.get(i).lastMsg = LastMessageFormatter.format(
							message, activityContext);
					groups.get(i).lastTime = message.getMsgTime();
				}
			}
		}
		GroupInfoComparator groupInfoComparator = new GroupInfoComparator(
				"time");
		// Sorting after every load places groups from earlier pages and the new page together in
		// the comparator's time order.
		Collections.sort(groups, groupInfoComparator);

		listView.setEndMark(endMark);
		groupAdapter.notifyDataSetChanged();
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

}
