package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.adapter.GroupSelectAdapter;
import com.alrario.activity.R;

import java.util.List;

/**
 * The chat groups the user is in, searchable by name; a tap opens the group's chat. The list is
 * read again whenever the screen comes back, and after the groups are synced.
 */
public class GroupsActivity extends BaseActivity {
	public static GroupsActivity instance;

	Handler handler = new Handler();
	ProgressBar progressBar;
	InputMethodManager inputMethodManager;
	ImageButton clearSearchButton;
	GroupSelectAdapter groupAdapter;
	private ListView groupListView;
	private EditText queryInput;
	private List<EMGroup> groups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_fragment_groups);
		instance = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		groupListView = (ListView) findViewById(R.id.list);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		queryInput = (EditText) findViewById(R.id.query);
		clearSearchButton = (ImageButton) findViewById(R.id.search_clear);
	}

	@Override
	protected final void initData() {
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		groups = EMGroupManager.getInstance().getAllGroups();
		groupAdapter = new GroupSelectAdapter(this, groups);
		// The search box sits above the groups as the list's first row.
		View searchRow = (View) queryInput.getParent();
		((android.view.ViewGroup) searchRow.getParent()).removeView(searchRow);
		groupListView.addHeaderView(searchRow);
		groupListView.setAdapter(groupAdapter);
		groupListView.setOnItemClickListener(new GroupItemClickListener(this));
		groupListView.setOnTouchListener(new HideKeyboardTouchListener(this));
		queryInput.addTextChangedListener(new SearchTextWatcher(this));
		clearSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				queryInput.getText().clear();
			}
		});
		progressBar.setVisibility(View.VISIBLE);
		EMGroupManager.getInstance().loadAllGroups();
		new GroupInfoCallback(this).onSuccess(groups);
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onDestroy() {
		instance = null;
		super.onDestroy();
	}

	/** Shows the groups as the chat now holds them. */
	final void refresh() {
		if (groupAdapter != null) {
			groups = EMGroupManager.getInstance().getAllGroups();
			groupAdapter.clear();
			groupAdapter.addAll(groups);
			groupAdapter.notifyDataSetChanged();
		}
	}

	/** The groups were loaded (or not): the list refreshes a second later, or the failure shows. */
	static final class GroupInfoCallback implements EMValueCallBack<List<EMGroup>> {
		final GroupsActivity activity;

		GroupInfoCallback(GroupsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onSuccess(List<EMGroup> value) {
			activity.runOnUiThread(new GroupLoadRunnable(this, true));
		}

		@Override
		public void onError(int code, String message) {
			activity.runOnUiThread(new GroupLoadRunnable(this, false));
		}
	}
}
