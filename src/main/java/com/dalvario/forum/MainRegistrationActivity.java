/*
 * Shows a full-screen reward screen after the daily sign-in and records that today's sign-in
 * screen has been shown, both on create and on pause. The "isregesition" extra picks the layout.
 * Value 2 shows the red-packet background and the reward text built from the "money" extra, hides
 * the back button, and shows the again button only when the "num" extra is positive. Any other
 * value shows only the plain background. The back and start buttons both finish the screen. A
 * SoundPool is created in initData and released in onDestroy.
 */
package com.dalvario.forum;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.util.TodayStatus;
import com.alrario.activity.R;

public class MainRegistrationActivity extends BaseActivity implements
		View.OnClickListener {

	private Button startButton;
	private Button backButton;
	private Button againButton;
	private SoundPool soundPool;
	private RelativeLayout rootLayout;
	private TextView rewardText;
	private PostDetailParser registrationModel;
	private int registrationType;
	private int rewardMoney;
	private int redPacketNum;

	Runnable startRunnable = new RegistrationFinishRunnable(this);

	private CountDownTimer countDownTimer = new RegistrationCountDownTimer(this);

	private int soundId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The record is saved before any layout work, so it is written even if the screen is left
		// at once.
		TodayStatus.saveShowedSign();
		// Android requires window features to be requested before setContentView, which comes
		// three lines later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.dgq_main_regesition_new);
		initView();
		initData();
	}

	@SuppressLint("NewApi")
	@Override
	protected final void initView() {
		rewardText = (TextView) findViewById(R.id.tv_regesition_text1);
		againButton = (Button) findViewById(R.id.btn_regesition_agin);
		startButton = (Button) findViewById(R.id.btn_regesition_start);
		backButton = (Button) findViewById(R.id.btn_hongbao_back);
		rootLayout = (RelativeLayout) findViewById(R.id.ll_main_registration);
	}

	@Override
	protected final void initData() {
		registrationModel = new PostDetailParser();
		Intent intent = getIntent();
		registrationType = intent.getIntExtra("isregesition", 0);
		rewardMoney = intent.getIntExtra("money", 0);
		redPacketNum = intent.getIntExtra("num", 0);
		// The pool allows up to 10 streams at once on the system audio stream. load() returns the
		// sound id right away and decodes in the background.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
		soundId = soundPool.load(this, R.raw.record_ring, 1);
		if (registrationType == 2) {
			rootLayout.setBackgroundResource(R.drawable.dgq_hongbao_sign);
			backButton.setVisibility(View.GONE);
			rewardText.setVisibility(View.VISIBLE);
			rewardText.setText("获得" + rewardMoney + "工钱");
			rewardText
					.setTextColor(getResources().getColor(R.color.dgq_white));
			// For example, num 0 hides the again button and num 3 shows it.
			if (redPacketNum > 0)
				againButton.setVisibility(View.VISIBLE);
			else
				againButton.setVisibility(View.GONE);
			// For example, money 50 labels the button "返回" and money 100 labels it "立即领取". Either
			// label leads to finish() in onClick.
			if (rewardMoney < 100) {
				startButton.setText("返回");
			} else {
				startButton.setText("立即领取");
			}
		} else {
			rootLayout.setBackgroundResource(R.drawable.dgq_hongbao_bg);
		}

		startButton.setOnClickListener(this);
		againButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hongbao_back:
			finish();
			break;

		case R.id.btn_regesition_start:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onPause() {
		TodayStatus.saveShowedSign();
		super.onPause();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {// 重写监听返回键onKeyDown()方法
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Every key returns false without calling the superclass, so Back works only through the
		// explicit finish() above.
		return false;
	}

	@Override
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		// Releasing the pool frees the loaded sound. The null check covers the case where initData
		// never ran.
		if (soundPool != null) soundPool.release();
		super.onDestroy();
	}
}
