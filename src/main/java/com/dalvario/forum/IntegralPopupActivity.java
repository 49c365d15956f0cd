package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

/**
 * 任务完成的奖励提示：显示任务和奖励，领取时打开任务奖励页
 */
public class IntegralPopupActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private TextView contentText;
	private Button awardButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_integarl_popup);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		titleText = (TextView) findViewById(R.id.tv_popup_title);
		contentText = (TextView) findViewById(R.id.tv_integarl_popup_content);
		awardButton = (Button) findViewById(R.id.btn_integarl_popup_award);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		titleText.setText(intent.getStringExtra("task_title"));
		contentText.setText(intent.getStringExtra("task_content"));
		awardButton.setText("领取" + intent.getStringExtra("task_money") + "工钱");
		awardButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		openActivity(MineQuestRewardActivity.class);
		finish();
	}
}
