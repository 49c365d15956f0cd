/*
 * Shows channel search results for a query passed in the starting Intent. onCreate stores the
 * context and then binds the title, back button and list. initData then attaches an adapter over
 * an empty results list and sends one search request, whose response goes to TopicListCallback
 * together with this activity.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TolkInfoListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.impl.TopicParser;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;

/**
 * 查找所有频道 (搜索结果)
 */
public class SearchTopicAllActivity extends BaseActivity {
	AutoListView listView;
	private Button backButton;
	private TextView titleText;

	private NetClient dataManager;
	private TopicParser topicRequest;
	/**
	 * Package-private, like listView and adapter, and so reachable from same-package helpers such
	 * as TopicListCallback, which receives this activity.
	 */
	ArrayList<JjbTolkInfo> results;
	TolkInfoListAdapter adapter;

	private String query;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_topic_all);
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("所有频道结果");
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.search_tpall_listview);
	}

	@Override
	protected final void initData() {
		/** 初始化返回事件 **/
		backButton.setOnClickListener(new BackClickListener(this));
		/** 初始化相关 **/
		dataManager = new NetClient();
		topicRequest = new TopicParser();
		results = new ArrayList<JjbTolkInfo>();
		adapter = new TolkInfoListAdapter(context, listView, results);
		listView.setAdapter(adapter);
		/** 搜索结果数据 **/
		query = getIntent().getStringExtra("query");
		showProgressDialog("正在搜索...");
		HttpHelper.send(ApiClient.searchTownTalks(query, 0, 20),
				new TopicListCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
