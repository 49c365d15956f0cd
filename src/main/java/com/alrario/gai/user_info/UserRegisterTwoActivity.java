/*
 * Runs the second step of phone registration, where the user enters the SMS code. initData reads
 * the phone number and password from the intent extras, starts a 60-second resend countdown and
 * requests the first code. onClick then posts a check-code request when next is pressed. On
 * resend, if there is a network connection, it restarts the countdown and posts a send-code
 * request. ResendCountDownTimer keeps the resend button unclickable while showing the seconds
 * left, and re-enables it when the time runs out.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.alrario.activity.R;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.SoapRequest;

public class UserRegisterTwoActivity extends JJBBaseActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView mobileText;
	private View backView;
	private Button backButton;
	private Button resendButton;
	private Button nextButton;
	private EditText codeEdit;
	Context context;
	private ApiClient registerService;
	private ResendCountDownTimer countDownTimer;

	boolean canResend = true;

	String from;
	String loginType;

	String phoneNum, pwd, code;
	private Boolean networkAvailable = false;
	private NetClient netClient;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_user_register_two_activity);
		
		initViews();
		initData();
	}

	@Override
	protected void onDestroy() {
		// Cancels the timer held in countDownTimer so its callbacks stop updating resendButton
		// after the screen is gone. The field is null only when startCountdown was never reached.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 控件的ID
	 */
	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("手机注册");
		mobileText = (TextView) findViewById(R.id.tv_mobile);
		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_top_back);
		codeEdit = (EditText)findViewById(R.id.et_code);
		resendButton = (Button) findViewById(R.id.btn_resend_SMS);
		nextButton = (Button) findViewById(R.id.btn_next);
	}

	/**
	 * 数据的映射
	 */
	@Override
	protected final void initData() {
		context = this;
		
		registerService = new ApiClient(context);
		netClient = new NetClient();

		Bundle bundle = getIntent().getExtras();
		from = bundle.getString("from");

		
		
		// phoneNum and pwd are set only when the extras name the phone-number screen as the source
		// and the login type as "mobile". Otherwise phoneNum stays null when the code is requested
		// below.
		if (from.equalsIgnoreCase("from_user_reg_phone_num")) {

			loginType = bundle.getString("from_qq_mobile");
			if (loginType.equalsIgnoreCase("mobile")) {
				phoneNum = bundle.getString("phone_num");
				mobileText.setText(phoneNum);
				pwd = bundle.getString("pwd");
			}
		}
		
		startCountdown();
		
        // The first code goes through dgq ApiClient/HttpHelper; resends go through registerService
        // instead.
        HttpHelper.send(com.dalvario.dgq.net.ApiClient.requestPasscode(phoneNum), new DgqChoiceListener(UserRegisterTwoActivity.this));

		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.btn_next:
			// The code is trimmed of surrounding spaces before it is sent with phoneNum in the
			// check request, and the result goes to RegisterResultCallback.
			code = codeEdit.getText().toString().trim();
			SoapRequest request = registerService.requestBuilder.buildCheckCodeRequest(phoneNum, code);
			registerService.postWithDialog(request,true,"正在判断验证码...",new RegisterResultCallback(this));
			break;
		case R.id.btn_resend_SMS:
			try{
				// With no connection, a toast is shown and the countdown is not restarted. Any
				// exception in this branch is caught and printed.
				networkAvailable = DeviceUtil.isNetworkConnected(context);

			if (networkAvailable == false) {
				showShortToast("请检查您的网络连接！");
			} else {
				startCountdown();
				SoapRequest sendCodeRequest = registerService.requestBuilder.buildSendCodeRequest(phoneNum, 0);
				registerService.postWithDialog(sendCodeRequest, true, "正在发送验证码...", new RegisterErrorCallback(this));
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
			

			break;
		}
	}

	/**
	 * 开始计时
	 */
	private void startCountdown() {
		// The button is disabled before the timer starts so that no resend can go out during the
		// wait. Each call makes a new timer and stores it in countDownTimer.
		resendButton.setClickable(false);
        resendButton.setBackgroundResource(R.drawable.jjb_resend_sms_wait);

		countDownTimer = new ResendCountDownTimer();
		countDownTimer.start();
	}

	final class ResendCountDownTimer extends CountDownTimer {
		public ResendCountDownTimer() {
			// The timer runs 60000 ms in total and ticks every 1000 ms. Seconds are found by
			// integer division, so a tick with 45000 ms left shows 45.
			super(60000, 1000);
		}

		@Override
		public final void onFinish() {
            resendButton.setBackgroundResource(R.drawable.jjb_resend_sms);
            resendButton.setText("重发验证码");
			resendButton.setClickable(true);
		}

		@Override
		public final void onTick(long millisUntilFinished) {
			resendButton.setClickable(false);
			resendButton.setText(millisUntilFinished / 1000 + "秒后重发");
		}
	}
}
