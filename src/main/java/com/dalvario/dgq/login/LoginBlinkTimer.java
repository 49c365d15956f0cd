/*
 * Animates the QQ login icon while a login is pending. Each tick flips failCount between 0 and 1.
 * Phase 0 shows qq_login; the other phase shows avatarBitmap when it is set and qq_login_press
 * otherwise.
 */
package com.dalvario.dgq.login;

import android.os.CountDownTimer;

import com.alrario.activity.R;

/**
 * 登录等待期间交替显示QQ登录图标的定时器。
 */
final class LoginBlinkTimer extends CountDownTimer {
	
	private final LoginActivity activity;

	LoginBlinkTimer(LoginActivity activity) {
		// Runs 30000 ms with a tick every 400 ms, so about 75 icon swaps happen before onFinish.
		super(30000, 400);
		this.activity = activity;
	}

	@Override
    public void onTick(long millisUntilFinished) {

        if (activity.failCount == 0) {
            activity.failCount = 1;
            activity.qqLoginView.setImageDrawable(activity.context.getResources().getDrawable(
                    R.drawable.qq_login));
        } else {
            activity.failCount = 0;
            if (activity.avatarBitmap == null) {
                activity.qqLoginView
                        .setImageDrawable(activity.context.getResources().getDrawable(
                                R.drawable.qq_login_press));
            } else {
                activity.qqLoginView.setImageBitmap(activity.avatarBitmap);
            }
        }
    }

    @Override
    public void onFinish() {
        // When the 30 s run ends, both login entry points become clickable again.
        activity.qqLoginView.setClickable(true);
        activity.loginButton.setClickable(true);
    }
    
}
