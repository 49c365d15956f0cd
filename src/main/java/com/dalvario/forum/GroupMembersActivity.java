/*
 * Lists a group's members in a paging list view, reusing the friends list layout. initData reads
 * the group id, builds the adapter over members and starts a refresh. The refresh and load
 * listeners call loadMembers, whose callback passes the response and the trigger type to
 * showMembers. showMembers clears the list on refresh, merges the parsed members keyed by uid,
 * sorts them, moves the first owner to the front and updates the end mark and adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GroupMemberAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMembersActivity extends BaseActivity implements View.OnClickListener {
	private Context activityContext;
	private Button backButton;
	private TextView titleText;
	AutoListView memberList;
	private GroupMemberAdapter adapter;
	
	private List<GroupMemberEntity> members;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_friends);
		this.activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		this.backButton = (Button)this.findViewById(R.id.btn_back);
		this.titleText = (TextView)this.findViewById(R.id.tv_back);
		this.memberList = (AutoListView)this.findViewById(R.id.alv_myfriends_list);
		this.titleText.setText("群成员");
	}

	@Override
	protected final void initData() {
		Intent i = getIntent();
		this.groupId = i.getStringExtra("group_id");
		
		this.members = new ArrayList<GroupMemberEntity>();
		this.adapter = new GroupMemberAdapter(this.members, activityContext);
		this.memberList.setOnRefreshListener(new MembersRefreshListener(this));
		this.memberList.setOnLoadListener(new MembersLoadListener(this));
		// The refresh is started before the adapter is attached; the adapter already holds the
		// members list it will show.
		this.memberList.startRefresh();
		this.memberList.setAdapter(adapter);
		this.backButton.setOnClickListener(this);
		
		
	}
	
	/**
	 * listenerType is passed through the callback so showMembers knows whether to replace the list
	 * or append to it.
	 */
	protected final void loadMembers(ListenerType listenerType) {
		HttpHelper.send(ApiClient.getGroupMembers(this.groupId), new MembersCallback(this, listenerType));
	}
	
	protected final void showMembers(Object response,ListenerType listenerType) {
		int endMark = JsonUtil.getInt(response, "endMark");
		if(listenerType == ListenerType.onRefresh){
			this.members.clear();
		}
		// Parsed entries are merged into the existing list, matched by uid.
		this.members = JsonUtil.parseList(response, GroupMemberEntity.class, this.members, "uid");
		//群主放在第一位
		Collections.sort(this.members, new MemberOwnerComparator(this));
		// After sorting, the first member with isOwner 1 is moved to index 0; for [a, b, c, owner]
		// this gives [owner, a, b, c]. Without an owner the sorted order stays.
		int ownerIndex = -1;
		for(int i=0;i<this.members.size();i++){
			if (members.get(i).isOwner==1) {
				ownerIndex = i;
				break;
			}
		}
		if (ownerIndex >= 0) {
			GroupMemberEntity temp = this.members.get(ownerIndex);
			this.members.remove(ownerIndex);
			this.members.add(0, temp);
		}
		this.memberList.setEndMark(endMark);
		// The adapter is given the group id on every load, before it is told the data changed.
		this.adapter.setGroupId(this.groupId);
		this.adapter.notifyDataSetChanged();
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
