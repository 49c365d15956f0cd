/*
 * Screen shown to a user who is not logged in, with fixed explanatory text, an image, and buttons
 * that open the registration or login screen from the loginManage package. Each button starts its
 * target and then finishes this screen, so pressing back from the target does not return here.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.loginManage.view.UserRegisterActivity;

public class LoginNotActivity extends BaseActivity implements OnClickListener {
	Context mContext;
	private Button btn_register, btn_login;

	private ImageView iv_head;

	private TextView tv_might;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mContext is set before setContentView, so it is ready by the time the register button
		// builds its intent.
		mContext = this;
		setContentView(R.layout.dgq_login_not);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_might = (TextView) findViewById(R.id.tv_might);
		btn_register = (Button) findViewById(R.id.btn_register);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	@Override
	protected final void initData() {
		btn_register.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_might.setText("登录后，在这里你可以看到手机通讯录里的好友在打工圈里的帖子，而且TA们是不知道你在偷看哦");
		iv_head.setImageDrawable(getResources().getDrawable(R.drawable.friend_not_login));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_register:
			Intent registerIntent = new Intent();
			registerIntent.setClass(mContext, UserRegisterActivity.class);
			startActivity(registerIntent);
			finish();
			break;
		case R.id.btn_login:
			Intent intent = new Intent();
			intent.setClass(this, Loging_Activity.class);
			// The login screen is started with a "type" extra of 0.
			intent.putExtra("type", 0);
			startActivity(intent);
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class teardown runs.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
