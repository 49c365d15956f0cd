/*
 * Fetches the QQ avatar on a background thread for LoginQQInterActivity. It stores the
 * figureurl_qq_2 URL in avatarUrl and loads it through the image loader, falling back to a direct
 * download cached in memory. It then saves the bitmap to the app directory and posts the saved
 * file path to the handler as message 1.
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
 * 加载QQ头像并保存到本地的线程。
 */
final class QqInterAvatarLoader extends Thread {
	
	private final QqInterListener listener;
	private final Object response;
	
	QqInterAvatarLoader(QqInterListener listener, Object response) {
		this.listener = listener;
		this.response = response;
	}

	@Override
	public void run() {
		// The cast assumes the QQ SDK response is a JSONObject; any other type throws
		// ClassCastException on this thread.
		final JSONObject json = (JSONObject)response;
        // A response with figureurl but no figureurl_qq_2 ends in the empty JSONException catch,
        // so no message is sent.
        if (json.has("figureurl")) {
            Bitmap bitmap = null;
            try {
                listener.activity.avatarUrl = json.getString("figureurl_qq_2");
                bitmap = ImageLoader.getInstance().loadImageSync(listener.activity.avatarUrl);
                if (bitmap == null) {
                    bitmap = ShareUtils.fetchBitmap(listener.activity.avatarUrl);
                    ImageLoader.getInstance().getMemoryCache().put(listener.activity.avatarUrl, bitmap);
                }
                String avatarPath = BitmapUtils.saveBitmapToAppDir(bitmap, true);
                final Message msg = new Message();
                msg.obj = avatarPath;
                msg.what = 1;
                listener.activity.handler.sendMessage(msg);
                
            } catch (JSONException e) {
            }
        }
	}
	
}
