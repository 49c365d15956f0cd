/*
 * Ends the first stage of a TagView's animation chain and starts the second: it clears and resets
 * the first animation, then runs the second animation on the second image.
 */
package com.dalvario.dgq.customCamera.tagview;

import android.widget.ImageView;

final class TagViewHideRunnable implements Runnable {
	final TagHideListener owner;

	TagViewHideRunnable(TagHideListener owner) {
		this.owner = owner; 
	}

	@Override
	public final void run() {
		owner.imageView.clearAnimation();
		owner.tagView.firstAnimation.reset();
		TagView tagView = owner.tagView;
		ImageView image = owner.tagView.secondImage;
		// The TagFadeListener is attached before the start call so that it receives this run's end
		// event.
		tagView.secondAnimation.setAnimationListener(new TagFadeListener(tagView, image));
		image.clearAnimation();
		image.startAnimation(tagView.secondAnimation);
	}
}
