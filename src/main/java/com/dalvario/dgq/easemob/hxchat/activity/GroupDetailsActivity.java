package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat group's details ("groupId"): its name and members, whether its messages are blocked,
 * and for its owner adding and removing members.
 */
public class GroupDetailsActivity extends BaseActivity implements View.OnClickListener {
	String groupId;
	EMGroup group;
	ProgressBar progressBar;
	ProgressDialog progressDialog;
	View memberOnlyView;
	View ownerOnlyView;
	View blockedView;
	View unblockedView;
	String longClickUsername;
	String countSuffix = "人)";
	private ListView memberList;
	MemberAdapter memberAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_group_details);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		memberList = (ListView) findViewById(R.id.gridview);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		memberOnlyView = findViewById(R.id.btn_exit_grp);
		ownerOnlyView = findViewById(R.id.btn_exitdel_grp);
		blockedView = findViewById(R.id.iv_switch_block_groupmsg);
		unblockedView = findViewById(R.id.iv_switch_unblock_groupmsg);
	}

	@Override
	protected final void initData() {
		groupId = getIntent().getStringExtra("groupId");
		group = EMGroupManager.getInstance().getGroup(groupId);
		memberAdapter = new MemberAdapter(this, new ArrayList<String>());
		memberList.setAdapter(memberAdapter);
		blockedView.setOnClickListener(this);
		unblockedView.setOnClickListener(this);
		progressDialog = new ProgressDialog(this);
		progressBar.setVisibility(View.VISIBLE);
		new Thread(new LoadGroupRunnable(this)).start();
	}

	/** The members as the group now holds them. */
	static void refreshMembers(GroupDetailsActivity activity) {
		activity.memberAdapter.clear();
		activity.memberAdapter.addAll(activity.group.getMembers());
		activity.memberAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The owner confirmed removing the long-pressed member.
		if (requestCode == 4 && resultCode == RESULT_OK && longClickUsername != null) {
			memberAdapter.isInDeleteMode = true;
			new InviteOrRemoveClickListener(memberAdapter, longClickUsername, getString(R.string.you_are_group), "正在移除...", "移除失败：")
					.onClick(memberList);
		}
		// The owner saved the contacts he picked to add.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			progressDialog.setMessage("正在添加...");
			progressDialog.show();
			new Thread(new AddMembersRunnable(this, data.getStringArrayExtra("newmembers"), "添加成员失败：")).start();
		}
	}

	@Override
	public void onClick(View v) {
		progressDialog.setMessage("请稍候...");
		progressDialog.show();
		if (v.getId() == R.id.iv_switch_unblock_groupmsg) {
			new Thread(new BlockGroupRunnable(this, "屏蔽失败")).start();
		} else {
			new Thread(new UnblockGroupRunnable(this, "取消屏蔽失败")).start();
		}
	}

	/** The members, then for the owner an add and a remove entry. */
	final class MemberAdapter extends ArrayAdapter<String> {
		final GroupDetailsActivity activity;
		boolean isInDeleteMode;

		MemberAdapter(Context context, List<String> members) {
			super(context, android.R.layout.simple_list_item_1, members);
			activity = GroupDetailsActivity.this;
		}

		private boolean isOwner() {
			return group != null && EMChatManager.getInstance().getCurrentUser().equals(group.getOwner());
		}

		@Override
		public int getCount() {
			return super.getCount() + (isOwner() ? 2 : 0);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) (convertView != null ? convertView
					: getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
			int members = super.getCount();
			view.setOnLongClickListener(null);
			if (position == members) {
				view.setText("添加成员");
				view.setOnClickListener(new StartPickContactsClickListener(this, "add member"));
			} else if (position == members + 1) {
				view.setText("删除成员");
				view.setOnClickListener(new LogClickListener(this, "delete mode"));
			} else {
				String username = getItem(position);
				view.setText(isInDeleteMode ? username + "  -" : username);
				view.setOnClickListener(new InviteOrRemoveClickListener(this, username, "不能删除自己", "正在移除...", "移除失败："));
				view.setOnLongClickListener(new LongClickRemoveListener(this, username, "确认将该成员移出群？"));
			}
			return view;
		}
	}
}
