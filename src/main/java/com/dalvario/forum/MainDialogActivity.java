/*
 * Shows a notice dialog that can't be dismissed by an outside touch or a key press, only by its
 * confirm button. The integer "type" extra picks the notice: 1 means the account was signed in on
 * another device, and any other value, including a missing extra, gives the muted notice. initView
 * must run before initData because it reads that extra. Confirming with type 1 logs out the
 * session and opens the login screen with relogin set to 1 before the dialog finishes.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;

public class MainDialogActivity extends BaseActivity implements View.OnClickListener {

	private TextView mTvDialogTitle;
	private TextView mTvDialogText;
	private TextView mBtnComCanle;
	private TextView mBtnComConfrim;
	int type;
	JsonRequestBuilder dialogHelper;
	private HttpUploader loginHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_c_alter_dialog);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		mTvDialogTitle = (TextView) findViewById(R.id.tv_dialog_title);
		mTvDialogText = (TextView) findViewById(R.id.tv_dialog_text);
		mBtnComCanle = (TextView) findViewById(R.id.btn_comm_cancle);
		mBtnComConfrim = (TextView) findViewById(R.id.btn_comm_confrim);
		type = this.getIntent().getIntExtra("type", 0);
		// Only the confirm button is shown, so the dialog has a single way out.
		mBtnComCanle.setVisibility(View.GONE);
	}

	@Override
	protected final void initData() {
		dialogHelper = new JsonRequestBuilder(context);
		loginHelper=new HttpUploader(context);
		if (type == 1) {
			mTvDialogTitle.setText("下线通知");
			mTvDialogText.setText("同一帐号已在其他设备登录\n（请点击确定重新登陆）");
		} else
		{
			mTvDialogTitle.setText("禁言通知");
			mTvDialogText.setText("由于违规，你已被禁言。申诉请加QQ123456789");
		}
		// Together with onKeyDown this leaves the confirm button as the only way to close the
		// dialog.
		this.setFinishOnTouchOutside(false);
		mBtnComCanle.setOnClickListener(this);
		mBtnComConfrim.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_comm_cancle:
		// The cancel button falls through to the confirm path, even though initView hides it.
		case R.id.btn_comm_confrim:
			if(type==1)
			{
				// The logout runs before the login screen starts, and finish() then closes this
				// dialog for either type.
				BaseApp.userSession.logout();
				Intent intent = new Intent();
				intent.setClass(context, Loging_Activity.class);
				intent.putExtra("relogin", 1);
				startActivity(intent);
			}
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 重写监听返回键onKeyDown()方法
		// Returning false without calling the superclass means Activity's own Back handling never
		// runs, so Back does not close the dialog.
		return false;
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
