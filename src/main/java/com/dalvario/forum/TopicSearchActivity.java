/*
 * Searches channels or companies by the text in a search field. initView inflates a header and a
 * footer and adds them to the result list, and initData then sets TolkInfoListAdapter over
 * results, starts a LocationHelper, and attaches a text watcher and an item-click listener that
 * each receive this activity. The two "start" rows send a search with the trimmed text, once with
 * 0 and once with 1 as the second argument, to TopicSearchDataCallback or SearchResultCallback;
 * without a login they open Loging_Activity with type 0 instead. Footer rows open the full channel
 * or company listings, and two rows open FoundTopicActivity to create a channel named after the
 * trimmed text. Many fields are package-visible and are used by those helper classes.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TolkInfoListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.util.ArrayList;
import java.util.List;

// 频道搜索页面
public class TopicSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Used as the page size argument for both the channel and the company search.
	 */
	private static final int PAGE_SIZE = 4;

	Context context;

	private NetClient topicLoader;
	private TopicParser2 topicParser;
	private LocationHelper locator;

	private LinearLayout startLayout;
	private LinearLayout companyStartLayout;
	/** 开始页面搜索关键字 */
	TextView searchKeyView;
	/** 公司开始页面搜索关键字 */
	TextView companyKeyView;
	/** 搜索结果背景 */
	LinearLayout resultLayout;
	/** 用于说明是否有用户和公司的LinearLayout */
	LinearLayout searchParentLayout;

	/** headView */
	private View headerView;
	/** "没有"频道布局 */
	LinearLayout noTopicLayout;
	/** "创建"频道TextView */
	TextView createTopicView;
	/** 搜索结果展示ListView */
	AutoListView topicListView;

	/** 搜索结果列表集合 */
	ArrayList<SearchTopic> searchTopics;
	/** 通过关键字搜索话题的结果列表 */
	List<JjbTolkInfo> results;

	/** 搜索结果内容 */
	TextView explainView;
	/** 搜索结果图标内容 */
	ImageView explainIcon;
	/** 搜索结果布局 */
	LinearLayout explainLayout;

	/** 用于搜索的EditText */
	EditText searchEdit;

	/** 搜索按钮 */
	private TextView searchButton;
	/**
	 * trimmedKeyword is what the search rows send to the server, while rawKeyword keeps the text
	 * as typed and is what the adapter receives through setKeyword.
	 */
	String trimmedKeyword = "";
	private String rawKeyword = "";
	/** 创建TextView */
	TextView createListTopicView;
	/** 查看TextView */
	TextView readAllView;
	/** 创建LinearLayout */
	private LinearLayout createListLayout;
	/** 查看LinearLayout */
	LinearLayout readAllLayout;
	/** 话题结果 */
	TextView topicResultView;
	/** 话题结果父布局 */
	LinearLayout topicResultLayout;

	/** 搜索查看全部公司 */
	TextView readAllCompanyView;
	/** 底部布局 */
	LinearLayout topicFootLayout;
	/** 搜索查看全部公司 */
	LinearLayout readAllCompanyLayout;

	TolkInfoListAdapter searchAdapter;

	String latitude = "";
	String longitude = "";
	/**
	 * Filled in initData from the session uid, converted to a string.
	 */
	String userId = "";

	boolean searching = false;
	String lastKeyword = "";

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// locator is created in initData, so this relies on initData having run during onCreate.
		locator.stop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dgq_topic_search);
		context = this;

		initView();
		initData();

	}
	
	
	@Override
	protected final void initView() {
		topicListView = (AutoListView) findViewById(R.id.topic_listview);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchButton = (TextView) findViewById(R.id.tv_search);
		// 搜索结果内容
		explainView = (TextView) findViewById(R.id.tv_search_explain);
		// 搜索结果布局
		explainLayout = (LinearLayout) findViewById(R.id.ll_search_explain);
		// 搜索结果背景
		resultLayout = (LinearLayout) findViewById(R.id.ll_search_result);
		// 搜索结果图标内容
		explainIcon = (ImageView) findViewById(R.id.iv_search_explain);
		// 没有布局
		noTopicLayout = (LinearLayout) findViewById(R.id.ll_noTopic);
		// 创建按钮
		createTopicView = (TextView) findViewById(R.id.tv_create_Topic);
		// 开始搜索
		startLayout = (LinearLayout) findViewById(R.id.ll_search_start);
		// 开始页面关键字
		searchKeyView = (TextView) findViewById(R.id.tv_search_key);
		// 用于判断是否有用户和公司的父布局
		searchParentLayout = (LinearLayout) findViewById(R.id.ll_search_parent);
		// 开始搜索公司
		companyStartLayout = (LinearLayout) findViewById(R.id.ll_search_company_start);
		// 公司开始页面关键字
		companyKeyView = (TextView) findViewById(R.id.tv_search_company_key);

		// Header and footer are added before initData calls setAdapter; older ListView versions
		// reject addHeaderView once an adapter is set.
		headerView = View.inflate(this, R.layout.dgq_search_listhead, null);

		// 添加headerView
		topicListView.addHeaderView(headerView);
		// 话题item布局
		topicResultLayout = (LinearLayout) headerView.findViewById(R.id.ll_search_topic_result);
		// 话题item
		topicResultView = (TextView) headerView.findViewById(R.id.tv_search_topic_result);
		//添加footView
		View foot =  View.inflate(this, R.layout.dgq_search_list_foot, null);
		topicListView.addFooterView(foot);
		// 创建list布局
		createListTopicView = (TextView) foot.findViewById(R.id.tv_list_create_Topic);
		// 查看
		readAllView = (TextView) foot.findViewById(R.id.tv_readall);
		// 创建list帖子布局
		createListLayout = (LinearLayout) foot.findViewById(R.id.ll_create_list_topic);
		// 查看帖子布局
		readAllLayout = (LinearLayout) foot.findViewById(R.id.ll_readall_topic);
		// 底部布局
		topicFootLayout = (LinearLayout) foot.findViewById(R.id.ll_topic_foot);
		// 查看公司布局
		readAllCompanyLayout = (LinearLayout) foot.findViewById(R.id.ll_readall_company);
		// 查看公司TextView
		readAllCompanyView = (TextView) foot.findViewById(R.id.tv_readall_company);

	}

	@Override
	protected final void initData() {
		topicLoader = new NetClient();
		topicParser = new TopicParser2();
		results = new ArrayList<JjbTolkInfo>();

		searchTopics = new ArrayList<SearchTopic>();

		explainIcon.setBackgroundResource(R.drawable.icn_chazhao);
		// 搜索按钮
		searchButton.setOnClickListener(this);
		// 开始搜索布局
		startLayout.setOnClickListener(this);
		// 没有频道布局
		noTopicLayout.setOnClickListener(this);
		// 创建list频道
		createListLayout.setOnClickListener(this);
		// 查看频道
		readAllLayout.setOnClickListener(this);
		// 查看公司
		readAllCompanyLayout.setOnClickListener(this);
		// 开始搜索公司
		companyStartLayout.setOnClickListener(this);
		// The adapter is built over results, so results must be filled in place for the adapter to
		// show new rows.
		searchAdapter = new TolkInfoListAdapter(context, topicListView, results);
		topicListView.setAdapter(searchAdapter);

		userId = BaseApp.userSession.uid + "";
		// Location starts as soon as the screen is set up and is stopped in onDestroy.
		locator = new LocationHelper(new TopicSearchLocationListener(this));
		locator.start();
		// 给搜索EditText添加内容监听器
		searchEdit.addTextChangedListener(new TopicSearchTextWatcher(this));
		// ListView条目点击监听
		topicListView.setOnItemClickListener(new TopicSearchItemClickListener(this));

	}

	/**
	 * 添加点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 创建list帖子布局
		case R.id.ll_create_list_topic:
			// The trimmed search text is passed as "et_search" for the channel to be created.
			Intent createTopicIntent = new Intent();
			createTopicIntent.setClass(context, FoundTopicActivity.class);
			createTopicIntent.putExtra("et_search", searchEdit.getText().toString().trim());
			startActivity(createTopicIntent);
			break;
		// 查看帖子布局
		case R.id.ll_readall_topic:
			Intent allTopicsIntent = new Intent(getApplication(), SearchTopicAllActivity.class);
			// Here the field text is stored and sent as "query" without trimming, even though the
			// field's name says trimmed.
			trimmedKeyword = searchEdit.getText().toString();
			allTopicsIntent.putExtra("query", trimmedKeyword);
			startActivity(allTopicsIntent);

			break;
		// 查看公司布局
		case R.id.ll_readall_company:
			Intent allCompaniesIntent = new Intent(getApplication(), ReadAllCompanyActivity.class);
			trimmedKeyword = searchEdit.getText().toString();
			allCompaniesIntent.putExtra("query", trimmedKeyword);
			startActivity(allCompaniesIntent);
			break;
		// 搜索按钮
		case R.id.tv_search:
			// The search-labelled button closes the screen rather than running a search.
			finish();
			break;
		// 开始搜索帖子布局
		case R.id.ll_search_start:
			// Searching needs a logged-in user; otherwise the login screen opens with type 0 and
			// nothing is sent.
			if (BaseApp.isLoggedIn()) {
				rawKeyword = searchEdit.getText().toString();
				// For example, typed "  news " gives rawKeyword "  news " for the adapter and
				// trimmedKeyword "news" for the request.
				trimmedKeyword = searchEdit.getText().toString().trim();
				showProgress("正在搜索...");
				ApiRequest request = ApiClient.searchTownTalks(trimmedKeyword, 0, PAGE_SIZE);
				HttpHelper.send(request, new TopicSearchDataCallback(this));
				
				searchAdapter.setKeyword(rawKeyword);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				openActivity(Loging_Activity.class, bundle);
			}
			
			break;
		// 开始搜索公司布局
		case R.id.ll_search_company_start:
			if (BaseApp.isLoggedIn()) {
				rawKeyword = searchEdit.getText().toString();
				trimmedKeyword = searchEdit.getText().toString().trim();
				showProgress("正在搜索...");
				// Same as the channel search except for the argument 1 and the callback class.
				ApiRequest request = ApiClient.searchTownTalks(trimmedKeyword, 1, PAGE_SIZE);
				HttpHelper.send(request, new SearchResultCallback(this));
				
				searchAdapter.setKeyword(rawKeyword);
			} else {
				Bundle bundle = new Bundle();
				bundle.putInt("type", 0);
				openActivity(Loging_Activity.class, bundle);
			}
			
			break;
		// 创建频道界面
		case R.id.ll_noTopic:
			// Behaves exactly like the footer's create row, passing the trimmed text as
			// "et_search".
			Intent createChannelIntent = new Intent();
			createChannelIntent.setClass(context, FoundTopicActivity.class);
			createChannelIntent.putExtra("et_search", searchEdit.getText().toString().trim());
			startActivity(createChannelIntent);
			break;
		default:
			break;
		}
	}
	
}
