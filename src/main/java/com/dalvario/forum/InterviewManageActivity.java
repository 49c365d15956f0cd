package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalvario.dgq.adapter.InterViewAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The applications sent to this referrer (referrer centre), grouped by whether the interview is
 * still to come. Started with the referrer's "uid" and "rid".
 */
public class InterviewManageActivity extends BaseActivity implements View.OnClickListener {
	AutoListView applyList;
	private LinearLayout defaultLayout;
	private Button backButton;
	List<InterViewEntity> applies = new ArrayList<InterViewEntity>();
	private InterViewAdapter adapter;
	private int uid;
	private int rid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_interview_manage);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		applyList = (AutoListView) findViewById(R.id.lv_interview_manage_list);
		defaultLayout = (LinearLayout) findViewById(R.id.ll_interview_manage_default);
		backButton = (Button) findViewById(R.id.btn_back);
	}

	@Override
	protected final void initData() {
		uid = getIntent().getIntExtra("uid", 0);
		rid = getIntent().getIntExtra("rid", 0);
		adapter = new InterViewAdapter(applies, context);
		applyList.setAdapter(adapter);
		applyList.setOnRefreshListener(new ApplyRefreshListener(this));
		applyList.setOnLoadListener(new ApplyLoadListener(this));
		backButton.setOnClickListener(this);
		loadApplies(ListenerType.onRefresh);
	}

	final void loadApplies(ListenerType type) {
		HttpHelper.send(ApiClient.listManagedApplies(uid, applyList.pageHelper.getPageID(type), rid), new ApplyCallback(this, type));
	}

	/** A refresh replaces the list, a load-more adds to it; an empty list shows the hint. */
	final void showApplies(Object data, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			applies.clear();
		}
		applies = JsonUtil.parseList(data, InterViewEntity.class, applies, "id");
		adapter.notifyDataSetChanged();
		applyList.onLoadComplete(true);
		defaultLayout.setVisibility(applies.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
		}
	}
}
