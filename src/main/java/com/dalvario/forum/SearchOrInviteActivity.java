/*
 * Shows a list for finding and inviting friends, built from the phone's address book. onCreate
 * sets the layout, then initView binds the widgets and adds a search header to the list, and then
 * initData loads the phone contacts and chooses one of two states. With no contacts it shows a
 * prompt, and tapping it opens ModifyMailListActivity. Otherwise it attaches refresh and load-more
 * listeners to the list and starts a refresh. The adapter and both listeners get the same
 * inviteList, so whatever the listeners put there is what the adapter shows.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SearchAdapter;
import com.dalvario.dgq.store.ContactStore;
import com.dalvario.dgq.store.sqlite.SqliteContactStore;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.SearchOrInviteInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.SearchAndInviteType;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.impl.InviteParser;
import com.dalvario.dgq.util.ContactsUtil;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 查找和邀请好友
 */
public class SearchOrInviteActivity extends BaseActivity implements
		View.OnClickListener {
	
	private Button backButton;
	private TextView backText;
	AutoListView listView;
	private RelativeLayout postListLayout;
	private TextView noSearchText;
	private ImageView searchButton;
	EditText searchInput;
	
	

	/**
	 * Backing list shared by the adapter and by the refresh and load-more listeners created in
	 * initData.
	 */
	List<SearchOrInviteInfo> inviteList;
	/** 联系人列表 **/
	List<SearchOrInviteInfo> contactList;
	private NetClient contactManager;
	private InviteParser inviteRequest;

	SearchAdapter adapter;

	SearchOrInviteInfo searchInfo = new SearchOrInviteInfo();
	boolean enabled = true;
	/** 联系人 **/
	List<Map<String, Object>> contacts = new ArrayList<Map<String, Object>>();
	boolean loading = false;
	ContactStore dataStore;
	private Context context;

	/**
	 * 联系人来自本机通讯录，刷新和加载更多只结束列表的加载状态
	 */
	static void refreshList(AutoListView listView, ListenerType type) {
		// The type argument is not read, so a refresh and a load-more finish the same way.
		listView.onLoadComplete(true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_or_invite);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("查找和邀请朋友");
		getLayoutInflater();
		listView = (AutoListView) findViewById(R.id.pull_contacts_list);

		postListLayout = (RelativeLayout) findViewById(R.id.rl_post_list);
		noSearchText = (TextView) findViewById(R.id.tv_search_no_bnt);
		searchButton = (ImageView) findViewById(R.id.btn_search_data);

		// The header layout is inflated without a parent and attached to the list, so the search
		// field has to be found through layout and not through the activity.
		View layout = View.inflate(this,
				R.layout.dgq_include_search_contacts_top, null);

		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// initView runs before initData, so this header is in place before initData sets the
		// adapter.
		listView.addHeaderView(layout);
		searchInput = (EditText) layout.findViewById(R.id.et_search);

	}

	@Override
	protected final void initData() {
		
		context = this;
		contactManager = new NetClient();
		inviteRequest = new InviteParser();

		dataStore = new SqliteContactStore();
		
		searchInfo.setNickname("test");
		searchInfo.setTag(0);
		searchInfo.setSearchAndInviteType(SearchAndInviteType.contacts);
		
		inviteList = new ArrayList<SearchOrInviteInfo>();
		contactList = new ArrayList<SearchOrInviteInfo>();
		adapter = new SearchAdapter(context, inviteList, SearchAndInviteType.contacts);

		// 读取手机联系人
		contacts = ContactsUtil.loadPhoneContacts(context);
		// When no contacts come back, the empty-state layout is shown and relabelled as a prompt
		// to open the address book; onClick checks the same list to decide whether the prompt does
		// anything.
		if (contacts.size() == 0) {
			postListLayout.setVisibility(View.VISIBLE);
			searchButton.setBackgroundResource(R.drawable.icn_tongxinlu);
			noSearchText.setText("开启通讯录");
		} else {
			postListLayout.setVisibility(View.GONE);
			listView.setOnRefreshListener(new InviteRefreshListener(this,
					adapter, listView, inviteList,
					SearchAndInviteType.contacts));
			listView.setOnLoadListener(new InviteLoadMoreListener(this, adapter,
					listView, inviteList, SearchAndInviteType.contacts));
			// The refresh listener set above fills inviteList; with no contacts neither listener
			// is set and the adapter is never attached to the list.
			listView.startRefresh();
			listView.setAdapter(adapter);
		}

		searchInput.addTextChangedListener(new InviteSearchTextWatcher(this));
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		backText.setOnClickListener(this);
		noSearchText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_search_data:
		case R.id.tv_search_no_bnt:
			// The search icon and the prompt text open the address-book screen only while contacts
			// is empty; once contacts are loaded, these clicks do nothing here.
			if (contacts.size() == 0) {
				showShortToast("请开启通讯录!");
				Intent intent = new Intent();
				intent.setClass(context, ModifyMailListActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class tears down, as SetMessageActivity
		// and SetPictrueActivity do.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
