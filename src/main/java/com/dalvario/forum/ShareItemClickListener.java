/*
 * Handles a tap in the share target list. It first looks up the share image in the image loader's
 * disk cache and decodes a scaled-down bitmap, then acts on the tapped position. Position 0 sends
 * the post to a friend inside the app, or opens login when signed out. Positions 1 and 2 call
 * ShareNewActivity.shareQzone and shareQq, and positions 3 and 4 share a web page through
 * weixinHelper, with results going to ShareWxCallback or ShareWxFriendsCallback. The bitmap is
 * decoded on every tap, but only positions 3 and 4 use it.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.FileUtil;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.loginManage.view.Loging_Activity;

import java.io.File;

final class ShareItemClickListener implements AdapterView.OnItemClickListener {
    final ShareNewActivity activity;

    ShareItemClickListener(ShareNewActivity activity) {
        this.activity = activity;
    }

    // 分享的子项
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Everything runs in one try block. Any exception, such as a null fromWhere, ends the tap
        // with a log entry and leaves earlier steps in place.
        try {
            String imagePath = "";

            DiskCache discache = ImageLoader.getInstance().getDiskCache();
            // get returns the cached file for the image url, or null when it is not cached. In
            // that case imagePath keeps its initial value and no file path is taken.
            File file = discache.get(this.activity.shareImage);

            if (file != null) {
                imagePath = file.getPath().toString();
            }

            int imageSize = 0;
            if (imagePath != null) {
                imageSize = (int) FileUtil.getFileSize(new File(imagePath));
            }
            Bitmap bitmap = null;

            // The file size picks the decode: 0 gives no bitmap, 50 KB (51200 bytes) or more uses
            // decodeBitmapEighth, and anything smaller uses decodeBitmapHalf. For example, a
            // 30000-byte file goes to decodeBitmapHalf and a 60000-byte file to
            // decodeBitmapEighth.
            if (imageSize == 0) {
                bitmap = null;
            } else if (imageSize >= 50 * 1024) {
                bitmap = BitmapUtils.decodeBitmapEighth(imagePath);
            } else {
                bitmap = BitmapUtils.decodeBitmapHalf(imagePath);
            }
            if (position == 0) { // 我的好友

                // A signed-out user is sent to login with type 0 instead, and the share screen
                // stays open.
                if (BaseApp.isLoggedIn()) {
                    Intent intent = new Intent();
                    intent.setClass(this.activity, MyFriendsActivity.class);
                    // The extras depend on the opening screen: the posts list, channel details,
                    // comments, the two adapters and the medal screen each pass their own subset.
                    // Only channel details adds tid, only the big-view adapter adds fsid and sex,
                    // and the big-view adapter and medal screen set fixed towntalk labels. An
                    // unmatched fromWhere sends only from_where.
                    if (this.activity.fromWhere.equalsIgnoreCase("PostedAdapter")) {
                        intent.putExtra("thid", this.activity.threadId);
                        intent.putExtra("post_image", this.activity.shareImage);
                        intent.putExtra("post_content", this.activity.shareMessage);
                        intent.putExtra("author", this.activity.author);
                        intent.putExtra("towntalk", this.activity.shareTownTalk);
                        intent.putExtra("recommendTid", this.activity.recommendTid);
                        intent.putExtra("recommendIcon", this.activity.recommendIcon);
                    } else if (this.activity.fromWhere.equalsIgnoreCase("ChannelDetailsActivity")) {
                        intent.putExtra("tid", this.activity.topicId);
                        intent.putExtra("thid", this.activity.threadId);
                        intent.putExtra("post_image", this.activity.shareImage);
                        intent.putExtra("post_content", this.activity.shareMessage);
                        intent.putExtra("author", this.activity.author);
                        intent.putExtra("towntalk", this.activity.shareTownTalk);
                    } else if (this.activity.fromWhere.equalsIgnoreCase("CommentsActivity")) {
                        intent.putExtra("thid", this.activity.threadId);
                        intent.putExtra("post_image", this.activity.shareImage);
                        intent.putExtra("post_content", this.activity.shareMessage);
                        intent.putExtra("author", this.activity.author);
                        intent.putExtra("towntalk", this.activity.shareTownTalk);
                    } else if (this.activity.fromWhere.equalsIgnoreCase("NymphListAdapater")) {
                        intent.putExtra("thid", this.activity.threadId);
                    } else if (this.activity.fromWhere.equalsIgnoreCase("BigViewAdapater")) {
                        intent.putExtra("thid", this.activity.threadId);
                        intent.putExtra("fsid", this.activity.fsid);
                        intent.putExtra("post_image", this.activity.shareImage);
                        intent.putExtra("post_content", this.activity.shareMessage);
                        intent.putExtra("author", this.activity.author);
                        intent.putExtra("sex", this.activity.sex);
                        intent.putExtra("towntalk", "爱拍拍");
                    } else if (this.activity.fromWhere.equalsIgnoreCase("MedalShowActivity")) {
                        intent.putExtra("towntalk", "勋章");
                        intent.putExtra("post_content", this.activity.shareMessage);
                        intent.putExtra("author", BaseApp.userSession.nickname);
                        intent.putExtra("post_image", this.activity.shareImage);
                    }
                    // from_where is added in every case, and the share screen finishes right after
                    // starting the friends screen.
                    intent.putExtra("from_where", this.activity.fromWhere);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    this.activity.openActivity(Loging_Activity.class, bundle);
                }
            } else if (position == 1) {
                ShareNewActivity.shareQzone(this.activity);
            } else if (position == 2) {
                ShareNewActivity.shareQq(this.activity);
            } else if (position == 3) {
                // Positions 3 and 4 differ only in the first flag (false here, true for position
                // 4) and in the callback. The bitmap may be null when no cached image was found.
                this.activity.weixinHelper.shareWebpage(false, this.activity.shareContent, this.activity.shareTownTalk, this.activity.shareMessage,
                        bitmap, new ShareWxCallback(this));
            } else if (position == 4) {
                Log.i("WXCH", this.activity.shareContent);
                this.activity.weixinHelper.shareWebpage(true, this.activity.shareContent, this.activity.shareTownTalk, this.activity.shareMessage,
                        bitmap, new ShareWxFriendsCallback(this));
            }
        } catch (Exception e) {
            Log.e("ShareItemClickListener", "share item click failed", e);
        }
    }
}
