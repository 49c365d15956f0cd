package com.dalvario.dgq.easemob.hxchat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.easemob.util.ImageUtils;
import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;
import com.dalvario.dgq.easemob.hxchat.widget.photoview.PhotoView;
import com.alrario.activity.R;

/**
 * Decodes a picture on the phone at the screen's size, away from the UI thread, and shows it
 * (the default image if it can't be read); the bar shows meanwhile.
 */
public final class BigImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
	private final Activity activity;
	private final String path;
	private final PhotoView photoView;
	private final ProgressBar loadingBar;
	private final int width;
	private final int height;

	public BigImageLoadTask(Activity activity, String path, PhotoView photoView, ProgressBar loadingBar) {
		this.activity = activity;
		this.path = path;
		this.photoView = photoView;
		this.loadingBar = loadingBar;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	@Override
	protected void onPreExecute() {
		loadingBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		return ImageUtils.decodeScaleImage(path, width, height);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		loadingBar.setVisibility(View.GONE);
		if (bitmap != null) {
			ImageCache.getInstance().put(path, bitmap);
			photoView.setImageBitmap(bitmap);
		} else {
			photoView.setImageResource(R.drawable.default_image);
		}
	}
}
