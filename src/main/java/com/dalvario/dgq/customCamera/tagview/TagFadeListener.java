package com.dalvario.dgq.customCamera.tagview;

import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * One step of a tag's pulsing point: when the ring has faded in: the outer ring follows.
 */
final class TagFadeListener implements Animation.AnimationListener {
	final TagView tagView;
	final ImageView imageView;

	TagFadeListener(TagView tagView, ImageView imageView) {
		this.tagView = tagView;
		this.imageView = imageView;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		tagView.post(new TagViewShowRunnable(this));
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
