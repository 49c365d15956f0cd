/*
 * Lets the user switch notification options on or off and pick a quiet-hours window, keeping each
 * choice in ChatPrefs. initView binds the rows, sets their labels and icons, then reads each saved
 * flag and draws its switch; initData registers this activity as the click listener. onClick flips
 * the matching boolean field, redraws its switch with pic_open or pic_close, and writes the value
 * back under the key it was read from, so field, picture and stored value stay in step. The two
 * time rows open time pickers whose results go to FromTimeListener and ToTimeListener.
 */
package com.dalvario.forum;

import android.app.Service;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.NetClient;
import com.alrario.activity.R;

/**
 * @Description: 通知管理
 */
public class SetMessageActivity extends BaseActivity implements
		View.OnClickListener {
	NetClient manager;
	private Button backButton;
	private TextView titleText;

	private RelativeLayout newPushLayout;
	private RelativeLayout songPushLayout;
	private RelativeLayout disturbLayout;
	/**
	 * Bound to rl_pub_load; tapping it opens the start-time picker, and it is visible only while
	 * quiet hours are on.
	 */
	private RelativeLayout fromTimeLayout;
	private RelativeLayout shockLayout;
	/**
	 * Bound to rl_no_disturb; tapping it opens the end-time picker, and like fromTimeLayout it is
	 * visible only while quiet hours are on.
	 */
	private RelativeLayout toTimeLayout;

	private TextView newPushCheck;
	private TextView songPushCheck;
	private TextView disturbCheck;
	private TextView shockCheck;

	private RelativeLayout chatLayout, commentLayout, agreeLayout, sysLayout,
			helpLayout, signLayout;
	private TextView chatCheck, commentCheck, agreeCheck, sysCheck, helpCheck,
			signCheck;
	/**
	 * Six per-category flags, each paired with a row and a switch sharing its prefix, and each
	 * read and written under its own ChatPrefs key.
	 */
	private boolean chatNotify, commentNotify, agreeNotify, sysNotify,
			helpNotify, signNotify;

	/**
	 * Package-private, so the same-package FromTimeListener and ToTimeListener, which are handed
	 * this activity, can reach them.
	 */
	TextView fromText;
	TextView toText;

	private TextView newPushLabel;
	private TextView songPushLabel;
	private TextView shockLabel;
	private TextView disturbLabel;
	private TextView fromLabel;
	private TextView toLabel;
	private TextView pushTitle;
	private TextView loadTitle;
	private TextView notifyLabel;

	private ImageView newPushIcon;
	private ImageView songPushIcon;
	private ImageView shockIcon;
	private ImageView hdLoadIcon;
	private ImageView pubLoadIcon;
	private ImageView noDisturbIcon;
	/**
	 * Mirror the saved switches: initView loads them, and onClick flips and stores them.
	 */
	private boolean shockEnabled;
	private boolean newPushEnabled;
	private boolean disturbEnabled;
	private boolean songPushEnabled;

	/**
	 * Gives a one-second sample when vibration is turned on and is cancelled when it is turned
	 * off.
	 */
	private Vibrator vibrator = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_message);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

		// Row ids do not follow the field names: disturbLayout is rl_hd_load, fromTimeLayout is
		// rl_pub_load and toTimeLayout is rl_no_disturb, and onClick switches on these ids.
		newPushLayout = (RelativeLayout) findViewById(R.id.rl_hd_push);
		songPushLayout = (RelativeLayout) findViewById(R.id.rl_pub_push);
		disturbLayout = (RelativeLayout) findViewById(R.id.rl_hd_load);
		fromTimeLayout = (RelativeLayout) findViewById(R.id.rl_pub_load);
		shockLayout = (RelativeLayout) findViewById(R.id.rl_shock_mode);
		toTimeLayout = (RelativeLayout) findViewById(R.id.rl_no_disturb);

		// Icon
		newPushIcon = (ImageView) findViewById(R.id.iv_hd_push);
		newPushIcon.setBackgroundResource(R.drawable.tixing);
		songPushIcon = (ImageView) findViewById(R.id.iv_pub_push);
		songPushIcon.setBackgroundResource(R.drawable.xiaoxi);
		shockIcon = (ImageView) findViewById(R.id.iv_shock_mode);
		shockIcon.setBackgroundResource(R.drawable.shoke);
		hdLoadIcon = (ImageView) findViewById(R.id.iv_hd_load);
		hdLoadIcon.setBackgroundResource(R.drawable.token);
		pubLoadIcon = (ImageView) findViewById(R.id.iv_pub_load);
		pubLoadIcon.setBackgroundColor(Color.WHITE);
		noDisturbIcon = (ImageView) findViewById(R.id.iv_no_disturb);
		noDisturbIcon.setBackgroundColor(Color.WHITE);

		// These starting pictures are replaced further down, once the saved values have been read.
		newPushCheck = (TextView) findViewById(R.id.check_hd_push);
		newPushCheck.setBackgroundResource(R.drawable.pic_close);
		songPushCheck = (TextView) findViewById(R.id.check_pub_push);
		songPushCheck.setBackgroundResource(R.drawable.pic_open);
		disturbCheck = (TextView) findViewById(R.id.check_hd_load);
		disturbCheck.setBackgroundResource(R.drawable.pic_close);
		shockCheck = (TextView) findViewById(R.id.shock_mode);
		shockCheck.setBackgroundResource(R.drawable.pic_close);
		fromText = (TextView) findViewById(R.id.check_pub_load);
		toText = (TextView) findViewById(R.id.check_no_disturb);

		pushTitle = (TextView) findViewById(R.id.tv_push);
		pushTitle.setText("新消息提醒");
		loadTitle = (TextView) findViewById(R.id.tv_load);
		loadTitle.setText("消息提醒设置");
		notifyLabel = (TextView) findViewById(R.id.tv_notify);

		newPushLabel = (TextView) findViewById(R.id.tv_hd_push);
		newPushLabel.setText("接受新消息提醒");
		songPushLabel = (TextView) findViewById(R.id.tv_pub_push);
		songPushLabel.setText("声音");
		shockLabel = (TextView) findViewById(R.id.tv_shock_mode);
		shockLabel.setText("震动");
		disturbLabel = (TextView) findViewById(R.id.tv_hd_load);
		disturbLabel.setText("设置免打扰时段");
		fromLabel = (TextView) findViewById(R.id.tv_pub_load);
		fromLabel.setText("从");
		toLabel = (TextView) findViewById(R.id.tv_no_disturb);
		toLabel.setText("到");
		newPushLayout.setVisibility(View.GONE);
		notifyLabel.setVisibility(View.GONE);

		// The time rows are hidden first and then set again below from disturbEnabled, so they
		// appear only when quiet hours are saved as on.
		fromTimeLayout.setVisibility(View.GONE);
		shockLayout.setVisibility(View.VISIBLE);

		// If nothing is stored, vibration, new-message alerts and quiet hours start off and sound
		// starts on.
		shockEnabled = ChatPrefs.getBoolean("isshock", false);
		newPushEnabled = ChatPrefs.getBoolean("isnewopen", false);
		disturbEnabled = ChatPrefs.getBoolean("isdistopen", false);
		songPushEnabled = ChatPrefs.getBoolean("issongopen", true);
		setSwitchState(songPushEnabled, songPushCheck);
		setSwitchState(newPushEnabled, newPushCheck);
		setSwitchState(shockEnabled, shockCheck);
		// With quiet hours on, both time rows are shown and their texts come from "starttime" and
		// "endtime", with null passed as the default for a missing key.
		if (disturbEnabled) {
			disturbCheck.setBackgroundResource(R.drawable.pic_open);
			fromTimeLayout.setVisibility(View.VISIBLE);
			toTimeLayout.setVisibility(View.VISIBLE);
			fromText.setText(ChatPrefs.getString("starttime", null));
			toText.setText(ChatPrefs.getString("endtime", null));
		} else {
			disturbCheck.setBackgroundResource(R.drawable.pic_close);
			fromTimeLayout.setVisibility(View.GONE);
			toTimeLayout.setVisibility(View.GONE);
		}

		chatLayout = (RelativeLayout) findViewById(R.id.rl_message_chat);
		chatCheck = (TextView) findViewById(R.id.check_message_chat);
		commentLayout = (RelativeLayout) findViewById(R.id.rl_message_comment);
		commentCheck = (TextView) findViewById(R.id.check_message_comment);
		agreeLayout = (RelativeLayout) findViewById(R.id.rl_message_agree);
		agreeCheck = (TextView) findViewById(R.id.check_message_agree);
		sysLayout = (RelativeLayout) findViewById(R.id.rl_message_sys);
		sysCheck = (TextView) findViewById(R.id.check_message_sys);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_message_help);
		helpCheck = (TextView) findViewById(R.id.check_message_help);
		signLayout = (RelativeLayout) findViewById(R.id.rl_message_sign);
		signCheck = (TextView) findViewById(R.id.check_message_sign);
	
		// Defaults when nothing is stored: every category is on except agree, which starts off.
		chatNotify = ChatPrefs.getBoolean("isChatNoty", true);
		commentNotify = ChatPrefs.getBoolean("isCommentNoty", true);
		agreeNotify = ChatPrefs.getBoolean("isAgreeNoty", false);
		sysNotify = ChatPrefs.getBoolean("isSysNoty", true);
		helpNotify = ChatPrefs.getBoolean("isHelpNoty", true);
		signNotify = ChatPrefs.getBoolean("isSignNoty", true);
		setSwitchState(chatNotify, chatCheck);
		setSwitchState(commentNotify, commentCheck);
		setSwitchState(agreeNotify, agreeCheck);
		setSwitchState(sysNotify, sysCheck);
		setSwitchState(helpNotify, helpCheck);
		setSwitchState(signNotify, signCheck);
		
	}

	@Override
	protected final void initData() {
		manager = new NetClient();
		newPushLayout.setVisibility(View.GONE);
		titleText.setText("通知管理");
		// The back button and the title text both close the screen through the same onClick case.
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);

		// Sound is toggled by tapping its switch, songPushCheck, not its row, while vibration,
		// quiet hours and the six categories listen on the whole row.
		shockLayout.setOnClickListener(this);
		disturbLayout.setOnClickListener(this);

		toTimeLayout.setOnClickListener(this);
		fromTimeLayout.setOnClickListener(this);
		songPushCheck.setOnClickListener(this);

		// 消息提示设置
		chatLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		sysLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		signLayout.setOnClickListener(this);
	}

	/** 设置开关显示 **/
	private static void setSwitchState(boolean enable, TextView tv) {
		if (enable) {
			tv.setBackgroundResource(R.drawable.pic_open);
		} else {
			tv.setBackgroundResource(R.drawable.pic_close);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		// Each toggle case below follows one pattern: flip the field, set the matching picture,
		// then store the field under the key initView read it from, so renaming a key means
		// changing it in both places.
		case R.id.rl_hd_push:
			if (newPushEnabled) {
				newPushEnabled = false;
				newPushCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				newPushEnabled = true;
				newPushCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isnewopen", newPushEnabled);
			break;
		case R.id.check_pub_push:
			if (songPushEnabled) {
				songPushEnabled = false;
				songPushCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				songPushEnabled = true;
				songPushCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("issongopen", songPushEnabled);
			break;
		case R.id.rl_shock_mode:
			if (shockEnabled) {
				shockEnabled = false;
				shockCheck.setBackgroundResource(R.drawable.pic_close);
				// Turning vibration off cancels any sample still running; turning it on vibrates
				// for 1000 ms as a preview.
				vibrator.cancel();
			} else {
				shockEnabled = true;
				shockCheck.setBackgroundResource(R.drawable.pic_open);
				vibrator.vibrate(1000);
			}
			ChatPrefs.putBoolean("isshock", shockEnabled);
			break;
		case R.id.rl_message_chat:
			if (chatNotify) {
				chatNotify = false;
				chatCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				chatNotify = true;
				chatCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isChatNoty", chatNotify);
			break;
		case R.id.rl_message_comment:
			if (commentNotify) {
				commentNotify = false;
				commentCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				commentNotify = true;
				commentCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isCommentNoty", commentNotify);
			break;
		case R.id.rl_message_agree:
			if (agreeNotify) {
				agreeNotify = false;
				agreeCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				agreeNotify = true;
				agreeCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isAgreeNoty", agreeNotify);
			break;
		case R.id.rl_message_sys:
			if (sysNotify) {
				sysNotify = false;
				sysCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				sysNotify = true;
				sysCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isSysNoty", sysNotify);
			break;
		case R.id.rl_message_help:
			if (helpNotify) {
				helpNotify = false;
				helpCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				helpNotify = true;
				helpCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isHelpNoty", helpNotify);
			break;
		case R.id.rl_message_sign:
			if (signNotify) {
				signNotify = false;
				signCheck.setBackgroundResource(R.drawable.pic_close);
			} else {
				signNotify = true;
				signCheck.setBackgroundResource(R.drawable.pic_open);
			}
			ChatPrefs.putBoolean("isSignNoty", signNotify);
			break;
		case R.id.rl_hd_load:

			// Switching quiet hours shows or hides both time rows together and leaves the start
			// and end texts as they are.
			if (disturbEnabled) {
				disturbEnabled = false;
				disturbCheck.setBackgroundResource(R.drawable.pic_close);
				fromTimeLayout.setVisibility(View.GONE);
				toTimeLayout.setVisibility(View.GONE);
			} else {
				disturbEnabled = true;
				disturbCheck.setBackgroundResource(R.drawable.pic_open);
				fromTimeLayout.setVisibility(View.VISIBLE);
				toTimeLayout.setVisibility(View.VISIBLE);
			}
			ChatPrefs.putBoolean("isdistopen", disturbEnabled);
			break;
		case R.id.rl_pub_load:
			// Opens a 24-hour picker starting at 00:00; the chosen time goes to FromTimeListener,
			// which is given this activity.
			TimePickerDialog dialog = new TimePickerDialog(this,
					new FromTimeListener(SetMessageActivity.this), 0, 0, true);
			dialog.show();

			break;
		case R.id.rl_no_disturb:
			// Same as the start picker, but for the end of quiet hours, through ToTimeListener.
			TimePickerDialog toTimeDialog = new TimePickerDialog(this,
					new ToTimeListener(SetMessageActivity.this), 0, 0, true);
			toTimeDialog.show();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Swaps in dgq_null_act before the base class tears down, as the other screens here do.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
