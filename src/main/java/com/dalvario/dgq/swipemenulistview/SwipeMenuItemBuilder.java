package com.dalvario.dgq.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * One button of a swipe menu: its background, width, and title or icon.
 */
public class SwipeMenuItemBuilder {
	private final Context context;

	private Drawable background;

	private int width;

	private String title;

	private int titleSize;

	private int titleColor;

	private int iconRes;

	public SwipeMenuItemBuilder(Context context) {
		this.context = context;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void useDefaultTitleSize() {
		titleSize = 18;
	}

	public void useDefaultTitleColor() {
		titleColor = Color.WHITE;
	}

	public void useDeleteIcon() {
		iconRes = R.drawable.ic_delete;
	}

	int getWidth() {
		return width;
	}

	/** The button as a view. */
	TextView build() {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setBackground(background);
		if (title != null) {
			view.setText(title);
			view.setTextSize(titleSize);
			view.setTextColor(titleColor);
		}
		if (iconRes != 0) {
			view.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
		}
		return view;
	}
}
