/*
 * Records a TagsView's measured size after its first global layout, then lays out its tags.
 */
package com.dalvario.dgq.customCamera.tagview;

import android.view.ViewTreeObserver;

final class MeasureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final TagsView tagsView;

	MeasureLayoutListener(TagsView tagsView) {
		this.tagsView = tagsView;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final void onGlobalLayout() {
		tagsView.viewWidth = tagsView.getMeasuredWidth();
		tagsView.viewHeight = tagsView.getMeasuredHeight();
		// Removed before layoutTags, so this runs only once and later layout passes no longer
		// overwrite the stored size.
		tagsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		tagsView.layoutTags();
	}
}
