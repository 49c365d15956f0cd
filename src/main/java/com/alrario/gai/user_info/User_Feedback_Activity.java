package com.alrario.gai.user_info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;

/**
 * 用户反馈：填写反馈内容与联系方式后提交；可查看反馈历史
 */
public class User_Feedback_Activity extends JJBBaseActivity implements View.OnClickListener {

	private Button backButton;
	private Button submitButton;
	private TextView historyText;
	EditText contentEdit;
	EditText contactEdit;

	ApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_feedback_activity);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_feedback_back);
		submitButton = (Button) findViewById(R.id.btn_submit);
		historyText = (TextView) findViewById(R.id.tv_history_title);
		contentEdit = (EditText) findViewById(R.id.et_feedback_content);
		contactEdit = (EditText) findViewById(R.id.et_feedback_QQ);
	}

	@Override
	protected final void initData() {
		apiClient = new ApiClient(this);
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		historyText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_feedback_back:
			finish();
			break;
		case R.id.tv_history_title:
			openActivity(User_Feedback_HistoryActivity.class);
			break;
		case R.id.btn_submit:
			String content = contentEdit.getText().toString().trim();
			if (content.length() == 0) {
				showShortToast("请输入反馈内容");
			} else {
				apiClient.postWithDialog(apiClient.requestBuilder.buildFeedbackRequest(content,
						contactEdit.getText().toString().trim()), true, "正在提交...",
						new FeedbackResultCallback(this));
			}
			break;
		default:
			break;
		}
	}
}
