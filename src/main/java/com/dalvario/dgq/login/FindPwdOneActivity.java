/*
 * First step of password recovery: the user enters a phone number, which is checked locally and
 * then sent to the server in an SMS request. The checks run in a fixed order, and the first one
 * that fails shows a toast and stops. A request is sent only for a number that passes all three
 * checks, and FindPwdVerifyCallback handles the reply.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.VerifyInfo;
import com.alrario.activity.R;

public class FindPwdOneActivity extends BaseActivity implements OnClickListener {
	private ImageView iv_find_pwd_one_back;
	private EditText et_find_pwd_one_phone;
	private Button btn_find_pwd_one_next;
	String phone;
	private NetClient requestHelper;
	VerifyInfo verifyCodeModel;
	String verifyServer = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_find_pwd_one);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		iv_find_pwd_one_back = (ImageView) findViewById(R.id.iv_find_pwd_one_back);
		et_find_pwd_one_phone = (EditText) findViewById(R.id.et_find_pwd_one_phone);
		btn_find_pwd_one_next = (Button) findViewById(R.id.btn_find_pwd_one_next);
	}

	@Override
	protected final void initData() {
		requestHelper = new NetClient();
		verifyCodeModel = new VerifyInfo();
		iv_find_pwd_one_back.setOnClickListener(this);
		btn_find_pwd_one_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_find_pwd_one_back:
			finish();
			break;
		case R.id.btn_find_pwd_one_next:
			// Trimming first means leading and trailing spaces do not count toward the length
			// check.
			phone = et_find_pwd_one_phone.getText().toString().trim();
			// Requires exactly 11 characters after trimming. For example, "12345678901" passes
			// this check and the next one, while a 10-digit entry stops here.
			if (phone.length() != 11) {
				this.showLongToast("手机号码长度不对,请重新填写");
				break;
			}
			if (!phone.startsWith("1")) {
				this.showLongToast("手机号码起始数字错误！");
				break;
			}
			if (!DeviceInfo.isNetworkConnected()) {
				this.showLongToast("");
				break;
			}
			// The request is tagged "EditPassword". The progress indicator is shown before
			// sending, so it covers the whole round trip until the callback runs.
			ApiRequest apiRequest = ApiClient.sendSms(phone, "EditPassword");
			showProgress("正在发送验证码...");
			HttpHelper.send(apiRequest, new FindPwdVerifyCallback(this));
			break;
		}
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
