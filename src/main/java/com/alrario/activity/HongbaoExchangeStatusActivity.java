/*
 * Shows whether a mobile-fee exchange has been requested and lets the user start one. initData
 * reads the amount passed as "moneyFloat" and the stored "isMobileFeeSubmited" status. Status 0 or
 * 1 disables the button and shows a pending message; any other value shows the exchange prompt,
 * with a blue or grey background depending on whether the amount reaches 20. onClick rereads the
 * status and opens HongbaoExchangeActivity only when it is negative and the amount is at least 20.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.sync.ApiClient;

public class HongbaoExchangeStatusActivity extends JJBBaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private TextView statusText;
	private Context activityContext;
	private ApiClient requestHelper;

	private float moneyAmount;
	int feeStatus = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_hongbao_exchange_status);

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_exchange_record_back);
		statusText = (TextView) findViewById(R.id.tv_hongbao_introduction_exchange_status);
	}

	@Override
	protected final void initData() {
		activityContext = this;
		requestHelper = new ApiClient(activityContext);

		Intent intent = getIntent();
		// Defaults to 0 when no amount is passed, which gives the button a grey background and
		// sends a tap to the insufficient-amount toast.
		moneyAmount = intent.getFloatExtra("moneyFloat", 0);

		feeStatus = preferences.get("isMobileFeeSubmited", -1);
		switch (feeStatus) {
		case 0:
		case 1:
			statusText.setEnabled(false);
			statusText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.dgq_bg_btn_cancel));
			statusText.setText("您已经申请,10个工作日内到账");
			break;

		default:
			statusText.setText("满30元，点击兑换话费");
			if (moneyAmount >= 20.0f) {
				statusText.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.dgq_bg_btn_blue));
			} else {
				statusText.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.dgq_bg_btn_cancel));
			}
			break;
		}

		backButton.setOnClickListener(this);
		statusText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exchange_record_back:
			finish();
			break;
		case R.id.tv_hongbao_introduction_exchange_status:

			
			// Reread on each tap rather than reusing the value from initData, so a status stored
			// after the screen opened is respected. Status 0 or 1 does nothing. With status -1, an
			// amount of 25 opens the form and an amount of 15 shows a toast.
			feeStatus = preferences.get("isMobileFeeSubmited", -1);
			if (feeStatus < 0) {
				if (moneyAmount >= 20.0f) {
					openActivity(HongbaoExchangeActivity.class);
				} else {
					showShortToast("你的金额不足");
				}
			}

			break;
		default:
			break;
		}
	}

}
