/*
 * Lets the user edit their nickname: the field is pre-filled from the session, and save sends the
 * text as the "nickname" field update. NickNameCallback receives the request result along with the
 * name that was sent.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.VerifyInfo;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * 修改昵称：玩家修改昵称
 * 
 */
public class GetNickNameActivity extends BaseActivity implements
		View.OnClickListener {
	Context ctx;
	private NetClient helper;
	private VerifyInfo nickNameRequester;
	EditText nickNameEdit;
	private Button saveButton, backButton;
	private TextView titleText;
	String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_activity_get_nick_name);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		// ctx is set in initView here, so it is ready before initData runs.
		ctx = this;
		nickNameEdit = (EditText) findViewById(R.id.tv_getnick_name);
		saveButton = (Button) findViewById(R.id.btn_getnick_name);
		// Pre-fills the field with the nickname currently held in the user session.
		nickNameEdit.setText(BaseApp.userSession.nickname);
		// 自定义titlebar按钮
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("编辑昵称");// 更改Title
	}

	@Override
	protected final void initData() {
		helper = new NetClient();
		nickNameRequester = new VerifyInfo();
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		nickNameEdit.addTextChangedListener(new NickNameTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_getnick_name:
			// The raw field text is sent without trimming or checks, and the same value goes to
			// NickNameCallback.
			nickName = nickNameEdit.getText().toString();
			// 不判断验证
			ApiRequest nickNameRequest = ApiClient.updateUserField(
					"nickname", nickName);
			HttpHelper.send(nickNameRequest,
					new NickNameCallback(this, nickName));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Unlike the other screens, the empty layout is swapped in before super.onDestroy.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
