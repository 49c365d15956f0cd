package com.dalvario.dgq.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Draws the pull-refresh icon and two text rows inside bounds. It spins the arrow while refreshing
 * and shows the success image once state is 2.
 */
final class PullRefreshHeaderDrawer {
	private final Paint paint = new Paint();

	private  Bitmap rotatedBitmap = null;

	/* The header view */
	private View view;

	/* The text size */
	private float textSize;

	/* The text color */
	private int textColor;

	/* The resource of the arrow image */
	private int arrowResId;
	
	/* The resource of the rotated arrow image */
	private int arrowResIdRotated;

	/* The resource of the success image */
	private int successResId;

	/* The padding between text and icon */
	private int padding;

	/* The offset of icon center */
	private int iconOffset;

	/* The Rect containing the bounds of the image */
	private Rect bounds = new Rect();

	/* The first text */
	private String text;

	/* The sub text */
	private String subText;

	/* The pending text */
	private String pendingText;

	/* The Width of text */
	private int textWidth;

	/* Whether to refresh */
	private boolean refreshing;

	/* The timestamp of starting time */
	private long startTime;

	/* The timestamp of Ending time */
	private long endTime;

	// The direction: 0 draws at the bottom of the bounds, otherwise at the top.
	private int direction;

	/**
	 * 2 selects the success bitmap (set by stopAnimation). In mode 1, 0 and 1 decide whether the
	 * arrow is flipped.
	 */
	private int state;

	private int mode;

	private Bitmap arrowBitmap;

	private Bitmap arrowBitmapRotated;

	private Bitmap successBitmap;

	/**
	 * Constructor
	 * 
	 * @param view
	 *            The header view
	 * @param textSize
	 *            The text size
	 * @param textColor The text color
	 * @param arrowResId
	 *            The resource of the arrow image
	 * @param arrowResIdRotated 
	 * 			  The resource of the rotated arrow image
	 * @param successResId
	 *            The resource of the success image
	 * @param mode
	 *            0 rotates the arrow with the pull distance, 1 flips it
	 */
	public PullRefreshHeaderDrawer(View view, float textSize, int textColor,
			int arrowResId, int arrowResIdRotated, int successResId, int mode) {
		this.view = view;

		// The DisplayMetrics
		DisplayMetrics metrics = this.view
				.getResources().getDisplayMetrics();

		// The DIP
		float density = metrics.density;

		// Sets the params
		this.textSize = textSize;
		this.textColor = textColor;
		this.arrowResId = arrowResId;
		this.arrowResIdRotated = arrowResIdRotated;
		this.successResId = successResId;
		// 5 dp and 30 dp in pixels: at density 2.0 this gives padding 10 and iconOffset 60.
		this.padding = (int) (5.0f * density);
		this.iconOffset = (int) (30.0f * density);
		this.mode = mode;

		// Bitmaps are decoded up front so the first draw need not decode them.
		getArrowBitmap();
		getSuccessBitmap();
	}

	/**
	 * Sets the text message
	 * 
	 * @param text
	 *            The first row of text
	 * @param subText
	 *            The second row of text
	 */
	final void setMessage(String text, String subText, int direction, int state) {
		startTime = 0;
		this.text = text;
		this.subText = subText;
		this.direction = direction;
		this.state = state;
		view.postInvalidateOnAnimation();
	}

	/**
	 * Set text width
	 * 
	 * @param textWidth
	 *            The width of text
	 */
	final void setTextWidth(int textWidth) {
		this.textWidth = textWidth;
	}

	/**
	 * Sets the pending text
	 * 
	 * @param pendingText
	 */
	final void setPendingText(String pendingText) {
		this.pendingText = pendingText;
	}

	/**
	 * Starts the animation
	 */
	final void startAnimation() {
		// Repeated calls do nothing, so the spin keeps timing from the first start.
		if (!refreshing) {
			startTime = AnimationUtils.currentAnimationTimeMillis();
			refreshing = true;
			view.postInvalidate();
		}
	}

