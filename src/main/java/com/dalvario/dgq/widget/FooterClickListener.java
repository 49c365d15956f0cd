/*
 * A click on a PullDownView's footer puts the view into loading state, with loading text and a
 * visible progress bar.
 */
package com.dalvario.dgq.widget;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {
	final PullDownView view;

	FooterClickListener(PullDownView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		// isLoading makes repeat clicks do nothing; PullDownHandler's message 5 clears it.
		if (!this.view.isLoading) {
			this.view.isLoading = true;
			this.view.footerText.setText("加载更多中...");
			this.view.footerProgress.setVisibility(View.VISIBLE);
		}
	}
}
