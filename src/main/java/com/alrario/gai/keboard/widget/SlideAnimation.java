/*
 * Animation that slides a view in or out by changing the bottom margin in its LinearLayout
 * parameters rather than transforming the drawing. The constructor picks the direction from the
 * current margin, so each new instance on the same view toggles it.
 */
package com.alrario.gai.keboard.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public final class SlideAnimation extends Animation {
	private View view = null;
	private LinearLayout.LayoutParams layoutParams = null;
	private int originalBottomMargin = 0;  //保存原始的下部距离
	private int targetBottomMargin = 0; 
	private int viewHeight = 0;
	private UpdateListener listener;
	
	public interface UpdateListener
	{
		void onUpdate();
	}
	
	/**
	 * The view must already be laid out: if getHeight is still 0, a margin of 0 targets 0 and
	 * nothing moves. Example: height 200 with margin 0 targets -200 and hides the view, while any
	 * non-zero margin targets 0 and shows it. The view is made visible first so that a slide in
	 * can be seen.
	 */
	public SlideAnimation(View view, int duration)
	{
		this.setDuration(duration);
		this.view = view;
		this.layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
		this.viewHeight = view.getHeight();
		this.originalBottomMargin = layoutParams.bottomMargin;
		this.targetBottomMargin = (originalBottomMargin == 0) ? -view.getHeight() : 0;
		view.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		if (interpolatedTime < 1.0f) 
		{
			// Linear blend between the two margins: going from 0 toward -200, interpolatedTime 0.5
			// gives -100.
			layoutParams.bottomMargin = originalBottomMargin + (int)((targetBottomMargin - originalBottomMargin) * interpolatedTime);
			// The listener is only told about intermediate frames, not the final one.
			if(listener != null)
				listener.onUpdate();
			view.requestLayout();
		} 
		else 
		{
			layoutParams.bottomMargin = targetBottomMargin;
			view.requestLayout();  //重新调整布局
			// Only a slide out ends with the view GONE, which also removes its space from the
			// layout.
			if(targetBottomMargin != 0)
			{
				view.setVisibility(View.GONE);
			}
		}
	}

	public final void setListener(UpdateListener listener) {
		this.listener = listener;
	}
	
}
