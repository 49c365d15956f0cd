/*
 * Phone-number screen shared by registration and password reset, chosen by the intent's type
 * extra. It checks the number, password and code locally, sends code requests and reset requests
 * through ApiClient with result callbacks, and in registration mode passes the entered values on
 * to User_reg_add_Activity. The static openNextPage, callable from the callback classes, routes by
 * type to the main screen or to login with the number, then finishes this screen.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.main.MainFragmentActivity;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.ParamsFactory;
import com.alrario.activity.R;
import com.alrario.gai.alone.User_reg_add_Activity;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.loginManage.view.Loging_Activity;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.SoapRequest;

public class User_reg_phoneNum_Activity extends JJBBaseActivity implements
		View.OnClickListener {

	private Button backButton; // 返回按钮
	private TextView titleText;
	private EditText phoneEdit;// 手机号码编辑框
	private Button resendButton;// 重发验证码按钮
	private EditText codeEdit;// 验证码编辑框
	private EditText pwdEdit;// 密码编辑框
	private Button nextButton;// 下一步注册按钮
	private LinearLayout agreementLayout;//用户使用协议Layout
	private CheckBox agreeCheckBox;// 同意协议选择框
	private TextView agreementText;// 用户使用协议跳转

	String phoneNumber;

	/**
	 * Screen mode from the intent's type extra, 0 for registration and 1 for password reset; it is
	 * also sent as the SMS type with code requests.
	 */
	int type = 0;
	private Boolean networkOk = false;

	Context context;

	ApiClient apiClient;

	private NetClient netClient;
	
	/**
	 * Starts true and is forwarded to User_reg_add_Activity as is_reg_dgq.
	 */
	boolean isRegDgq = true;

	// type为0时进入主界面，否则带上手机号码进入登录界面
	static void openNextPage(User_reg_phoneNum_Activity activity) {
		Intent intent = new Intent();
		// Type 0 opens MainFragmentActivity; any other type opens Loging_Activity with phone_num
		// set to the stored phoneNumber. In both cases this screen then finishes.
		if (activity.type == 0) {
			intent.setClass(activity.context, MainFragmentActivity.class);
		} else {
			intent.putExtra("phone_num", activity.phoneNumber);
			intent.setClass(activity.context, Loging_Activity.class);
		}
		activity.startActivity(intent);
		activity.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_phone_number_activity);
		context = this;

		/** 初始化控件 */
		backButton = (Button) findViewById(R.id.btn_send_sms_back);
		titleText = (TextView) findViewById(R.id.tv_send_sms_title);
		phoneEdit = (EditText) findViewById(R.id.et_phone_num);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		codeEdit = (EditText) findViewById(R.id.et_code);
		pwdEdit = (EditText) findViewById(R.id.et_reg_pwd);
		nextButton = (Button) findViewById(R.id.btn_next_page);
		agreementLayout = (LinearLayout)findViewById(R.id.ll_user_phone_number_agreement);
		agreeCheckBox = (CheckBox) findViewById(R.id.cb_user_phone_number);
		agreementText = (TextView) findViewById(R.id.tv_user_phone_number_agreement);

		netClient = new NetClient();
		apiClient = new ApiClient(context);// 创建apiClient对象

		// getInt would throw on a missing extras bundle, so callers have to start this screen with
		// extras.
		Bundle bundle = getIntent().getExtras();
		// type 0注册 1找回密码
		type = bundle.getInt("type");
		// Reset mode hides the agreement row and relabels the title and next button; registration
		// keeps the layout's defaults.
		if (type == 1) {
			titleText.setText("找回密码");
			agreementLayout.setVisibility(View.GONE);
			nextButton.setText("提交");
		}

		// The agreement is ticked in advance, so registration can go ahead unless the user unticks
		// it.
		agreeCheckBox.setChecked(true);

		backButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		agreementText.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// 发送手机号码查询请求
		String phone = phoneEdit.getText().toString();
		if (phone.length() > 0) {
			HttpHelper.send(ParamsFactory.requestPasscode(phone), new PhoneRegListener(this));
		}
	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send_sms_back:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					INPUT_METHOD_SERVICE);

			// 隐藏软键盘
			imm.hideSoftInputFromWindow(phoneEdit.getWindowToken(), 0);
			this.finish();
			break;
		// 在获取验证码（重发验证码）
		case R.id.btn_resend_SMS:
			try {
				SoapRequest sendCodeRequest;
				// The screen type doubles as the SMS type, so registration sends 0 and reset sends
				// 1.
				int smsType = type;
				// 获取网络状态
				networkOk = DeviceUtil.isNetworkConnected(context);
				if (networkOk) {
					// Read again on every press so the number as currently typed is used.
					phoneNumber = phoneEdit.getText().toString();
					sendCodeRequest = apiClient.requestBuilder.buildSendCodeRequest(
							phoneNumber, smsType);
					apiClient.postWithDialog(sendCodeRequest, true, "正在发送验证码...",
							new PhoneRegMessageCallback(this));
				} else {
					Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		// 手机号码验证结束，进入注册界面或者找回密码界面
		case R.id.btn_next_page:
			phoneNumber = phoneEdit.getText().toString();
			String pwd = pwdEdit.getText().toString();
			String code = codeEdit.getText().toString();

			// Checks run in order and stop at the first failure: an 11-character number beginning
			// with 1, a password of at least 6 characters and a 4-character code. For example, a
			// 6-character password passes the password check.
			if (phoneNumber.length() != 11) {
				Toast.makeText(this, "手机号码长度错误", Toast.LENGTH_SHORT).show();
				return;
			} else if (!phoneNumber.startsWith("1")) {
				Toast.makeText(this, "手机号码起始数字错误！", Toast.LENGTH_SHORT).show();
				return;
			} else if (pwd.length() < 6) {
				Toast.makeText(this, "密码长度必须大于6位", Toast.LENGTH_SHORT).show();
				return;
			} else if (code.length() != 4) {
				Toast.makeText(this, "验证码输入不正确", Toast.LENGTH_SHORT).show();
				return;
			}

			// 找回密码。。。
			if (type == 1) {
				try {
					// 获取网络状态
					networkOk = DeviceUtil.isNetworkConnected(context);
					if (networkOk) {
						SoapRequest soapRequest = apiClient.requestBuilder
								.buildResetPwdRequest(phoneNumber, code, pwd);
						apiClient.postWithDialog(soapRequest, true, "正在重置密码...",
								new PhoneRegCallback(this));
					} else {
						Toast.makeText(this, "请检查您的网络连接！", Toast.LENGTH_LONG)
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (!agreeCheckBox.isChecked()) {
				// 如果注册，同意协议选择框没选 ，则跳出弹窗提示，并返回
				Toast.makeText(this, "请选择同意记加班用户使用协议", Toast.LENGTH_SHORT).show();
				return;
			} else {
				// 跳入到下一个页面User_reg_add_Activity.
				Intent intent = new Intent();
				// Registration values go to User_reg_add_Activity in one bundle, using the same
				// keys as RegisterResultCallback; this screen then finishes.
				intent.setClass(this, User_reg_add_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("from", "from_user_reg_phone_num");// 当前页面内容传递到下一页面，下一页面用以判断内容。
				bundle.putString("from_qq_mobile", "mobile");// 当前页面内容传递到下一页面，下一页面用以判断内容。
				bundle.putString("phone_num", phoneNumber);// 手机号码
				bundle.putString("pwd", pwd);// 密码
				bundle.putString("code", code);// 验证码
				bundle.putBoolean("is_reg_dgq", isRegDgq);
				intent.putExtras(bundle);
				startActivity(intent);
				this.finish();
			}
			break;
		// 查看程序使用协议
		case R.id.tv_user_phone_number_agreement:
			Intent intent_protocol = new Intent();
			intent_protocol.setClass(this, AgreementActivity.class);
			startActivity(intent_protocol);
			break;

		default:
			break;
		}
	}

	@Override
	protected final void initViews() {

	}

	@Override
	protected final void initData() {

	}
}
