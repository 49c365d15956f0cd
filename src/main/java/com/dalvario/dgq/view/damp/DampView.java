/*
 * A ScrollView that stretches a header ImageView when the user drags down while the header sits at
 * the top of the screen, then springs it back on release. dispatchTouchEvent handles the gesture:
 * on down it records the starting geometry and a DragAnchor, on move it resizes the image through
 * its layout params by the damped finger offset, and on up or cancel it starts the Scroller.
 * computeScroll then lays the image out frame by frame until the Scroller finishes. setImageView
 * must be called before the first touch event, because every path dereferences imageView.
 */
package com.dalvario.dgq.view.damp;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

public class DampView extends ScrollView {

	private float lastTouchY;
	private int[] viewLocation = new int[2];
	private int[] screenLocation = new int[2];
	/**
	 * Cleared when the image's window y and this view's screen y differ, meaning the header has
	 * scrolled away; set again once they match.
	 */
	private boolean pullEnabled = true;

	int startLeft;
	int startBottom;
	float touchDownX;
	float touchDownY;
	float touchX;
	float touchY;
	int viewWidth;
	int viewHeight;
	int initialHeight;
	/**
	 * Built on ACTION_DOWN; while it is null, move events resize nothing.
	 */
	DragAnchor anchor;
	boolean animating;

	ImageView imageView;
	private Scroller scroller;

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	public DampView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scroller = new Scroller(context);
	}

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scroller = new Scroller(context);
	}

	public DampView(Context context) {
		super(context);
		this.scroller = new Scroller(context);
	}

	// 空白区域是否拦截点击事件
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Never intercepts, so children still get their events; the stretch is handled in
		// dispatchTouchEvent instead.
		return false;
	}

	public final class DragAnchor {
		private int left;
		private int bottom;

		public final int dampedHeight(float verticalOffset) {
			// The finger offset counts only 1/2.5 toward the height: bottom 300 with a 100 px drag
			// gives 340.
			return (int) (bottom + verticalOffset / 2.5f);
		}

		public DragAnchor(int left, int bottom) {
			this.left = left;
			this.bottom = bottom;
		}

	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// Passes the event on first so children and normal scrolling still run; the method returns
		// true whatever the event.
		super.dispatchTouchEvent(event);

		// While the spring-back is still running, the event goes to plain ScrollView handling and
		// no stretching happens.
		if (!scroller.isFinished()) {
			return super.onTouchEvent(event);
		}

		touchX = event.getX();
		touchY = event.getY();
		imageView.getLocationInWindow(viewLocation);
		this.getLocationOnScreen(screenLocation);
		imageView.getTop();
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				// The two y values match only when the header is at the top of the screen.
				if (viewLocation[1] != screenLocation[1]) {
					pullEnabled = false;
				}
				startLeft = imageView.getLeft();
				startBottom = imageView.getBottom();
				viewWidth = getWidth();
				viewHeight = getHeight();
				initialHeight = imageView.getHeight();
				touchDownX = touchX;
				touchDownY = touchY;
				anchor = new DragAnchor(imageView.getLeft(),
						imageView.getBottom());
				break;

			case MotionEvent.ACTION_CANCEL :
			case MotionEvent.ACTION_UP :
				animating = true;
				// Animates from the current left and bottom to x 0 and bottom initialHeight over
				// 500 ms: bottom 340 with initial 300 scrolls by -40.
				scroller.startScroll(imageView.getLeft(), imageView.getBottom(),
						0 - imageView.getLeft(), initialHeight
								- imageView.getBottom(), 500);
				invalidate();
				pullEnabled = true;
				break;

			case MotionEvent.ACTION_MOVE :
				// Re-arms pulling and restarts the offset from here, so the damped height does not
				// jump to the whole distance dragged so far.
				if (!pullEnabled && viewLocation[1] == screenLocation[1]) {
					touchDownY = touchY;
					pullEnabled = true;
				}
				// A hidden or scrolled-off header is not resized; only lastTouchY is kept current.
				if (!imageView.isShown() || imageView.getTop() < 0) {
					lastTouchY = touchY;
					break;
				}
				if (anchor != null) {
					int dampedHeight = anchor.dampedHeight(touchY - touchDownY);
					// The finger is moving up while the image is taller than at touch-down, so the
					// image shrinks back.
					if (!animating && touchY < lastTouchY
							&& imageView.getHeight() > initialHeight) {
						// Pins the content at the top while shrinking, then re-reads both
						// positions for the checks below.
						this.scrollTo(0, 0);
						imageView.getLocationInWindow(viewLocation);
						this.getLocationOnScreen(screenLocation);
						ViewGroup.LayoutParams p = imageView.getLayoutParams();
						p.height = dampedHeight;
						imageView.setLayoutParams(p);
						if (imageView.getHeight() == initialHeight
								&& viewLocation[1] == screenLocation[1])
							animating = true;
						if (pullEnabled && viewLocation[1] != screenLocation[1])
							pullEnabled = false;
					}
					// Grows only while the damped height lies between the starting bottom and the
					// current bottom plus 200, the header is at the top, and the finger moves
					// down.
					if (dampedHeight >= startBottom
							&& dampedHeight <= imageView.getBottom() + 200
							&& viewLocation[1] == screenLocation[1]
							&& touchY > lastTouchY) {
						ViewGroup.LayoutParams params = imageView
								.getLayoutParams();
						params.height = dampedHeight;
						imageView.setLayoutParams(params);
					}
				}
				animating = false;
				lastTouchY = touchY;
				break;
		}
		return true;
	}

	protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
		// Returning 0 stops ScrollView from auto-scrolling to bring a focused child on screen.
		return 0;
	}

	public void computeScroll() {
		super.computeScroll();
		if (scroller.computeScrollOffset()) {
			final int x = scroller.getCurrX();
			final int y = scroller.getCurrY();

			// Each frame uses the Scroller's y as the image bottom; layout params follow only
			// while y exceeds 200.
			imageView.layout(0, 0, x + imageView.getWidth(), y);
			invalidate();
			if (!scroller.isFinished() && animating && y > 200) {
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.height = y;
				imageView.setLayoutParams(params);
			}
		}
	}
}
