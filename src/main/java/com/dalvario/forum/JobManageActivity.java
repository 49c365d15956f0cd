package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.dgq.adapter.JobManageAdapter;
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
 * The referrer's job positions (referrer centre): open or close, change or delete each one.
 * Started with the referrer's "company", "department" and "recom_id", which a new position's steps take on.
 */
public class JobManageActivity extends BaseActivity implements View.OnClickListener {
	AutoListView listView;
	private LinearLayout defaultLayout;
	private Button backButton;
	List<JobData> jobs = new ArrayList<JobData>();
	private JobManageAdapter adapter;
	private int recomId;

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
		recomId = getIntent().getIntExtra("recom_id", 0);
		adapter = new JobManageAdapter(jobs, context);
		adapter.setRecommenderId(recomId);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new ManageRefreshListener(this));
		listView.setOnLoadListener(new ManageLoadMoreListener(this));
		backButton.setOnClickListener(this);
		findViewById(R.id.tv_job_manage_push).setOnClickListener(this);
		loadManage(ListenerType.onRefresh);
	}

	/** Back from a new position's steps (or a change), the list is loaded again. */
	@Override
	protected void onRestart() {
		super.onRestart();
		loadManage(ListenerType.onRefresh);
	}

	final void loadManage(ListenerType type) {
		HttpHelper.send(ApiClient.getMyPosition(BaseApp.userSession.uid, recomId), new ManageRequestCallback(this, type));
	}

	/** A refresh replaces the list, a load-more adds to it; an empty list shows the hint. */
	final void showManage(Object data, ListenerType type) {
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
		} else if (v.getId() == R.id.tv_job_manage_push) {
			// A new position: the steps hand the referrer's company, department and recom_id on to the last.
			startActivity(new Intent(this, JobPushStepOneActivity.class).putExtras(getIntent()));
		}
	}
}
