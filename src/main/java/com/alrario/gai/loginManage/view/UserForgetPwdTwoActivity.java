/*
 * Second password-reset step: the user enters the SMS code and the new password twice, and a
 * ForgetPwdPresenter built with this page as its ForgetPwdTwoView does the work. initData gives
 * the phone_num extra to the presenter, attaches a PasswordWatcher to the confirmation field, and
 * starts a 60-second ResendTimer that keeps the resend button disabled. Through the interface the
 * presenter can show the number and toasts, start the timer, or return to the login page.
 * onDestroy cancels the timer so its ticks stop touching the button after the page is gone.
 */
package com.alrario.gai.loginManage.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.loginManage.presenter.ForgetPwdPresenter;

/**
 * 重置密码页面2
 * 
 * 
 */
public class UserForgetPwdTwoActivity extends JJBBaseActivity implements View.OnClickListener, ForgetPwdTwoView {
	private Context mContext;
	/* 倒计时显示时间 */
	private ResendTimer resendTimer;
	private Button resendButton;
	private Button submitButton;
	private Button topBackButton;
	private EditText codeInput;
	/**
	 * Package-visible because PasswordWatcher reads it to compare against the confirmation field.
	 */
	EditText pwdInput;
	private EditText pwdConfirmInput;// 上面三输入框
	private TextView mobileView;
	private TextView titleView;
	private View backButton;
	private ForgetPwdPresenter presenter;
	/**
	 * Kept so that returnToLogin can prefill the login account field with it.
	 */
	private String phoneNum;// 手机号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd_two_activity);
		initViews();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back: {
			finish();
			break;
		}
		/* 重发验证码按钮 */
		case R.id.btn_resend_SMS: {
			// The button only reacts once the timer has finished, because the timer keeps it
			// unclickable until onFinish.
			presenter.requestVerifyCode();
			break;
		}
		case R.id.btn_submit: {
			String newPwd = pwdInput.getText().toString().trim();
			String code = codeInput.getText().toString().trim();
			String newPwd2 = pwdConfirmInput.getText().toString().trim();
			// Arguments go in the order code, new password, confirmation, and all three are
			// trimmed first.
			presenter.resetPassword(code, newPwd, newPwd2);
			break;
		}
		}
	}

	@Override
	public final void showMobile(String mobile) {
		mobileView.setText(mobile);
	}

	@Override
	public final void startResendTimer() {
		// 验证码等待提示按钮
		resendButton.setClickable(false);
		// The wait background stays until onFinish restores the normal one.
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);
		// Each call makes a new timer and stores it in the field that onDestroy cancels.
		resendTimer = new ResendTimer();
		resendTimer.start();
	}

	@Override
	public final void returnToLogin() {
		Intent intent = new Intent();
		// Loging_Activity reads phone_num and puts it into its account field.
		intent.putExtra("phone_num", phoneNum);
		intent.setClass(mContext, Loging_Activity.class);
		startActivity(intent);
		// Finishing removes this page, so back from the login page does not return here.
		finish();
	}

	@Override
	public final void showToast(String text) {
		showShortToast(text);
	}

	@Override
	protected void onDestroy() {
		if (resendTimer != null) {
			// Stops pending ticks that would otherwise update the button after the page is
			// destroyed.
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected final void initViews() {
		presenter = new ForgetPwdPresenter(this);
		backButton = findViewById(R.id.v_back);
		topBackButton = (Button) findViewById(R.id.btn_top_back);
		titleView = (TextView) findViewById(R.id.tv_top_title);
		titleView.setText("找回密码");
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
		codeInput = (EditText) findViewById(R.id.et_code);
		pwdInput = (EditText) findViewById(R.id.et_reg_pwd);
		pwdConfirmInput = (EditText) findViewById(R.id.et_reg_pwd2);
		submitButton = (Button) findViewById(R.id.btn_submit);

	}

	@Override
	protected final void initData() {
		mContext = this;
		phoneNum = getIntent().getStringExtra("phone_num");
		// The presenter receives the raw number; showMobile is how text reaches the number view.
		presenter.updateMaskedPhone(phoneNum);
		// Checks the confirmation against pwdInput on every edit.
		pwdConfirmInput.addTextChangedListener(new PasswordWatcher(this));
		// The countdown starts as soon as the page opens, before the resend button gets its
		// listener.
		startResendTimer();
		resendButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		topBackButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	final class ResendTimer extends CountDownTimer {
		public ResendTimer() {
			// 60,000 ms in steps of 1,000 ms, so onTick runs about once a second for a minute.
			super(60000L, 1000L);
		}

		/* 倒计时结束时调用 */
		@Override
		public final void onFinish() {
			resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
			resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		/* 每次倒计时间隔调用 */
		@Override
		public final void onTick(long millisUntilFinished) {
			resendButton.setClickable(false);
			// Integer division shows whole seconds left; for example, 42,600 ms gives 42.
			resendButton.setText(millisUntilFinished / 1000L + "秒后重发");// 将倒计时显示到重发按钮上
		}
	}
}
