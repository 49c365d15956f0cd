/*
 * Reads the thread id "thid" from the intent, then requests that thread's face score row through
 * HttpHelper, with FaceScoreCallback given the activity to handle the reply.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.alrario.activity.R;

/*****
 * 获取分数生鲜显示的Activity
 */
public class BigImageStatusActivity extends BaseActivity implements View.OnClickListener {
	private NetClient netClient;
	private NymphParser model;
	int thid;
	NumyphOrMangodInfo statusInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_get_topic_status_dialog);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		// A missing extra gives thid 0, which is still sent in the request.
		thid = getIntent().getIntExtra("thid", 0);
	}

	@Override
	protected final void initData() {
		netClient = new NetClient();
		model = new NymphParser();
		statusInfo = new NumyphOrMangodInfo();

		HttpHelper.send(ApiClient.getFaceScoreRow(thid),new FaceScoreCallback(this));
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected void onDestroy() {
		// The content is swapped for an empty layout before the base class tears the activity
		// down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
