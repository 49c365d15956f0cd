package com.dalvario.forum;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * Posting a job position, step two of four: pay, benefits, the health check's cost and pay day.
 * The examples show in a dialog.
 */
public class JobPushStepTwoActivity extends BaseActivity implements View.OnClickListener {
	private EditText salaryInput;
	private EditText welfareInput;
	private EditText checkupInput;
	private EditText paydayInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_two);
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
		salaryInput = (EditText) findViewById(R.id.et_job_push_two_salary);
		welfareInput = (EditText) findViewById(R.id.et_job_push_two_welfare);
		checkupInput = (EditText) findViewById(R.id.et_job_push_two_phy_free);
		paydayInput = (EditText) findViewById(R.id.et_job_push_two_take_welfare_day);
	}

	@Override
	protected final void initData() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_job_push_two_next).setOnClickListener(this);
		findViewById(R.id.tv_job_push_salary_demo).setOnClickListener(this);
		findViewById(R.id.tv_job_push_welfare_demo).setOnClickListener(this);
	}

	private void showDemo(String text) {
		View content = View.inflate(this, R.layout.dgq_job_push_demo_dialog, null);
		((TextView) content.findViewById(R.id.tv_job_push_dialog_txt)).setText(text);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
		dialog.setOnCancelListener(new PushStepTwoCancelListener(this, dialog));
		dialog.setOnKeyListener(new PushStepTwoKeyListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_job_push_salary_demo:
			showDemo("例：底薪2000元，综合工资3500-4500元");
			break;
		case R.id.tv_job_push_welfare_demo:
			showDemo("例：五险一金，包吃包住，带薪年假");
			break;
		case R.id.btn_job_push_two_next:
			if (salaryInput.getText().toString().trim().equals("")) {
				showShortToast("请填写薪资待遇");
				break;
			}
			Intent intent = new Intent(this, JobPushStepThreeActivity.class);
			intent.putExtras(getIntent());
			intent.putExtra("wageInfo", salaryInput.getText().toString().trim());
			intent.putExtra("benefits", welfareInput.getText().toString().trim());
			intent.putExtra("checkupCost", checkupInput.getText().toString().trim());
			intent.putExtra("payday", paydayInput.getText().toString().trim());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
