package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * Posting a job position, step four of four: the referrer's message, then the position is sent
 * with all the steps gave; once posted, every step closes.
 */
public class JobPushStepFourActivity extends BaseActivity implements View.OnClickListener {
	private EditText messageInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_four);
		BaseApp.activities.add(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		BaseApp.activities.remove(this);
		super.onDestroy();
	}

	@Override
	protected final void initView() {
		messageInput = (EditText) findViewById(R.id.et_job_push_four_message);
	}

	@Override
	protected final void initData() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_job_push_four_success).setOnClickListener(this);
	}

	final void showError(String message) {
		showShortToast(message);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		Intent in = getIntent();
		HttpHelper.send(ApiClient.addJobPosition(BaseApp.userSession.uid, in.getStringExtra("department"),
				in.getStringExtra("position"), in.getStringExtra("recommendFee"), in.getStringExtra("wageInfo"),
				in.getStringExtra("benefits"), in.getStringExtra("checkupCost"), in.getStringExtra("payday"),
				in.getStringExtra("dormitoriesDesc"), in.getStringExtra("mealDesc"),
				in.getStringExtra("recommendRequirement"), in.getStringExtra("ageRequirement"),
				in.getStringExtra("otherRequirement"), messageInput.getText().toString().trim(),
				appHelper.getInt("company_id", 0), in.getIntExtra("recom_id", 0), 1), new PushStepFourCallback(this));
	}
}
