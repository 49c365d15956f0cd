/*
 * Lock screen that asks for a four-digit code on an on-screen keypad, filling one of four dots per
 * digit. After the fourth digit it MD5-hashes the code and compares the hash with the "pwd"
 * preference. A match returns result code 320 with closeok true and finishes; a miss clears the
 * entry and shakes the dots. The clear key empties the entry at any point, back exits the app
 * through SysApplication, and any key other than menu finishes the screen.
 */
package com.alrario.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.gai.base.SysApplication;
import com.alrario.gai.util.PrefsStore;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ResumeSafeActivity extends Activity implements View.OnClickListener {
	private LinearLayout password_bg;

	private TextView tv_pwd_one, tv_pwd_two, tv_pwd_three, tv_pwd_four,
			tv_pwd_five, tv_pwd_six, tv_pwd_seven, tv_pwd_eight, tv_pwd_nine,
			tv_pwd_zero;

	private Button btn_password_back;

	private ImageView iv_password_first, iv_password_second,
			iv_password_third, iv_password_forth;

	private TextView tv_password_title;

	private RelativeLayout rl_pwd_clear;

	private LinearLayout ll_enter_pic;

	private Context context;

	private PrefsStore prefs;

	/**
	 * Digits typed so far, at most four; cleared on a miss or by the clear key.
	 */
	private String password = "";

	private View v_back;

	/**
	 * Reported to the caller in the result; it starts from the closeok extra and is set true only
	 * after a correct code.
	 */
	private boolean closeOk = false;

	private Bitmap bg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is what the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_setup_activity_password);
		password_bg = (LinearLayout) findViewById(R.id.ll_password_bg);
		v_back = findViewById(R.id.v_back);
		btn_password_back = (Button) findViewById(R.id.btn_password_back);
		tv_password_title = (TextView) findViewById(R.id.tv_password_title);

		ll_enter_pic = (LinearLayout) findViewById(R.id.ll_enter_pic);
		iv_password_first = (ImageView) findViewById(R.id.iv_password_first);
		iv_password_second = (ImageView) findViewById(R.id.iv_password_second);
		iv_password_third = (ImageView) findViewById(R.id.iv_password_third);
		iv_password_forth = (ImageView) findViewById(R.id.iv_password_forth);

		tv_pwd_one = (TextView) findViewById(R.id.iv_pwd_one);
		tv_pwd_two = (TextView) findViewById(R.id.iv_pwd_two);
		tv_pwd_three = (TextView) findViewById(R.id.iv_pwd_three);
		tv_pwd_four = (TextView) findViewById(R.id.iv_pwd_four);
		tv_pwd_five = (TextView) findViewById(R.id.iv_pwd_five);
		tv_pwd_six = (TextView) findViewById(R.id.iv_pwd_six);
		tv_pwd_seven = (TextView) findViewById(R.id.iv_pwd_seven);
		tv_pwd_eight = (TextView) findViewById(R.id.iv_pwd_eight);
		tv_pwd_nine = (TextView) findViewById(R.id.iv_pwd_nine);
		tv_pwd_zero = (TextView) findViewById(R.id.iv_pwd_zero);

		rl_pwd_clear = (RelativeLayout) findViewById(R.id.rl_pwd_clear);
		context = this;
		// The back arrow and its area are hidden, so no on-screen back control is shown.
		v_back.setVisibility(View.INVISIBLE);
		btn_password_back.setVisibility(View.INVISIBLE);
		tv_password_title.setText("输入您的密码");
		prefs = new PrefsStore();
		Intent intent = getIntent();
		closeOk = intent.getBooleanExtra("closeok", true);

		// The lock_screen image is decoded through BitmapUtils and set as the background of the
		// root layout; bg keeps a reference to the bitmap.
		bg = BitmapUtils
				.decodeRawResource(context, R.drawable.lock_screen);
		BitmapDrawable d = new BitmapDrawable(
				context.getResources(), bg);
		password_bg.setBackgroundDrawable(d);
		tv_pwd_one.setOnClickListener(this);
		tv_pwd_two.setOnClickListener(this);
		tv_pwd_three.setOnClickListener(this);
		tv_pwd_four.setOnClickListener(this);
		tv_pwd_five.setOnClickListener(this);
		tv_pwd_six.setOnClickListener(this);
		tv_pwd_seven.setOnClickListener(this);
		tv_pwd_eight.setOnClickListener(this);
		tv_pwd_nine.setOnClickListener(this);
		tv_pwd_zero.setOnClickListener(this);
		rl_pwd_clear.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each digit key passes its value to inputDigit; unknown ids are ignored.
		switch (v.getId()) {
		case R.id.iv_pwd_one:
			inputDigit(1);
			break;
		case R.id.iv_pwd_two:
			inputDigit(2);
			break;
		case R.id.iv_pwd_three:
			inputDigit(3);
			break;
		case R.id.iv_pwd_four:
			inputDigit(4);
			break;
		case R.id.iv_pwd_five:
			inputDigit(5);
			break;
		case R.id.iv_pwd_six:
			inputDigit(6);
			break;
		case R.id.iv_pwd_seven:
			inputDigit(7);
			break;
		case R.id.iv_pwd_eight:
			inputDigit(8);
			break;
		case R.id.iv_pwd_nine:
			inputDigit(9);
			break;
		case R.id.iv_pwd_zero:
			inputDigit(0);
			break;
		case R.id.rl_pwd_clear:
			// Clearing empties the entry and turns all four dots hollow again without running a
			// check.
			password = "";
			iv_password_first
					.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			iv_password_second
					.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			iv_password_third
					.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			iv_password_forth
					.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
			break;
		default:
			break;
		}
	}

	/**
	 * The current length picks which dot to fill, so digits fill the dots left to right. Tapping
	 * 1, 2, 3, 4 builds "1234", because appending an int to a String adds its decimal text.
	 */
	private void inputDigit(int digit) {
		if (password.length() == 0) {
			password += digit;
			iv_password_first
					.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (password.length() == 1) {
			password += digit;
			iv_password_second
					.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (password.length() == 2) {
			password += digit;
			iv_password_third
					.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
		} else if (password.length() == 3) {
			password += digit;
			iv_password_forth
					.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
			// The stored pwd must be in the same hex form that hash produces for the code to
			// match.
			if (prefs.get("pwd", "").equals(hash(password, "MD5"))) {
				closeOk = true;
				Intent intent = new Intent();
				intent.putExtra("closeok", closeOk);
				// The caller reads result code 320 and the closeok extra; the screen then
				// finishes.
				setResult(320, intent);
				finish();
			} else {
				// A miss resets the entry and the dots and shakes the dot row, so the next digit
				// starts a new code.
				password = "";
				iv_password_first
						.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				iv_password_second
						.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				iv_password_third
						.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				iv_password_forth
						.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
				Animation shakeAnimation = AnimationUtils.loadAnimation(this,
						R.anim.jjb_shake);
				ll_enter_pic.startAnimation(shakeAnimation);
			}
		}
	}

	/**
	 * Digests the string's bytes in the platform default charset and returns the digest as
	 * lowercase hex. BigInteger drops leading zeros, so a digest whose first byte is below 0x10
	 * yields fewer than 32 characters. On an unknown algorithm the stack trace is printed and null
	 * is returned.
	 */
	private static String hash(String value, String type) {
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(type);
			digest.update(value.getBytes());
			BigInteger bigInteger = new BigInteger(1, digest.digest());
			result = bigInteger.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu is reported as not handled and leaves the screen up; every other key finishes the
		// screen and still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return false;
		} else {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the app is exited through SysApplication.
		super.onBackPressed();

		SysApplication.getInstance().exitApp();
	}
}
