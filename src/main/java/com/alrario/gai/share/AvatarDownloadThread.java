/*
 * Background thread that finishes a QQ profile login by fetching the user's avatar.
 * UserInfoListener starts it with the profile JSON. It takes the avatar URL and loads the bitmap
 * from the image cache, or downloads it and saves it to disk. It then writes a copy into the app
 * directory and sends the ShareHelper's profile fields, with URL, file path and bitmap, to its
 * callbackHandler. Network and file work therefore stay off the caller's thread.
 */
package com.alrario.gai.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.dalvario.dgq.share.ShareUtils;
import com.dalvario.dgq.util.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class AvatarDownloadThread extends Thread {
    final Object response;
    final UserInfoListener userInfoListener;

    AvatarDownloadThread(UserInfoListener userInfoListener, Object response) {
        super();
        this.userInfoListener = userInfoListener;
        this.response = response;
    }

    @Override
    public final void run() {
        JSONObject json = (JSONObject)this.response;
        // Without "figureurl", nothing is sent from this thread. A JSON read failure sends the
        // current status and message without a bitmap.
        if (json.has("figureurl")) {
            try {
                // If "figureurl_qq_2" is absent, getString throws before status becomes 0. The
                // catch then sends whatever status ShareHelper already held, such as 12 set by
                // UserInfoListener.
                String avatarUrl = json.getString("figureurl_qq_2");
                this.userInfoListener.shareHelper.status = 0;
                this.userInfoListener.shareHelper.message = "登录成功";
                Bitmap bitmap = this.userInfoListener.shareHelper.imageCache.getCachedBitmap(avatarUrl);
                // On a cache miss the downloaded bitmap is saved to disk, so a later login with
                // the same URL is served from the cache.
                if (bitmap == null) {
                    bitmap = ShareUtils.fetchBitmap(avatarUrl);
                    this.userInfoListener.shareHelper.imageCache.saveToDisk(avatarUrl, bitmap, true);
                }

                String imagePath = BitmapUtils.saveBitmapToAppDir(bitmap, true);
                Bundle bundle = new Bundle();
                bundle.putInt("status", this.userInfoListener.shareHelper.status);
                bundle.putString("msg", this.userInfoListener.shareHelper.message);
                bundle.putString("QQ_openid", this.userInfoListener.shareHelper.qqOpenId);
                bundle.putString("QQ_nickname", this.userInfoListener.shareHelper.nickname);
                bundle.putString("QQ_UserSex", this.userInfoListener.shareHelper.gender);
                bundle.putString("QQ_ImageUrl", avatarUrl);
                bundle.putString("QQ_ImagePath", imagePath);
                if (this.userInfoListener.shareHelper.callbackHandler != null) {
                    Message message = new Message();
                    // The bitmap travels in message.obj, while the text fields travel in the
                    // bundle.
                    message.obj = bitmap;
                    message.setData(bundle);
                    this.userInfoListener.shareHelper.callbackHandler.sendMessage(message);
                }
            } catch (JSONException e) {
                if (this.userInfoListener.shareHelper.callbackHandler != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("status", this.userInfoListener.shareHelper.status);
                    bundle.putString("msg", this.userInfoListener.shareHelper.message);
                    Message message = new Message();
                    message.setData(bundle);
                    this.userInfoListener.shareHelper.callbackHandler.sendMessage(message);
                }
            }
        }

    }
}
