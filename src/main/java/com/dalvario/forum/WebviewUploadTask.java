package com.dalvario.forum;

/**
 * 网页传来的工钱总额，显示到页面上
 */
final class WebviewUploadTask implements Runnable {

	final WebviewActivity activity;
	final String money;

	WebviewUploadTask(WebviewActivity activity, String money) {
		this.activity = activity;
		this.money = money;
	}

	@Override
	public final void run() {
		// Runs on its own thread; the text is set on the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.totalMoneyText.setText(money);
			}
		});
	}
}
