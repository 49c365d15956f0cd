/*
 * Shows a share prompt whose yes button shares to Qzone through ShareHelper and then closes the
 * screen. onCreate calls initViews before initData because initData registers this activity as the
 * yes button's click listener, which needs the button to be found first. Any other clicked view
 * sets result code 101 and finishes.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.share.ShareHelper;

/**
 *分享提示
 */
public class SalaryDetailShareWarningActivity extends JJBBaseActivity implements View.OnClickListener{
	
	int state = 0;
	
	Button yesButton;
	String sourceTag ;
	Context activityContext;
	private int counter = 0;
	private ShareHelper shareHelper;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_detail_share_warning_activity);
		
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		
		yesButton = (Button)findViewById(R.id.btn_yes);
		
	}
	
	@Override
	protected final void initData() {
		
		activityContext = this;
		shareHelper = new ShareHelper(activityContext, this);
		
		Intent intent = getIntent();
		sourceTag = intent.getStringExtra("from");
		
		yesButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) { 
		switch (view.getId()) {
		case R.id.btn_yes:{ //直接Share
			shareHelper.shareToQzone(SalaryDetailShareWarningActivity.this, null, null);
			SalaryDetailShareWarningActivity.this.finish();
			break;
		}
		default: {
			Intent intent = new Intent();
			// Only the source tag "004" gets an intent aimed at SalaryInDetailActivity; other tags
			// still receive result 101, with an empty intent.
			if(sourceTag.equalsIgnoreCase("004")) {  					
				intent = intent.setClass(SalaryDetailShareWarningActivity.this, SalaryInDetailActivity.class);   
			} else {
				SalaryDetailShareWarningActivity.this.finish();
			}
			setResult(101, intent);
			SalaryDetailShareWarningActivity.this.finish();
			break;
		}
		}
		
	}

}
