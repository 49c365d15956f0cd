/*
 * Lets the user edit a channel's description. initData fills the channel name and the description
 * box from the intent extras towntalk, desc and tid. The save button sends the trimmed text
 * through ApiClient.updateTownTalk with an EditTopicCallback, after a length check.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.alrario.activity.R;

public class EditTopicActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton;// 返回按钮
	private TextView backText;// 返回
	private TextView titleText;// 频道
	private EditText descEdit;// 频道描述
	private Button saveButton;// 保存按钮
	private Context context;
	private String topicName;
	private String topicDesc;
	/**
	 * Becomes 0 when the tid extra is absent, and that value is sent with the update.
	 */
	private int topicId;
	
	private NetClient netClient;
	
	String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_edit_topic);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		backText = (TextView) findViewById(R.id.tv_back);
		// Only the back button gets a click listener, so this label just shows the screen title.
		backText.setText("编辑频道");
		titleText = (TextView) findViewById(R.id.tv_edittopic_title);
		descEdit = (EditText) findViewById(R.id.et_edittopic_desc);
		saveButton = (Button) findViewById(R.id.bt_save_edit);
	}

	@Override
	protected final void initData() {
		context = this;
		netClient = new NetClient();

		Intent intent = getIntent();
		// 接收信息
		topicName = intent.getStringExtra("towntalk");
		topicDesc = intent.getStringExtra("desc");
		topicId = intent.getIntExtra("tid", 0);
		saveButton.setOnClickListener(this);

		titleText.setText(topicName);
		descEdit.setText(topicDesc);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.bt_save_edit:
			content = descEdit.getText().toString().trim();
			// The trimmed length must be 10 to 100 chars inclusive: 9 is rejected, 100 is accepted
			// and 101 is rejected, and a rejected entry shows a toast without sending anything.
			if (content.length() < 10) {
				showShortToast("请输入10个字以上描述");
				return;
			} else if (content.length() > 100) {
				showShortToast("请输入小于100字描述");
				return;
			}
			// The third argument is passed as null, so only the channel id and the new description
			// go into the request.
			HttpHelper.send(ApiClient.updateTownTalk(topicId, content, null), new EditTopicCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the activity is torn down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
