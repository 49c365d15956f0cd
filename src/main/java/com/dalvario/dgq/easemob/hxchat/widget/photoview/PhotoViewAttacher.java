package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Zoom and drag for an ImageView: the picture first fits the view; a pinch zooms it (up to three
 * times), a drag moves it within its edges, a double tap switches between fit and double size, a
 * tap clicks the view and a long press long-clicks it.
 */
public class PhotoViewAttacher implements View.OnTouchListener, TouchHandler.GestureCallback {
	private static final float MAX_SCALE = 3.0f;

	final WeakReference<ImageView> viewReference;

	View.OnLongClickListener longClickListener;

	private final Matrix baseMatrix = new Matrix();

	private final Matrix suppMatrix = new Matrix();

	private final Matrix drawMatrix = new Matrix();

	private final float[] values = new float[9];

	private final TouchHandler touchHandler;

	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView imageView) {
		viewReference = new WeakReference<ImageView>(imageView);
		imageView.setOnTouchListener(this);
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		touchHandler = new TouchHandler.ScaleGestureHandler(imageView.getContext());
		touchHandler.callback = this;
		gestureDetector = new GestureDetector(imageView.getContext(), new LongPressListener(this));
		gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				ImageView view = viewReference.get();
				return view != null && view.performClick();
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				float scale = getScale() > 1.0f ? 1.0f / getScale() : 2.0f;
				suppMatrix.postScale(scale, scale, e.getX(), e.getY());
				checkAndDisplay();
				return true;
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				return false;
			}
		});
	}

	/** The view or its picture changed: the picture fits the view again. */
	void update() {
		ImageView view = viewReference.get();
		Drawable drawable = view == null ? null : view.getDrawable();
		if (drawable == null || view.getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
			return;
		}
		baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
		suppMatrix.reset();
		checkAndDisplay();
	}

	private float getScale() {
		suppMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		touchHandler.onTouchEvent(event);
		return true;
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (!touchHandler.isInProgress()) {
			suppMatrix.postTranslate(dx, dy);
			checkAndDisplay();
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale() * scaleFactor;
		if (scale >= 1.0f && scale <= MAX_SCALE) {
			suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
			checkAndDisplay();
		}
	}

	/** Keeps the picture within the view (centred where smaller) and shows it. */
	private void checkAndDisplay() {
		ImageView view = viewReference.get();
		if (view == null || view.getDrawable() == null) {
			return;
		}
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		Drawable drawable = view.getDrawable();
		RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		drawMatrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		int width = view.getWidth();
		int height = view.getHeight();
		if (rect.width() <= width) {
			dx = (width - rect.width()) / 2 - rect.left;
		} else if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < width) {
			dx = width - rect.right;
		}
		if (rect.height() <= height) {
			dy = (height - rect.height()) / 2 - rect.top;
		} else if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < height) {
			dy = height - rect.bottom;
		}
		suppMatrix.postTranslate(dx, dy);
		drawMatrix.set(baseMatrix);
		drawMatrix.postConcat(suppMatrix);
		view.setImageMatrix(drawMatrix);
	}
}
