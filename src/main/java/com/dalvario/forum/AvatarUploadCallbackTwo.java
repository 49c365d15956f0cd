/*
 * Handles the server reply to an avatar update started by AvatarUrlListenerTwo for
 * SetIEditorialTwoActivity. On success it can raise profile completeness, submits the profile,
 * parses the fullAvatar URL, shows and caches the rounded bitmap under it, and stores it in the
 * login session. Failure only closes the progress dialog, with no toast.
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

final class AvatarUploadCallbackTwo implements ResponseListener {
	final AvatarUrlListenerTwo parent;

	AvatarUploadCallbackTwo(AvatarUrlListenerTwo parent) {
		this.parent = parent;
	}

	@Override
	public final void onSuccess(int statusCode, String msg, Object obj) {
		// The completeness update runs only while avatarMissing is set.
		if (parent.activity.avatarMissing)
			parent.activity.updateCompleteness("头像");
		
		
		// submitProfile runs before url is read from the reply, so it sees the value url held
		// before this response.
		parent.activity.submitProfile();
		String result = JsonUtil.getString(obj, "results");
		parent.activity.url = JsonUtil.getString(result, "fullAvatar");
		Bitmap roundBitmap = BitmapUtils.toRoundBitmap(parent.activity.avatarBitmap);
		parent.activity.avatarView.setImageBitmap(roundBitmap);
		parent.activity.progressDialog.dismiss();
		
		try {
			DiskCache fileCache = ImageLoader.getInstance().getDiskCache();
			fileCache.save(parent.activity.url, roundBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}		
		
		BaseApp.userSession.setLoginString("fullAvatar", parent.activity.url);
		parent.activity.appHelper.remove("headImage");
		parent.activity.showShortToast("更换成功!");
	}

	@Override
	public final void onFailure(int code, String msg, Object obj) {
		parent.activity.progressDialog.dismiss();
	}
}
