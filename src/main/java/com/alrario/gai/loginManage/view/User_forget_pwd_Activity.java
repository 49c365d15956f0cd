/*
 * Single-page password reset: the user types a phone number, SMS code and new password, and a
 * ForgetPwdResetPresenter sends the code and resets the password. A LoginViewPresenter built with
 * this page as its MessageView is handed to each reset call. initData masks the phone_num extra
 * for display and starts a 60-second ResendTimer that keeps the resend button disabled; onDestroy
 * cancels it. Both the resend and submit actions set the reset presenter's number from the input
 * field before calling it.
 */
package com.alrario.gai.loginManage.view;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.loginManage.login.ForgetPwdResetPresenter;
import com.alrario.gai.loginManage.presenter.LoginViewPresenter;

/**
 * 重置密码页面2
 * 
 *
 */
public class User_forget_pwd_Activity extends JJBBaseActivity implements View.OnClickListener ,MessageView{
	Context mContext;
	/* 将12345678901转换为123****8901使用 */
	private String phoneNum, maskedPhone;
	/* 倒计时显示时间 */
	private ResendTimer resendTimer;
	private Button resendButton;
	private Button submitButton;
	private Button headBackButton;
	private EditText codeInput = null;
	private EditText phoneInput = null;
	private EditText pwdInput;
	private TextView mobileView;
	private View backButton;
	private LoginViewPresenter presenter;
	/**
	 * Holds the phone number set just before each call; both actions first set it from the field.
	 */
	private ForgetPwdResetPresenter resetModel;
	private String protocol ="http";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_forget_pwd);
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (resendTimer != null) {
			resendTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_reg_back: {
			// Hides the keyboard for the password field before the page closes.
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(pwdInput.getWindowToken(), 0);
			finish();
			break;
		}
		/* 重发验证码按钮 */
		case R.id.btn_resend_SMS: {
			// Sent to the number in the input field, as submit reads it.
			resetModel.setPhoneNumber(phoneInput.getText().toString().trim());
			// The LoginViewPresenter built on this page is passed along with the request.
			resetModel.sendVerifyCode(presenter);
			break;
		}
		case R.id.btn_submit: {
			// Only one password field exists, so it is sent below as both the new password and the
			// confirmation.
			String tmpPwd = pwdInput.getText().toString().trim();
			String tmpPhoneNum = phoneInput.getText().toString().trim();
			String tmpCode = codeInput.getText().toString().trim();
			// The phone number comes from the input field, not from the phone_num extra. The new
			// password is set only with the code sent to it; messages show through the presenter.
			resetModel.setPhoneNumber(tmpPhoneNum);
			resetModel.resetPassword(tmpCode, tmpPwd, tmpPwd, presenter);
			break;
		}
		}
	}
	
	@Override
	public final void showToast(String text) {
		showShortToast(text);
	}

	@Override
	protected final void initViews() {
		// Both presenters are created before any click can reach onClick.
		presenter=new LoginViewPresenter(this);
		resetModel = new ForgetPwdResetPresenter(this);
		
		codeInput = (EditText) findViewById(R.id.et_code);
		submitButton = (Button) findViewById(R.id.btn_submit);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		pwdInput = (EditText) findViewById(R.id.et_reg_pwd);
		headBackButton = (Button) findViewById(R.id.btn_reg_back);
		backButton = findViewById(R.id.v_back);
		mobileView = (TextView) findViewById(R.id.tv_mobile);
        phoneInput=(EditText) findViewById(R.id.et_phone_num);
	}

	@Override
	protected final void initData() {
		mContext = this;
		// getExtras() must be present and hold a phone_num string.
		phoneNum = getIntent().getExtras().getString("phone_num");
		// Needs at least 11 characters: it keeps characters 0 to 2 and 7 to 10, so 98765432100
		// becomes 987****2100, and a shorter number throws StringIndexOutOfBoundsException.
		maskedPhone = phoneNum.substring(0, 3).toString() + "****" + phoneNum.substring(7, 11).toString();
		// 设定页面显示的手机号
		mobileView.setText(maskedPhone);
		// 验证码等待提示按钮
		resendButton.setClickable(false);
		// Stays disabled with the wait background until ResendTimer.onFinish restores both.
		resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);
		// The countdown starts as soon as the page opens.
		resendTimer = new ResendTimer();
		resendTimer.start();
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		headBackButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	final class ResendTimer extends CountDownTimer {
		public ResendTimer() {
			// 60,000 ms counted down in 1,000 ms steps.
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
			// Integer division, so 59,400 ms left shows 59.
			resendButton.setText(millisUntilFinished / 1000L + "秒后重发");// 将倒计时显示到重发按钮上
		}
	}
}
