/*
 * Ends the second stage of a TagView's animation chain and starts the third, running the third
 * animation on the third image under a new TagAnimationListener.
 */
package com.dalvario.dgq.customCamera.tagview;

import android.widget.ImageView;

final class TagViewShowRunnable implements Runnable {
	final TagFadeListener owner;

	TagViewShowRunnable(TagFadeListener owner) {
		this.owner = owner; 
	}

	@Override
	public final void run() {
		owner.imageView.clearAnimation();
		owner.tagView.secondAnimation.reset();
		TagView tagView = owner.tagView;
		ImageView image = owner.tagView.thirdImage;
		tagView.thirdAnimation.setAnimationListener(new TagAnimationListener(tagView, image));
		// Clearing first drops any animation still attached to the image before the new one
		// starts.
		image.clearAnimation();
		image.startAnimation(tagView.thirdAnimation);
	}
}
