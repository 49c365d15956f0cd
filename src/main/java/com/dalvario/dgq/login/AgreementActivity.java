/*
 * Shows the user agreement from an HTML file packaged in the app assets inside a WebView, with a
 * back button that closes the screen.
 */
package com.dalvario.dgq.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class AgreementActivity extends BaseActivity implements OnClickListener {
	private Button btn_agreement_head_back;
	private WebView wv_agreement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_agreement);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		btn_agreement_head_back = (Button) findViewById(R.id.btn_agreement_head_back);
		wv_agreement = (WebView) findViewById(R.id.wv_agreement);
	}

	@Override
	protected final void initData() {
		wv_agreement.loadUrl("file:///android_asset/agreement/dgq_agreement.html");
		btn_agreement_head_back.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_agreement_head_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Replaces the content with the dgq_null_act layout before the base class tears the
		// activity down.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
