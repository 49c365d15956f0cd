/*
 * Binds a phone number to the account, or unbinds it when the "isBund" extra is false. initData
 * chooses the mode, fills in the number and labels for unbinding, sets the starting button state
 * and attaches text watchers that receive the activity. The code button checks the number, shows a
 * loading dialog, starts a 45-second resend countdown and requests an SMS code. The next button
 * encodes the password and sends a set or unset request, with callbacks holding the activity.
 * dismissLoading hides the dialog only when it is showing, and onDestroy cancels any running
 * countdown.
 */
package com.dalvario.forum;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.parser.VerifyInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.PhoneNumberHelper;
import com.dalvario.dgq.widget.ProgressDialogHelper;
import com.alrario.activity.R;

/***
 * 绑定手机Activity
 */
public class BundPhoneActivity extends BaseActivity implements View.OnClickListener  {

	EditText codeEdit;
	Button codeButton;
	Button nextButton;
	private EditText phoneEdit;
	String userId = "";
	String phoneCache = "";
	String bindNumber = "0";
	private PhoneNumberHelper util;
	private Button backButton;
	private TextView titleText;
	private NetClient netClient;
	VerifyInfo model;
	private EditText passwordEdit;
	CodeCountDownTimer timer;
	private String phone;
	private int mode = 2;
	boolean isBind;
	ProgressDialogHelper loadingDialog;

	static void dismissLoading(BundPhoneActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_bund_phone);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		phoneEdit = (EditText) findViewById(R.id.et_bund_phone);	
		codeEdit = (EditText) findViewById(R.id.et_bund_code);
		codeButton = (Button) findViewById(R.id.btn_bund_code);
		passwordEdit = (EditText) findViewById(R.id.et_bund_password);
		nextButton = (Button) findViewById(R.id.btn_bund_next);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		backButton.setBackgroundResource(R.drawable.cancel);
		titleText.setText("绑定手机");
	}

	@Override
	protected final void initData() {
		loadingDialog = new ProgressDialogHelper(context);
		util = new PhoneNumberHelper(this);
		netClient = new NetClient();
		model = new VerifyInfo();
		userId = util.getPhoneNumber();
		isBind = getIntent().getBooleanExtra("isBund", false);
		bindNumber = getIntent().getStringExtra("number");
		// Unbinding prefills the number passed in the "number" extra, and mode becomes 3 instead
		// of 2.
		if (!isBind) {
			mode = 3;
			phoneEdit.setText(bindNumber);
			nextButton.setText("解除绑定");
			titleText.setText("解除绑定");
			passwordEdit.setHint("请输入登陆密码");
		}
		codeButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// A prefilled 11-digit number enables the code button at once. Otherwise the next button
		// starts disabled with the dgq_bg_btn_cancel background.
		if (phoneEdit.getText().toString().length() == 11) {
			codeButton.setBackgroundColor(getResources().getColor(
					R.color.dgq_blue_1690CD));
			codeButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
			nextButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
		}

		phoneEdit.addTextChangedListener(new BindPhoneNumberWatcher(this));
		passwordEdit.addTextChangedListener(new BindPhoneCodeWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_bund_code:
			phone = phoneEdit.getText().toString().trim();
			// 判断手机是否是11位
			if (phone.length() != 11) {
				showLongToast("手机号码长度不对,请重新填写");
				break;
			}
			// For example, "23456789012" has 11 digits but fails here because it does not start
			// with 1.
			if (!phone.startsWith("1")) {
				showLongToast("手机号码起始数字错误！");
				break;
			}
			loadingDialog.showStaticMessage("正在发送验证码...");
				// The countdown starts as soon as the request is sent, without waiting for a
				// reply.
				timer = new CodeCountDownTimer();
				timer.start();
				HttpHelper.send(isBind?ApiClient.sendSms(phone, "MobileBindingVerify"):ApiClient.sendSms(phone, "MobileRebindingVerify"),new VerifyCodeCallback(this));
				break;
			
		case R.id.btn_bund_next:
			loadingDialog.showStaticMessage("正在处理...");
			String code = codeEdit.getText().toString();
			String password = passwordEdit.getText().toString();
			// The password is sent only in its ContentParser-encoded form. The number is read
			// again from the field here, so edits made after the code request are used.
			password = ContentParser.encode(password);
			bindNumber = phoneEdit.getText().toString();
			HttpHelper.send(isBind ? ApiClient.setMobile(bindNumber, code, password):ApiClient.unsetMobile(bindNumber, code, password), new BindPhoneResultCallback(this));
			
			break;
		default:
			break;
		}
	}
	
	final class CodeCountDownTimer extends CountDownTimer {
		public CodeCountDownTimer() {
			// Counts down 45 000 ms in 1 000 ms ticks.
			super(45*1000, 1000);
		}

		@Override
		public final void onFinish() {
			codeButton.setText("重发验证码");
			codeButton.setEnabled(true);
		}
		
		@Override
		public final void onTick(long millisUntilFinished) {
			codeButton.setEnabled(false);
			// Integer division floors, so 44 999 ms left shows "44秒后重发". The button stays disabled
			// until onFinish re-enables it.
			codeButton.setText(millisUntilFinished / 1000 +"秒后重发");
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks from touching codeButton after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
