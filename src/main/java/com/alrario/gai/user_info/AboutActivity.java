/*
 * Shows the app's about screen. onCreate inflates the layout, then runs initViews to look up the
 * views and then initData, which needs those views. initData fills in the version text from
 * DeviceUtil and the channel text from DeviceInfo, and wires the listeners. A long press on the
 * title row goes to AboutLongClickListener, and the back view and the back button both close the
 * screen through onClick.
 */
package com.alrario.gai.user_info;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.DeviceInfo;
import com.alrario.activity.R;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;

public class AboutActivity extends JJBBaseActivity implements View.OnClickListener {

	// Pre declaration of views
	TextView versionText;
	TextView channelText;
	LinearLayout channelLayout;
	RelativeLayout titleLayout;
	Button backButton;
	View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_about_layout);

		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = findViewById(R.id.v_about_back);
		backButton = (Button) findViewById(R.id.btn_about_back);
		versionText = (TextView) findViewById(R.id.textViewRev);
		channelLayout = (LinearLayout) findViewById(R.id.LL_CHANNEL);
		channelText = (TextView) findViewById(R.id.tv_CHANNEL);
		titleLayout = (RelativeLayout) findViewById(R.id.RL_Title);
	}

	@Override
	protected final void initData() {
		String version = DeviceUtil.getAppVersion();
		versionText.setText(version);
		channelText.setText(DeviceInfo.getUmengChannel());
		titleLayout.setOnLongClickListener(new AboutLongClickListener(this));
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// Both back ids share one case, so either one finishes the activity; any other view id
		// falls through with no effect.
		switch (v.getId()) {

		case R.id.v_about_back:
		case R.id.btn_about_back:
			finish();
			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

}
