/*
 * Shows one of two pull-to-refresh lists for the topic id from the "tid" extra. If the intent
 * carries "fromWhere", it shows the heat ranking with a rules link. Otherwise it shows the users
 * who are in that topic. initData picks the adapter, the backing list and the load and refresh
 * listener classes. loadUidList and loadThemList send the HTTP requests. showUidList and
 * showThemList merge a response into the list and refresh the adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.FriendsAdapter;
import com.dalvario.dgq.adapter.ThemListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.Them;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.ThemParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class ThemHereActivity extends BaseActivity implements View.OnClickListener {

	AutoListView listView;
	private Context context;
	private NetClient requestHelper;
	private ThemParser themParser;
	private ThemListAdapter themAdapter;
	private FriendsAdapter uidAdapter;
	private List<Them> themList;
	private List<UidInfo> uidList;
	private Button backButton;
	private TextView topicText, backText;
	private RequestManager cacheHelper;
	/** 话题Id int   */ 
	private int tid;
	/** 从哪跳转过来 */
	private String fromWhere;
	int topicId;

	/** 请求在这里的用户列表 */
	void loadUidList(FriendsAdapter adapter, AutoListView listView, List list, ListenerType type) {
		// The page id comes from the list view's pager for the given listener type. The callback
		// gets the same adapter, list and type so it can pass them to showUidList.
		HttpHelper.send(ApiClient.listTownTalkUserThreads(topicId, listView.pager.getPageID(type)),
				new ThemHereChannelDataCallback(this, listView, adapter, list, type));
	}

	/** 请求达人榜 */
	void loadThemList(ThemListAdapter adapter, AutoListView listView, List list, ListenerType type) {
		// Only the topic id is sent; unlike loadUidList, no page id is passed.
		HttpHelper.send(ApiClient.getHeatList(topicId),
				new ThemHereTopicDataCallback(this, listView, adapter, list, type));
	}

	static void showUidList(FriendsAdapter adapter, AutoListView listView, List list, ListenerType type,
			Object result) {
		// A refresh clears the list so the parsed result replaces it; any other type appends.
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		ThemParser.parseUidList(list, result);
		// The response's "endMark" value is passed to the list view after parsing.
		listView.setEndMark(JsonHelper.getInt(result, "endMark"));
		adapter.notifyDataSetChanged();
	}

	static void showThemList(ThemListAdapter adapter, AutoListView listView, List list, ListenerType type,
			Object result) {
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		// The page size given to the list view is the size of the list that parseThemList returns.
		listView.setPageSize(ThemParser.parseThemList(list, result).size());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_list_them);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_them_here);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		topicText = (TextView) findViewById(R.id.tv_topic);
		topicText.setVisibility(View.VISIBLE);
	}

	@Override
	protected final void initData() {
		context = this;
		requestHelper = new NetClient();
		cacheHelper = new RequestManager(context);
		themParser = new ThemParser();
		themList = new ArrayList<Them>();
		uidList = new ArrayList<UidInfo>();
		Intent intent = getIntent();
		// Defaults to 0 when the extra is absent.
		tid = intent.getIntExtra("tid", 0);
		topicId = tid;
		fromWhere = intent.getStringExtra("fromWhere");
		backButton.setOnClickListener(this);
		topicText.setOnClickListener(this);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// Only the presence of "fromWhere" decides the mode; its value is not used to choose.
		if (intent.hasExtra("fromWhere")) {
			themAdapter = new ThemListAdapter(context, themList, listView);
			listView.setOnLoadListener(new ThemHereLoadMoreListener(this,
					themAdapter, themList));
			listView.setOnRefreshListener(new ThemHereRefreshListener(this,
					themAdapter, themList));
			listView.startRefresh();
			listView.setAdapter(themAdapter);
			themAdapter.notifyDataSetChanged();
			backText.setText("达人榜");
			topicText.setText("规则");
		} else {
			uidAdapter = new FriendsAdapter(context, uidList, 4, "ThemHere");
			listView.setOnLoadListener(new ThemHereChannelLoadMoreListener(this, uidAdapter,
					uidList));
			listView.setOnRefreshListener(new ThemHereChannelRefreshListener(this, uidAdapter,
					uidList));
			listView.startRefresh();
			listView.setAdapter(uidAdapter);
			backText.setText("TA们在这里");
			topicText.setVisibility(View.GONE);
		}
		

		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_back:
			// Returns result code 410 to the caller.
			setResult(410);
			this.finish();
			break;
		// 规则
		case R.id.tv_topic:
			// Opens the ranking rules page in WebviewActivity with its own title.
			Intent intent = new Intent(context, WebviewActivity.class);
			intent.putExtra("loadurl", "http://api.app.example/index.php?m=Article&c=Index&a=index&id=94");
			intent.putExtra("webView_title", "达人榜规则");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	
	
	
}
