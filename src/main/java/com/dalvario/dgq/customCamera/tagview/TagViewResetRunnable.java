/*
 * Closes the third stage of a TagView's animation chain by resetting the third animation, then
 * restarts the sequence on the first image through playAnimation.
 */
package com.dalvario.dgq.customCamera.tagview;

final class TagViewResetRunnable implements Runnable {
	final TagAnimationListener owner;

	TagViewResetRunnable(TagAnimationListener owner) {
		this.owner = owner; 
	}

	@Override
	public final void run() {
		owner.imageView.clearAnimation();
		owner.tagView.thirdAnimation.reset();
		owner.tagView.playAnimation(owner.tagView.firstImage);
	}
}
