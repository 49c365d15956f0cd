/*
 * Runs SalaryInDetailActivity.initContentView on a separate thread, then posts message 101 to the
 * activity's handler.
 */
package com.alrario.activity;

import android.util.Log;

final class SalaryInDetailContentInitThread extends Thread {

	final SalaryInDetailActivity activity;

	SalaryInDetailContentInitThread(SalaryInDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		Log.i("zhy", "before init content view thread if ==== " + this.getId());
		SalaryInDetailActivity.initContentView(activity);
		Log.i("zhy", "thread if ==== " + this.getId());
		// The post comes after initContentView returns, so the handler binds the lists only once
		// their contents are loaded.
		activity.handler.sendEmptyMessage(101);
	}
}
