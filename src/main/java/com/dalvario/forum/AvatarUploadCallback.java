/*
 * Handles the server reply to an avatar update started by AvatarUrlListener for
 * SetIEditorialActivity. On success it shows the rounded local bitmap, caches it under the
 * returned URL, and records that URL on the activity and in the login session. On failure it only
 * closes the dialog and shows a retry toast.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.gai.base.BaseApp;

import java.io.IOException;

final class AvatarUploadCallback implements ResponseListener {
	final AvatarUrlListener parent;

	AvatarUploadCallback(AvatarUrlListener listener) {
		this.parent = listener;
	}

	@Override
	public final void onSuccess(int statusCode, String msg, Object obj) {
		parent.activity.progressDialog.dismiss();
		// The results value is read as a string, and fullAvatar is then read out of that string,
		// one level down.
		String result = JsonUtil.getString(obj, "results");
		parent.activity.returnUrl = JsonUtil.getString(
				result, "fullAvatar");
		Bitmap myBitmap = BitmapUtils
				.toRoundBitmap(parent.activity.headBitmap);
		parent.activity.avatarView.setImageBitmap(myBitmap);
		// A cache write error is only logged, so the rest of the success path still runs.
		try {
			DiskCache fileCache = ImageLoader.getInstance().getDiskCache();
			fileCache.save(parent.activity.returnUrl, myBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		parent.activity.avatarUrl = parent.activity.returnUrl;
		BaseApp.userSession.setLoginString("fullAvatar", parent.activity.returnUrl);
		parent.activity.showShortToast("更换成功");
		parent.activity.appHelper.remove("headImage");
	}

	@Override
	public final void onFailure(int statusCode, String msg, Object obj) {
		parent.activity.progressDialog.dismiss();
		parent.activity.showShortToast("更换失败，请重试!");
	}
}
