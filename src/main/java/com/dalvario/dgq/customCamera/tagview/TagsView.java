package com.dalvario.dgq.customCamera.tagview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvario.dgq.customCamera.model.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture with its tags where they point; a tap on the picture hides the tags or shows them
 * again.
 */
public class TagsView extends FrameLayout {
	final ImageView image;

	final FrameLayout tagContainer;

	int viewWidth;

	int viewHeight;

	private List<TagModel> tagModels = new ArrayList<TagModel>();

	public TagsView(Context context) {
		this(context, null);
	}

	public TagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(image, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		tagContainer = new FrameLayout(context);
		addView(tagContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		image.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleTags();
			}
		});
	}

	public void setImage(Bitmap bitmap) {
		image.setImageBitmap(bitmap);
	}

	/** The tags show once the view knows its size. */
	public void setTagInfoModels(List<TagModel> models) {
		tagModels = models;
		getViewTreeObserver().addOnGlobalLayoutListener(new MeasureLayoutListener(this));
	}

	void layoutTags() {
		tagContainer.removeAllViews();
		for (TagModel model : tagModels) {
			TagInfo info = new TagInfo();
			info.text = model.text;
			info.x = model.posX;
			info.y = model.posY;
			TagView tagView = new TagView(getContext(), info, null);
			LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = (int) (model.posX * viewWidth);
			params.topMargin = (int) (model.posY * viewHeight);
			tagContainer.addView(tagView, params);
		}
	}

	void toggleTags() {
		boolean shown = tagContainer.getVisibility() == View.VISIBLE;
		Animation animation = shown ? new AlphaAnimation(1.0f, 0.0f) : new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(300);
		animation.setAnimationListener(shown ? new HideOnAnimationEndListener(this) : new ShowOnAnimationEndListener(this));
		if (!shown) {
			tagContainer.setVisibility(View.VISIBLE);
		}
		tagContainer.startAnimation(animation);
	}
}
