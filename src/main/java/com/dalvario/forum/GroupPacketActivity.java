/*
 * Shows the list of chat groups returned by listHxGroups in a paging list view. The "from" extra
 * is passed to the adapter and decides whether loaded groups are sorted. The refresh and load
 * listeners call loadGroups, and GroupsCallback hands each response to onGroupsLoaded with the
 * trigger type. onGroupsLoaded clears on refresh, merges by groupId, sorts when needed, then
 * updates the end mark and the adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GroupListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.util.GroupInfoComparator;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPacketActivity extends BaseActivity implements View.OnClickListener {
	
	Context activityContext;
	private Button backButton;
	private TextView titleText;
	AutoListView groupList;
	List<GroupInfo> groups;
	private GroupListAdapter adapter;
	private String fromSource;

	static void loadGroups(GroupPacketActivity activity, ListenerType listenerType) {
		HttpHelper.send(ApiClient.listHxGroups(), new GroupsCallback(activity, listenerType));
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
		titleText = (TextView) findViewById(R.id.tv_back);
		groupList = (AutoListView) findViewById(R.id.list);
		// groups is created here, so initView must run before initData builds the adapter over it.
		groups = new ArrayList<GroupInfo>();
		this.titleText.setText("群组列表");
	}

	@Override
	protected final void initData() {
		Intent i = getIntent();
		this.fromSource = i.getStringExtra("from");
		adapter = new GroupListAdapter(groups, this.fromSource);
		groupList.setOnRefreshListener(new GroupsRefreshListener(this));
		groupList.setOnLoadListener(new GroupsLoadListener(this));
		groupList.startRefresh();
		groupList.setAdapter(adapter);
		this.groupList.setOnItemClickListener(new GroupItemClickListener(this));
		this.backButton.setOnClickListener(this);
	}

	protected final void onGroupsLoaded(ListenerType listenerType, Object response) {
		int endMark = JsonUtil.getInt(response, "endMark");
		// A refresh replaces the list, while a load appends to it; parsed groups are merged by
		// groupId.
		if(listenerType == ListenerType.onRefresh){
			this.groups.clear();
		}
		this.groups = JsonUtil.parseList(response, GroupInfo.class, this.groups, "groupId");
		// Only callers that pass "dgq" get the list sorted by groupType; any other source keeps
		// the server order.
		if (this.fromSource.equals("dgq")) {
			GroupInfoComparator compara = new GroupInfoComparator("groupType");
			Collections.sort(this.groups, compara);
		}
		groupList.setEndMark(endMark);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;

		default:
			break;
		}
	}

}
