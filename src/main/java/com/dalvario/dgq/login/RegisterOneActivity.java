/*
 * Runs the first registration step: the user enters a phone number, an SMS verification code and a
 * password, and Next passes them to RegisterTwoActivity. Sending a code posts an SMS request. Its
 * VerifyCodeCallback stores the server's code value, which is compared against a hash of the typed
 * code, and starts CodeCountDownTimer to lock the send button for 60 seconds. When
 * PhoneNumberHelper already has an 11-character number, the code step is hidden and an encrypted
 * time value is sent instead. Text watchers on the three fields keep the Next button's background
 * in step with the input.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.VerifyInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.PhoneNumberHelper;
import com.alrario.activity.R;

/**
 * 注册界面
 */
public class RegisterOneActivity extends BaseActivity implements
		View.OnClickListener {
	Context context;
	private Button backButton;
	Button sendCodeButton, nextButton;
	private TextView loginLink, agreementLink, agreementText;
	EditText phoneEdit, codeEdit, passwordEdit;
	private PhoneNumberHelper phoneHelper;
	private String phoneNumber, passwordText, verifyCodeValue = "";
	/**
	 * serverVerifyCode stays empty until a code request succeeds, and Next treats an empty value
	 * as a wrong code.
	 */
	String serverVerifyCode = "", savedPhone = "";
	private NetClient netClient;
	VerifyInfo verifyCodeModel;
	/**
	 * False when a saved 11-character number is reused; then no code is checked and the
	 * verification controls are hidden.
	 */
	boolean needVerifyCode = true;
	private ImageView qqLoginIcon;// QQ快捷登录
	LinearLayout verifyCodeLayout;
	/**
	 * Replaced with a new timer on every successful code request.
	 */
	CodeCountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_one);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.iv_register_back);
		loginLink = (TextView) findViewById(R.id.tv_register_login);
		verifyCodeLayout = (LinearLayout) findViewById(R.id.ll_verifyCode);
		phoneEdit = (EditText) findViewById(R.id.et_register_phone);
		codeEdit = (EditText) findViewById(R.id.et_register_code);
		sendCodeButton = (Button) findViewById(R.id.btn_register_code);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		agreementLink = (TextView) findViewById(R.id.tv_register_agreement_two);
		agreementText = (TextView) findViewById(R.id.tv_register_agreement);
		nextButton = (Button) findViewById(R.id.btn_register_next);
		qqLoginIcon = (ImageView) findViewById(R.id.iv_login_qqlog);
	}

	@Override
	protected final void initData() {

		this.context = this;
		this.netClient = new NetClient();
		this.verifyCodeModel = new VerifyInfo();
		this.phoneHelper = new PhoneNumberHelper(this);

		this.backButton.setOnClickListener(this);
		this.loginLink.setOnClickListener(this);
		this.sendCodeButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.agreementText.setOnClickListener(this);
		this.agreementLink.setOnClickListener(this);
		this.qqLoginIcon.setOnClickListener(this);

		// 获取保存的手机号
		savedPhone = this.phoneHelper.getPhoneNumber();
		// Only exactly 11 characters count as a usable saved number; any other length shows the
		// code controls.
		if (savedPhone.toString().length() == 11) {
			// 已存在可用的号码
			this.needVerifyCode = false;
			this.phoneEdit.setText(savedPhone);
			this.verifyCodeLayout.setVisibility(View.GONE);
			this.sendCodeButton.setVisibility(View.INVISIBLE);
		} else {
			this.needVerifyCode = true;
			this.verifyCodeLayout.setVisibility(View.VISIBLE);
			this.sendCodeButton.setVisibility(View.VISIBLE);
		}

		phoneEdit.addTextChangedListener(new RegisterInputWatcher(this));
		codeEdit.addTextChangedListener(new RegisterFormWatcher(this));
		passwordEdit.addTextChangedListener(new ButtonStateWatcher(this));
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_register_back:// 返回
			this.finish();
			break;
		case R.id.tv_register_login:// 直接登录
			openActivity(LoginActivity.class);
			this.finish();
			break;
		case R.id.btn_register_code:// 发送获取验证码
			phoneNumber = this.phoneEdit.getText().toString().trim();
			// A number needs 11 characters and a leading 1. For example, 12345678901 passes both
			// checks and triggers the SMS request.
			if (phoneNumber.length() != 11) {
				showLongToast("手机号码长度不对,请重新填写");
			} else if (!phoneNumber.startsWith("1")) {
				showLongToast("手机号码起始数字错误！");
				break;
			} else {
				ApiRequest verifyReq = ApiClient.sendSms(this.phoneNumber,
						"RegisterVerify");
				// VerifyCodeCallback dismisses this progress dialog on both success and failure.
				showProgress("正在发送验证码...");
				HttpHelper.send(verifyReq, new VerifyCodeCallback(this));
			}
			break;
		case R.id.tv_register_agreement_two:// 协议
			intent = new Intent();
			intent.setClass(this, AgreementActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_register_next:// 下一步
			this.phoneNumber = this.phoneEdit.getText().toString().trim();
			this.passwordText = this.passwordEdit.getText().toString().trim();
			this.verifyCodeValue = this.codeEdit.getText().toString().trim();

			// When needVerifyCode is false, the code checks are skipped and verifyCodeValue
			// becomes the current time formatted as yyyyMMddHH and encrypted with DesCipher.
			if (needVerifyCode) {
				// Without a server code, any input is rejected before the code is checked for
				// being typed.
				if ("".equals(serverVerifyCode)) {
					showShortToast("您输入的验证码不正确，请重新输入");
					break;
				}
				if ("".equals(verifyCodeValue)) {
					showShortToast("请输入您的验证码");
					break;
				}

				// The typed code is hashed and compared case-insensitively, so hash text that
				// differs only in letter case still matches.
				String codeValue = ContentParser.hash(verifyCodeValue);
				if (!serverVerifyCode.equalsIgnoreCase(codeValue)) {
					showShortToast("您输入的验证码不正确，请重新输入");
					break;
				}
			} else this.verifyCodeValue = DesCipher.encrypt(DateFormatUtil.formatNow("yyyyMMddHH"));
			// The trimmed password must be 6 to 16 characters. For example, 5 characters shows the
			// first toast, 17 shows the second, and 6 or 16 go on.
			if (this.passwordText.length() < 6) {
				this.showLongToast("密码必须大于6位");
			}else if(this.passwordText.length() > 16){
				this.showLongToast("密码必须小于16位");
			}else if (!this.phoneNumber.equals("")
					&& !"".equals(this.verifyCodeValue)) {

				// Phone, password and verify value travel as the extras phone_str, password_str
				// and verify, and then this screen closes.
				intent = new Intent();
				intent.setClass(this, RegisterTwoActivity.class);
				intent.putExtra("phone_str", this.phoneNumber);
				intent.putExtra("password_str", this.passwordText);
				intent.putExtra("verify", this.verifyCodeValue);
				startActivity(intent);

				this.finish();
			} else {
				this.showShortToast("请输入您的手机号或验证码");
			}

			break;
		// The QQ icon opens LoginActivity with type 1 and closes this screen.
		case R.id.iv_login_qqlog:
			intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			this.finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
	/**
	 * Counts down 60 seconds in 1-second ticks. VerifyCodeCallback creates and starts it after
	 * each successful send.
	 */
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer() {
			super(60000, 1000);
		}

		public final void onFinish() {
			sendCodeButton.setText("重发验证码");
			sendCodeButton.setEnabled(true);
		}

		public final void onTick(long millisUntilFinished) {
			sendCodeButton.setEnabled(false);
			// Shows whole seconds left; for example, 59400 ms remaining shows 59. Each tick keeps
			// the button disabled until onFinish re-enables it with the resend text.
			sendCodeButton.setText(millisUntilFinished / 1000L + "秒后重发");
		}
	}
}
