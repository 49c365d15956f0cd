/*
 * Shows the medals a user has earned and those not yet earned in two grids, loaded from the server
 * for the "uid" intent extra. initData creates both lists and their adapters before the first
 * loadMedals call, and showMedals later refills those lists from a response result. onResume
 * reloads when the "is_get" preference is 1. When opened with "from" = "task", it also opens a
 * medal dialog filled from the intent extras.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MedalAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.MedalParser;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.GrivdViewWithScrollView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class AllMedalActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleView;
	GrivdViewWithScrollView myMedalGrid;
	List<MedalData> gotMedals;
	List<MedalData> notGotMedals;
	private GrivdViewWithScrollView allMedalGrid;
	MedalAdapter myAdapter;
	MedalAdapter allAdapter;
	private MedalParser medalParser;
	TextView emptyView;
	int uid;
	private TextView myMedalTitle;
	private String medalName;
	private String icon;
	private int money;
	private int experience;
	private int umId;
	TextView countView;
	private String from;

	// 解析勋章数据并刷新两个列表
	static void showMedals(AllMedalActivity activity, Object result) {
		activity.gotMedals.clear();
		activity.notGotMedals.clear();
		activity.gotMedals = MedalParser.parseMedals(activity.gotMedals, result, "get");
		activity.notGotMedals = MedalParser.parseMedals(activity.notGotMedals, result, "notGet");
		if (activity.gotMedals.size() == 0) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.myMedalGrid.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.myMedalGrid.setVisibility(View.VISIBLE);
		}
		activity.countView.setText("(" + activity.gotMedals.size() + ")");
		activity.myAdapter.notifyDataSetChanged();
		activity.allAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_all_medal);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		int  isGet = preferences.getInt("is_get", 0); //0:未获得新勋章,1:获得了新勋章
		
		// The flag is removed after the reload, so a later resume does not fetch again until the
		// flag is set once more.
		if (isGet == 1) {
			loadMedals();
			preferences.remove("is_get");
		}

		// Clearing from afterwards keeps the dialog from reopening on every later resume.
		if(from!=null&&from.equals("task")){
			Intent intent = new Intent(context, MedalAlertDailogActivity.class);
			intent.putExtra("um_id",  umId);
			intent.putExtra("medal_name", medalName);
			intent.putExtra("icon", icon);
			intent.putExtra("experience", experience);
			intent.putExtra("money", money);
			intent.putExtra("is_get", 1);
			startActivity(intent);
			from="";
		}
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("勋章中心");
		myMedalTitle = (TextView) findViewById(R.id.tv_my_medal);
		emptyView = (TextView) findViewById(R.id.tv_no_medal);
		myMedalGrid = (GrivdViewWithScrollView) findViewById(R.id.gv_my_medal);
		allMedalGrid = (GrivdViewWithScrollView) findViewById(R.id.gv_all_medal);
		countView = (TextView) findViewById(R.id.tv_my_medal_count);

	}

	@Override
	protected final void initData() {
		medalParser = new MedalParser();
		uid = getIntent().getIntExtra("uid", 0);
		from = getIntent().getStringExtra("from");
		medalName = getIntent().getStringExtra("medal_name");
		icon = getIntent().getStringExtra("icon");
		money  = getIntent().getIntExtra("money", 0);
		experience = getIntent().getIntExtra("experience", 0);
		umId = getIntent().getIntExtra("um_id", 0);
		gotMedals = new ArrayList<MedalData>();
		notGotMedals = new ArrayList<MedalData>();
		myAdapter = new MedalAdapter(context, gotMedals, uid, 1);
		myMedalGrid.setAdapter(myAdapter);
		allAdapter = new MedalAdapter(context, notGotMedals, uid, 0);
		allMedalGrid.setAdapter(allAdapter);
		loadMedals();

		// Compares with the logged-in user to choose first-person or third-person titles and
		// empty-state text.
		if (uid == BaseApp.userSession.uid) {
			myMedalTitle.setText("我的勋章");
			emptyView.setText("你还未获得勋章，快去努力吧");
		} else {
			myMedalTitle.setText("TA的勋章");
			emptyView.setText("TA还未获得勋章");
		}
		myMedalGrid
				.setOnItemClickListener(new MedalItemClickListener(this));
		allMedalGrid
				.setOnItemClickListener(new MedalItemClickListener2(this));
		backButton.setOnClickListener(this);

	}

	/**
	 * Sends the medal list request for uid; the response goes to MedalCallback, which is given
	 * this activity.
	 */
	private void loadMedals() {
		HttpHelper.send(ApiClient.listMedals(uid),
				new MedalCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
