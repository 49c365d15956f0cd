/*
 * Offers two pairs of mutually exclusive options and stores each choice in ChatPrefs. initView
 * reads "hd_push" and "pub_load", puts the check picture on one row of each pair and paints the
 * other row's check white. initData makes this activity the click listener for the rows and the
 * back icon. onClick then moves the mark within a pair and stores the new value.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.alrario.activity.R;

public class SetPictrueActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backIcon;
	private RelativeLayout hdPushLayout;
	private RelativeLayout pubPushLayout;
	private RelativeLayout hdLoadLayout;
	private RelativeLayout pubLoadLayout;
	private RelativeLayout settingLayout;

	private TextView hdPushCheck;
	private TextView pubPushCheck;
	private TextView hdLoadCheck;
	private TextView pubLoadCheck;
	private TextView mainCheck;

	/**
	 * True marks the rl_hd_push row and false marks rl_pub_push; stored as "hd_push".
	 */
	boolean hdPushEnabled;

	/**
	 * True marks the check in rl_hd_load and false the one in rl_pub_load; stored as "pub_load".
	 */
	boolean pubLoadEnabled;
	boolean checkMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_pictrue);
		initView();
		initData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_mine_setting:
			finish();
			break;
		case R.id.rl_hd_push:

			// Tapping the row that is already marked does nothing, so the pref is written only
			// when the choice changes.
			if (!hdPushEnabled) {
				pubPushCheck.setBackgroundColor(Color.WHITE);
				hdPushCheck.setBackgroundResource(R.drawable.check);
				hdPushEnabled = true;
				ChatPrefs.putBoolean("hd_push", hdPushEnabled);
			}
			break;
		case R.id.rl_pub_push:
			if (hdPushEnabled) {
				hdPushCheck.setBackgroundColor(Color.WHITE);
				pubPushCheck.setBackgroundResource(R.drawable.check);
				hdPushEnabled = false;
				ChatPrefs.putBoolean("hd_push", hdPushEnabled);
			}

			break;

		// The hd_load row sets the flag named pubLoadEnabled to true, and the pub_load row clears
		// it.
		case R.id.rl_hd_load:
			if (!pubLoadEnabled) {
				hdLoadCheck.setBackgroundResource(R.drawable.check);
				pubLoadCheck.setBackgroundColor(Color.WHITE);
				pubLoadEnabled = true;
				ChatPrefs.putBoolean("pub_load", pubLoadEnabled);
			}

			break;
		case R.id.rl_pub_load:
			if (pubLoadEnabled) {
				hdLoadCheck.setBackgroundColor(Color.WHITE);
				pubLoadCheck.setBackgroundResource(R.drawable.check);
				pubLoadEnabled = false;
				ChatPrefs.putBoolean("pub_load", pubLoadEnabled);
			}
			break;

		}

	}

	@Override
	protected final void initView() {
		hdPushLayout = (RelativeLayout) findViewById(R.id.rl_hd_push);
		pubPushLayout = (RelativeLayout) findViewById(R.id.rl_pub_push);
		hdLoadLayout = (RelativeLayout) findViewById(R.id.rl_hd_load);
		pubLoadLayout = (RelativeLayout) findViewById(R.id.rl_pub_load);

		hdPushCheck = (TextView) findViewById(R.id.check_hd_push);
		pubPushCheck = (TextView) findViewById(R.id.check_pub_push);
		hdLoadCheck = (TextView) findViewById(R.id.check_hd_load);
		pubLoadCheck = (TextView) findViewById(R.id.check_pub_load);
		// Placeholders only: the if-blocks below repaint both checks of each pair from the saved
		// values, so every check ends in a known state.
		pubPushCheck.setBackgroundResource(R.drawable.check);
		hdLoadCheck.setBackgroundResource(R.drawable.check);

		backIcon = (ImageView) findViewById(R.id.iv_main_mine_setting);

		// With nothing stored, both flags default to false, so the pub_push and pub_load rows
		// start marked.
		hdPushEnabled = ChatPrefs.getBoolean("hd_push", false);

		pubLoadEnabled = ChatPrefs.getBoolean("pub_load", false);
		checkMain = ChatPrefs.getBoolean("check_main", false);

		if (pubLoadEnabled) {
			hdLoadCheck.setBackgroundResource(R.drawable.check);
			pubLoadCheck.setBackgroundColor(Color.WHITE);
		} else {
			hdLoadCheck.setBackgroundColor(Color.WHITE);
			pubLoadCheck.setBackgroundResource(R.drawable.check);
		}
		if (hdPushEnabled) {
			hdPushCheck.setBackgroundResource(R.drawable.check);
			pubPushCheck.setBackgroundColor(Color.WHITE);
		} else {
			hdPushCheck.setBackgroundColor(Color.WHITE);
			pubPushCheck.setBackgroundResource(R.drawable.check);
		}

		if (mainCheck != null) {
			if (checkMain) {
				mainCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				mainCheck.setBackgroundResource(R.drawable.pic_open);
			}
		}

	}

	@Override
	protected final void initData() {
		hdPushLayout.setOnClickListener(this);
		pubPushLayout.setOnClickListener(this);
		hdLoadLayout.setOnClickListener(this);
		pubLoadLayout.setOnClickListener(this);
		if (settingLayout != null) {
			settingLayout.setOnClickListener(this);
		}
		backIcon.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Swaps in dgq_null_act before the base class tears down, as the other settings screens
		// do.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
