package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.dgq.adapter.ApplJobAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.parser.JobParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The referrer's open job positions to share into a chat: the chosen one goes back (result 520,
 * cache "jobGroup").
 */
public class JobGroupListActivity extends BaseActivity implements View.OnClickListener {
	AutoListView listView;
	private LinearLayout defaultLayout;
	private Button backButton;
	List<JobData> jobs = new ArrayList<JobData>();
	private ApplJobAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_manage);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		listView = (AutoListView) findViewById(R.id.lv_job_manage_list);
		defaultLayout = (LinearLayout) findViewById(R.id.ll_job_manage_default);
		backButton = (Button) findViewById(R.id.btn_back);
	}

	@Override
	protected final void initData() {
		adapter = new ApplJobAdapter(jobs, context, this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new GroupListRefreshListener(this));
		listView.setOnLoadListener(new GroupListLoadMoreListener(this));
		backButton.setOnClickListener(this);
		loadGroups(ListenerType.onRefresh);
	}

	final void loadGroups(ListenerType type) {
		HttpHelper.send(ApiClient.getMyOpenPositions(BaseApp.userSession.uid), new GroupListRequestCallback(this, type));
	}

	/** A refresh replaces the list, a load-more adds to it; an empty list shows the hint. */
	final void showGroups(Object data, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			jobs.clear();
		}
		jobs = JobParser.parseJobList(jobs, data);
		adapter.notifyDataSetChanged();
		listView.onLoadComplete(true);
		defaultLayout.setVisibility(jobs.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
