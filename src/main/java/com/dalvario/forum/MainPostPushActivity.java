/*
 * Shows a paged list of channels for the user to pick when publishing, with a footer that loads
 * more. loadPage picks one of two list requests and sends it with a PostPushRequestCallback that
 * carries the refresh mode and the list choice. showResult then merges the parsed rows into items
 * and toggles the list against the empty-state layout. The shared items list is the one handed to
 * TopicListAdapter2, and is_from_post from the intent is passed to that adapter.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.adapter.TopicListAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MainPostPushActivity extends BaseActivity implements
		View.OnClickListener {
	TopicDao statisticsHelper = new TopicDao();

	private Button backButton;
	private TextView titleView;
	int pageIndex;

	AutoListView listView;
	private LinearLayout noDataLayout;
	private TextView noDataText;
	private Button iconButton;
	Context activityContext;
	private NetClient channelService;
	private TopicParser2 channelModel;
	List<JjbTolkInfo> items;
	TopicListAdapter2 listAdapter;
	boolean isFromPost;
	/**
	 * Starts true, and the icon button sets it to false for good; showResult reads it only when
	 * there are one to four rows.
	 */
	boolean showNoDataHint;
	int postType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_post_push);
		activityContext = MainPostPushActivity.this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_post_push_list);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_post_push_no_data);
		noDataText = (TextView) findViewById(R.id.tv_post_push_txt);
		iconButton = (Button) findViewById(R.id.btn_post_push_icon);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("选择要发布的频道");
		isFromPost = getIntent().getBooleanExtra("is_from_post", false);
		postType = getIntent().getIntExtra("the_type", 0);
		showNoDataHint = true;

	}

	@Override
	protected final void initData() {

		channelService = new NetClient();
		channelModel = new TopicParser2();
		// FOOT mode loads more pages from the list footer.
		listView.setRefreshMode(ALVRefreshMode.FOOT);

		items = new ArrayList<JjbTolkInfo>();
		listAdapter = new TopicListAdapter2(activityContext, listView, items,
				isFromPost);
		listView.setOnLoadListener(new PostPushLoadMoreListener(this));
		listView.setOnRefreshListener(new PostPushRefreshListener(this));
		listView.startLoad();
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(new PostPushItemClickListener(this));
		backButton.setOnClickListener(this);
		iconButton.setOnClickListener(this);

	}

	/**
	 * The page index comes from the list's own pagination for the given mode, not from pageIndex.
	 * When isTown is true, the town-talk request is sent with a page size of 10. When it is false,
	 * the index-set request is sent with the page index only, and pageSize is not used.
	 */
	protected final void loadPage(ListenerType refreshMode, boolean isTown) {
		if (refreshMode == ListenerType.onRefresh)
			pageIndex = 0;
		int pageSize = 10;
		int index = listView.pagination.getPageID(refreshMode);
		ApiRequest request;
		if (isTown) {
			request = ApiClient.listTownTalkUsers(index, pageSize);
		} else {
			request = ApiClient.listIndexSet(index);
		}
		HttpHelper.send(request, new PostPushRequestCallback(this,
				refreshMode, isTown));
	}

	/**
	 * On a refresh, items is cleared first so the new page replaces the old rows. Any other mode
	 * keeps the old rows, and the parser merges the new results into them. The row count then
	 * picks the layout. With 0 rows the list is hidden and the empty layout is shown. With 1 to 4
	 * rows and showNoDataHint true, both are shown but the empty-state text is hidden. With 5 or
	 * more rows, only the list is shown.
	 */
	protected final void showResult(ListenerType refreshMode, Object result) {
		if (refreshMode == ListenerType.onRefresh)
			items.clear();
		items = TopicParser2.parseTowntalkResults(items, result);
		if (items.size() == 0) {// 没数据
			listView.setVisibility(View.GONE);
			noDataLayout.setVisibility(View.VISIBLE);
		} else if (items.size() > 0 && items.size() < 5) {// 五条以内
			if (showNoDataHint) {
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				noDataLayout.setVisibility(View.GONE);
			}
		} else {// 最终
			listView.setVisibility(View.VISIBLE);
			noDataLayout.setVisibility(View.GONE);
		}
		// endMark from the response is passed to the list, which decides whether more pages can be
		// loaded.
		listView.setEndMark(JsonUtil.getValue(result, "endMark"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.btn_post_push_icon:
			// The flag is cleared first, and the same false value is then passed as isTown, so
			// this refresh requests the index set and not the town-talk list.
			showNoDataHint = false;
			loadPage(ListenerType.onRefresh, showNoDataHint);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 重写监听返回键onKeyDown()方法
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		// Back finishes the activity here, and the superclass still gets the event.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
