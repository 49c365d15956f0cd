package com.dalvario.forum;

/**
 * 网页传来的工钱总额，显示到页面上
 */
final class CreditWebTask implements Runnable {

	final CreditWebView activity;
	final String money;

	CreditWebTask(CreditWebView activity, String money) {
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
