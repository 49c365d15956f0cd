/*
 * Shows a single pull-to-refresh list of new-town topics. initData attaches refresh and load-more
 * listeners to the list, and both of them call loadTopicList. The request result goes to
 * NewbieResultListener. The list view, its adapter and tolkInfos are package-visible fields, so
 * those listeners can reach them through the activity.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.TopicListAdapter3;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * ＝＝＝＝＝＝＝＝最新＝＝＝＝＝＝＝＝
 * 
 */
public class NewbieActivity extends BaseActivity {
	private Context mContext;
	AutoListView listView;
	TopicListAdapter3 adapter;
	List<JjbTolkInfo> tolkInfos;
	// 返回按钮
	private Button backButton;
	private TextView titleView;
	private NetClient netClient;
	private TopicParser2 topicParser;

	// 按当前页请求帖子列表
	static void loadTopicList(NewbieActivity activity, ListenerType type) {
		HttpHelper.send(ApiClient.listNewTownTalks(activity.listView.pagination.getPageID(type)),
				new NewbieResultListener(activity, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_newbie);
		mContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_newbie_newest);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("新手必玩");
	}

	@Override
	protected final void initData() {
		netClient = new NetClient();
		topicParser = new TopicParser2();

		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// tolkInfos is stored as a field and also handed to the adapter, so the result listener
		// can reach, through the activity, the same list the adapter was given.
		tolkInfos = new ArrayList<JjbTolkInfo>();
		adapter = new TopicListAdapter3(mContext, listView, tolkInfos);
		// 自定义刷新
		listView.setOnRefreshListener(new NewbieRefreshListener(this));
		// 自定义加载
		listView.setOnLoadListener(new NewbieLoadMoreListener(this));
		// 初始化数据
		listView.initLoad();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(new NewbieFinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
