/*
 * Hides the view given at construction when any view with this listener is clicked.
 */
package com.dalvario.forum;

import android.view.View;

final class HideViewOnClickListener implements View.OnClickListener {
	final SetIEditorialActivity activity;
	final View targetView;

	HideViewOnClickListener(SetIEditorialActivity activity,
			View view) {
		this.activity = activity;
		this.targetView = view;
	}

	@Override
	public final void onClick(View clickedView) {
		targetView.setVisibility(View.GONE);
	}
}
