/*
 * Runs one topic search for the "query" intent extra and shows the results in an AutoListView.
 * onCreate finds views before wiring data, since initData uses backButton and listView. The
 * request goes out through HttpHelper with a TopicSearchCallback holding this activity; listView,
 * items and adapter are package-visible, so same-package helpers like it can reach them.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;

/**
 * 所有频道搜索activity
 * 
 */
public class SearchTopicAllActivity extends BaseActivity {
	private TextView titleView;
	private Button backButton;
	AutoListView listView;
	private Context context;
	ArrayList<JjbTolkInfo> items;
	TolkInfoListAdapter adapter;
	private String query;
	private TopicParser2 parser;
	private NetClient netClient;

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
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("所有频道结果");
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.search_tpall_listview);
	}

	@Override
	protected final void initData() {
		backButton.setOnClickListener(new ActivityFinishListener(this));
		netClient = new NetClient();
		parser = new TopicParser2();
		items = new ArrayList<JjbTolkInfo>();
		adapter = new TolkInfoListAdapter(context, listView,items);
		listView.setAdapter(adapter);
		// A missing extra gives null, which is passed on to the request as is.
		query = getIntent().getStringExtra("query");
		dismissProgress("正在搜索...");
		HttpHelper.send(ApiClient.searchTownTalks(query, 0, 20),
				new TopicSearchCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
