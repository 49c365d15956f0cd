/*
 * Makes a TagsView's tag container visible when an animation ends; it is the counterpart of the
 * listener that hides the container.
 */
package com.dalvario.dgq.customCamera.tagview;

import android.view.View;
import android.view.animation.Animation;

final class ShowOnAnimationEndListener implements Animation.AnimationListener {
	final TagsView tagsView;

	ShowOnAnimationEndListener(TagsView tagsView) {
		this.tagsView = tagsView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Visibility is set at the end, so the container appears after the animation rather than
		// during it.
		tagsView.tagContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
