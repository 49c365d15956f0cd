/*
 * Handles the reply to a background-image update for SetIEditorialActivity. Status 0 parses an
 * ImageEntity, shows the local bitmap cropped to fill the view, caches it under the returned
 * backgroundImage URL, and stores that URL on the activity and in the login session. Every path,
 * failure included, closes the dialog and removes bgOutImage from appHelper.
 */
package com.dalvario.forum;

import android.widget.ImageView;

import com.dalvario.dgq.entity.ImageEntity;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.gai.base.BaseApp;

import java.io.IOException;

final class BackgroundUploadCallback implements ResponseListener {
	final BackgroundUrlListener parent;

	BackgroundUploadCallback(BackgroundUrlListener listener) {
		this.parent = listener;
	}

	@Override
	public final void onSuccess(int statusCode, String msg, Object obj) {
		parent.activity.progressDialog.dismiss();
		// Only status 0 applies the new image; any other code skips the update.
		switch (statusCode) {
		case 0:// 请求成功
			ImageEntity imageEntity = new ImageEntity();
			imageEntity = JsonUtil.parseObject(obj, ImageEntity.class);
			parent.activity.returnUrl = imageEntity.backgroundImage;
			// The view shows the local headBitmap rather than downloading the returned URL.
			parent.activity.backgroundImageView.setImageBitmap(parent.activity.headBitmap);
			parent.activity.backgroundImageView
					.setScaleType(ImageView.ScaleType.CENTER_CROP);
			try {
				DiskCache fileCache = ImageLoader.getInstance()
						.getDiskCache();
				fileCache.save(parent.activity.returnUrl,
						parent.activity.headBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
			parent.activity.showShortToast("更换成功!");
			parent.activity.backgroundUrl = parent.activity.returnUrl;
			BaseApp.userSession.setLoginString("backgroundImage",
					parent.activity.returnUrl);
			break;
		}
		// This runs for every status code, so the pending image key is cleared even when nothing
		// was applied.
		parent.activity.appHelper.remove("bgOutImage");
	}

	@Override
	public final void onFailure(int statusCode, String msg, Object obj) {
		parent.activity.progressDialog.dismiss();
		parent.activity.showShortToast(msg);
		parent.activity.appHelper.remove("bgOutImage");
	}
}