	/**
	 * Stops the animation
	 */
	final void stopAnimation() {
		if (refreshing) {
			refreshing = false;
			// State 2 makes drawIcon switch to the success bitmap.
			text = "刷新成功!";
			state = 2;
			view.postInvalidate();
		}
	}

	/**
	 * Draw method
	 * 
	 * @param canvas
	 *            The canvas to draw
	 */
	final void draw(Canvas canvas) {
		// In mode 0 the header height also serves as the arrow angle: a height of 400 turns it 400
		// % 360 = 40 degrees.
		int y = bounds.height();

		int saveCount = canvas.save();

		// Clips to header
		canvas.clipRect(bounds);

		if (refreshing || endTime > 0) {
			// If in animation, keeps invalidating the view.
			if (refreshing) {
				// While refreshing, the pending text replaces text and the view is invalidated
				// every frame to keep spinning.
				text = pendingText;

				drawIcon(canvas, y);

				view.postInvalidateOnAnimation();
			} else {
				endTime = 0;
				return;
			}
		} else if (y > 0) {
			drawIcon(canvas, y);
		}

		canvas.restoreToCount(saveCount);
	}

	/**
	 * 
	 * Draws the rotate icon
	 * 
	 * @param canvas
	 * @param degree
	 */
	private void drawIcon(Canvas canvas, int degree) {
		paint.setAntiAlias(true);

		Bitmap bitmap = null;
		if (state == 2) {
			bitmap = getSuccessBitmap();
		} else {
			bitmap = getArrowBitmap();
		}
		// Whether to rotate
		Matrix matrix = new Matrix();

		matrix.setTranslate(bitmap.getWidth() >> 1, bitmap.getHeight() >> 1);
		if (refreshing) {
			// One degree per elapsed millisecond: 1000 ms after start gives 1000 % 360 = 280
			// degrees.
			matrix.postRotate((AnimationUtils.currentAnimationTimeMillis() - startTime) % 360);
		} else {
			// Mode 0 turns with the pull height except on success. Mode 1 flips 180 degrees for
			// direction 0 with state 1, or direction 1 with state 0.
			if (mode == 0) {
				if (state != 2) {
					matrix.postRotate(degree % 360);
				}
			} else {
				if (direction == 0) {
					if (state == 1) {
						matrix.postRotate(180);
					}
				} else if (direction == 1) {
					if (state == 0) {
						matrix.postRotate(180);
					}
				}
			}
		}

		// Rotation enlarges the bitmap's bounding box, so the offsets below subtract half the
		// growth to keep the icon centred on iconOffset.
		rotatedBitmap = Bitmap
				.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		int icowidth = bitmap.getWidth();
		int icoheight = bitmap.getHeight();
		int rotateWidth = rotatedBitmap.getWidth();
		int rotateHeight = rotatedBitmap.getHeight();

		float fontSize = textSize;
		Paint p = new Paint();
		p.setTextSize(fontSize);
		FontMetrics fm = p.getFontMetrics();
		// Line height for both text rows is ceil(descent - ascent).
		int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);

		int fontWidth = 0;

		paint.setTextSize(textSize);
		paint.setColor(textColor);

