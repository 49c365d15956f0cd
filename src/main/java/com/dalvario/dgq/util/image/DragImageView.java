package com.dalvario.dgq.util.image;

import android.content.Context;
import android.util.AttributeSet;

import com.alrario.gai.imageSwithcer.ImageTouchView;

/**
 * 可拖动、双指缩放的图片，见ImageTouchView
 */
public class DragImageView extends ImageTouchView {

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
