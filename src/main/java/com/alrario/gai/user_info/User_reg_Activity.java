/*
 * Registration screen that takes the phone number from the launching intent, binds the code,
 * password and nickname fields and starts a 60-second countdown that keeps the resend button
 * disabled. The resend button only checks connectivity through NetworkCheckClickListener, submit
 * goes to RegisterClickListener, and back hides the keyboard and finishes. onDestroy cancels the
 * countdown so its callbacks stop touching the button once the screen is gone.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;

public class User_reg_Activity extends JJBBaseActivity {

	private String logTag = "http";

	Context context;

	private Button submitButton;// 注册按钮
	private Button resendButton;// 重发验证码按钮
	private ResendTimer resendTimer;// 重发验证码的计时器
	private Button backButton;// 返回按钮

	String phoneNumber;

	EditText codeEdit = null;// 验证码编辑框
	EditText pwdEdit;// 密码编辑框
	EditText nickEdit;// 昵称编辑框

	Boolean networkOk;

	private View.OnClickListener submitClickListener;// 提交按钮监听器
	private View.OnClickListener resendClickListener;// 重新发送验证码按钮监听器

	ApiClient apiClient;

	// 隐藏软键盘
	static void hideSoftInput(User_reg_Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(
				INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.pwdEdit.getWindowToken(), 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;

		Log.i(logTag, "onCreate");
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jjb_user_reg_activity);
		resendClickListener = new NetworkCheckClickListener(this);
		submitClickListener = new RegisterClickListener(this);

		codeEdit = (EditText) findViewById(R.id.et_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);

		pwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
		nickEdit = (EditText) findViewById(R.id.et_nikeName);

		backButton = (Button) findViewById(R.id.btn_reg_back);

		submitButton.setOnClickListener(submitClickListener);
		resendButton.setOnClickListener(resendClickListener);

		apiClient = new ApiClient(context);// 创建apiClient对象

		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras; getExtras returns null without them, and this
		// line would then throw.
		phoneNumber = bundle.getString("phone_num");// 获取上一步注册的手机号码

		// The button starts disabled with the waiting background; ResendTimer enables it again
		// when the countdown ends.
		resendButton.setClickable(false);
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);
		resendTimer = new ResendTimer();
		resendTimer.start();

		// 返回上一页用户注册
		backButton.setOnClickListener(new BackClickListener(User_reg_Activity.this));

	}

	final class ResendTimer extends CountDownTimer {

		public ResendTimer() {
			// 60000 ms in total with a tick every 1000 ms, so the label counts down in whole
			// seconds.
			super(60 * 1000, 1000);
		}

		/**
		 * 在onFinish中恢复重发按钮
		 */
		@Override
		public void onFinish() {
			resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
			resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		/**
		 * 在onTick中监听剩余秒数
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			resendButton.setClickable(false);
			// Integer division rounds down: 59400 ms left shows 59.
			resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}

	

	@Override
	protected void onDestroy() {
		// Cancelling stops ticks and onFinish from updating the button after the activity is
		// destroyed.
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}

}