		// The mode of header view
		if (direction == 0) {
			// Direction 0 anchors to bounds.bottom: the rows end 2*fontHeight and fontHeight above
			// it.
			canvas.drawBitmap(rotatedBitmap,
					iconOffset - ((rotateWidth >> 1) - (icowidth >> 1)), (icoheight >> 1)
							- (rotateHeight >> 1) + (((bounds.bottom - (icoheight >> 1))) - (fontHeight << 1)),
					paint);

			paint.setFakeBoldText(true);
			// Each row is centred in textWidth. With width 400 and a 120 px string, x = 200 - 60 =
			// 140. text and subText must be non-null.
			fontWidth = (int) paint.measureText(text) >> 1;
			canvas.drawText(text, (textWidth >> 1) - fontWidth, (bounds.bottom - (fontHeight << 1)),
					paint);

			paint.setFakeBoldText(false);
			fontWidth = (int) paint.measureText(subText) >> 1;

			canvas.drawText(subText, (textWidth >> 1) - fontWidth, (bounds.bottom - fontHeight), paint);
		} else {
			// + binds tighter than >>, so this is (padding + 2*fontHeight) / 2. With padding 10
			// and fontHeight 20, top = bounds.top + 25 + 10 - rotateHeight/2.
			float top = bounds.top + (padding + (fontHeight << 1) >> 1) + padding
					- (rotateHeight >> 1);
			canvas.drawBitmap(rotatedBitmap,
					iconOffset - ((rotateWidth >> 1) - (icowidth >> 1)), top, paint);

			paint.setFakeBoldText(true);
			fontWidth = (int) paint.measureText(text) >> 1;
			canvas.drawText(text, (textWidth >> 1) - fontWidth, (bounds.top + padding + fontHeight),
					paint);

			paint.setFakeBoldText(false);
			fontWidth = (int) paint.measureText(subText) >> 1;
			canvas.drawText(subText, (textWidth >> 1) - fontWidth,
					(bounds.top + (fontHeight << 1) + (padding << 1)), paint);
		}
	}

	/**
	 * Sets the bounds of refresh header
	 * 
	 * @param top
	 *            The top edge of header view
	 * @param windowWidth
	 *            The screen width
	 * @param headerHeight
	 *            The header view height
	 */
	final void setBounds(int top, int windowWidth, int headerHeight) {
		// bottom is headerHeight itself, not top + headerHeight, so bounds.height() is
		// headerHeight - top.
		bounds.left = 0;
		bounds.top = top;
		bounds.right = windowWidth;
		bounds.bottom = headerHeight;
	}

	/**
	 * Gets the arrow drawable
	 * 
	 * @return the arrow drawable
	 */
	private Bitmap getArrowBitmap() {
		Bitmap result = null;
		// Mode 0 always uses the plain arrow. Mode 1 uses it only while refreshing and the
		// pre-rotated arrow otherwise. Other modes return null.
		if(mode==0){
			// Decoded lazily, so drawing after recycleBitmaps reloads the image.
			if(null == arrowBitmap || arrowBitmap.isRecycled()){
				arrowBitmap = BitmapFactory.decodeResource(view.getResources(), arrowResId);
			}
			result = arrowBitmap;
		}else if(mode == 1){
			if(refreshing){
				if(null == arrowBitmap || arrowBitmap.isRecycled()){
					arrowBitmap = BitmapFactory.decodeResource(view.getResources(), arrowResId);
				}
				result = arrowBitmap;
			}else{
				if(null == arrowBitmapRotated || arrowBitmapRotated.isRecycled()){
					arrowBitmapRotated = BitmapFactory.decodeResource(view.getResources(), arrowResIdRotated);
				}
				result = arrowBitmapRotated;
			}
		}
		return result;
	}

	/**
	 * Gets the success drawable
	 * 
	 * @return the success drawable
	 */
	private Bitmap getSuccessBitmap() {
		Bitmap result = null;
		if(null == successBitmap || successBitmap.isRecycled()){
			successBitmap = BitmapFactory.decodeResource(view.getResources(), successResId);
		}
		result = successBitmap;
		return result;
	}
	
	/**
	 * Each recycled field is nulled, so a second call does nothing.
	 */
	final void recycleBitmaps(){
		if(null != arrowBitmap && ! arrowBitmap.isRecycled()){
			arrowBitmap.recycle();
			arrowBitmap = null;
		}
		if(null != arrowBitmapRotated && ! arrowBitmapRotated.isRecycled()){
			arrowBitmapRotated.recycle();
			arrowBitmapRotated = null;
		}
		if(null != successBitmap && ! successBitmap.isRecycled()){
			successBitmap.recycle();
			successBitmap = null;
		}
		if(null != rotatedBitmap && ! rotatedBitmap.isRecycled()){
			rotatedBitmap.recycle();
			rotatedBitmap = null;
		}
	}
}
