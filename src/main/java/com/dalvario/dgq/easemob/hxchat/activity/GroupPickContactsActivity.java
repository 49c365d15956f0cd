package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.applib.helper.BaseHelper;
import com.dalvario.dgq.easemob.hxchat.HxChatHelper;
import com.dalvario.dgq.easemob.hxchat.adapter.ContactAdapter;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Picks contacts to add to a group ("groupId"); members already in it stay ticked. The picked
 * names go back as "newmembers".
 */
public class GroupPickContactsActivity extends BaseActivity {
	PickContactsAdapter contactAdapter;
	List<String> existMembers = new ArrayList<String>();
	boolean isSingleChoice;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_group_pick_contacts);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (ListView) findViewById(R.id.list);
	}

	@Override
	protected final void initData() {
		isSingleChoice = getIntent().getBooleanExtra("isSingleChoice", false);
		String groupId = getIntent().getStringExtra("groupId");
		EMGroup group = groupId == null ? null : EMGroupManager.getInstance().getGroup(groupId);
		if (group != null) {
			existMembers = group.getMembers();
		}
		List<User> contacts = new ArrayList<User>();
		Map<String, User> users = ((HxChatHelper) BaseHelper.getInstance()).getUsers();
		if (users != null) {
			for (User user : users.values()) {
				// The fixed entries of the contact list are not people.
				if (!user.getUsername().startsWith("item_")) {
					contacts.add(user);
				}
			}
		}
		Collections.sort(contacts, new UserNameComparator(this));
		contactAdapter = new PickContactsAdapter(this, contacts);
		listView.setAdapter(contactAdapter);
		listView.setOnItemClickListener(new PickItemClickListener(this));
		findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	/** The newly ticked contacts go back to the group screen. */
	final void save() {
		List<String> picked = new ArrayList<String>();
		for (int i = 0; i < contactAdapter.isCheckedArray.length; i++) {
			String username = ((User) contactAdapter.getItem(i)).getUsername();
			if (contactAdapter.isCheckedArray[i] && !existMembers.contains(username)) {
				picked.add(username);
			}
		}
		setResult(RESULT_OK, new Intent().putExtra("newmembers", picked.toArray(new String[picked.size()])));
		finish();
	}

	/** The contacts with a tick box each. */
	final class PickContactsAdapter extends ContactAdapter {
		final GroupPickContactsActivity activity;
		boolean[] isCheckedArray;

		PickContactsAdapter(Context context, List<User> users) {
			super(context, users);
			activity = GroupPickContactsActivity.this;
			isCheckedArray = new boolean[users.size()];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			String username = ((User) getItem(position)).getUsername();
			CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(existMembers.contains(username) || isCheckedArray[position]);
			checkBox.setOnCheckedChangeListener(new CheckChangeListener(this, username, checkBox, position));
			return view;
		}
	}
}
