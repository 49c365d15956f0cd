/*
 * Handles the server reply to the avatar upload made during registration. On status 0 it reads
 * fullAvatar from the reply's results and stores the local QQ image under that key in the image
 * loader's disk cache. It also records fullAvatar in the user session and saves cidbind. Any other
 * status only shows the message.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;

import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.gai.base.BaseApp;

import java.io.IOException;

/**
 * 注册时上传头像回调。
 */
final class AvatarUploadCallback2 implements ResponseListener {
	
	private final RegisterCallback host;
	
	AvatarUploadCallback2(RegisterCallback host) {
		this.host = host;
	}

	@Override
	public void onSuccess(int status, String msg, Object result) {
		host.activity.progressDialog.dismiss();
		switch (status) {
			case 0:
				final String fullAvatar = JsonUtil.getString(JsonUtil.getString(result, "results"), "fullAvatar");
				final Bitmap bm = BitmapUtils.decodeBitmapHalf(host.activity.qqImagePath);
				try {
					// Saving under the server URL lets later loads of fullAvatar come from disk
					// instead of the network. An IOException is only printed, and the session
					// update below still runs.
					ImageLoader.getInstance().getDiskCache().save(fullAvatar, bm);
				} catch (IOException e) {
					e.printStackTrace();
				}
				BaseApp.userSession.setLoginString("fullAvatar", fullAvatar);
				final int cidbind = NetClient.optJsonInt(result, "cidbind");
				host.activity.appHelper.putInt("cidbind", cidbind);
				
				break;
			default:
				host.activity.showShortToast(msg);
				break;
		}
	}

	@Override
	public void onFailure(int status, String msg, Object result) {
		host.activity.progressDialog.dismiss();
	}
	
}
