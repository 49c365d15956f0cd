package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * Posting a job position, step one of four: the position's name and the referral fee, for the
 * referrer's "company" and "department". Each step hands all that was entered on to the next.
 */
public class JobPushStepOneActivity extends BaseActivity implements View.OnClickListener {
	private TextView companyText;
	private TextView departmentText;
	private EditText nameInput;
	private EditText feeInput;
	private Button nextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_one);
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
		companyText = (TextView) findViewById(R.id.tv_job_push_company);
		departmentText = (TextView) findViewById(R.id.tv_job_push_department);
		nameInput = (EditText) findViewById(R.id.et_job_push_name);
		feeInput = (EditText) findViewById(R.id.et_appl_job_push_free);
		nextButton = (Button) findViewById(R.id.btn_job_push_next);
	}

	@Override
	protected final void initData() {
		companyText.setText(getIntent().getStringExtra("company"));
		departmentText.setText(getIntent().getStringExtra("department"));
		nextButton.setOnClickListener(this);
		findViewById(R.id.btn_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_back) {
			finish();
			return;
		}
		String name = nameInput.getText().toString().trim();
		String fee = feeInput.getText().toString().trim();
		if (name.equals("") || fee.equals("")) {
			showShortToast("请填写职位名称和内荐费");
			return;
		}
		Intent intent = new Intent(this, JobPushStepTwoActivity.class);
		intent.putExtras(getIntent());
		intent.putExtra("position", name);
		intent.putExtra("recommendFee", fee);
		startActivity(intent);
	}
}
