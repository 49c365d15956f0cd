/*
 * Lists the users who liked a thread, one page at a time, in a list that supports refresh and
 * load-more. The thread id, owner uid and like count come from the intent extras "thid", "uid" and
 * "good", each 0 when absent. Both list listeners hold this activity. loadComments requests the
 * page for threadId, and handleResult merges the response into commentsList and tells the adapter
 * to redraw.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CommentsAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.CommentsListParser;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子点赞列表
 */
public class CommentsListActivity extends BaseActivity implements
		OnClickListener {

	TextView titleText;
	CommentsAdapter2 adapter;
	AutoListView listView;
	private Button backButton;
	private List<CommentsList> commentsList;
	private NetClient netClient;
	private CommentsListParser commentsListParser;
	private Context activityContext;
	/**
	 * The thread whose likes are listed; it is 0 when the "thid" extra is missing and is sent
	 * as-is.
	 */
	int threadId;
	int userId;
	int goodCount;
	private FavorLayout favorLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comments_list);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.pull_refresh_comments_list_view);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// The title starts with a count of zero, and no code in this class changes it.
		titleText.setText("有0人在乎");
		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
	}

	@Override
	protected final void initData() {
		netClient = new NetClient();
		commentsListParser = new CommentsListParser();
		userId = getIntent().getIntExtra("uid", 0);
		threadId = getIntent().getIntExtra("thid", 0);
		goodCount = getIntent().getIntExtra("good", 0);
		commentsList = new ArrayList<CommentsList>();
		// The adapter shares the commentsList instance, so the in-place clear in handleResult
		// reaches it.
		adapter = new CommentsAdapter2(activityContext, commentsList, listView,
				userId);
		listView.setOnRefreshListener(new CommentsListRefreshListener(this));
		listView.setOnLoadListener(new CommentsListLoadMoreListener(this));
		listView.refreshData();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	protected final void loadComments(final CommentsAdapter2 adapter,
			final ListenerType type, AutoListView listView) {

		// The page index comes from the paging state of the listView argument for this listener
		// type; the field is not used.
		int pageId = listView.pageInfo.getPageID(type);
		ApiRequest request = ApiClient.listThreadGoods(pageId, threadId);
		HttpHelper.send(request, new CommentsListCallback(this, listView,
				adapter, type));
	}

	protected final void handleResult(CommentsAdapter2 adapter,
			ListenerType type, Object data, AutoListView listView) {
		// A refresh replaces the rows and a load-more appends to them.
		if (type.equals(ListenerType.onRefresh)) {
			commentsList.clear();
		}
		commentsList = CommentsListParser.parseCommentsList(commentsList, data);
		// endMark is read as an int here and stored on the list, which is handed in by the caller.
		int endMark = NetClient.optJsonInt(data, "endMark");
		listView.setEndMark(endMark);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown, which removes the list and its views
		// from the window first.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
