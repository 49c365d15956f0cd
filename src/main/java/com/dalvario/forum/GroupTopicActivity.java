package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicListAdapter3;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个分类下的话题列表，分类由 group_id、group_name 传入
 */
public class GroupTopicActivity extends BaseActivity implements View.OnClickListener {
	AutoListView topicList;
	private Button backButton;
	private TextView titleView;
	List<JjbTolkInfo> topics;
	TopicListAdapter3 adapter;
	int groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_newbie);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		topicList = (AutoListView) findViewById(R.id.lv_newbie_newest);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
	}

	@Override
	protected final void initData() {
		groupId = getIntent().getIntExtra("group_id", 0);
		titleView.setText(getIntent().getStringExtra("group_name"));
		topics = new ArrayList<JjbTolkInfo>();
		adapter = new TopicListAdapter3(context, topicList, topics);
		topicList.setRefreshMode(ALVRefreshMode.BOTH);
		topicList.setOnRefreshListener(new TopicRefreshListener(this));
		topicList.setOnLoadListener(new TopicLoadListener(this));
		topicList.setAdapter(adapter);
		loadTopics(ListenerType.onRefresh);
		backButton.setOnClickListener(this);
	}

	/** 按当前页请求分类下的话题 */
	final void loadTopics(ListenerType type) {
		HttpHelper.send(ApiClient.listTownTalkByType(topicList.pager.getPageID(type), groupId),
				new TopicCallback(this, type));
	}

	/** 刷新时清空后再放入 */
	final void showTopics(ListenerType type, Object data) {
		if (type == ListenerType.onRefresh) {
			topics.clear();
		}
		topics = TopicParser2.appendTolkInfos(topics, data);
		topicList.onLoadComplete();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
