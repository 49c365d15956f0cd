/*
 * Makes the grading hint image blink for four seconds and then hides it. The timer uses the
 * activity's submitting field as its on/off toggle.
 */
package com.dalvario.forum;

import android.os.CountDownTimer;
import android.view.View;

final class FirstGradeHintThread extends CountDownTimer {
	final GodGiveMarkActivity activity;

	FirstGradeHintThread(GodGiveMarkActivity activity) {
		// The 4000 ms span and 1000 ms interval give about one tick per second.
		super(4000L, 1000L);
		this.activity = activity;
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		// Each tick flips the hint and flips submitting to match. Starting from false, the ticks
		// go shown, hidden, shown, and so on.
		if (!activity.submitting) {
			activity.hintImage.setVisibility(View.VISIBLE);
			activity.submitting = true;
		} else {
			activity.submitting = false;
			activity.hintImage.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onFinish() {
		activity.hintImage.setVisibility(View.GONE);
	}
}
