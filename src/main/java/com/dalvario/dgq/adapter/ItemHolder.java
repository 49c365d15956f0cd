/*
 * Per-row view cache used by BaseListAdapter subclasses: findView looks up a child by id once and
 * keeps it in a SparseArray, and every setter goes through findView and returns this so calls
 * chain. Image setters load URLs with the shared ImageLoader using options from ImageLoaderConfig.
 * They draw a placeholder bitmap from AvatarBitmaps when loading throws, including out-of-memory
 * errors.
 */
package com.dalvario.dgq.adapter;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

public final class ItemHolder {
	/** ListView Cell的3大要素：View，data， ViewHolder **/
	SparseArray<View> views = new SparseArray<>();
	private View itemView;

	public ItemHolder(View itemView) {
		this.itemView = itemView;
	}

	/**
	 * The return type is inferred from the caller's variable and the cast is unchecked, so a
	 * mismatch throws ClassCastException at the call site; an id missing from the row gives null,
	 * which is stored and looked up again next time.
	 */
	public final <V extends View> V findView(@IdRes int id) {
		View v = views.get(id);
		if (v == null) {
			v = itemView.findViewById(id);
			views.put(id, v);
		}
		return (V) v;
	}

	/** 设置可以表情的文字内容 **/
	public final ItemHolder setAgreeContent(String content) {
		final EmoticonsTextView agree = findView(R.id.tv_agree_content);
		agree.setText(content, TextView.BufferType.SPANNABLE);
		return this;
	}

	public final ItemHolder setText(@IdRes int id, CharSequence text) {
		TextView textView = (TextView) findView(id);
		// Null text clears the view rather than leaving the recycled row's old text.
		if (text == null) {
			textView.setText("");
		} else {
			textView.setText(text);
		}
		return this;
	}

	public final String getAppActionText() {
		TextView textView = (TextView) findView(R.id.tv_load_app_item_compile);
		return textView.getText().toString();
	}

	public final ItemHolder setTextSize(@IdRes int id, int size) {
		TextView textView = (TextView) findView(id);
		textView.setTextSize(size);
		return this;
	}

	public final ItemHolder setTextColor(@IdRes int id, int color) {
		TextView textView = (TextView) findView(id);
		textView.setTextColor(color);
		return this;
	}

	public final ItemHolder setBackgroundColor(@IdRes int id, int color) {
		View view = findView(id);
		view.setBackgroundColor(color);
		return this;
	}

	/** 设置View的显示隐藏 **/
	public final ItemHolder setVisibility(@IdRes int id, int visibility) {
		View view = findView(id);
		view.setVisibility(visibility);
		return this;
	}

	/** 设置View的背景资源 **/
	public final ItemHolder setBackgroundResource(@IdRes int id, int resId) {
		View view = findView(id);
		view.setBackgroundResource(resId);
		return this;
	}

	public final ItemHolder setImageDrawableRes(@IdRes int id, int resId) {
		ImageView view = findView(id);
		// Loads the drawable through the application's resources, not the row's context.
		view.setImageDrawable(BaseApp.getInstance().getResources()
				.getDrawable(resId));
		return this;
	}

	/** 设置图片资源 **/
	public final ItemHolder setImageResource(@IdRes int id, int resid) {
		ImageView image = (ImageView) findView(id);
		image.setImageResource(resid);
		return this;
	}

	/** 设置Url来显示一张图片 **/
	public final ItemHolder setImageUrl(@IdRes int id, String url) {
		ImageView image = (ImageView) findView(id);
		try {
			ImageLoader.getInstance().displayImage(
					url,
					image,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getPhotoParams());
		} catch (Exception | OutOfMemoryError e) {
			// Fallback when display setup fails: a generic post-photo bitmap.
			image.setImageBitmap(AvatarBitmaps.postPhotoBitmap(BaseApp
					.getInstance()));
		}
		return this;
	}

	public final ItemHolder setSexImage(@IdRes int id, int sex, int trant) {
		ImageView image = (ImageView) findView(id);
		// Only 0 selects the trantAvatar bitmap; CommentsAdapter2 passes 1 and gets the regular
		// sex avatar.
		if (trant == 0) {
			image.setImageBitmap(AvatarBitmaps.trantAvatar(
					BaseApp.getInstance(), sex));
		} else {
			image.setImageBitmap(AvatarBitmaps.avatar(BaseApp.getInstance(),
					sex));
		}
		return this;
	}

	/** 设置Url来显示一张图片 **/
	public final ItemHolder setImageUrlStyled(@IdRes int id, String url,
			int style) {
		ImageView image = (ImageView) findView(id);
		try {
			// style picks both the size options and the fallback avatar; callers pass the user's
			// sex or the list type.
			ImageLoader.getInstance().displayImage(
					url,
					image,
					ImageLoaderConfig.getSizedParams(style).getBitmapParams(),
					ImageLoaderConfig.getSizedParams(style).getPhotoParams());
		} catch (Exception | OutOfMemoryError e) {
			image.setImageBitmap(AvatarBitmaps.defaultAvatar(
					BaseApp.getInstance(), style));
		}
		return this;
	}
}
