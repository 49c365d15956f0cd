package com.dalvario.dgq.customCamera.tagview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * A tag on a picture: a pulsing point (a point that grows, then two rings in turn) and the tag's
 * text beside it. A long press tells the TagLongClickListener.
 */
public class TagView extends LinearLayout {
	public interface TagLongClickListener {
		void onTagLongClick(View view, TagInfo tagInfo);
	}

	final TagInfo tagInfo;

	ImageView firstImage;
	ImageView secondImage;
	ImageView thirdImage;

	Animation firstAnimation;
	Animation secondAnimation;
	Animation thirdAnimation;

	public TagView(Context context, TagInfo tagInfo, final TagLongClickListener listener) {
		super(context);
		this.tagInfo = tagInfo;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		FrameLayout point = new FrameLayout(context);
		firstImage = pointImage(context, R.drawable.cc_brand_tag_point_white_bg);
		secondImage = pointImage(context, R.drawable.cc_brand_tag_point_black_bg);
		thirdImage = pointImage(context, R.drawable.cc_brand_tag_point_black_bg);
		point.addView(thirdImage);
		point.addView(secondImage);
		point.addView(firstImage);
		addView(point);
		TextView text = new TextView(context);
		text.setText(tagInfo.text);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(R.drawable.cc_tag_text_bg_left);
		addView(text);
		firstAnimation = new ScaleAnimation(0.6f, 1.0f, 0.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		firstAnimation.setDuration(400);
		secondAnimation = ring(1.8f);
		thirdAnimation = ring(2.6f);
		if (listener != null) {
			setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					listener.onTagLongClick(TagView.this, TagView.this.tagInfo);
					return true;
				}
			});
		}
	}

	private static ImageView pointImage(Context context, int res) {
		ImageView image = new ImageView(context);
		image.setImageResource(res);
		int size = (int) (12 * context.getResources().getDisplayMetrics().density);
		image.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		return image;
	}

	private static Animation ring(float to) {
		ScaleAnimation scale = new ScaleAnimation(1.0f, to, 1.0f, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(500);
		AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(500);
		android.view.animation.AnimationSet set = new android.view.animation.AnimationSet(true);
		set.addAnimation(scale);
		set.addAnimation(fade);
		return set;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		playAnimation(firstImage);
	}

	/** Starts the pulse with the point growing. */
	void playAnimation(ImageView image) {
		firstAnimation.setAnimationListener(new TagHideListener(this, image));
		image.clearAnimation();
		image.startAnimation(firstAnimation);
	}

	public TagInfo getTagInfo() {
		return tagInfo;
	}
}
