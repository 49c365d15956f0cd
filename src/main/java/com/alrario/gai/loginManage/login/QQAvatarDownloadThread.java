/*
 * Fetches the QQ avatar off the main thread after the profile reply arrives. It reads
 * figureurl_qq_2 when the profile has a figureurl key, takes the bitmap from ImageCache or
 * downloads and caches it, and saves a copy in the app directory. It then posts the bitmap to
 * LoginManager.uiHandler as what 1, where QQUserInfoHandler shows it.
 */
package com.alrario.gai.loginManage.login;

import android.graphics.Bitmap;
import android.os.Message;

import com.dalvario.dgq.share.ShareUtils;
import com.dalvario.dgq.util.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class QQAvatarDownloadThread extends Thread {
    final QQLoginUiListener uiListener;
    final Object rawJson;
    QQAvatarDownloadThread(QQLoginUiListener uiListener, Object rawJson) {
        this.uiListener = uiListener;
        this.rawJson = rawJson;
    }
    @Override
    public final void run() {
        JSONObject jsonObject = (JSONObject) this.rawJson;
        // figureurl only gates the read of figureurl_qq_2; if that key is missing, JSONException
        // is thrown and nothing is posted.
        if (jsonObject.has("figureurl")) {
            try {
                this.uiListener.manager.qqAvatarUrl = jsonObject.getString("figureurl_qq_2");
                Bitmap bitmap = this.uiListener.manager.imageCache.getCachedBitmap(this.uiListener.manager.qqAvatarUrl);
                if (bitmap == null) {
                    bitmap = ShareUtils.fetchBitmap(this.uiListener.manager.qqAvatarUrl);
                    this.uiListener.manager.imageCache.saveToDisk(this.uiListener.manager.qqAvatarUrl, bitmap, Boolean.valueOf(true));
                }
                this.uiListener.manager.avatarPath = BitmapUtils.saveBitmapToAppDir(bitmap, Boolean.valueOf(true));
                Message message = new Message();
                message.obj = bitmap;
                message.what = 1;
                // Posting through the handler moves the view update onto the handler's thread.
                this.uiListener.manager.uiHandler.sendMessage(message);
            } catch (JSONException e) {
                // ignore
            }
        }
    }
}
