/*
 * Shows one of two registration ranking lists, picked by the "ranktype" intent extra, in an
 * AutoListView backed by RegistrationAdapter. onCreate sets the layout, then initView binds views
 * before initData builds the list and adapter. setupRefreshList registers a refresh listener that
 * shares that list and adapter, then starts a first refresh. requestRegistrations sends the
 * request, and showRegistrations merges a parsed result into the shared list. The back button
 * closes the screen.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RegistrationAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.RegistrationEnums;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RegestartionLuckyStarActivity extends BaseActivity implements
		View.OnClickListener {
	private RegistrationAdapter listAdapter;
	private int rankType;
	private PostDetailParser registrationHelper;
	private List<RegiestrationInfo> registrationList;
	private AutoListView listView;
	private Button backButton;
	private TextView backTitleView;
	int pageIndex;

	// 下拉刷新时页码归零
	static void resetPageOnRefresh(RegestartionLuckyStarActivity activity, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			activity.pageIndex = 0;
		}
	}

	// 请求榜单，返回后由 LuckyStarListCallback 填入列表
	static void requestRegistrations(RegestartionLuckyStarActivity activity, ListenerType type) {
		resetPageOnRefresh(activity, type);
		HttpHelper.send(ApiClient.getMoreSignLogs(), new LuckyStarListCallback(activity, type));
	}

	final void showRegistrations(ListenerType type, Object result) {
		// A refresh replaces the list contents; any other listener type appends the parsed items
		// after the existing ones.
		if (type == ListenerType.onRefresh) {
			registrationList.clear();
		}
		JsonUtil.parseList(result, RegiestrationInfo.class, registrationList);
		// The list view gets the accumulated list size after parsing.
		listView.setLastPageSize(registrationList.size());
		listAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_lucky_star);
		// initData reads backTitleView and listView, so it must run after initView has bound them.
		initView();
		initData();

	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backTitleView = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.alv_registration_new_list_one);
		listView.setRefreshMode(ALVRefreshMode.HEAD);
	}

	@Override
	protected final void initData() {
		registrationHelper = new PostDetailParser();
		registrationList = new ArrayList<RegiestrationInfo>();
		// A missing extra yields -1, which takes the else branch: -1 gives the 捞奖达人榜 title,
		// adapter mode 1 and regbefore order.
		rankType = getIntent().getIntExtra("ranktype", -1);
		if (rankType == 0) {// 0表示来自每日幸运榜，否则为捞奖达人榜
			backTitleView.setText("每日幸运榜");
			listAdapter = new RegistrationAdapter(context, listView,
					registrationList, 2);
			setupRefreshList(RegistrationEnums.regafter, listView, listAdapter,
					registrationList);
		} else {
			listAdapter = new RegistrationAdapter(context, listView,
					registrationList, 1);
			backTitleView.setText("捞奖达人榜");
			setupRefreshList(RegistrationEnums.regbefore, listView,
					listAdapter, registrationList);
		}
		backButton.setOnClickListener(this);
	}


	private void setupRefreshList(RegistrationEnums order,
			AutoListView listView, RegistrationAdapter adapter, List<RegiestrationInfo> list) {
		RegestartionLuckyStarRefreshListener refreshListener = new RegestartionLuckyStarRefreshListener(this,order, listView, adapter,list);
		listView.setOnRefreshListener(refreshListener);
		// The listener is registered first so this initial refresh reaches it.
		listView.refresh();
		listView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back button is handled; clicks from other views do nothing.
		case R.id.btn_back:
			this.finish();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// The content is swapped for an empty layout before the base class finishes teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	
	
}
