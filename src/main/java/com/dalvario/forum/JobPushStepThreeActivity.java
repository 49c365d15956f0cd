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
 * Posting a job position, step three of four: dormitory and meals, the age range and the
 * requirements. The examples show in a dialog.
 */
public class JobPushStepThreeActivity extends BaseActivity implements View.OnClickListener {
	private EditText stayInput;
	private EditText foodInput;
	private EditText minAgeInput;
	private EditText maxAgeInput;
	private EditText requirementInput;
	private EditText otherInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_push_step_three);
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
		stayInput = (EditText) findViewById(R.id.et_job_push_three_stay);
		foodInput = (EditText) findViewById(R.id.et_job_push_three_food);
		minAgeInput = (EditText) findViewById(R.id.et_job_push_three_min_age_req);
		maxAgeInput = (EditText) findViewById(R.id.et_job_push_three_max_age_req);
		requirementInput = (EditText) findViewById(R.id.et_job_push_three_all_req);
		otherInput = (EditText) findViewById(R.id.et_job_push_three_other_req);
	}

	@Override
	protected final void initData() {
		findViewById(R.id.btn_back).setOnClickListener(this);
		findViewById(R.id.btn_job_push_three_next).setOnClickListener(this);
		findViewById(R.id.tv_job_push_stay_demo).setOnClickListener(this);
		findViewById(R.id.tv_job_push_food_demo).setOnClickListener(this);
	}

	private void showDemo(String text) {
		View content = View.inflate(this, R.layout.dgq_job_push_demo_dialog, null);
		((TextView) content.findViewById(R.id.tv_job_push_dialog_txt)).setText(text);
		AlertDialog dialog = new AlertDialog.Builder(this).setView(content).create();
		dialog.setOnCancelListener(new PushStepThreeCancelListener(this, dialog));
		dialog.setOnKeyListener(new PushStepThreeKeyListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_job_push_stay_demo:
			showDemo("例：8人间，有空调、热水");
			break;
		case R.id.tv_job_push_food_demo:
			showDemo("例：工作餐，每月餐补300元");
			break;
		case R.id.btn_job_push_three_next:
			Intent intent = new Intent(this, JobPushStepFourActivity.class);
			intent.putExtras(getIntent());
			intent.putExtra("dormitoriesDesc", stayInput.getText().toString().trim());
			intent.putExtra("mealDesc", foodInput.getText().toString().trim());
			intent.putExtra("ageRequirement", minAgeInput.getText().toString().trim() + "-" + maxAgeInput.getText().toString().trim());
			intent.putExtra("recommendRequirement", requirementInput.getText().toString().trim());
			intent.putExtra("otherRequirement", otherInput.getText().toString().trim());
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
