/*
 * Shows a paged list of downloadable apps under the title "百宝箱". initView adds a header whose
 * first tip is hidden and whose second shows a string resource, and allows both refresh and
 * load-more. initData registers refresh and load-more listeners that receive this activity and
 * starts a refresh at once. loadData asks the ad feed for the page that the list's page state
 * gives for the listener type and sends it through RequestManager with TreasureBoxRequestCallback,
 * which also carries that type; onLoadResult then rebuilds or extends the items and updates the
 * list's end mark.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.DownLoadAppAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.DownLoadInfoParser;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 百宝箱
 * @ClassName TreasureBoxActivity.java
 */
public class TreasureBoxActivity extends BaseActivity implements View.OnClickListener {
	/** 上下文对象 */
	private Context context;
	private Button backButton;
	private TextView titleView;
	private List<DownLoadInfo> items;
	private DownLoadAppAdapter adapter;
	private View headerView;

	private TextView tipView;
	private TextView tipView1;
	/** 下载信息解析对象 */
	private DownLoadInfoParser parser;
	private RequestManager loader;
	AutoListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_treasure_box);
		context = this;
		initView();
		initData();
	}

	/*
	 * (non-Javadoc) --初始化控件
	 */
	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		headerView = View.inflate(context, R.layout.dgq_down_load_head_view, null);
		tipView = (TextView) headerView.findViewById(R.id.tv_down_load_txt);
		tipView1 = (TextView) headerView.findViewById(R.id.tv_down_load_txt1);
		listView = (AutoListView) findViewById(R.id.alv_treasure_box);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// The header is added here, before initData calls setAdapter.
		listView.addHeaderView(headerView);

		tipView.setVisibility(View.GONE);
		tipView1.setText(getResources().getString(R.string.treasure_box_txt));
		titleView.setText("百宝箱");
	}

	/*
	 * (non-Javadoc) --数据初始化
	 */
	@Override
	protected final void initData() {
		loader = new RequestManager(context);
		parser = new DownLoadInfoParser();
		items = new ArrayList<DownLoadInfo>();
		// The session id from BaseApp.userSession is handed to the adapter when it is built.
		adapter = new DownLoadAppAdapter(context, items, BaseApp.userSession.sessionId);
		listView.setOnRefreshListener(new TreasureBoxRefreshListener(this));
		listView.setOnLoadListener(new TreasureBoxLoadMoreListener(this));
		// The first refresh starts before setAdapter, but the adapter already exists.
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	protected final void loadData(ListenerType listenerType) {
		// The page id comes from the list's page state for this listener type, so refresh and
		// load-more can ask for different pages.
		ApiRequest request = ApiClient.getAdFeed(listView.pageState.getPageID(listenerType));
		loader.send(request, new TreasureBoxRequestCallback(this,listenerType));
	}

	protected final void onLoadResult(ListenerType listenerType, Object object) {
		// A refresh clears the list so the response replaces it; a load-more keeps the existing
		// items and adds the new ones.
		if (listenerType == ListenerType.onRefresh) {
			items.clear();
		}
		// endMark is read from the raw response before parsing and passed to the list afterwards.
		int endMark = RequestManager.optIntFromJson(object, "endMark");
		// The parser's return value replaces items; the adapter was built with the list held at
		// initData time.
		items = parser.parseSearchResults(items, object, context);
		listView.setEndMark(endMark);
		adapter.notifyDataSetChanged();
	}

}
