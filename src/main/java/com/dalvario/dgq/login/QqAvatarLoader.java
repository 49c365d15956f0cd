/*
 * Fetches the QQ avatar off the main thread for LoginActivity. It tries the image loader first,
 * and on a miss downloads directly and puts the result in the memory cache. It then writes the
 * bitmap to the app directory, keeps that path in userName and posts the bitmap to the activity's
 * handler as message 1.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;
import android.os.Message;

import com.dalvario.dgq.share.ShareUtils;
import com.dalvario.dgq.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载QQ头像的线程。
 */
final class QqAvatarLoader extends Thread {
	
	private final QqLoginListener listener;
	private final Object response;
	
	QqAvatarLoader(QqLoginListener listener, Object response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		final JSONObject json = (JSONObject)response;
        // Only figureurl is checked here. If figureurl_qq_2 is absent, getString throws and the
        // empty catch ends the thread without a message.
        if (json.has("figureurl")) {
            Bitmap bitmap = null;
            try {
                listener.activity.avatarPath = json.getString("figureurl_qq_2");
                bitmap = ImageLoader.getInstance().loadImageSync(listener.activity.avatarPath);
                if (bitmap == null) {
                    bitmap = ShareUtils.fetchBitmap(listener.activity.avatarPath);
                    ImageLoader.getInstance().getMemoryCache().put(listener.activity.avatarPath, bitmap);
                }
                listener.activity.userName = BitmapUtils.saveBitmapToAppDir(bitmap, true);

                final Message msg = new Message();
                msg.obj = bitmap;
                msg.what = 1;
                // LoginHandler updates the view on its own looper thread, not on this worker.
                listener.activity.handler.sendMessage(msg);
            } catch (JSONException e) {
            }
        }
	}
	
}
