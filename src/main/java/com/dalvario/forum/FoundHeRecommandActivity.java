/*
 * Shows one recommender's details passed in through the launching Intent and lets the user either
 * leave or open a one-to-one chat with that person. onCreate inflates the layout, initView binds
 * the views, and initData then copies the extras into fields, fills the views and registers the
 * click handler, so initData depends on initView having run first. The fields filled in initData
 * are read again by onClick to build the chat Intent. The preference "job_chat_yd_job" is set true
 * when a chat is opened and false when the user leaves through the back image or the hardware back
 * key.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

public class FoundHeRecommandActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_back;
	private Button btn_ChatTo;
	private com.dalvario.dgq.view.RoundImageView iv_job_man_avatar;
	private TextView job_man_name;
	private TextView tv_invite_type;
	private TextView job_company_name;
	private TextView tv_money_confine_found;
	private TextView tv_sex_confine_found;
	private TextView tv_recommader_message;
	private TextView tv_command_request;
	/**
	 * May be null when the extra is missing; initData then sets a default background instead of
	 * loading an image.
	 */
	private String avatarUrl;
	public String realName;
	public String recommendType;
	public String sexControl;
	public String recommendFee;
	public String recommenderMessage;
	public String recommendRequirement;
	private int sexId;
	private String description;
	/**
	 * Defaults to 0 when the extra is absent; onClick compares it with the session uid to block
	 * chatting with oneself.
	 */
	private int uid;
	private ImageView iv_sex_confine_found;
	/**
	 * Read from the "id" extra and forwarded to the chat screen as "position_id".
	 */
	private int positionId;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState)
			 {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_found_he_recommand);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		btn_ChatTo = (Button) findViewById(R.id.btn_found_he);
		iv_job_man_avatar = (com.dalvario.dgq.view.RoundImageView) findViewById(R.id.iv_job_man_avatar);
		job_man_name = (TextView) findViewById(R.id.job_man_name);
		tv_invite_type = (TextView) findViewById(R.id.tv_invite_type);
		job_company_name = (TextView) findViewById(R.id.job_company_name);
		tv_money_confine_found = (TextView) findViewById(R.id.tv_money_confine_found);
		tv_sex_confine_found = (TextView) findViewById(R.id.tv_sex_confine_found);
		tv_recommader_message = (TextView) findViewById(R.id.tv_recommader_message);
		tv_command_request = (TextView) findViewById(R.id.tv_command_request);
		iv_sex_confine_found = (ImageView) findViewById(R.id.iv_sex_confine_found);
	}

	@Override
	protected final void initData() {
		Intent intent = getIntent();
		// Missing int extras fall back to 0 and missing string extras to null.
		positionId = intent.getIntExtra("id", 0);
		avatarUrl = intent.getStringExtra("realPicFull");
		realName = intent.getStringExtra("realname");
		recommendType = intent.getStringExtra("recommendType");
		sexControl = intent.getStringExtra("sexControl");
		recommendFee = intent.getStringExtra("recommendFee");
		recommenderMessage = intent.getStringExtra("recommenderMessage");
		recommendRequirement = intent.getStringExtra("recommendRequirement");
		description = intent.getStringExtra("recommenderDesc");
		sexId = intent.getIntExtra("sexId", 0);
		uid = intent.getIntExtra("uid", 0);
		city = intent.getStringExtra("city");
		job_man_name.setText(realName);
		tv_invite_type.setText(recommendType);
		tv_sex_confine_found.setText(sexControl);
		// Calling equals on recommendFee means the "recommendFee" extra must be present. The
		// string "0" gives a fixed free label; any other value is wrapped into the fee text, e.g.
		// "50" becomes 内荐费50元.
		if (recommendFee.equals("0")) {
			tv_money_confine_found.setText("免费");
		} else {
			tv_money_confine_found.setText("内荐费" + recommendFee + "元");
		}

		tv_recommader_message.setText(recommenderMessage);
		tv_command_request.setText(recommendRequirement);
		job_company_name.setText(description);
		// Only 1, 2 and 3 choose an icon; 0 from a missing extra, or any other value, leaves
		// whatever image the layout sets.
		if (sexId == 1) {
			iv_sex_confine_found.setImageResource(R.drawable.jjb_job_sex_no);
		} else if (sexId == 2) {
			iv_sex_confine_found.setImageResource(R.drawable.jjb_job_sex_man);
		} else if (sexId == 3) {
			iv_sex_confine_found
					.setImageResource(R.drawable.jjb_job_sex_woman);
		}
		// The URL is loaded through the shared ImageLoader instance; a null URL falls back to a
		// drawable background.
		if (avatarUrl != null) {
			ImageLoader.getInstance().displayImage(avatarUrl, iv_job_man_avatar);
		} else {
			iv_job_man_avatar.setBackgroundResource(R.drawable.defult_man);
		}
		iv_back.setOnClickListener(this);
		btn_ChatTo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both handled cases fall through to finish below, so the screen closes after a back tap,
		// after starting the chat, after the self-chat toast and after opening the login screen;
		// any other view returns early and keeps it open.
		switch (v.getId()) {
		case R.id.iv_back:
			statisticsHelper.recordEvent("292", OpType.onClick);
			appHelper.putBoolean("job_chat_yd_job", false);
			break;
		case R.id.btn_found_he:
			if (BaseApp.userSession.loggedIn) {
				// A uid of 0 from a missing extra is compared like any other id.
				if (uid != BaseApp.userSession.uid) {
					appHelper.putBoolean("job_chat_yd_job", true);
					statisticsHelper.recordEvent("291", OpType.onClick);
					intent.setClass(context, ChatActivity.class);
					intent.putExtra("chatType", 1);
					// The id is sent as a string built by concatenation, e.g. 42 becomes "42".
					intent.putExtra("userId", uid + "");
					intent.putExtra("avatar", avatarUrl);
					intent.putExtra("author", realName);
					intent.putExtra("adress", city);
					intent.putExtra("position_id", positionId);
					intent.putExtra("desc", description);
					intent.putExtra("from", "job_appl");
					intent.putExtra("shareToFriendType", "job");
					startActivity(intent);
				} else {
					showLongToast("不能与自己聊天");
				}
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		default:
			return;
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key clears the same flag as the back image, then the call is
			// passed to super so normal back handling still runs.
			appHelper.putBoolean("job_chat_yd_job", false);
		}
		return super.onKeyDown(keyCode, event);
	}
}
