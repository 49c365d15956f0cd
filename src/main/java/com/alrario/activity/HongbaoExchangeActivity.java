/*
 * Collects a name and a phone number and submits them as a mobile-fee exchange request. onClick
 * trims both fields and rejects an empty name, or a phone that is not exactly 11 characters, with
 * a toast. Otherwise it builds a SoapRequest through the ApiClient's requestBuilder and posts it
 * with a progress dialog and a HongbaoExchangeCallback bound to this activity.
 */
package com.alrario.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;
import com.alrario.gai.sync.SoapRequest;

public class HongbaoExchangeActivity extends JJBBaseActivity implements
		View.OnClickListener {

	private View backView;
	private Button backButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private Button confirmButton;
	private Context activityContext;
	private ApiClient requestHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hongbao_exchange);

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_hongbao_exchange_back);
		backView = (View) findViewById(R.id.v_back);
		nameEdit = (EditText) findViewById(R.id.et_hongbao_exchange_name);
		phoneEdit = (EditText) findViewById(R.id.et_hongbao_exchange_phone);
		confirmButton = (Button) findViewById(R.id.btn_hongbao_exchange_confirm);
	}

	@Override
	protected final void initData() {
		activityContext = this;
		// onClick relies on this client being set before the confirm button can be tapped.
		requestHelper = new ApiClient(activityContext);

		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_hongbao_exchange_back:
			finish();
			break;
		case R.id.btn_hongbao_exchange_confirm:
			String name = nameEdit.getText().toString().trim();
			String phone = phoneEdit.getText().toString().trim();

			if (name.length() == 0) {
				showShortToast("姓名不能为空");
				break;
			}

			// Only the length is checked: "1234567890a" passes with 11 characters, while a
			// 10-digit number such as 1381234567 is rejected.
			if (phone.length() != 11) {
				showShortToast("手机号码长度不对");
				break;
			}

			SoapRequest sRequest = requestHelper.requestBuilder.buildMobileFeeExchange(phone, name);
			requestHelper.postWithDialog(sRequest, true,
					"正在提交...", new HongbaoExchangeCallback(this));
			break;
		default:
			break;
		}
	}

}
