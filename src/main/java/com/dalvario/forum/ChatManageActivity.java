/*
 * Toggles the privacy setting headed 不想看到我. The switch image follows the islimited flag, read from
 * ChatPrefs once in initView. A tap on the row or on the switch sends updateImStatus with the
 * opposite value, 0 when limited and 1 when not, and hands that value and this activity to
 * ChatManageLimitCallback.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.activity.R;

/***聊天管理**/
public class ChatManageActivity extends BaseActivity implements View.OnClickListener{
	private Button backButton;
	private TextView titleText;
	/*****不想看到我**********/
	private RelativeLayout limitLayout;
	TextView limitCheck;
	/**
	 * Package-visible; this file sets it only from ChatPrefs, and onClick sends its opposite.
	 */
	boolean isLimited;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_chat_manage);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) this.findViewById(R.id.btn_back);
		titleText = (TextView) this.findViewById(R.id.tv_back);
		titleText.setText("聊天管理");
		
		/******不想看到我***********/
		limitLayout = (RelativeLayout) this.findViewById(R.id.rl_limit_private);
		limitCheck = (TextView) this.findViewById(R.id.check_limit_private);

		// Read once when the screen opens; the switch picture is not redrawn anywhere in this
		// file.
		isLimited = ChatPrefs.getBoolean("islimited", false);
		if(isLimited){
			limitCheck.setBackgroundResource(R.drawable.pic_open);
		}else{
			limitCheck.setBackgroundResource(R.drawable.pic_close);
		}
	}

	@Override
	protected final void initData() {
		limitLayout.setOnClickListener(this);
		limitCheck.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_limit_private://不想看到我
		case R.id.check_limit_private:
			if(isLimited){
				setPrivateLimit(0);
			}else{
				setPrivateLimit(1);
			}
			break;

		default:
			break;
		}
	}
	/**不想看到我**/
	private void setPrivateLimit(final int limit){
		// The same limit value goes to the request and to the callback, which gets this activity
		// to handle the reply.
		HttpHelper.send(ApiClient.updateImStatus(limit),new ChatManageLimitCallback(this,limit));
	}
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
