/*
 * Second step of password recovery: shows the phone number passed in by the caller, then takes the
 * SMS code and a new password and submits them. A countdown starts when the screen opens and again
 * on each resend, and it keeps the resend button disabled while it runs. A submission is checked
 * in order for an empty code, an empty password and a missing network before any request goes out.
 * FindPwdSendCodeCallback and FindPwdResetCallback handle the replies.
 */
package com.dalvario.dgq.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.VerifyInfo;
import com.alrario.activity.R;

public class FindPwdTwoActivity extends BaseActivity implements OnClickListener {
	String verifyServer = "";
	private String phoneNum, code;
	/**
	 * Counts down 45 seconds in one-second ticks, showing the seconds left on codeButton and
	 * enabling the button again when time runs out.
	 */
	final class ResendCodeTimer extends CountDownTimer {
		public ResendCodeTimer() {
			super(45000, 1000);
		}

		@Override
		public final void onFinish() {
			codeButton.setText("");
			codeButton.setEnabled(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			codeButton.setEnabled(false);
			// Integer division drops the remainder, so 44,999 ms left shows "44" and 999 ms left
			// shows "0".
			codeButton.setText(millisUntilFinished / 1000 + "");
		}
	}

	private Button backButton;
	Button codeButton, submitButton;
	private TextView mobileView;
	private String password;
	EditText codeEdit;
	ResendCodeTimer countDownTimer;
	private EditText pwdEdit;

	private NetClient requestHelper;
	VerifyInfo verifyCodeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_find_pwd_two);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_find_pwd_two_back);
		mobileView = (TextView) findViewById(R.id.tv_find_pwd_two_mobile);
		codeEdit = (EditText) findViewById(R.id.et_find_pwd_two_code);
		pwdEdit = (EditText) findViewById(R.id.et_find_pwd_two_pwd);
		codeButton = (Button) findViewById(R.id.btn_find_pwd_two_code);
		submitButton = (Button) findViewById(R.id.btn_find_pwd_two_submit);
	}

	@Override
	protected final void initData() {
		requestHelper = new NetClient();
		verifyCodeModel = new VerifyInfo();
		Intent intent = getIntent();
		// Both extras are read from the launching intent. If one is absent, getStringExtra returns
		// null, which replaces the empty default of verifyServer.
		phoneNum = intent.getStringExtra("phone_num");
		verifyServer = intent.getStringExtra("verify_server");
		mobileView.setText(phoneNum);
		codeEdit.addTextChangedListener(new VerifyCodeWatcher(this));
		countDownTimer = new ResendCodeTimer();
		countDownTimer.start();
		backButton.setOnClickListener(this);
		codeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_find_pwd_two_back:
			finish();
			break;
		case R.id.btn_find_pwd_two_code:
			// Each resend click builds and starts a new timer before sending the SMS request, so
			// the button is disabled again at once.
			countDownTimer = new ResendCodeTimer();
			countDownTimer.start();
			ApiRequest apiRequest = ApiClient.sendSms(phoneNum, "RegisterVerify");
			showProgress("正在发送验证码...");
			HttpHelper.send(apiRequest, new FindPwdSendCodeCallback(this));
			break;
		case R.id.btn_find_pwd_two_submit:
			password = pwdEdit.getText().toString().trim();
			code = codeEdit.getText().toString().trim();
			// Comparing against "" after trimming treats input made only of spaces as empty.
			if ("".equalsIgnoreCase(code)) {
				this.showShortToast("");
				break;
			}
			if ("".equalsIgnoreCase(password)) {
				this.showShortToast("");
				break;
			}
			if (!DeviceInfo.isNetworkConnected()) {
				this.showLongToast("");
				break;
			}
			// Sends the phone number, the code and the new password together in one request.
			final ApiRequest setMobile = ApiClient.setMobile(phoneNum, code, password);
			showProgress("");
			HttpHelper.send(setMobile, new FindPwdResetCallback(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
