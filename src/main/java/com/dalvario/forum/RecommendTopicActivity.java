/*
 * Lists recommended town-talk topics in a pull-to-refresh list with a header view, and lets the
 * user search them by keyword. initData sets up the list, and when the search field is blank it
 * loads the first page and attaches the adapter and the load and refresh listeners. Network
 * replies come back through callbacks that call applyTopicResult or appendTopicResult, which
 * rebuild the shared topics list and report its size to the list view as its page size.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicListAdapter4;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class RecommendTopicActivity extends BaseActivity implements View.OnClickListener {
	private View headView;
	TextView headTitle;
	TextView headSubTitle;
	EmoticonsEditText searchEdit;
	private Button cancelSearch;
	AutoListView listView;
	/**
	 * The list shown by the adapter; the result methods rebuild it, and applyTopicResult also
	 * reassigns the field to whatever list the parser returns.
	 */
	List<TopicDetail> topics;
	TopicListAdapter4 adapter;
	Context context;
	/**
	 * Mirrors topics.size() after each result is applied.
	 */
	int itemCount;
	RelativeLayout textLayout;
	LinearLayout textLayoutOne;
	LinearLayout textLayoutTwo;
	private TextView searchButton;
	/**
	 * Search text, trimmed, taken from the edit field when the search button is tapped;
	 * searchTopics reads it.
	 */
	private String keyword;
	private NetClient dataRequest;
	private TopicParser2 topicRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_recommend_topic);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		context = this;
		headView = View.inflate(this,
				R.layout.dgq_recommend_listitem_head, null);
		headTitle = (TextView) headView.findViewById(R.id.tv_recommend_head);
		headSubTitle = (TextView) headView
				.findViewById(R.id.tv_recommend_head_two);
		searchEdit = (EmoticonsEditText) findViewById(R.id.et_recommend_search);
		cancelSearch = (Button) findViewById(R.id.tv_recommend_cancel_search);
		listView = (AutoListView) findViewById(R.id.alv_recommend_minetopic);
		textLayout = (RelativeLayout) findViewById(R.id.rl_recommend_textview);
		textLayoutOne = (LinearLayout) findViewById(R.id.ll_recommend_textview_one);
		textLayoutTwo = (LinearLayout) findViewById(R.id.ll_recommend_textview_two);
		searchButton = (TextView) findViewById(R.id.tv_recommend_search);
	}

	@Override
	protected final void initData() {
		dataRequest = new NetClient();
		topicRequest = new TopicParser2();
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// The header is added before setAdapter is called further down, which ListView requires on
		// older platform versions.
		listView.addHeaderView(headView);
		topics = new ArrayList<TopicDetail>();
		// The first page loads only when the search field is blank; otherwise the list gets no
		// adapter or load and refresh listeners here.
		if ((searchEdit.getText().toString().trim() == null)
				|| (searchEdit.getText().toString().trim().equals(""))) {
			listView.setVisibility(View.VISIBLE);
			loadTopics(ListenerType.onRefresh);
			adapter = new TopicListAdapter4(context, topics , listView);
			listView.setOnLoadListener(new RecommendTopicLoadMoreListener(RecommendTopicActivity.this));
			listView.setOnRefreshListener(new RecommendTopicRefreshListener(RecommendTopicActivity.this));
			listView.loadFirstPage();
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(new RecommendTopicItemClickListener(RecommendTopicActivity.this));
		searchEdit.setOnClickListener(this);
		cancelSearch.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	void loadTopics(ListenerType type) {
		// Asks for pages of 10 items, taking the page id from the list view's page tracker for the
		// given listener type.
		HttpHelper.send(ApiClient.listTownTalkUsers(listView.pageIds.getPageID(type), 10),
				new RecommendTopicLoadCallback(RecommendTopicActivity.this,type));
	}
	final void searchTopics(ListenerType lt) {
		ApiRequest request = ApiClient.searchTownTalkByKeyword(keyword);
		// The callback keeps the listener type, so a search result is applied like a refresh.
		dismissProgress("正在搜索...");
		HttpHelper.send(request, new RecommendTopicSearchCallback(RecommendTopicActivity.this, lt));
	}
	
	/**
	 * On a refresh the list is cleared before parsing, so the result replaces the old one; on
	 * other types the parser gets the current items and the new ones are added to them.
	 */
	protected final void applyTopicResult(ListenerType listenerType, Object data){
		if (listenerType.equals(ListenerType.onRefresh))
			topics.clear();
		topics = TopicParser2.parseTopicDetails(topics, data);
		itemCount = topics.size();
		listView.setPageSize(topics.size());
	}
	
	/**
	 * Both onRefresh and onload clear the list first, so only other listener types add to what is
	 * already there.
	 */
	protected final void appendTopicResult(ListenerType type, Object data){
		if (type.equals(ListenerType.onRefresh) || type.equals(ListenerType.onload))
			topics.clear();
		topics.addAll(JsonUtil.fromJsonList(data, TopicDetail.class, new ArrayList<TopicDetail>()));
		itemCount = topics.size();
		listView.setPageSize(topics.size());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_recommend_cancel_search:
			finish();
			break;
		case R.id.tv_recommend_search:
			//请求网络搜索
			keyword = searchEdit.getText().toString().trim();
			searchTopics(ListenerType.onRefresh);
			break;
		}

	}
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base class tears the activity down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
