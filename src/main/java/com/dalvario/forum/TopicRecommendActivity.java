/*
 * Shows recommended channels in a list that supports pull-to-refresh and load-more. initData
 * creates the loader, parser and backing list, binds TopicDetailAdapter over that list, registers
 * refresh and load-more listeners that each receive this activity, and starts a refresh straight
 * away. onClick only handles the back button.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dalvario.dgq.adapter.TopicDetailAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题推荐列表页面
 * @ClassName TopicRecommendActivity.java
 *
 */
public class TopicRecommendActivity extends BaseActivity implements View.OnClickListener {
	/** 频道数据加载请求对象 */
	private NetClient topicLoader;
	
	/** 频道数据解析对象 */
	private TopicParser2 topicParser;
	
	/** 频道列表集合 */
	private List<TopicDetail> topicDetails;
	
	/** 上下文对象 */
	private Context context;
	
	/** 主题推荐列表控件 */
	private AutoListView recommendListView;
	
	/** 主题推荐列表适配器 */
	private TopicDetailAdapter recommendAdapter;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dgq_topic_resommend);
		// context must be set before initData, which passes it to the adapter.
		context = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		recommendListView = (AutoListView)findViewById(R.id.alv_topic_recommend);
	}

	@Override
	protected final void initData() {
		topicLoader = new NetClient();
		topicParser = new TopicParser2();
		topicDetails = new ArrayList<TopicDetail>();
		recommendAdapter = new TopicDetailAdapter(context, recommendListView, topicDetails,"TopicRecommendActivity");
		recommendListView.setOnLoadListener(new TopicRecommendLoadMoreListener(this));// 设置加载更多监听器
		recommendListView.setOnRefreshListener(new TopicRecommendRefreshListener(this));// 设置刷新监听器
		// The refresh starts before setAdapter, but the adapter and list already exist by then.
		recommendListView.startRefresh();
		recommendListView.setAdapter(recommendAdapter);// 将适配器对象传递给listView

	}

	/**
	 * 添加点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回的按钮
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The content view is swapped for an empty layout before super.onDestroy runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
