/*
 * Sets up the cover screen's background once an image load finishes. A bitmap is stretched with
 * FIT_XY into secondBackground, logoTwo gets a white background, and defaultBackground,
 * firstBackgroundLayout and logoLayout are hidden. A null result falls back to the bundled
 * jjb_frontcover_bg in defaultBackground and hides secondBackground and firstBackgroundLayout.
 */
package com.alrario.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.dgq.net.ImageCache;

final class FrontCoverImageCallback implements ImageCache.BitmapCallback {
	
	final frontCoverActivity activity;
	
	FrontCoverImageCallback(frontCoverActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap img) {
		if (img != null) {
			BitmapDrawable draw = new BitmapDrawable(img);
			activity.secondBackground.setImageDrawable(draw);
			activity.defaultBackground.setVisibility(View.GONE);
			activity.secondBackground.setScaleType(ImageView.ScaleType.FIT_XY);
			activity.secondBackground.setVisibility(View.VISIBLE);
			activity.logoTwo.setBackgroundColor(Color.WHITE);
			activity.logoTwo.setVisibility(View.VISIBLE);
			activity.firstBackgroundLayout.setVisibility(View.GONE);
			activity.logoLayout.setVisibility(View.GONE);
		} else {
			// logoLayout is not touched on this path, so it keeps whatever visibility it already
			// had.
			activity.defaultBackground.setImageResource(R.drawable.jjb_frontcover_bg);
			activity.firstBackgroundLayout.setVisibility(View.GONE);
			activity.secondBackground.setVisibility(View.GONE);
			activity.defaultBackground.setVisibility(View.VISIBLE);
			activity.logoTwo.setVisibility(View.VISIBLE);
			activity.logoTwo.setBackgroundColor(Color.parseColor("#f2f1ed"));
		}
	}
}
